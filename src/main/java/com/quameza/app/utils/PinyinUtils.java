package com.quameza.app.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {

    /**
     * Upper-case first letter of the text, taken from the pinyin for a Chinese character, e.g.
     * "微信" gives "W" and "camera" gives "C". Other first characters give "#"; null or empty text
     * gives null.
     */
    public static String getPinyinFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        char first = text.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0 && !TextUtils.isEmpty(pinyin[0])) {
            return String.valueOf(Character.toUpperCase(pinyin[0].charAt(0)));
        }
        return "#";
    }
}
