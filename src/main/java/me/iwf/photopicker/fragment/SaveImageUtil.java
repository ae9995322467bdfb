/*
 * Process-wide holder for one OnLongClickListener: saveImage forwards a URL to it and does nothing
 * until a listener is set.
 */
package me.iwf.photopicker.fragment;

public class SaveImageUtil {
  private static SaveImageUtil saveImageUtil;
  OnLongClickListener onLongClickListener;

  private SaveImageUtil() {
  }

  /**
   * Created on the first call; later calls return the same instance.
   */
  public static SaveImageUtil getInstance() {
    if (saveImageUtil == null) {
      saveImageUtil = new SaveImageUtil();
    }
    return saveImageUtil;
  }

  public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
    this.onLongClickListener = onLongClickListener;
  }

  public void saveImage(String url) {
    if (onLongClickListener != null) {
      onLongClickListener.onSaveImageClick(url);
    }
  }
}
