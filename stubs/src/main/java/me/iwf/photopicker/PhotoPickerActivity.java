// Stand-in for PhotoPicker's picking screen (me.iwf.photopicker), which is not served. It shows the image
// files found in the device's public DCIM and Pictures folders and in the gallery (MediaStore), plus the
// photos passed in as already selected (checked); tapping a photo checks or unchecks it, up to
// MAX_COUNT. With SHOW_CAMERA a first "拍照" tile asks the camera app for a picture, saves it under the
// app's Pictures folder and checks it. "完成" returns the checked paths as PhotoPicker.KEY_SELECTED_PHOTOS
// with RESULT_OK; backing out returns RESULT_CANCELED. The views carry the tags "done" and "grid".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int CELL = 240;

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean showCamera;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        maxCount = in.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        showCamera = in.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        ArrayList<String> original = in.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) {
            selected.addAll(original);
        }
        loadPhotos();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setTag("done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setTag("grid");
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    toggle((String) adapter.getItem(position));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void loadPhotos() {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        for (String path : selected) {
            if (new File(path).isFile()) found.add(path);
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        scan(getExternalFilesDir(Environment.DIRECTORY_PICTURES), found);
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) found.add(path);
            }
        } catch (RuntimeException e) {
            // no gallery provider: the folders above are all there is
        }
        photos.addAll(found);
        Collections.sort(photos, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
    }

    private static void scan(File dir, LinkedHashSet<String> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f, out);
            } else {
                String n = f.getName().toLowerCase(Locale.ROOT);
                if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) {
                    out.add(f.getAbsolutePath());
                }
            }
        }
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The capture intent is sent without EXTRA_OUTPUT, so the camera app returns only a small
        // thumbnail Bitmap in the "data" extra, and the JPEG saved here is low-resolution.
        // PhotoPicker instead has the camera write the full-size picture to a file.
        Object shot = data.getExtras().get("data");
        if (!(shot instanceof Bitmap)) return;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getFilesDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        photos.add(0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(PhotoPickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CELL));
            String path = (String) getItem(position);
            if (path == null) {
                TextView camera = new TextView(PhotoPickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
                return cell;
            }
            ImageView image = new ImageView(PhotoPickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap thumb = PhotoThumbs.decode(path, CELL);
            if (thumb != null) image.setImageBitmap(thumb);
            cell.addView(image);
            CheckBox check = new CheckBox(PhotoPickerActivity.this);
            check.setClickable(false);
            check.setFocusable(false);
            check.setChecked(selected.contains(path));
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return cell;
        }
    }
}
