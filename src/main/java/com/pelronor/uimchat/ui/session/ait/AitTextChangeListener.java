package com.pelronor.uimchat.ui.session.ait;

/**
 * Lets AitManager edit the input box: insert a mention's text, or remove what is left of a
 * mention after one of its characters was deleted.
 */
public interface AitTextChangeListener {
    /**
     * @param text   the text to insert
     * @param start  position to insert at
     * @param length length of text
     */
    void onTextAdd(String text, int start, int length);

    /**
     * @param start  first character of the mention
     * @param length the mention's length before the deletion that broke it
     */
    void onTextDelete(int start, int length);
}
