// Stand-in for com.luck.picture.lib.style.SelectMainStyle (PictureSelector library): texts of the picker's main screen.
package com.luck.picture.lib.style;

public class SelectMainStyle {

    private String selectText;

    /** Text of the confirm button. */
    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public String getSelectText() {
        return selectText;
    }
}
