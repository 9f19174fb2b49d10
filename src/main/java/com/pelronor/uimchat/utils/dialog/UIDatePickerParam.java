/*
 * Drives MDDialog.openPicker: type is "date", "time" or "date_time", and date is parsed as
 * yyyy-MM-dd HH:mm.
 */
package com.pelronor.uimchat.utils.dialog;

public class UIDatePickerParam {
    public String type;
    public String date;
    public String title;
}
