/*
 * Minimal view contract a presenter relies on: a Context and a way to close the screen.
 */
package com.pelronor.avchat.ui.mvp.v;

import android.content.Context;

public interface IAVBaseView {

    void finish();

    Context getContext();

}
