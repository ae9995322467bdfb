/*
 * Callback that receives the path or URL of an image to save.
 */
package me.iwf.photopicker.fragment;

public interface OnLongClickListener {

  void onSaveImageClick(String path);

}
