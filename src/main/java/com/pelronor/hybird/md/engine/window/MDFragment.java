/*
 * Base fragment for each hybrid window. It wraps its view in a SwipeBackLayout built in onCreate
 * and fills a missing background from the theme's windowBackground. In onActivityCreated it takes
 * the activity's MDFragmentManager, which it then uses to open, close and look up windows. A lock
 * flag, held around swipe-back pops, swaps transition animations for one loaded from the
 * "loading_no_anim" resource. Visibility is tracked through onHiddenChanged and onResume, and the
 * ISupportFragment methods are empty stubs returning false or null.
 */
package com.pelronor.hybird.md.engine.window;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelronor.hybird.md.engine.bridge.OrientationSubmit;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.util.MDAnimation;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.widget.SwipeBackLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** 
 * support 库中的fragment
 */
public class MDFragment extends BaseFragment implements ISwipeBackFragment, ISupportFragment {
    /**
     * Launch modes passed through startWindow to dispathcTranscation; LaunchMode below names the
     * allowed values for source-level checks.
     */
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;

    /**
     * Same values as the platform's Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;

    @IntDef({ STANDARD, SINGLETOP, SINGLETASK }) @Retention(RetentionPolicy.SOURCE) public @interface LaunchMode {}

    /**
     * True from onFragmentShow until onHidden.
     */
    protected boolean fragmentIsShow = false;
    protected MDFragmentManager mdFragmentManager;

    private boolean pauseFlag = false;
    /**
     * While true, onCreateAnimation returns mNoAnim; popForSwipeBack sets it only while its close
     * runs.
     */
    public boolean mLocking = false;
    private Bundle mNewBundle;
    protected SwipeBackLayout mSwipeBackLayout;// 侧滑相关

    private Animation mNoAnim;

    private int mRequestCode = MDFragment.RESULT_CANCELED;// 请求码
    private int mResultCode = MDFragment.RESULT_CANCELED;// 结果码
    private Bundle mResultBundle;// 启动另一个fragment传递的bundle

    private OrientationSubmit submit = null;

    /**
     * A clickable root view takes touches itself instead of letting them pass to windows below it.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View mainfragmentView = getView();
        if (mainfragmentView != null) {
            mainfragmentView.setClickable(true);
        }
        initFragmentBackground(mainfragmentView);
        if (mainfragmentView != null) {
            mainfragmentView.setClickable(true);
        }
        // The cast requires an MDActivity host. mdFragmentManager stays null until this runs, so
        // pop, startWindow and findFragment rely on the activity having been created.
        mdFragmentManager = ((MDActivity) mActivity).getMdFragmentManager();
        if (getActivity() instanceof OrientationSubmit) {
            submit = (OrientationSubmit) getActivity();
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate();
    }

    /**
     * mSwipeBackLayout is created in onCreate, so onCreateView can attach its view to it.
     */
    protected View attachToSwipeBack(View view) {
        mSwipeBackLayout.attachToFragment(this, view);
        return mSwipeBackLayout;
    }

    /**
     * Runs from onCreate, so mSwipeBackLayout exists before onCreateView calls attachToSwipeBack;
     * the layout fills its parent in both directions.
     */
    private void onFragmentCreate() {
        // The animation resource id is looked up by name at runtime.
        int loadNoAnim = MDResourcesUtil.getResAnimID("loading_no_anim");
        mNoAnim = AnimationUtils.loadAnimation(getActivity(), loadNoAnim);// 禁止窗口间动画
        mSwipeBackLayout = new SwipeBackLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeBackLayout.setLayoutParams(params);
    }

