// Stand-in for Android-PickerView's PickerOptions: what the builders hand to the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String title;
    public String submitText = "确定";
    public String cancelText = "取消";
    public int textColorCenter = 0xFF2A2A2A;
    public int contentTextSize = 18;
}
