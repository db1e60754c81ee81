/*
 * Pauses and resumes Fresco's image pipeline.
 */
package com.dorrovo.base.utils;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Description:Fresco图片加载的暂停与恢复
 */
public class FrescoUtils {

    public static void imageResume() {
        Fresco.getImagePipeline().resume();
    }

    public static void imagePause() {
        Fresco.getImagePipeline().pause();
    }
}
