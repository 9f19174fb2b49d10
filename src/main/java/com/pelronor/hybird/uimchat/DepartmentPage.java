/*
 * Adapts the contacts fragment to the frame group's native-page interface. Only getFragment and
 * destory do work: the first creates the ContactsMainFragment lazily, and the second forwards
 * destruction to it. Navigation, loading, callbacks, events, attributes, layout and visibility
 * calls are accepted and ignored. Both navigation checks report false, and getMDBrowser returns
 * null, since no browser backs this page.
 */
package com.pelronor.hybird.uimchat;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;
import com.pelronor.hybird.md.engine.window.IFrameGroupNativePage;
import com.pelronor.uimchat.ui.main.contact.view.folder.ContactsMainFragment;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class DepartmentPage implements IFrameGroupNativePage {
    /**
     * Null until the first getFragment call and reused after that, so the host always receives the
     * same instance.
     */
    ContactsMainFragment mContactsMainFragment;
    @Override
    public void goForward(String pageId) {

    }

    @Override
    public void loadPage(WindowParam winParam) {

    }

    @Override
    public void excuteCallback(CallbackInfo callbackInfo) {

    }

    @Override
    public void dispatchEvent(String eventName, String eventParam) {

    }

    @Override
    public void select(WindowParam winParam) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void setAttr(JSONObject jsonObject) {

    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams winParam) {

    }

    @Override
    public void setVisibility(int e) {

    }

    @Override
    public void destory() {
        // Skips the call when the fragment was never requested; onDestroy is invoked directly on
        // the fragment object.
        if(mContactsMainFragment != null)
            mContactsMainFragment.onDestroy();
    }

    @Override
    public Fragment getFragment() {
        if(mContactsMainFragment == null){
            mContactsMainFragment = ContactsMainFragment.newInstance();
        }
        return mContactsMainFragment;
    }

    @Override
    public void closePage() {

    }

    @Nullable
    @Override
    public MDBrowser getMDBrowser() {
        return null;
    }
}
