/*
 * Copies plain text to the system clipboard and reads back the first clip item as text, getting
 * the clipboard service through the application context from UIMApp.
 */
package com.pelronor.uimchat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelronor.uimchat.base.UIMApp;

public class ClipboardUtils {
    // 为剪切板设置内容
    public static void copyText(String text) {
        // 得到剪贴板管理器
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) UIMApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    // 获取剪切板内容
    public static String getClipBoardText() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) UIMApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // No clip or an empty clip gives an empty string, so callers never get null.
        if (clipData == null || clipData.getItemCount() == 0) {
            return "";
        }
        ClipData.Item item = clipData.getItemAt(0);
        // An item without text, such as one holding only a URI, also gives an empty string.
        return item.getText() == null ? "" : item.getText().toString();
    }
}
