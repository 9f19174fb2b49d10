/*
 * Keeps the host as mActivity once attached. It stays null before onAttach and whenever the host
 * is not an MDActivity, so subclasses check it before use.
 */
package com.pelronor.hybird.md.engine.window;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 引擎内 Fragment 的基类：附着时记下宿主 MDActivity，供窗口取 MDFragmentManager、主题与 Window。
 */
public class BaseFragment extends Fragment {

    protected MDActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MDActivity) {
            mActivity = (MDActivity) context;
        }
    }
}
