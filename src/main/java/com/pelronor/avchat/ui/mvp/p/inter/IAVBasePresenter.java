/*
 * Presenter contract for a call screen: init binds it to a view and the launching Intent, the
 * other methods expose call actions and UI toggles, and ITrtcListener callbacks are inherited.
 */
package com.pelronor.avchat.ui.mvp.p.inter;

import android.content.Intent;

import com.pelronor.audiovideo.ITrtcListener;
import com.pelronor.avchat.ui.mvp.v.IAVBaseView;

public interface IAVBasePresenter<IView extends IAVBaseView> extends ITrtcListener {

    void init(IView view, Intent intent);

    void invite();

    boolean accept();

    void hangup();

    void onDestroy();

    void onBackPressed();

    void clickMuteMic();

    void clickHandsFree();

    void getTimeCount();

}
