/*
 * Holds the title, message and button labels read by MDDialog.alert and MDDialog.confirm.
 */
package com.pelronor.uimchat.utils.dialog;

import java.util.List;

public class UIAlertParam {
    public String title;
    public String msg;
    public boolean cancelAble = true;
    public List<String> buttons;
}
