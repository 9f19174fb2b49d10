// Stand-in for com.lxj.xpopup.XPopup (XPopup library): builder that ties a popup view to the view it opens at.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context mContext;
        private View mAtView;

        public Builder(Context context) {
            mContext = context;
        }

        /** The view the popup opens at (below it, for a PartShadowPopupView). */
        public Builder atView(View view) {
            mAtView = view;
            return this;
        }

        /** Hands the settings to the popup; call show() on it to open it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setAtView(mAtView);
            return popupView;
        }
    }
}