    @Override public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // 如果正在加锁
        if (isLocking()) {
            return mNoAnim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * 设置Fragment的背景色
     * 
     * @param mainfragmentView
     */
    protected void initFragmentBackground(View mainfragmentView) {
        // Only a view with no background gets one, so a background set in the layout is kept.
        if (mainfragmentView != null) {
            Drawable backgroud = mainfragmentView.getBackground();
            if (backgroud == null) {
                int background = getWindowBackground();
                mainfragmentView.setBackgroundResource(background);
            }
        }
    }

    /**
     * 设置页面切换时，上一个界面要显示的背景色
     */
    protected int getWindowBackground() {
        // Reads one theme attribute, giving 0 when the theme leaves it unset; the TypedArray is
        // recycled after the single read, as the API requires.
        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();
        return background;
    }

    public boolean ismLocking() {
        return mLocking;
    }

    public void setmLocking(boolean mLocking) {
        this.mLocking = mLocking;
    }

    public void popForSwipeBack() {
        // The lock makes any animation created while closeCurrentWindow runs use mNoAnim, and it
        // is released right after.
        this.mLocking = true;
        // 移除集合中的缓存
        remvoeMDBrowserCache();// fragment执行pop时，没有执行FragmentManager的popbackstack方法。需要在此处移除此fragment对应的webview
        mdFragmentManager.closeCurrentWindow();
        this.mLocking = false;
    }

    /**
     * 获取请求码
     * 
     * @return 请求码
     */
    public int getRequestCode() {
        return this.mRequestCode;
    }

    /**
     * 获取结果码
     * 
     * @return 结果码
     */
    public int getResultCode() {
        return this.mResultCode;
    }

    public Bundle getResultBundle() {
        return this.mResultBundle;
    }

    /**
     * 设置此Fragment的Result
     * 
     * @param resultCode 结果码
     * @param bundle 结果数据
     */
    public void setFramgentResult(int resultCode, Bundle bundle) {
        // Besides the fields, the values are written to the arguments under "arg_result_code" and
        // "arg_bundle"; they reach the fragment only when it already has an arguments Bundle.
        this.mResultCode = resultCode;
        this.mResultBundle = bundle;
        Bundle arg = getArguments();
        if (arg == null) {
            arg = new Bundle();
        }
        arg.putInt("arg_result_code", this.mResultCode);
        arg.putBundle("arg_bundle", this.mResultBundle);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            onFragmentShow();
        }
    }

    @Override public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override public ISwipeBackFragment getPreFragment() {
        // Walks back from this fragment's index to the nearest earlier fragment that has a view.
        // For [A(view), B(no view), this] it returns A. It returns null when the list has one
        // entry, when nothing earlier qualifies, or when this is absent (indexOf gives -1).
        List<Fragment> fragments = getFragmentManager().getFragments();
        Fragment fragment = null;
        if (fragments != null && fragments.size() > 1) {
            for (int i = fragments.indexOf(this); i - 1 >= 0; i--) {
                Fragment temp = fragments.get(i - 1);
                if (temp != null && temp.getView() != null) {
                    fragment = temp;
                    return (ISwipeBackFragment) fragment;
                }
            }
        }
        return (ISwipeBackFragment) fragment;
    }

    @Override public boolean isLocking() {
        return mLocking;
    }

    @Override public void setLockable(boolean mLocking) {
        this.mLocking = mLocking;
    }

    @Override public void setSwipeBackEnable(boolean mSwipeBackEnable) {
        this.mSwipeBackLayout.setEnableGesture(mSwipeBackEnable);
    }

    public MDFragment findFragment(String windowId) {
        return mdFragmentManager.findWindowFragment(windowId);
    }

    public void putNewbundle(Bundle newbundle) {
        this.mNewBundle = newbundle;
    }

    public Bundle getNewBundle() {
        return this.mNewBundle;
    }

    public void pop() {
        mdFragmentManager.back();// 回退到之前的fragment
    }

    public void openWindow(WindowParam data) {
        // Both single-argument openers record the window's animation in the static
        // MDAnimation.currentWindowAnimation and then open in STANDARD mode; startWindow(data,
        // mode) leaves that static as it is.
        MDAnimation.currentWindowAnimation = data.animation;
        startWindow(data, STANDARD);
    }

