/*
 * Marks a holder class with the layout resource its item view inflates from; runtime retention
 * lets it be read by reflection.
 */
package com.dorrovo.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:定义列表Item的布局文件id注解
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface RecyclerItemViewId {
    int value();
}
