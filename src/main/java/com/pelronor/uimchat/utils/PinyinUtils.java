/*
 * Splits a string into per-character search keywords using the pinyinhelper library. Whitespace is
 * dropped, and each non-Chinese character is kept as itself. Each Chinese character becomes the
 * deduplicated set of its pinyin readings. The result is a list of PinyinModel entries in input
 * order, each flagged so callers can tell Chinese characters from others.
 */
package com.pelronor.uimchat.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PinyinUtils {
    /**
     * 把字符串逐字转换为拼音关键字
     *
     * @param character   输入的字符串
     * @return 每个非空白字符对应一个PinyinModel，汉字对应去重后的全部拼音
     */
    public static List<PinyinModel> getPinyinKeyWords(String character) {
        //区分字符,一个一个进行判断
        char[] chars = character.toCharArray();
        String[] keyWords = new String[chars.length];
        List<PinyinModel> pinyinModels = new ArrayList<PinyinModel>();

        // Empty input yields an empty list; whitespace advances i without adding a model, so list
        // positions need not match string indexes.
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i]))
                continue;
            //判断chars[i] 是否为汉字
            if (!Pinyin.isChinese(chars[i])) {
                keyWords[i] = String.valueOf(chars[i]);
                // A non-Chinese character becomes a one-element array, so every model exposes its
                // keywords the same way.
                pinyinModels.add(new PinyinModel(false, String.valueOf(chars[i])));
                continue;
            }
            //把汉字转换成拼音集合（多音字的时候有多个拼音）
            String pinyin = Pinyin.toPinyin(String.valueOf(chars[i]), ",");
            // The library output is split on the "," separator passed to it, and each piece counts
            // as one reading.
            String[] split = pinyin.split(",");


            //字符串数组去重
            String[] distinctReadings = quchongString(split, String.valueOf(chars[i]));

            pinyinModels.add(new PinyinModel(true, distinctReadings));
        }
        return pinyinModels;
    }

    /**
     * 字符串数组去重
     */
    public static String[] quchongString(String[] pinyinString, String mainString) {
        // The HashSet drops repeated readings but does not keep their order: {"zhong","zhong"}
        // becomes {"zhong"}, and distinct readings may come back in any order.
        HashSet<String> readingSet = new HashSet<String>();
        for (String string : pinyinString) {
            readingSet.add(string);
        }
        String[] distinctReadings = new String[readingSet.size()];
        readingSet.toArray(distinctReadings);
        readingSet.clear();
        return distinctReadings;
    }

    /**
     * One character's keywords: each possible reading for a Chinese character, otherwise the
     * character itself as a single element.
     */
    public static class PinyinModel {
        boolean isHanyu = false;
        String[] chars;

        public PinyinModel(boolean isHanyu, String character) {
            this.isHanyu = isHanyu;
            chars = new String[1];
            chars[0] = character;
        }

        public PinyinModel(boolean isHanyu, String[] character) {
            this.isHanyu = isHanyu;
            // The given array is stored without copying, so later changes to it show through
            // getChars.
            this.chars = character;
        }

        public boolean isHanyu() {
            return isHanyu;
        }

        public void setHanyu(boolean hanyu) {
            isHanyu = hanyu;
        }

        public String[] getChars() {
            return chars;
        }

        public void setChars(String[] chars) {
            this.chars = chars;
        }
    }
}
