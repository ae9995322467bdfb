/*
 * Reads the shared image list and shows the entries marked code 1 in a four-column grid. Taps open
 * the photo picker or the preview for that grid. The picker or preview returns the full set of
 * paths kept. onActivityResult compares that set with the shared list, updates each entry's code
 * and appends new entries. It then refreshes the grid from the same selectedPhotos list.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * The attachments page of the vehicle-condition check: the photos kept with the check
 * ("fjImageUrlList", shared with the screen). The add cell picks photos from the album; a photo
 * cell opens the preview, where photos can be taken off. A photo added is kept with code 1, a
 * stored photo taken off is marked with code 2, as on the other check pages.
 */
public class FuJianFragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Taken from the "fjImageUrlList" argument; it is updated in place and nothing new is assigned
     * here.
     */
    List<ImageItem> fjImageUrlList;
    String carId;
    /**
     * The paths on show, i.e. the entries with code 1; the adapter, the picker and the preview are
     * all given this list.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fu_jian_fragment, null);
        fjImageUrlList = (List<ImageItem>) getArguments().getSerializable("fjImageUrlList");
        carId = getArguments().getString("carId");
        initViews();
        return view;
    }

    private void initViews() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Only code 1 entries are shown, so photos already marked removed stay out of the grid.
        for (int i = 0; i < fjImageUrlList.size(); i++) {
            if (fjImageUrlList.get(i).getCode() == 1) {
                selectedPhotos.add(fjImageUrlList.get(i).getImageUrl());
            }
        }
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // The limit of 9 matches the picker's photo count below.
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the add cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The current selection is passed in, so the picker returns the whole new
                    // selection and not just the additions.
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(getActivity(), FuJianFragment.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(), FuJianFragment.this);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the list untouched.
        if (resultCode != Activity.RESULT_OK || (requestCode != PhotoPicker.REQUEST_CODE && requestCode != PhotoPreview.REQUEST_CODE)) {
            return;
        }
        // A result without the extra counts as an empty selection, which marks every stored entry
        // as removed.
        List<String> photos = data == null ? null : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // stored photos no longer picked are marked removed; new ones are added
        for (ImageItem item : fjImageUrlList) {
            // Paths are compared as exact strings. For stored a and b (both code 1) and a result
            // of [b, c], a becomes 2, b stays 1, and c is appended with code 1.
            if (!photos.contains(item.getImageUrl())) {
                item.setCode(2);
            }
        }
        for (String photo : photos) {
            boolean known = false;
            // There is no break, so duplicate entries with the same path are all set back to 1.
            for (ImageItem item : fjImageUrlList) {
                if (item.getImageUrl().equals(photo)) {
                    known = true;
                    item.setCode(1);
                }
            }
            // An entry previously set to 2 that is picked again is found here and revived, not
            // appended twice.
            if (!known) {
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setImageUrl(photo);
                fjImageUrlList.add(imageItem);
            }
        }
        // The list is cleared and refilled, not replaced, so the list given to the adapter stays
        // the same object.
        selectedPhotos.clear();
        selectedPhotos.addAll(photos);
        photoAdapter.notifyDataSetChanged();
    }
}
