/*
 * FileProvider subclass that adds no code of its own.
 */
package me.iwf.photopicker.utils;

import android.support.v4.content.FileProvider;

public class PhotopFileProvider extends FileProvider {
}
