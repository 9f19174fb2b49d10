package com.pelronor.hybird.md.engine.entity;

/**
 * md.openPicker 的参数：在 uimchat 的 UIDatePickerParam（type、date、title）之上，引擎的日期选择框还读取
 * isShowDay（为 false 时只选年月）。
 */
public class UIDatePickerParam extends com.pelronor.uimchat.utils.dialog.UIDatePickerParam {
    public boolean isShowDay = true;
}
