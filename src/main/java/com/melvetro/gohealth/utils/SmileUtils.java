/*
 * Maps twenty bracketed text symbols to drawables and replaces them in chat text with image spans.
 * The static block fills an ordered pattern map once, when the class loads. getSmiledText walks
 * that map in order over a new spannable, and containsKey tests a single string against the same
 * patterns.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.melvetro.gohealth.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的表情符号（如 "[):]"）显示为图片 R.drawable.ee_N。
 * 字段名 ee_N 即表情格子里的名字，SmileItemClickListener 按名字反射取得对应的符号。
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";
    public static final String ee_9 = "[:$]";
    public static final String ee_10 = "[:(]";
    public static final String ee_11 = "[:'(]";
    public static final String ee_12 = "[:|]";
    public static final String ee_13 = "[(a)]";
    public static final String ee_14 = "[8o|]";
    public static final String ee_15 = "[8-|]";
    public static final String ee_16 = "[+o(]";
    public static final String ee_17 = "[<o)]";
    public static final String ee_18 = "[|-)]";
    public static final String ee_19 = "[*-)]";
    public static final String ee_20 = "[:-#]";

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * Insertion order matters: where two symbols could cover the same text, the one added earlier
     * gets the image.
     */
    private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();

    static {
        addPattern(ee_1, R.drawable.ee_1);
        addPattern(ee_2, R.drawable.ee_2);
        addPattern(ee_3, R.drawable.ee_3);
        addPattern(ee_4, R.drawable.ee_4);
        addPattern(ee_5, R.drawable.ee_5);
        addPattern(ee_6, R.drawable.ee_6);
        addPattern(ee_7, R.drawable.ee_7);
        addPattern(ee_8, R.drawable.ee_8);
        addPattern(ee_9, R.drawable.ee_9);
        addPattern(ee_10, R.drawable.ee_10);
        addPattern(ee_11, R.drawable.ee_11);
        addPattern(ee_12, R.drawable.ee_12);
        addPattern(ee_13, R.drawable.ee_13);
        addPattern(ee_14, R.drawable.ee_14);
        addPattern(ee_15, R.drawable.ee_15);
        addPattern(ee_16, R.drawable.ee_16);
        addPattern(ee_17, R.drawable.ee_17);
        addPattern(ee_18, R.drawable.ee_18);
        addPattern(ee_19, R.drawable.ee_19);
        addPattern(ee_20, R.drawable.ee_20);
    }

    private static void addPattern(String smile, int resource) {
        // Quoting makes the brackets, parentheses and other signs literal; unquoted, [):] would be
        // read as a character class.
        emoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    /** 把 text 中的表情符号换成图片，返回可直接显示的文字 */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                // getSpans returns any image span that overlaps this match, so text already given
                // an image is never given a second, overlapping one.
                if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length == 0) {
                    // Exclusive at both ends, so text typed right next to the symbol is not pulled
                    // into the image span.
                    spannable.setSpan(new ImageSpan(context, entry.getValue()),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    /** key 是否是一个表情符号 */
    public static boolean containsKey(String key) {
        for (Pattern pattern : emoticons.keySet()) {
            // matches needs the whole key to be the symbol. For example, [:D] is true, but [:D]
            // with a trailing space, or two symbols together, is false.
            if (pattern.matcher(key).matches()) {
                return true;
            }
        }
        return false;
    }
}