    public void startWindow(WindowParam moduleData) {
        MDAnimation.currentWindowAnimation = moduleData.animation;
        startWindow(moduleData, STANDARD);
    }

    public void startWindowForResult(WindowParam data) {
    }

    public void startWindow(WindowParam data, int mode) {
        mdFragmentManager.dispathcTranscation(data, 0, mode);
    }

    @Override public void onDestroy() {
        // When orientation handling is on and the window now on top has an entry in
        // orientationMap, that orientation is applied again through the activity's
        // OrientationSubmit.
        super.onDestroy();
        if (MDConstants.ORIENTATION && MDConstants.orientationMap.containsKey(mdFragmentManager.getTopWindowName())) {
            submit.submit(MDConstants.orientationMap.get(mdFragmentManager.getTopWindowName()).intValue());
        }
    }

    @Override public void onResume() {
        super.onResume();

        getTag();
        // onHiddenChanged is not called on resume, so the top window marks itself shown here;
        // windows below it keep their flag.
        if (isTopFragment()) {
            onFragmentShow();
        }
    }

    private boolean isTopFragment() {
        // Compares by identity with the manager's top window.
        MDWindow topWindow = ((MDActivity) mActivity).getMdFragmentManager().getTopWindowFragment();
        return topWindow == this;
    }

    @Override public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    protected void onFragmentShow() {
        fragmentIsShow = true;
    }

    protected void onHidden() {
        fragmentIsShow = false;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        // Only an unspecified soft-input state is changed to hidden, so a state the window set
        // itself is kept.
        int softInputMode = mActivity.getWindow().getAttributes().softInputMode;
        if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    protected void remvoeMDBrowserCache() {
        // The cache entry is keyed by the manager's previous-window name when there is one, else
        // by this tag, plus this fragment's tag; the handleViewDisapper hook runs before the
        // removal.
        String tag = getTag();
        String windowId = null;
        if (mdFragmentManager.getPreWindowName() != null) {
            windowId = mdFragmentManager.getPreWindowName();
        } else {
            windowId = tag;
        }
        handleViewDisapper();
        MDBrowserCache.removeCahceMDBrowser(windowId, getTag());// fragment执行pop时，没有执行FragmentManager的popbackstack方法。需要在此处移除此fragment对应的webview
    }

    /**
     * Empty hook that subclasses override to act as the view goes away.
     */
    protected void handleViewDisapper() {}

    public void popFragmentName() {
        mdFragmentManager.removeTopWindowName();
    }

    /**
     * ISupportFragment stubs: visibility reports false, back is never consumed, and the animator,
     * delegate and transaction getters return null.
     */
    @Override public boolean isSupportVisible() {
        return false;
    }

    @Override public void onSupportInvisible() {
    }

    @Override public void onSupportVisible() {
    }

    @Override public boolean onBackPressedSupport() {
        return false;
    }

    @Override public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override public FragmentAnimator getFragmentAnimator() {
        return null;
    }

    @Override public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
    }

    @Override public void setFragmentResult(int resultCode, Bundle bundle) {
    }

    @Override public void putNewBundle(Bundle bundle) {
    }

    /**
     * Runnables passed here or to post are never run.
     */
    @Override public void enqueueAction(Runnable runnable) {
    }

    @Override public void onEnterAnimationEnd(@Nullable Bundle bundle) {
    }

    @Override public void onLazyInitView(@Nullable Bundle bundle) {
    }

    @Override public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override public SupportFragmentDelegate getSupportDelegate() {
        return null;
    }

    @Override public ExtraTransaction extraTransaction() {
        return null;
    }

    @Override public void post(Runnable runnable) {
    }

    @Override public void onNewBundle(Bundle bundle) {
    }

    public void popTo(String s) {
    }
}
