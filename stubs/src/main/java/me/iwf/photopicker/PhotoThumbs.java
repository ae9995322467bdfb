// Part of the PhotoPicker stand-in (me.iwf.photopicker), which is not served: decodes an image file to a
// small bitmap for the picker's grid and the preview pages.
package me.iwf.photopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class PhotoThumbs {
    private PhotoThumbs() {
    }

    static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
