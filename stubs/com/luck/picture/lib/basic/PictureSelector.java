// Stand-in for com.luck.picture.lib.basic.PictureSelector (PictureSelector library): entry point of a gallery pick.
package com.luck.picture.lib.basic;

import android.content.Context;

public final class PictureSelector {

    private final Context mContext;

    private PictureSelector(Context context) {
        mContext = context;
    }

    /** context must be (or wrap) an Activity. */
    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    /** chooseMode: a SelectMimeType value. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mContext, chooseMode);
    }
}
