/*
 * Shows each path of the given list as one photo cell, and reuses PhotoAdapter's view holder and
 * showPhoto loader so both adapters draw photos alike.
 */
package com.calvilia.maxxisscan.utils.recyclerViewUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvilia.maxxisscan.R;

import java.util.ArrayList;

/** The photos of a record as they stand, to look at (no "add photo" cell). */
public class PhotoTwoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * Held by reference, not copied: the caller's later changes show once the adapter is notified.
     */
    private final ArrayList<String> photoPaths;
    private final Context mContext;

    public PhotoTwoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
    }

    @Override
    public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoAdapter.PhotoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, int position) {
        PhotoAdapter.showPhoto(mContext, holder.ivPhoto, photoPaths.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per path with no extra cell, so an empty list shows nothing.
        return photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the photo type, which matches the single layout that onCreateViewHolder inflates.
        return PhotoAdapter.TYPE_PHOTO;
    }
}
