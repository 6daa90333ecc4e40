/*
 * Maps the skin saved in the color_info preferences to a title-bar colour resource.
 */
package com.torlevel.activity.utils;

import android.content.Context;

import com.torlevel.activity.R;

/**
 * 标题栏颜色: "color_info" 中 "color" 为 "蓝色" 时为蓝色, 否则为默认的黑色
 */
public class SetTitleBackground {

    public static int SetTitleBackground(Context context) {
        String color = context.getSharedPreferences("color_info", Context.MODE_PRIVATE)
                .getString("color", "");
        // A missing key reads as "", so only exactly 蓝色 gives blue.
        return color.equals("蓝色") ? R.color.blue : R.color.black;
    }
}
