/*
 * Hosts one hybrid page as a swipe-back fragment: a main MDBrowser web page fills a FrameLayout
 * container, with an optional native title bar above it and any number of named frames and
 * pager-based frame groups stacked in the same container. onCreate reads the WindowParam argument
 * and onCreateView builds the container. onActivityCreated then creates the main browser, adds the
 * title bar, starts loading and opens the configured frames. Frames are kept in the frames map and
 * groups in frameGroups plus viewPagers, all keyed by name, and script calls, navigation and view
 * insertion find pages through these maps. Title-bar clicks, the back key, keyboard changes and
 * pager selections go to JavaScript callbacks registered on the main web view, with going back or
 * closing the window as the fallback.
 */
package com.pelronor.hybird.md.engine.window;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.hybird.md.engine.bridge.INativePageModule;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.AppSetting;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.FrameAnimation;
import com.pelronor.hybird.md.engine.entity.FrameRelation;
import com.pelronor.hybird.md.engine.entity.MDProgress;
import com.pelronor.hybird.md.engine.entity.NavBtnInfo;
import com.pelronor.hybird.md.engine.entity.NavigationBar;
import com.pelronor.hybird.md.engine.entity.Rect;
import com.pelronor.uimchat.utils.dialog.UIAlertParam;
import com.pelronor.hybird.md.engine.entity.UIPromptParam;
import com.pelronor.hybird.md.engine.entity.WindowAnimation;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.ui.dialog.DialogStack;
import com.pelronor.hybird.md.engine.util.DensityUtil;
import com.pelronor.hybird.md.engine.util.MDAnimation;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDImageUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.MDViewUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.webview.MDBrowserCache;
import com.pelronor.hybird.md.engine.webview.MDJSExecutor;
import com.pelronor.hybird.md.engine.webview.MDModleManager;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;
import com.pelronor.hybird.md.engine.widget.MDDialog;
import com.pelronor.hybird.md.engine.widget.MyViewPager;
import com.pelronor.hybird.md.engine.widget.SwipeBackLayout;
import com.pelronor.hybird.md.engine.window.adapter.FragmentAdapter;
import com.pelronor.hybird.md.engine.window.fragment.BrowserFragment;
import com.pelronor.mdmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most members use mainMdBrowser or viewContanier, which exist only once onCreateView and
 * onActivityCreated have run, so frame, group and navigation calls need that order.
 */
public class MDWindow extends MDFragment {
    /**
     * The window's own page, built in onActivityCreated by initMDBrowser as the main page;
     * getMainWebview and every nav, back and keyboard handler go through it.
     */
    private MDBrowser mainMdBrowser;

    /**
     * Parameters taken from the "WindowParam" fragment argument: URL, title bar, initial frames,
     * swipe-back setting and window animation.
     */
    private WindowParam windowParam;
    /**
     * Single parent of every view in the window: title bar, main browser, frames, group pagers and
     * inserted views. Child order is the stacking order that bringFrameToFront, sendFrameToBack
     * and addViewRelation change.
     */
    private FrameLayout viewContanier;
    /**
     * Open pages by name. Besides standalone frames it also receives the web pages of frame groups
     * when their fragments initialise, which is why closeFrameGroup strips group page names from
     * it.
     */
    private HashMap<String, IFramePage> frames;
    /**
     * Group name to that group's pages by page name; openFrameGroup fills LinkedHashMaps, so
     * iteration order equals pager position.
     */
    private HashMap<String, HashMap<String, IFrameGroupPage>> frameGroups;
    /**
     * Pager for each group name, added and removed together with the matching frameGroups entry.
     */
    private HashMap<String, ViewPager> viewPagers;
    /**
     * Target of page-selection events for all groups; openFrameGroup replaces it, storing the
     * callback id and, in name, the name of the page that should receive the event.
     */
    private CallbackInfo callbackInfoFrameGroup = null;
    private ArrayList<WindowParam> gFrame = null;
    /**
     * Modules waiting for this fragment's next onActivityResult.
     */
    private HashSet<MDModule> onResultModuleLists;
    /**
     * Created on demand by getmDialogStack and discarded in onDestroyView.
     */
    DialogStack mDialogStack;

