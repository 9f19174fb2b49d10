// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup library): a popup laid over the activity's content, built from getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * On the first show the layout of getImplLayoutId() is inflated into the popup and onCreate()
 * runs (subclasses look up their views there). show() adds the popup over the activity's content
 * view (android.R.id.content); dismiss() removes it again. Where the content sits is up to the
 * subclass (placeContent).
 */
public abstract class BasePopupView extends FrameLayout {

    private View mAtView;
    private boolean mCreated;
    private boolean mShowing;
    protected View mImplView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** The layout is inflated; look up views here. */
    protected void onCreate() {
    }

    public void setAtView(View atView) {
        mAtView = atView;
    }

    protected View getAtView() {
        return mAtView;
    }

    /** Places mImplView inside the popup before it is shown. */
    protected abstract void placeContent();

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        Activity activity = activityOf(getContext());
        if (activity == null) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            mImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(mImplView);
            onCreate();
        }
        placeContent();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        return this;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isDismiss() {
        return !mShowing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
