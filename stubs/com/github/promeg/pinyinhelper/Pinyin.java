// Stand-in for com.github.promeg.pinyinhelper.Pinyin (TinyPinyin library): pinyin from the platform's ICU Han-Latin transliterator.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

/**
 * isChinese tests for a CJK ideograph; toPinyin turns each Chinese character into its upper-case
 * pinyin without tone marks (ICU's Han-Latin transliteration, as TinyPinyin gives it) and keeps
 * other characters.
 */
public final class Pinyin {

    private Pinyin() {
    }

    /** Options for init; this stand-in has none to set. */
    public static final class Config {
        Config() {
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        // nothing to load
    }

    /** True for a CJK unified ideograph (the basic block and extension A). */
    public static boolean isChinese(char c) {
        return (c >= '\u4E00' && c <= '\u9FFF') || (c >= '\u3400' && c <= '\u4DBF');
    }

    private static Transliterator hanToLatin;

    private static synchronized String toPinyin(char c) {
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return hanToLatin.transliterate(String.valueOf(c)).trim();
    }

    /**
     * Each character of str in turn, with separator between characters; runs of non-Chinese
     * characters stay together as one piece, as a word would.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        boolean lastWasChinese = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean chinese = isChinese(c);
            if (i > 0 && (chinese || lastWasChinese)) {
                sb.append(separator);
            }
            sb.append(chinese ? toPinyin(c) : String.valueOf(c));
            lastWasChinese = chinese;
        }
        return sb.toString();
    }
}