    /**
     * The second null check inside the lock on the DialogStack class keeps two threads that both
     * saw null from each creating a stack; alert, confirm and prompt all come through here, so a
     * stack dropped in onDestroyView is rebuilt on the next dialog.
     */
    public DialogStack getmDialogStack() {
        if (mDialogStack == null) {
            synchronized (DialogStack.class) {
                if (mDialogStack == null) {
                    mDialogStack = new DialogStack();
                }
            }
        }
        return mDialogStack;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a "WindowParam" parcelable; everything onActivityCreated builds
        // is read from it.
        Bundle bundle = getArguments();
        WindowParam param = bundle.getParcelable("WindowParam");
        windowParam = param;
        // A window opened as root cannot be swiped away; setWindowInfo later decides again from
        // the fragment tag and slidBackEnabled.
        if (getArguments().getBoolean("isroot")) {
            setSwipeBackEnable(false);
        }
        // Created here so openFrame and the frame loop in onActivityCreated always have a map;
        // frameGroups and viewPagers wait for the first openFrameGroup.
        frames = new HashMap<String, IFramePage>();
        // Dragging past the swipe-back threshold is handled exactly like the back key, so a photo
        // browser, a JS keyback handler or the cache cleanup in onBackPressedSupport apply to
        // swipes as well.
        mSwipeBackLayout.setSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
                 onBackPressedSupport();
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built on the application context and fills its parent;
        // attachToSwipeBack wraps it, and the returned swipe-back layout becomes the fragment's
        // root view.
        viewContanier = new FrameLayout(getActivity().getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        AppSetting appSetting = MDConfigLoad.loadConfigInfo(getActivity()).appSetting;
        int navBarHeight = MDNativeUtils.getNavBarHeight(getActivity());
        navBarHeight = (int) MDNativeUtils.dp2px(getActivity(), navBarHeight);
        viewContanier.setLayoutParams(layoutParams);
        viewContanier.setBackgroundColor(Color.TRANSPARENT);
        View view = attachToSwipeBack(viewContanier);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created as the main page (isMain true), so a cached web view for this window name is
        // reused when present and reload is not set.
        mainMdBrowser = initMDBrowser(null, windowParam, true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // With a navigation bar the browser gets a top margin equal to the bar height so the two
        // do not overlap; the bar is added first, so it is child 0 and the main browser follows
        // it.
        if(windowParam.navigationBar != null) {
            int titleHeight = getTitleBarHeight(getContext(), windowParam.navigationBar);
            layoutParams.topMargin = titleHeight;
            addTitleBar(windowParam.navigationBar);
        }
        // Main browser joins the container after the optional title bar; with no bar it is child
        // 0, which is the child that sendFrameToBack's default insert at index 1 stays above.
        mainMdBrowser.setLayoutParams(layoutParams);
        viewContanier.addView(mainMdBrowser);
        ArrayList<WindowParam> frames = windowParam.frames;
        setWindowInfo(windowParam);
        // Nothing is loaded without a url, and what gets loaded is realUrl, not url.
        if(!MDTextUtil.isEmpty(windowParam.url)) {
            AppSetting appSetting = MDConfigLoad.loadConfigInfo(getContext()).appSetting;
            // The app config's showProgress flag attaches a circle progress indicator before any
            // load begins.
            if(appSetting.showProgress) {
                MDProgress mdProgress = new MDProgress();
                mdProgress.type = "circle";
                getMainWebview().setMdProgress(mdProgress);
            }
            // With frames configured the main load is deferred by 150 ms on a Handler of the
            // current thread, so the frame loop below creates and starts the frame pages before
            // the main page starts loading.
            if (frames != null && frames.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainMdBrowser.getMdWebview().loadUrl(windowParam.realUrl);
                    }
                }, 150);
            } else {
                mainMdBrowser.getMdWebview().loadUrl(windowParam.realUrl);
            }
        }
        if(frames != null && frames.size() > 0) {
            MDWebview webView = getMainWebview();
            for(WindowParam param : frames) {
                // Each frame URL is resolved against the URL the main webview is about to load,
                // because with frames present the main load above is still pending at this point.
                param.realUrl = MDWebPathUtil.getUrlNativePath(getContext(), param.url, MDTextUtil.isEmpty(windowParam.realUrl) ? webView.getUrl() : windowParam.realUrl);
                // The frame's page parameters are handed to its web view as the string form of
                // pageParam.
                param.mdpageParams = param.pageParam.toString();
                // Opened through the window the main web view reports, with that web view's module
                // manager, so native frame pages can be created from its plugins.
                webView.getMDWindow().openFrame(webView.getMdModleManager(), param);
            }
        }
    }

    /**
     * Height is 50 CSS px converted by parseCssPx, plus the status bar height through dip2px when
     * the app draws under the status bar on KitKat or newer; for example 150 px of bar and 72 px
     * of status bar give 222. The titleBar argument does not affect the result.
     */
    private int getTitleBarHeight(Context context, NavigationBar titleBar) {
        AppSetting appSetting = MDConfigLoad.loadConfigInfo(context).appSetting;
        int defaultH = MDNativeUtils.parseCssPx(50, context);
        if (appSetting.statusBarAppearance && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            defaultH += DensityUtil.dip2px(context, MDNativeUtils.getStatusBarHeight(context));
        }
        return defaultH;
    }

    /**
     * Builds a horizontal row, full width and getTitleBarHeight tall, holding left button, close
     * slot, a weighted title and right button in that order.
     */
    private void addTitleBar(NavigationBar titleBar) {
        LinearLayout topContainer = new LinearLayout(getContext());
        int titleBarHeight = getTitleBarHeight(getContext(), titleBar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, titleBarHeight);
        topContainer.setLayoutParams(layoutParams);
        topContainer.setOrientation(LinearLayout.HORIZONTAL);
        AppSetting appSetting = MDConfigLoad.loadConfigInfo(mActivity.getApplicationContext()).appSetting;
        // A background is set only when the bar gives one; otherwise the row draws none of its
        // own.
        if (!TextUtils.isEmpty(titleBar.background)) {
            if(!MDTextUtil.isEmpty(titleBar.background)) {
                MDViewUtil.setViewBackground(topContainer, titleBar.background);
            } else {
                topContainer.setBackgroundColor(Color.WHITE);
            }
        }

        // Top padding equal to the status bar keeps buttons and title below it, matching the extra
        // height getTitleBarHeight added.
        if(appSetting.statusBarAppearance && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            topContainer.setPadding(0, DensityUtil.dip2px(getContext(), MDNativeUtils.getStatusBarHeight(getContext())),0 ,0);
        }
        // Add order is the left-to-right order on screen.
        addLeft(topContainer, titleBar);
        addClose(topContainer, titleBar);

        TextView tView_title = getTextView(titleBar.textColor);
        // Zero width with weight 1 lets the title take whatever width the fixed-size buttons
        // leave.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        titleParams.weight = 1;
        tView_title.setLayoutParams(titleParams);
        tView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tView_title.setText(titleBar.title);
        tView_title.setPadding(25, 0, 0, 0);
        tView_title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        topContainer.addView(tView_title);
        addRight(topContainer, titleBar);
        viewContanier.addView(topContainer);
    }

    /**
     * An "img" right button shows a bundled icon for imgType "more" or "add"; any other imgType
     * leaves res at -1 and the button invisible, but still in the row.
     */
    private void addRight(LinearLayout topContainer, NavigationBar titleBar) {
        final NavBtnInfo rightInfo = titleBar.rightBtn;
        if (rightInfo != null && rightInfo.type.equals("img")) {
            Bitmap bitmap = null;
            int res = -1;
            if (rightInfo.imgType.equals("more")) {
                res = MDResourcesUtil.getResDrawableID("plat_titlebar_more");
            } else if (rightInfo.imgType.equals("add")) {
                res = MDResourcesUtil.getResDrawableID("plat_titlebar_add");
            }
            if(res != -1) {
                bitmap = BitmapFactory.decodeResource(getResources(),res);
            }
            ImageButton ibBtn = getImgeButton(bitmap, titleBar.background);
            ibBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRightClick();
                }
            });
            // INVISIBLE rather than GONE keeps the 50dp slot, so the title keeps its width and
            // position.
            if(res == -1) {
                ibBtn.setVisibility(View.INVISIBLE);
            }
            topContainer.addView(ibBtn);
        } else {
            // Text variant; with no right button configured it stays in the row but INVISIBLE,
            // still taking the 75dp width getTextView gives it.
            TextView textView_nav_right = getTextView(titleBar.textColor);
            textView_nav_right.setMaxEms(4);
            textView_nav_right.setPadding(0, 0, 20, 0);
            textView_nav_right.setClickable(true);
            topContainer.addView(textView_nav_right);
            if (rightInfo == null) {
                textView_nav_right.setVisibility(View.INVISIBLE);
            } else {
                textView_nav_right.setText(rightInfo.text);
            }
            // Right clicks only reach JavaScript: without a navrightclicked handler a click does
            // nothing.
            textView_nav_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRightClick();
                }
            });
        }
    }

    private void addLeft(LinearLayout topContainer, NavigationBar titleBar) {
        final NavBtnInfo leftInfo = titleBar.leftBtn;
        // The image variant always shows the bundled back icon whatever the configuration; clicks
        // pass the configured modelType to handleLeftClick.
        if (leftInfo != null && leftInfo.type.equals("img")) {
            int resID = MDResourcesUtil.getResDrawableID("plat_titlebar_back");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resID);
            ImageButton ibBtn = getImgeButton(bitmap, titleBar.background);
            ibBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLeftClick(leftInfo.modelType);
                }
            });
            topContainer.addView(ibBtn);
        } else {
            TextView tView_nav_l = getTextView(titleBar.textColor);
            tView_nav_l.setMinWidth(DensityUtil.dip2px(getContext(), 50));
            tView_nav_l.setMaxWidth(DensityUtil.dip2px(getContext(), 60));
            if (leftInfo == null) {
                tView_nav_l.setVisibility(View.INVISIBLE);
            } else {
                // Empty text falls back to a built-in default label.
                if (!TextUtils.isEmpty(leftInfo.text)) {
                    tView_nav_l.setText(leftInfo.text);
                } else {
                    tView_nav_l.setText("返回");
                }
            }
            tView_nav_l.setClickable(true);
            topContainer.addView(tView_nav_l);
            tView_nav_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLeftClick(leftInfo.modelType);
                }
            });
        }
    }

    private void addClose(LinearLayout topContainer, NavigationBar titleBar) {
        final NavBtnInfo closeInfo = titleBar.closeBtn;
        if (closeInfo != null && closeInfo.type.equals("img")) {
            int resID = MDResourcesUtil.getResDrawableID("plat_titlebar_close");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resID);
            // When the bundled close icon cannot be decoded, the embedded base64 image from
            // MDImageUtil is used instead.
            if(bitmap == null){
                bitmap = MDImageUtil.decodeBase64ToBitmap(MDImageUtil.closePngBase64);
            }
            ImageButton ibBtn = getImgeButton(bitmap, titleBar.background);
            ibBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCloseClick();
                }
            });
            topContainer.addView(ibBtn);
        } else {
            // Without an image close button an empty spacer view takes the close slot, so the
            // title starts at the same place in both cases.
            addLeftNull(topContainer);
        }
    }

    private void addLeftNull(LinearLayout topContainer) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 25), LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setMinWidth(DensityUtil.dip2px(getContext(), 50));
        textView.setMaxWidth(DensityUtil.dip2px(getContext(), 60));
        topContainer.addView(textView);
    }

    /**
     * A registered navleftclicked JS handler replaces the default completely. Otherwise modelType
     * "back" steps back in the main web view's history and closes the window only when there is no
     * history left; any other modelType closes the window at once.
     */
    private void handleLeftClick(final String modelType) {
        HashMap<String, CallbackInfo> eventMap = getMainWebview().getEvents();
        if (eventMap != null && eventMap.containsKey("navleftclicked")) {
            getMainWebview().excuteCallback(eventMap.get("navleftclicked"));
        } else {
            if(modelType.equals("back")){
                if(getMainWebview().canGoBack()){
                    getMainWebview().goBack();
                }else{
                    closeWindow(null);
                }
            }else{
                closeWindow(null);
            }
        }
    }

    /**
     * A navcloseclicked JS handler wins; otherwise this window is closed through
     * closeWindow(null).
     */
    private void handleCloseClick() {
        HashMap<String, CallbackInfo> eventMap = getMainWebview().getEvents();
        if (eventMap != null && eventMap.containsKey("navcloseclicked")) {
            getMainWebview().excuteCallback(eventMap.get("navcloseclicked"));
        } else {
            closeWindow(null);
        }
    }

    private void handleRightClick() {
        HashMap<String, CallbackInfo> eventMap = getMainWebview().getEvents();
        if (eventMap != null && eventMap.containsKey("navrightclicked")) {
            getMainWebview().excuteCallback(eventMap.get("navrightclicked"));
        }
    }



    /**
     * Shared builder for nav labels: 75dp wide, full row height, centred, 16sp, one line ending in
     * an ellipsis; the text color is set only when one is given.
     */
    @NonNull
    private TextView getTextView(String textColor) {
        TextView tView_nav = new TextView(getContext());
        tView_nav.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 75), LinearLayout.LayoutParams.MATCH_PARENT));
        tView_nav.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(getContext(), 5);
        tView_nav.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(textColor)) {
            tView_nav.setTextColor(MDViewUtil.parseColor(textColor));
        }
        tView_nav.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tView_nav.setSingleLine(true);
        tView_nav.setEllipsize(TextUtils.TruncateAt.END);
        return tView_nav;
    }

    /**
     * 50x40dp button centred vertically in the row, image stretched with FIT_XY and capped at 60dp
     * wide; it gets the same background string as the bar.
     */
    private ImageButton getImgeButton(Bitmap resID, String color) {
        ImageButton ibBtn = new ImageButton(getContext());
        ibBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        ibBtn.setAdjustViewBounds(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 50),
                DensityUtil.dip2px(getContext(), 40));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        ibBtn.setLayoutParams(layoutParams);
        ibBtn.setMaxWidth(DensityUtil.dip2px(getContext(), 60));
        ibBtn.setImageBitmap(resID);
        MDViewUtil.setViewBackground(ibBtn, color);
        setViewClickBackgroud(ibBtn);
        return ibBtn;
    }

    /**
     * The listener returns false, so touches still reach the button's click listener.
     */
    private void setViewClickBackgroud(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * The tag "root" always disables swipe-back; any other window follows slidBackEnabled. Because
     * this runs after onCreate, it can re-enable swipe-back that the isroot argument turned off
     * when the tag is not "root".
     */
    private void setWindowInfo(WindowParam windowParam) {
        if("root".equals(this.getTag())){
            setSwipeBackEnable(false);
        }else{
            if(!windowParam.slidBackEnabled){
                setSwipeBackEnable(false);
            }else{
                setSwipeBackEnable(true);
            }
        }
    }

    /**
     * The JSON text is parsed into a WindowParam with the shared Gson instance, and the fragment
     * manager pops back to that window.
     */
    public void popToWindow(String param) {
        WindowParam popParam = MDGsonUtil.getInstance().fromJson(param, WindowParam.class);
        mdFragmentManager.popTo(popParam);
    }

    /**
     * A param naming "root" is ignored, so the root window is never closed this way; null means
     * this window. The browser cache entry is removed before the manager closes anything.
     */
    public void closeWindow(@Nullable WindowParam windowParam) {
        if(windowParam != null && !MDTextUtil.isEmpty(windowParam.name) && windowParam.name.equals("root")){
            return;
        }
        remvoeMDBrowserCache();
        mdFragmentManager.close(windowParam);
    }

    /**
     * A cached web view can still sit in the layout of the browser that used it before; detaching
     * it first avoids the IllegalStateException Android throws when adding a view that already has
     * a parent.
     */
    private MDWebview removeParent(MDWebview webview) {
        ViewParent parent = webview.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) parent;
            vp.removeView(webview);
        }
        return webview;
    }

    /**
     * Only "keyboardhide" and "keyboardshow" are handled, each only when JS registered that event.
     * The height goes into the stored callback's data as JSON, e.g. a height of 600 gives
     * {"height":600}; other event names are ignored.
     */
    public void onKeyBoardChange(String event, int keyBordHeight) {
        HashMap<String, CallbackInfo> eventMap = getMainWebview().getEvents();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("height", keyBordHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (event.equals("keyboardhide")) {
            if (eventMap != null && eventMap.containsKey("keyboardhide")) {
                eventMap.get("keyboardhide").data = jsonObject.toString();
                getMainWebview().excuteCallback(eventMap.get("keyboardhide"));
            }
        } else if (event.equals("keyboardshow")) {
            if (eventMap != null && eventMap.containsKey("keyboardshow")) {
                eventMap.get("keyboardshow").data = jsonObject.toString();
                getMainWebview().excuteCallback(eventMap.get("keyboardshow"));
            }
        }
    }

    /**
     * Checked in order: an open photo browser view is removed and the press consumed; a destroyed
     * main web view returns false; a keyback JS handler consumes the press; otherwise the browser
     * cache entry is removed and false is returned so the caller goes on with its own back
     * handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        if(MDModlueUtil.PHOTOBROWSER_VIEW != null) {
            removeViewFromCurWindow(MDModlueUtil.PHOTOBROWSER_VIEW);
            MDModlueUtil.PHOTOBROWSER_VIEW = null;
            return true;
        } else {
            if (getMainWebview().isDestory) return false;
            HashMap<String, CallbackInfo> eventMap = getMainWebview().getEvents();
            if (eventMap != null && eventMap.containsKey("keyback")) {
                getMainWebview().excuteCallback(eventMap.get("keyback"));
                return true;
            } else {
                remvoeMDBrowserCache();
            }
        }
        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (mLocking) {
            return MDAnimation.createNoAnimation();
        }
        Animation animation;
        int transit_index = transitToIndex(transit, enter);
        WindowAnimation windowAnimation = null;
        if (transit_index == 2 || transit_index == 3) {
            windowAnimation = MDAnimation.currentWindowAnimation;
            if (transit_index == 3) {
                if (windowParam != null) {
                    MDAnimation.currentWindowAnimation = windowParam.animation;
                } else {
                    MDAnimation.currentWindowAnimation = null;
                }
            }
        } else {
            if (windowParam != null) {
                windowAnimation = windowParam.animation;
            }
        }
        if (windowAnimation == null) {
            windowAnimation = MDAnimation.createDefaultAnimation();
        }
        windowAnimation.setAnimationStyle(transit_index);
        animation = MDAnimation.createWindowAnimation(windowAnimation);
        return animation;
    }

    /**
     * Usable only after onActivityCreated has created mainMdBrowser.
     */
    @NonNull
    public MDWebview getMainWebview() {
        return mainMdBrowser.getMdWebview();
    }

    public MDBrowser getMainMDBrowser() {
        return mainMdBrowser;
    }

    public void setWinAttr(JSONObject attr) {
        getMainWebview().setWebviewAttr(attr);
    }

    /**
     * Events and listener lookups are delegated to the fragment manager, which can reach other
     * windows.
     */
    public void dispatchEvnets(String eventName, String funcName) {
        mdFragmentManager.dispatchEvent(eventName, funcName);
    }

    public String getEventsLisener(String windowName, String eventName) {
        return mdFragmentManager.getEnentListeners(windowName, eventName);
    }

    /**
     * A name that is already open creates nothing: that frame is raised to the top and reloaded
     * with the new params. A new web frame gets name, page params and header on its web view
     * before realUrl loads, while a native frame loads through loadPage; then the frame is sized
     * from rect, stored and inserted by frameRelation.
     */
    public void openFrame(MDModleManager modleManager, WindowParam frames) {
        if (this.frames == null) {
            this.frames = new HashMap<String, IFramePage>();
        }
        if (this.frames.containsKey(frames.name)) {
            bringFrameToFront(frames.name, null);
            IFramePage preMdBrowser = this.frames.get(frames.name);
            if (preMdBrowser != null) {
                preMdBrowser.reload(frames);
            }
        } else {
            IFramePage mdBrowser = createFramePage(null, modleManager, frames);
            if(mdBrowser instanceof MDBrowser){
                MDBrowser browser = (MDBrowser) mdBrowser;
                browser.getMdWebview().setName(frames.name);
                browser.getMdWebview().setPageParams(frames.mdpageParams);
                browser.getMdWebview().setHeader(frames.header);
                browser.getMdWebview().loadUrl(frames.realUrl);
            }else{
                mdBrowser.loadPage(frames);
            }
            mdBrowser.setLayoutParams(getFrameLayoutParams(frames.rect));
            this.frames.put(frames.name, mdBrowser);
            addViewRelation(frames.frameRelation, mdBrowser.getContentView());
        }
    }

    /**
     * A GONE frame is made visible as well. With a valid preFrameName the frame moves to sit right
     * above that frame, else it goes to the top. Example: children [main, A, B, C], bring C above
     * A: pre=1, cur=3; removing C gives [main, A, B], cur > pre makes the insert index 2, result
     * [main, A, C, B].
     */
    public void bringFrameToFront(String frameName, String preFrameName) {
        if(MDTextUtil.isEmpty(frameName)){
            return;
        }
        if (frames != null && frames.containsKey(frameName)) {
            ViewGroup current = frames.get(frameName).getContentView();

            if (current.getVisibility() == View.GONE) {
                current.setVisibility(View.VISIBLE);
            }
            if (!MDTextUtil.isEmpty(preFrameName) && frames.containsKey(preFrameName)) {
                ViewGroup pre = frames.get(preFrameName).getContentView();
                int preIndex = viewContanier.indexOfChild(pre);
                int curIndex = viewContanier.indexOfChild(current);
                // Already directly above the reference frame, so nothing moves.
                if (preIndex + 1 == curIndex) {
                } else {
                    viewContanier.removeView(current);
                    if (curIndex > preIndex) {
                        preIndex = preIndex + 1;
                    }
                    viewContanier.addView(current, preIndex);
                }
            } else {
                viewContanier.bringChildToFront(current);
                viewContanier.invalidate();
            }
        }
    }

    /**
     * With a valid preFrameName the frame moves to sit right below that frame; otherwise it goes
     * to index 1, directly above child 0 (the title bar when one exists, else the main browser).
     * Example: [main, A, B, C], send C below A: pre=1, cur=3; cur < pre is false, so C is inserted
     * at 1, giving [main, C, A, B].
     */
    public void sendFrameToBack(String frameName, String preFrameName) {
        if(MDTextUtil.isEmpty(frameName)){
            return;
        }
        if (frames != null && frames.containsKey(frameName)) {
            ViewGroup current = frames.get(frameName).getContentView();
            if (!MDTextUtil.isEmpty(preFrameName) && frames.containsKey(preFrameName)) {
                ViewGroup pre = frames.get(preFrameName).getContentView();
                int preIndex = viewContanier.indexOfChild(pre);
                int curIndex = viewContanier.indexOfChild(current);
                // Already directly below the reference frame, so nothing moves.
                if (curIndex + 1 == preIndex) {
                } else {
                    viewContanier.removeView(current);
                    // Removing current shifts the reference frame down by one, so the insert index
                    // drops with it; e.g. sending A below C in [main, A, B, C] inserts at 2 and
                    // gives [main, B, A, C].
                    if (curIndex < preIndex) {
                        if(preIndex == 1){
                            preIndex=  1;
                        }else{
                            preIndex = preIndex -1;
                        }
                    }
                    viewContanier.addView(current, preIndex);
                }
            } else {
                viewContanier.removeView(current);
                viewContanier.addView(current, 1);
            }
        }
    }

    /**
     * Empty or unknown names are ignored; the page is removed from the map and detached from the
     * container.
     */
    public void closeFrame(String frameName) {
        if(MDTextUtil.isEmpty(frameName)){
            return;
        }
        if (frames != null && frames.containsKey(frameName)) {
            IFramePage frame = frames.get(frameName);
            frames.remove(frameName);
            viewContanier.removeView(frame.getContentView());
        }
    }

    /**
     * True only when the name is open and is the single entry in frames; group web pages
     * registered in frames count as entries too.
     */
    public boolean isLastFrame(String frameName) {
        if (frames != null && frames.containsKey(frameName)) {
            if (frames.size() == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Visibility always follows frame.hidden, then the attr JSON goes to the page itself. Only
     * afterwards, and only with a rect, is the layout changed.
     */
    public void setFrameAttr(WindowParam frame, JSONObject attr) {
        if(MDTextUtil.isEmpty(frame.name)){
            return;
        }
        IFramePage mdBrowser = frames.get(frame.name);
        if(mdBrowser == null){
            return;
        }
        View contentView = frames.get(frame.name).getContentView();
        if(contentView == null){
            return;
        }

        boolean hidden = frame.hidden;
        if(hidden){
            contentView.setVisibility(View.GONE);
        }else{
            contentView.setVisibility(View.VISIBLE);
        }
        frames.get(frame.name).setAttr(attr);
        if(frame.rect == null){
            return;
        }
        // Pages of every open frame group are sized by their pager, so a rect for them is
        // ignored.
        if( frameGroups != null ) {
            for(HashMap<String, IFrameGroupPage> group : frameGroups.values()) {
                if (group.containsKey(frame.name)) {
                    return;
                }
            }
        }
        // Only views laid out directly in the FrameLayout container get the new rect.
        if(contentView.getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams layoutParams = getFrameLayoutParams(frame.rect);
            contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 帧动画
     */
    public void doFrameAnimation(FrameAnimation frameAnimation, String callbackId) {
        if(frameAnimation == null){
            return;
        }
        if(MDTextUtil.isEmpty(frameAnimation.name)){
            return;
        }
        // Only names in frames can be animated: standalone frames or group web pages that have
        // initialised.
        if(!frames.containsKey(frameAnimation.name)){
            return;
        }
        // When the animation ends, the given callback id is sent back through the animated page
        // itself, with no data.
        final IFramePage mdBrowser = frames.get(frameAnimation.name);
        Animation animation = MDAnimation.makeFrameAnimation(frameAnimation);
        final CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callbackId;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mdBrowser.excuteCallback(callbackInfo);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mdBrowser.getContentView().startAnimation(animation);
    }

    /**
     * The target index is clamped into 0..size-1, e.g. 5 in a 3-page group becomes 2 and -1
     * becomes 0; scroll chooses a smooth or instant switch. The page at that index is then
     * reloaded when reload is set, otherwise told it was selected.
     */
    public void setFrameGroupIndex(WindowParam frames) {
        if (frames == null) {
            return;
        }
        HashMap<String, IFrameGroupPage> hashMap = frameGroups.get(frames.name);
        if (hashMap == null || hashMap.size() == 0) {
            return;
        }
        ViewPager viewPager = viewPagers.get(frames.name);
        if (viewPager == null) {
            return;
        }

        int index = frames.index;
        if (index < 0) {
            index = 0;
        }
        if (index > hashMap.size() - 1) {
            index = hashMap.size() - 1;
        }
        if (frames.scroll) {
            viewPager.setCurrentItem(index, true);
        } else {
            viewPager.setCurrentItem(index, false);
        }
        // The page is found by position in this group's own page map, which keeps adapter order.
        IFrameGroupPage browser = new ArrayList<IFrameGroupPage>(hashMap.values()).get(index);
        if (frames.reload) {
            browser.reloadPage();
        } else {
            browser.select(frames);
        }

    }

    /**
     * Hidden state toggles between VISIBLE and GONE only when it differs; a rect resizes the pager
     * and asks for a new layout.
     */
    public void setFrameGroupAttr(WindowParam frames) {
        MyViewPager viewPager = (MyViewPager) viewPagers.get(frames.name);
        if (viewPager == null) {
            return;
        }
        if(frames.hidden){
            if(viewPager.getVisibility() == View.VISIBLE) {
                viewPager.setVisibility(View.GONE);
            }
        }else{
            if(viewPager.getVisibility() == View.GONE) {
                viewPager.setVisibility(View.VISIBLE);
            }
        }
        // Paging can only be switched off here; scrollEnabled true leaves the pager's current
        // setting.
        if (!frames.scrollEnabled) {
            viewPager.setCanScroll(frames.scrollEnabled);
        }
        if (frames.rect != null) {
            FrameLayout.LayoutParams params = getFrameLayoutParams(frames.rect);
            viewPager.setLayoutParams(params);
            viewPager.requestLayout();
        }
    }

    public void closeFrameGroup(String name) {
        if(MDTextUtil.isEmpty(name)){
            return;
        }
        // Order matters: the adapter's fragments are cleared before the pager is detached, then
        // the group is dropped and each of its page names is removed from frames, where group web
        // pages registered themselves.
        if (frameGroups != null && frameGroups.containsKey(name)) {
            PagerAdapter fragmentAdapter = viewPagers.get(name).getAdapter();
            if (fragmentAdapter instanceof FragmentAdapter) {
                FragmentAdapter frageradaper = (FragmentAdapter) fragmentAdapter;
                frageradaper.clear();
            }
            ViewPager wantRemove = viewPagers.remove(name);
            if(wantRemove == null){
                return;
            }
            viewContanier.removeView(wantRemove);
            frames.keySet().removeAll(frameGroups.remove(name).keySet());
        }
    }

    /**
     * A group name that is already open is ignored. The pager is built from the group's rect,
     * placed by frameRelation and filled with one page per child param in order: native pages come
     * from the named module, web pages are BrowserFragments whose browser is built when the
     * fragment initialises.
     */
    public void openFrameGroup(final MDWebview mdWebview, final WindowParam frames, String type, String callbackId) {
        if(frameGroups == null) {
            frameGroups = new HashMap<String, HashMap<String, IFrameGroupPage>>();
        }
        if(viewPagers == null) {
            viewPagers = new HashMap<String, ViewPager>();
        }

        if(frameGroups.containsKey(frames.name)){
            return;
        }
        // The window keeps one selection callback, so opening another group sends page-change
        // events of every group to this new callback.
        this.callbackInfoFrameGroup = new CallbackInfo();
        this.callbackInfoFrameGroup.callbackId = callbackId;
        this.callbackInfoFrameGroup.name = type;
        final MyViewPager viewPager = getViewPager(frames);
        // A ViewPager driven by a fragment adapter needs an id so the adapter can attach its child
        // fragments to it.
        viewPager.setId(R.id.view_page);
        addViewRelation(frames.frameRelation, viewPager);
        viewPagers.put(frames.name, viewPager);
        gFrame = frames.frames;

        List<IFrameGroupNativePage> mFragments = new ArrayList<IFrameGroupNativePage>();
        HashMap<String, IFrameGroupPage> hashMap = new LinkedHashMap<String, IFrameGroupPage>();
        for (final WindowParam windowParam : frames.frames) {
            IFrameGroupNativePage mFragment = null;
            if (windowParam.isNativePage) {
                mFragment = getNativeGroupPageInModule(mActivity, mdWebview.getMdModleManager(), windowParam.mNativePage.moduleName, windowParam.mNativePage.pageTypeName, windowParam.mNativePage.nativePageParam);
            } else {
                final BrowserFragment mBrowserFragment = BrowserFragment.newFragment(windowParam.name, windowParam.realUrl);
                mFragment = mBrowserFragment;
                mBrowserFragment.setmIInitCallback(new BrowserFragment.IInitCallback() {

                    @Override
                    public void initBrower(MDBrowser mdBrowser) {
                        // Runs when the fragment is ready: the new browser fills the page, is
                        // registered in frames so name lookups find it, starts loading realUrl and
                        // is handed back to the fragment.
                        IFramePage browser = createFramePage(mdBrowser, mdWebview.getMdModleManager(), windowParam);
                        if( browser != null && browser instanceof MDBrowser ) {
                            MDBrowser createBrowser = ((MDBrowser)browser);
                            createBrowser.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            MDWindow.this.frames.put(windowParam.name, createBrowser);
                            createBrowser.getMdWebview().loadUrl(windowParam.realUrl);
                            mBrowserFragment.setBrower(createBrowser);
                        }
                    }
                });
            }
            // A page that could not be created is left out of both the map and the adapter list,
            // so map order still matches pager position.
            if (mFragment != null) {
                hashMap.put(windowParam.name, mFragment);
                mFragments.add(mFragment);
            }
        }
        frameGroups.put(frames.name, hashMap);

        // An offscreen limit equal to the page count keeps every page alive, so pages swiped away
        // are not torn down and rebuilt.
        viewPager.setOffscreenPageLimit(mFragments.size());
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // The start index is clamped the same way as in setFrameGroupIndex.
        int index = frames.index;
        if (index < 0) {
            index = 0;
        }
        if (index > mFragments.size() - 1) {
            index = mFragments.size() - 1;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * The module is found by name among the manager's plugins, and only an INativePageModule can
     * supply pages; anything else yields null. The page fills the group area with a top margin
     * derived from the status bar height.
     */
    private IFrameGroupNativePage getNativeGroupPageInModule(Context context, MDModleManager mdModleManager, String modleName, String pageType, String pagargs) {
        if (mdModleManager == null) {
            return null;
        }
        MDModule module = mdModleManager.getPlugins().get(modleName);
        if (module == null) {
            return null;
        }
        if (module instanceof INativePageModule) {
            INativePageModule nativePageModle = (INativePageModule) module;
            IFrameGroupNativePage groupPage = nativePageModle.createFrameGroupPage(context, pageType, pagargs);
            Rect rect = new Rect();
            int statuHeight = DensityUtil.dip2px(context, MDNativeUtils.getStatusBarHeight(context));
            rect.marginTop = statuHeight;
            FrameLayout.LayoutParams layoutParams = getFrameLayoutParams(rect);
            groupPage.setLayoutParams(layoutParams);
            return groupPage;
        }
        return null;
    }

    /**
     * Same module lookup as for group pages, but the page is returned without layout params; the
     * caller sizes it.
     */
    private IFramePage getNativeFramePageInModule(Context context, MDModleManager mdModleManager, String modleName, String pageType, String pagargs) {
        if (mdModleManager == null) {
            return null;
        }
        MDModule module = mdModleManager.getPlugins().get(modleName);
        if (module == null) {
            return null;
        }
        if (module instanceof INativePageModule) {
            INativePageModule nativePageModle = (INativePageModule) module;
            return nativePageModle.createFramePage(context, pageType, pagargs);
        }
        return null;
    }

    /**
     * With a known reference frame, "above" inserts the view right after that frame's view, and
     * "below" appends it and then raises the reference frame to the top, so the new view ends up
     * just beneath it. Without a relation or with an unknown reference the view is appended on
     * top.
     */
    private void addViewRelation(FrameRelation frameRelation, View curView) {
        if (frameRelation != null && !MDTextUtil.isEmpty(frameRelation.name)) {
            if (frames != null && frames.containsKey(frameRelation.name)) {
                ViewGroup preContainer = frames.get(frameRelation.name).getContentView();
                int preIndex = viewContanier.indexOfChild(preContainer);
                if (frameRelation.type.equals("above")) {
                    viewContanier.addView(curView, preIndex + 1);
                } else if (frameRelation.type.equals("below")) {
                    viewContanier.addView(curView);
                    viewContanier.bringChildToFront(preContainer);
                }
                return;
            }
        }
        viewContanier.addView(curView);
    }

    /**
     * An empty windowName targets this window, otherwise the fragment manager finds the window by
     * name; an unknown window is ignored.
     */
    public void execScript(String windowName, String frameName, String jsCode) {
        MDWindow window;
        if (MDTextUtil.isEmpty(windowName)) {
            window = this;
        } else {
            window = mdFragmentManager.findWindowFragment(windowName);
        }
        if(window == null){
            return;
        }
        execScript(window, frameName, jsCode);
    }

    /**
     * An empty frameName runs the script in the main web view. Otherwise the name is looked up in
     * frames, then in each group until a page yields a browser; only MDBrowser pages run the
     * script, so native pages are skipped silently.
     */
    private void execScript(MDWindow window, String frameName, String jsCode) {
        if (MDTextUtil.isEmpty(frameName)) {
            MDBrowser mainBrowser = window.getMainMDBrowser();
            if (mainBrowser != null) {
                MDJSExecutor.callJs(mainBrowser.getMdWebview(), jsCode);
            }
        } else {
            IFramePage browser = null;
            HashMap<String, IFramePage> frames = window.getFrames();
            HashMap<String, HashMap<String, IFrameGroupPage>> framegroup = window.getFrameGroups();
            browser = frames.get(frameName);
            if (browser == null && framegroup != null) {
                Set<Map.Entry<String, HashMap<String, IFrameGroupPage>>> entrys = framegroup.entrySet();
                for (Map.Entry<String, HashMap<String, IFrameGroupPage>> entry : entrys) {
                    HashMap<String, IFrameGroupPage> group = entry.getValue();
                    if (group != null) {
                        IFrameGroupPage frameGroupPage = group.get(frameName);
                        if (frameGroupPage != null) {
                            browser = frameGroupPage.getMDBrowser();
                        }
                        if (browser != null) {
                            break;
                        }
                    }
                }
            }
            if (browser != null && browser instanceof MDBrowser) {
                MDJSExecutor.callJs(((MDBrowser)browser).getMdWebview(), jsCode);
            }
        }
    }

    private String getPreWindowName() {
        MDWindow window = mdFragmentManager.getPreWindowFragment();
        if (window != null) {
            return window.getTag();
        }
        return null;
    }

    /**
     * Native params need a module manager and give the module's page or null; web params get a new
     * MDBrowser from initMDBrowser as a non-main page.
     */
    private IFramePage createFramePage(MDBrowser mdBrowser, MDModleManager modleManager,WindowParam frames) {
        if(frames == null){
            return null;
        }
        if (frames.isNativePage) {
            if (modleManager != null) {
                return getNativeFramePageInModule(mActivity, modleManager, frames.mNativePage.moduleName, frames.mNativePage.pageTypeName, frames.mNativePage.nativePageParam);
            }
        } else {
            return initMDBrowser(null, frames, false);

        }
        return null;
    }

    /**
     * Unless reload is set, a web view cached under the param name is reused. Otherwise a web view
     * comes from the activity's creation cache, is named, given page params and stored in
     * MDBrowserCache; when none is available the browser is returned without a web view. Either
     * way the browser wraps the web view, which is configured from the param.
     */
    private MDBrowser initMDBrowser(MDBrowser mdBrowser, WindowParam param, boolean isMain) {
        if(mdBrowser == null) {
            mdBrowser = new MDBrowser(mActivity.getApplicationContext());
        }
        long time = System.currentTimeMillis();
        MDWebview mdWebview = null;
        String windowName = param.name;
        if (param.reload || (mdWebview = MDBrowserCache.getCacheMDBrowser(windowName, param.name)) == null) {
            // Only an MDActivity can supply web views; under any other activity no web view is
            // created.
            if(getActivity() instanceof MDActivity){
                MDActivity mdActivity = (MDActivity) getActivity();
                mdWebview = mdActivity.mWebViewCreateCache.getWebView(this);
            }
            if (mdWebview == null) {
                return mdBrowser;
            }
            if(isMain) {
                mdWebview.setWindow(true);
            }
            mdWebview.setName(param.name);
            mdWebview.setPageParams(param.mdpageParams);
            if (!TextUtils.isEmpty(windowName)) {
                MDBrowserCache.addMDBrowser(windowName, param.name, mdWebview);
            }
        } else {
            // A cached web view is detached from its old parent, bound to this window, marked as
            // coming from cache and emptied of child views before the browser restores it.
            mdWebview = removeParent(mdWebview);
            mdWebview.setMDWindow(this);
            mdWebview.setFromCache(true);
            mdWebview.setPageParams(param.mdpageParams);
            mdWebview.removeAllViews();
            mdBrowser.handleFromCache(mdWebview, param);
        }
        mdBrowser.addMdWebview(mdWebview);
        mdWebview.setMdBrowser(mdBrowser);
        mdWebview.setWebivewInfo(param);
        final MDBrowser finalMdBrowser = mdBrowser;
        // Deferred with post because width and height read 0 until the browser has been laid out.
        mdBrowser.post(new Runnable() {
            @Override
            public void run() {
                finalMdBrowser.getMdWebview().setFrameHeight(finalMdBrowser.getHeight());
                finalMdBrowser.getMdWebview().setFrameWidth(finalMdBrowser.getWidth());
            }
        });
        MyLog.log("", MyLog.LOGTYPE_MD, "instanc Md browser cust time :" + (System.currentTimeMillis() - time), MyLog.LOGLEVEL_D);
        return mdBrowser;
    }


    public HashMap<String, IFramePage> getFrames() {
        return frames;
    }

    public HashMap<String, HashMap<String, IFrameGroupPage>> getFrameGroups() {
        return frameGroups;
    }

    /**
     * Paging is switched off up front when scrollEnabled is false. onPageSelected sends {"name",
     * "index"} to the page named in callbackInfoFrameGroup: the main page when its web view name
     * matches, else a frame, with no event when neither is found. The name comes from the group's
     * LinkedHashMap keys, so position 1 gives the second page added, e.g.
     * {"name":"tab2","index":1}.
     */
    private MyViewPager getViewPager(final WindowParam frames) {
        MyViewPager viewPager = new MyViewPager(mActivity);
        if (!frames.scrollEnabled) {
            viewPager.setCanScroll(false);
        }
        FrameLayout.LayoutParams layoutParams = getFrameLayoutParams(frames.rect);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (callbackInfoFrameGroup == null) {
                    return;
                }
                IFramePage browser = null;
                if (callbackInfoFrameGroup.name.equals(mainMdBrowser.getMdWebview().getName())) {
                    browser = mainMdBrowser;
                } else {
                    if (MDWindow.this.frames.get(callbackInfoFrameGroup.name) != null) {
                        browser = MDWindow.this.frames.get(callbackInfoFrameGroup.name);
                    }
                }
                if (browser == null) return;
                JSONObject jsonObject = new JSONObject();
                Set<String> keys = frameGroups.get(frames.name).keySet();
                String[] nameArr = new String[keys.size()];
                keys.toArray(nameArr);
                try {
                    jsonObject.put("name", nameArr[position]);
                    jsonObject.put("index", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callbackInfoFrameGroup.data = jsonObject.toString();
                browser.excuteCallback(callbackInfoFrameGroup);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return viewPager;
    }

    /**
     * Values are CSS px converted with parseCssPx; a converted width or height of 0 means
     * MATCH_PARENT. Top and left use marginTop and marginLeft, falling back to y and x only when
     * the margin is 0: {y: 20, marginTop: 0} gives parseCssPx(20), {y: 20, marginTop: 10} gives
     * parseCssPx(10). A null rect is replaced by a new Rect.
     */
    private FrameLayout.LayoutParams getFrameLayoutParams(Rect rect) {
        if(rect == null){
            rect = new Rect();
        }
        int width = MDNativeUtils.parseCssPx(rect.w, mActivity.getApplicationContext());
        int height = MDNativeUtils.parseCssPx(rect.h, mActivity.getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width==0?-1:width, height == 0?-1:height);
        int top = MDNativeUtils.parseCssPx(rect.marginTop == 0?rect.y:rect.marginTop, mActivity.getApplicationContext());
        layoutParams.topMargin = top;
        int left = MDNativeUtils.parseCssPx(rect.marginLeft == 0?rect.x:rect.marginLeft, mActivity.getApplicationContext());
        layoutParams.leftMargin = left;
        int bottom = MDNativeUtils.parseCssPx(rect.marginBottom, mActivity.getApplicationContext());
        layoutParams.bottomMargin = bottom;
        int right = MDNativeUtils.parseCssPx(rect.marginRight, mActivity.getApplicationContext());
        layoutParams.rightMargin = right;
        return layoutParams;
    }

    public void registerReceiver(BroadcastReceiver receiver,
                                 IntentFilter filter) {

    }

    /**
     * Added last, so the view is drawn above every other child of the window.
     */
    public void insertViewToCurWindow(View insertView, FrameLayout.LayoutParams layoutParams) {
        this.viewContanier.addView(insertView,layoutParams);
    }

    /**
     * The FrameLayout params are turned into AbsoluteLayout params, placing the view at
     * (leftMargin, topMargin) inside the page with the same width and height; right and bottom
     * margins are dropped. An unknown frame name does nothing.
     */
    public void insertViewToWebview(View insertView, FrameLayout.LayoutParams layoutParams,String frameName) {
        ViewGroup container = getMDWebview(frameName);
        if(container != null){
            container.addView(insertView, new AbsoluteLayout.LayoutParams(layoutParams.width,layoutParams.height,layoutParams.leftMargin,layoutParams.topMargin));
        }
    }

    public void removeFromWebview(View insertView,String frameName){
        ViewGroup container = getMDWebview(frameName);
        if(container != null && insertView != null){
            container.removeView(insertView);
        }
    }

    /**
     * An empty name gives the main web view. A name in frames gives that page's content view; a
     * match in a group then overrides it and ends the search, using the content group when the
     * page is an MDBrowser and keeping the earlier result otherwise.
     */
    private ViewGroup getMDWebview(String frameName) {
        ViewGroup container = null;
        if(TextUtils.isEmpty(frameName)){
           container = getMainWebview();
        }else{
            if(frames != null && frames.keySet().contains(frameName)){
                container = frames.get(frameName).getContentView();
            }
            if(frameGroups != null) {
                Set<String> windowNames = frameGroups.keySet();
                for (String windowName : windowNames) {
                     HashMap<String,IFrameGroupPage> mpages = frameGroups.get(windowName);
                     if(mpages.containsKey(frameName)){
                         IFrameGroupPage page = mpages.get(frameName);
                         if(page != null) {
                             if (page instanceof MDBrowser){
                                 container =((MDBrowser)page).getContentViewGroup();
                                 break;
                             }
                         }
                         break;

                     }
                }
            }
        }
        return container;
    }

    /**
     * Null views are ignored.
     */
    public void removeViewFromCurWindow(View insertView) {
        if(insertView != null){
            this.viewContanier.removeView(insertView);
        }
    }

    @Override
    public void openWindow(WindowParam windowParams) {
        super.openWindow(windowParams);
    }

    /**
     * closePage is called on the main browser, every entry in frames and every group page; group
     * web pages are reached twice, their browser through frames and their fragment through
     * frameGroups. The maps themselves stay filled.
     */
    @Override
    protected void handleViewDisapper() {
        if (mainMdBrowser != null) {
            mainMdBrowser.closePage();
        }
        if (frames != null) {
            Iterator<Map.Entry<String, IFramePage>> entriesFrame = frames.entrySet().iterator();
            while (entriesFrame.hasNext()) {
                Map.Entry<String, IFramePage> frameEntry = entriesFrame.next();
                IFramePage mdBrowser = frameEntry.getValue();
                mdBrowser.closePage();
            }
        }
        if(frameGroups != null){
            Iterator<Map.Entry<String, HashMap<String, IFrameGroupPage>>> entries = frameGroups.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, HashMap<String, IFrameGroupPage>> entry = entries.next();
                HashMap<String, IFrameGroupPage> browserHashMap = entry.getValue();
                Iterator<Map.Entry<String, IFrameGroupPage>> entriesFrame = browserHashMap.entrySet().iterator();
                while (entriesFrame.hasNext()) {
                    Map.Entry<String, IFrameGroupPage> pageEntry = entriesFrame.next();
                    IFrameGroupPage mdBrowser = pageEntry.getValue();
                    mdBrowser.closePage();
                }
            }
        }
    }

    /**
     * A set, so registering the same module twice still notifies it once.
     */
    public void registerFragmetForResult(MDModule mdModule) {
        if(onResultModuleLists == null){
            onResultModuleLists = new HashSet<>();
        }
        onResultModuleLists.add(mdModule);
    }


    public void registerAcitvityForResult(MDModule mdModule) {
      this.mActivity.registerAcitvityForResult(mdModule);
    }

    public void registerNewIntent(MDModule mdModule){
        this.mActivity.registerNewIntent(mdModule);
    }

    /**
     * Each registered module gets every result delivered to this fragment, then the set is
     * cleared, so a module must register again before each request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(onResultModuleLists != null) {
            for(MDModule mdModule : onResultModuleLists) {
                mdModule.onActivityResult(requestCode, resultCode, data);
            }
            onResultModuleLists.clear();
        }
    }

    /**
     * Name resolution goes through getWebviewByName; an unknown name returns false.
     */
    public boolean canGoBack(String name) {
        IFramePage page = getWebviewByName(name);
        if(page != null){
            return page.canGoBack();
        }
        return false;
    }

    /**
     * When the name matches no page, the web view passed in goes back instead.
     */
    public void goBack(String name,MDWebview mdWebview) {
        IFramePage page = getWebviewByName(name);
        if(page != null){
            page.goBack();
        }else {
            mdWebview.goBack();
        }
    }

    public boolean canGoForward(String name) {
        IFramePage page = getWebviewByName(name);
        if(page != null){
            return page.canGoForward();
        }
        return false;
    }

    public void goForward(String name) {
        IFramePage page = getWebviewByName(name);
        if(page != null){
            page.goForward(name);
        }
    }

    /**
     * frames is searched first, then each group; a group match returns that page's getMDBrowser.
     * Null means no page has this name.
     */
    private IFramePage getWebviewByName(String name) {
        if(frames != null && frames.containsKey(name)){
            return frames.get(name);
        }
        if(frameGroups != null){
            Iterator<Map.Entry<String, HashMap<String, IFrameGroupPage>>> entries = frameGroups.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, HashMap<String, IFrameGroupPage>> entry = entries.next();
                HashMap<String, IFrameGroupPage> browserHashMap = entry.getValue();
                if(browserHashMap.containsKey(name)){
                    return browserHashMap.get(name).getMDBrowser();
                }
            }
        }
        return null;
    }

    /**
     * Each time the fragment becomes visible the existing dialog stack is asked to show its
     * dialogs.
     */
    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        if(mDialogStack != null){
            mDialogStack.show();
        }
    }

    /**
     * The stack is cleared and dropped with the view; a later alert, confirm or prompt creates a
     * new one through getmDialogStack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mDialogStack != null){
            mDialogStack.clear();
            mDialogStack = null;
        }
    }

    /**
     * alert, confirm and prompt pass fragmentIsShow along, so the stack is told whether this
     * window is currently visible.
     */
    public void alert(UIAlertParam uiAlertParam, Context context) {
        getmDialogStack().alert(uiAlertParam,context,fragmentIsShow);
    }

    public void confirm(UIAlertParam uiAlertParam, Context context, MDDialog.OnAlertClickListener onAlertClickListener) {
        getmDialogStack().confirm(uiAlertParam,context,onAlertClickListener,fragmentIsShow);
    }

    public void prompt(UIPromptParam uiPromptParam, Context context, MDDialog.OnAlertClickListener onAlertClickListener, TextWatcher textWatcher) {
        getmDialogStack().prompt(uiPromptParam,context,onAlertClickListener,textWatcher,fragmentIsShow);
    }

    /**
     * Maps open-enter to 1, open-exit to 2, close-enter to 3 and close-exit to 4; any other
     * transit gives -1, which onCreateAnimation still passes to setAnimationStyle.
     */
    private int transitToIndex(int transit, boolean enter) {
        int transit_index = -1;
        switch (transit) {
            case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
                if(enter){
                    transit_index = 1;
                }else{
                    transit_index = 2;
                }
                break;
            case  FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                if(enter){
                    transit_index = 3;
                }else{
                    transit_index = 4;
                }
                break;
        }
        return transit_index;
    }
}
