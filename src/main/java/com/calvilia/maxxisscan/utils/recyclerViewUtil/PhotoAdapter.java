/*
 * Shows each path in the list the caller passed in, which the adapter holds rather than copies,
 * plus one trailing add cell while the count is under MAX; changes to that list show once the
 * adapter is notified. Web addresses load by URL through Glide, anything else as a local file.
 */
package com.calvilia.maxxisscan.utils.recyclerViewUtil;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos picked for a form (addresses or local paths), followed by an "add photo" cell while
 * fewer than MAX are picked. getItemViewType tells the cells apart: TYPE_ADD (1) or TYPE_PHOTO (2).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    private final ArrayList<String> photoPaths;
    private final Context mContext;
    /**
     * Photo limit; 9 unless setMAX changes it.
     */
    private int MAX = 9;

    public PhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
    }

    /** How many photos may be picked. */
    public void setMAX(int MAX) {
        this.MAX = MAX;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(
                viewType == TYPE_ADD ? R.layout.item_photo_add : R.layout.item_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add cell has nothing to bind.
        if (getItemViewType(position) == TYPE_PHOTO) {
            showPhoto(mContext, holder.ivPhoto, photoPaths.get(position));
        }
    }

    static void showPhoto(Context context, ImageView iv, String path) {
        Object model = path != null && (path.startsWith("http://") || path.startsWith("https://"))
                ? path : Uri.fromFile(new File(path));
        Glide.with(context).load(model).into(iv);
    }

    @Override
    public int getItemCount() {
        int count = photoPaths.size() + 1;
        // With MAX 9, three photos give four cells (three plus add), and nine give nine with no
        // add cell.
        return count > MAX ? photoPaths.size() : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell just past the last photo is the add cell.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
