// Stand-in for com.luck.picture.lib.style.PictureSelectorStyle (PictureSelector library): the picker's look.
package com.luck.picture.lib.style;

public class PictureSelectorStyle {

    private SelectMainStyle selectMainStyle;

    public void setSelectMainStyle(SelectMainStyle selectMainStyle) {
        this.selectMainStyle = selectMainStyle;
    }

    public SelectMainStyle getSelectMainStyle() {
        // This stub returns null until a style is set, where the library returns a default one.
        return selectMainStyle;
    }
}
