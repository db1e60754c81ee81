package com.dorrovo.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description:一直滚动的单行跑马灯文字
 */
public class Marquee extends TextView {

    public Marquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee only runs while focused, so it reports focus all the time.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
