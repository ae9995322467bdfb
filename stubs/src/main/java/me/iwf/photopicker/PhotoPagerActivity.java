// Stand-in for PhotoPicker's preview screen (me.iwf.photopicker), which is not served: pages through the
// given photos (local files; other paths show an empty page) starting at current_item, shows "n/total",
// and with show_delete offers "删除" to drop the photo shown. Leaving it (back button or "返回") returns
// the photos still kept as PhotoPicker.KEY_SELECTED_PHOTOS with RESULT_OK. The views carry the tags
// "pager", "title", "delete" and "back".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
    private final ArrayList<String> photos = new ArrayList<>();
    private ViewPager pager;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (given != null) photos.addAll(given);
        boolean showDelete = getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setTag("back");
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(back);
        title = new TextView(this);
        title.setTag("title");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(this);
        delete.setTag("delete");
        delete.setText("删除");
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos.isEmpty()) return;
                int at = pager.getCurrentItem();
                // The photo is dropped at once, with no confirm or undo as PhotoPicker's own
                // preview offers.
                photos.remove(at);
                pager.getAdapter().notifyDataSetChanged();
                if (photos.isEmpty()) {
                    onBackPressed();
                } else {
                    pager.setCurrentItem(Math.min(at, photos.size() - 1), false);
                    updateTitle();
                }
            }
        });
        bar.addView(delete);
        root.addView(bar);

        pager = new ViewPager(this);
        pager.setTag("pager");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = photos.get(position);
                // Only local files are decoded here; PhotoPicker's own preview also loads image
                // URLs.
                if (new File(path).isFile()) {
                    Bitmap bitmap = PhotoThumbs.decode(path, 1280);
                    if (bitmap != null) image.setImageBitmap(bitmap);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        int current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        if (current >= 0 && current < photos.size()) pager.setCurrentItem(current, false);
        updateTitle();
    }

    private void updateTitle() {
        title.setText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(photos));
        setResult(RESULT_OK, data);
        finish();
    }
}
