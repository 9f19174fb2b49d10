/*
 * Holds the texts for MDDialog.actionSheet. buttons must be non-null, since actionSheet calls
 * size() on it.
 */
package com.pelronor.uimchat.utils.dialog;

import java.util.ArrayList;

public class UIActionSheetParam {
    public String title;
    public String cancelTitle;
    public String destructiveTitle;
    public ArrayList<String> buttons;
}
