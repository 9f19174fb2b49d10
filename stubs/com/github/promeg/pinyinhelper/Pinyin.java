// Stand-in for com.github.promeg.pinyinhelper.Pinyin (TinyPinyin library): real Chinese-character test; toPinyin keeps the characters, as no pinyin data is here.
package com.github.promeg.pinyinhelper;

/**
 * A real pinyin conversion needs the library's dictionary data, which is not here. isChinese is
 * real (CJK ideograph test); toPinyin returns the input's own characters joined by the separator:
 * Chinese characters stay as they are (not turned into pinyin), non-Chinese characters are kept.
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
            sb.append(c);
            lastWasChinese = chinese;
        }
        return sb.toString();
    }
}
