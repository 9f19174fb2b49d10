/*
 * Hosts an MDBrowser view inside a fragment and forwards each page command to it. The browser and
 * an optional init callback are injected through setters and must be set before the view is
 * created. onCreateView then runs the callback, moves the browser into the layout's content
 * container, and loads the URL passed through newFragment's arguments. Every forwarding method
 * does nothing, or answers false, while no browser is set.
 */
package com.pelronor.hybird.md.engine.window.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;
import com.pelronor.hybird.md.engine.window.IFrameGroupNativePage;
import com.pelronor.hybird.md.engine.window.MDFragment;
import com.pelronor.mdmodule.R;

import org.json.JSONObject;

public class BrowserFragment extends MDFragment implements IFrameGroupNativePage {
    /**
     * Injected, not restored: after the system re-creates this fragment only the arguments come
     * back, so this stays null until setBrower is called again.
     */
    MDBrowser brower;

    IInitCallback mIInitCallback;

    public void setBrower(MDBrowser brower) {
        this.brower = brower;
    }

    public void setmIInitCallback(IInitCallback mIInitCallback) {
        this.mIInitCallback = mIInitCallback;
    }

    public static final String nameWhat = "name";
    public static final String realUrlWhat = "realUrl";
    private String name, realUrl;

    /**
     * Name and URL go into the arguments bundle rather than fields so the framework keeps them
     * when it re-creates the fragment; initData reads them back.
     */
    public static BrowserFragment newFragment(String name, String realUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(nameWhat, name);
        bundle.putString(realUrlWhat, realUrl);

        BrowserFragment bf = new BrowserFragment();
        bf.setArguments(bundle);
        return bf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout params are not applied
        // against a parent here.
        View view = inflater.inflate(R.layout.fragment_browser_layout,null);
        LinearLayout browserContent = (LinearLayout) view.findViewById(R.id.browser_content);
        if (mIInitCallback != null) {
            // Runs before the browser is attached, so the callback can set up the browser first;
            // it receives null if no browser was set.
            mIInitCallback.initBrower(brower);
        }
        if (browserContent != null && brower != null) {
            // A view can only have one parent and addView throws if it already has one, so the
            // shared browser is first detached from wherever it was shown before, such as an
            // earlier view of this fragment.
            if (brower.getParent() instanceof ViewGroup) {
                ((ViewGroup) brower.getParent()).removeView(brower);
            }
            browserContent.addView(brower);
        }
        // Runs on every view creation, so realUrl is loaded again each time the pager rebuilds
        // this fragment's view.
        initData();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initData() {
        // Fields keep their previous values when arguments are absent or empty, and loading is
        // skipped for a null or empty URL.
        if (getArguments() != null && getArguments().size() > 0) {
            name = getArguments().getString(nameWhat);
            realUrl = getArguments().getString(realUrlWhat);
        }
        if (brower != null && !TextUtils.isEmpty(realUrl)) {
            brower.getMdWebview().loadUrl(realUrl);
        }
    }

    @Override
    public void loadPage(WindowParam windowParam) {
        if (brower != null) {
            brower.loadPage(windowParam);
        }
    }

    @Override
    public void reloadPage() {
        if (brower != null) {
            brower.reloadPage();
        }
    }

    @Override
    public void select(WindowParam windowParam) {
        if (brower != null) {
            brower.select(windowParam);
        }
    }

    public ViewGroup getContentViewGroup() {
        return brower;
    }

    @Override
    public void closePage() {
        if (brower != null) {
            brower.closePage();
        }
    }

    @Override
    public boolean canGoBack() {
        if (brower != null) {
            return brower.canGoBack();
        }
        return false;
    }

    @Override
    public void goBack() {
        if (brower != null) {
            brower.goBack();
        }

    }

    @Override
    public boolean canGoForward() {
        if (brower != null) {
            return brower.canGoForward();
        }
        return false;
    }

    @Override
    public void goForward(String pageId) {
        if (brower != null) {
            brower.goForward(pageId);
        }
    }

    @Override
    public void setAttr(JSONObject jsonObject) {

        if (brower != null) {
            brower.setAttr(jsonObject);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        if (brower != null) {
            brower.setVisibility(visibility);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (brower != null) {
            brower.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void excuteCallback(CallbackInfo callbackInfo) {
        if (brower != null) {
            brower.excuteCallback(callbackInfo);
        }
    }

    @Override
    public void destory() {
        if (brower != null) {
            brower.destory();
        }
    }

    @Override
    public void dispatchEvent(String eventName, String eventParam) {
        if (brower != null) {
            brower.dispatchEvent(eventName, eventParam);
        }
    }

    @Override
    public MDBrowser getMDBrowser() {
        return brower;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Lets the creator configure the browser just before it is placed into the fragment's layout.
     */
    public interface IInitCallback {
        void initBrower(MDBrowser browser);
    }
}
