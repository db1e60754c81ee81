package com.dorrovo.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Description:图片处理
 */
public class ImageHandleUtils {

    /**
     * Saves the bitmap into the system gallery; false when it could not be saved.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String title = "IMG_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) != null;
    }
}
