package com.quameza.app.utils;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Null reads as "", so a text view never shows "null".
     */
    public static String getValue(String text) {
        return text == null ? "" : text;
    }
}
