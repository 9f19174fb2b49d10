/*
 * Holds the inputs for MDDialog.prompt. The empty defaults show no title or message, skip the
 * preset text, and fall back to two button labels.
 */
package com.pelronor.uimchat.utils.dialog;

import java.util.ArrayList;
import java.util.List;

public class UIPromptParam {
    public String title = "";
    public String msg = "";
    public String text = "";
    public String type = "";
    public List<String> buttons = new ArrayList<>();
}
