/*
 * Computes tile widths for group head images laid out as one, four or nine tiles, caching each
 * width in a static field where 0 means not yet computed.
 */
package com.pelronor.uimchat.utils;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMApp;

public class HeadImageUtils {
    /**
     * Width in pixels of the single-image header, read once from the dimension resource and
     * truncated to int.
     */
    static int oneWidth;
    static int fourWidth;
    static int nineWidth;

    public static int getOneHeaderWidth(){
        if (oneWidth == 0)
            oneWidth = (int) UIMApp.getApp().getBaseContext().getResources().getDimension(R.dimen.header_image_width);
        return oneWidth;
    }

    public static int getFourHeaderWidth(){
        if (fourWidth == 0) {
            if (oneWidth == 0) getOneHeaderWidth();
            // Integer division truncates: a 100 px header gives 50 here and 33 for the nine-tile
            // width.
            fourWidth = oneWidth / 2;
        }
        return fourWidth;
    }

    public static int getNineHeaderWidth(){
        if (nineWidth == 0) {
            if (oneWidth == 0) getOneHeaderWidth();
            nineWidth = oneWidth / 3;
        }
        return nineWidth;
    }

    /**
     * Sizes above 4 use the third width and 2 to 4 the half width; 1, 0 or negative sizes use the
     * full width, so 5 members yield oneWidth / 3.
     */
    public static int getHeaderWidth(int size){
        if(size > 4){
            return getNineHeaderWidth();
        }else if(size >= 2){
            return getFourHeaderWidth();
        }
        return getOneHeaderWidth();
    }
}
