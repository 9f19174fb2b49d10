/*
 * Callback interface that receives either a selected emoji key or a sticker's category, name and
 * path.
 */
package com.pelronor.emoji;

public interface IEmotionSelectedListener {
    void onEmojiSelected(String key);
    void onStickerSelected(String categoryName, String stickrName, String path);
}
