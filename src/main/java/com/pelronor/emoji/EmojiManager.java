package com.pelronor.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji the panel offers: the Unicode face emoticons U+1F600 to U+1F64F, drawn by the
 * system's emoji font.
 */
public class EmojiManager {
    private static final int FIRST_FACE = 0x1F600;
    private static final int LAST_FACE = 0x1F64F;
    private static List<String> sEmojis;

    public static synchronized List<String> getEmojis() {
        if (sEmojis == null) {
            List<String> list = new ArrayList<>();
            for (int codePoint = FIRST_FACE; codePoint <= LAST_FACE; codePoint++) {
                list.add(new String(Character.toChars(codePoint)));
            }
            sEmojis = Collections.unmodifiableList(list);
        }
        return sEmojis;
    }

    /**
     * True when codePoint is a pictographic emoji (the ranges the system emoji font covers).
     */
    public static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
