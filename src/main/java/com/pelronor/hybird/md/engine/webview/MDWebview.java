/*
 * Hosts hybrid pages in a WebView with its own settings, a chrome client for file choosing and
 * fullscreen video, and a download hand-off to external apps. Each constructor stores the activity
 * before initWebview runs, because the settings and the module manager read it; setMdBrowser must
 * be called before setBounces, which uses mdBrowser. URL loads can pass through an optional global
 * rewriter and are posted to run later, so destroy can still cancel them. Two registries keyed by
 * event name (one callback, or a list) hold JS callbacks that the dispatch methods fill with data
 * and run through MDJSExecutor. Touch swipes and scroll edges become named events sent to the top
 * window through the activity's fragment manager.
 */
package com.pelronor.hybird.md.engine.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pelronor.hybird.md.engine.entity.AppSetting;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.MDProgress;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.MDViewUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;
import com.pelronor.hybird.md.engine.webview.pullrefresh.Mode;
import com.pelronor.hybird.md.engine.window.MDActivity;
import com.pelronor.hybird.md.engine.window.MDWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WebView subclass for one hybrid page, shown either as a window's main view or as a frame, as
 * isWindow selects.
 */
@SuppressLint({"NewApi"})
public class MDWebview extends WebView{
	// Extra HTTP headers that loadDelay sends with every deferred load; set through setHeader or
	// setWebivewInfo.
	public Map<String, String> header=null;
	private MDWindow mWindow;
	private MDBrowser mdBrowser;
	private MDActivity mActivity;
	private FragmentActivity mFActivity;
	private String name;
	// Set by destroy; loadUrl and loadDelay both check it, so loads posted before destroy are
	// dropped when they run.
	public boolean isDestory;
	// While true, loadUrl ignores any URL that starts with the widget path prefix.
	private boolean fromCache;
	// Raw frame size; onPageFinished converts it with changeSize before exposing it to script.
	private int frameWidth;
	private int frameHeight;
	private String pageParams;
	private MDModleManager mdModleManager;
	// Event name to every registered callback; addEventList appends and dispatchEventList runs
	// each one in order.
	private HashMap<String, List<CallbackInfo>> eventsList;
	// Event name to a single callback; a second addEvent for the same name replaces the first.
	private HashMap<String, CallbackInfo> events;
	private MDProgress mdProgress;
	private MDWebviewClient webviewClient;
	// Non-null only while fullscreen video is shown; showCustomView and hideCustomView both test
	// it.
	private View customView;
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	// Orientation saved on entering fullscreen and restored on leaving it.
	private int previousOrientation;
	// Selects window or frame behaviour for bounces, the load path and the properties set after a
	// page finishes.
	private boolean isWindow;
	// Returned by the long-click listener: true consumes the long click and blocks text selection.
	// It holds the negation of the page's allowEdit option.
	private boolean allowEdit = true;
	private Context context;
	// Static camera output URI set by startCamera; being static, it outlives this view.
	public static Uri imageUri;
	public View.OnScrollChangeListener listener;
	private float lastTouchX;
	private float lastTouchY;
	long downTime = 0;
	float downXValue = 0;
	private boolean hasMoved = false;
	private boolean flag = false;
	
	// User agent built once, at class load, from the OS release and device model; initWebsetting
	// applies it.
	private static final String FROYO_USERAGENT = "Mozilla/5.0 (Linux; U; Android "
            + android.os.Build.VERSION.RELEASE + "; en-us; " 
            + android.os.Build.MODEL + " Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko)"
            + " Version/8.0 Mobile/13G35 Safari/601.1.46 MDLIFE/2.0 yht";
	
	// Replaces the fragment activity after construction; settings already derived from it in
	// initWebview are not recomputed.
	public void setActivity(FragmentActivity mFActivity){
		this.mFActivity = mFActivity;
	}
	
	public void setMDWindow(MDWindow mWindow){
		this.mWindow = mWindow;
	}
	public MDBrowser getMdBrowser() {
		return mdBrowser;
	}

	// Attaching a browser resets its pull mode to NONE; bounces must be enabled afterwards through
	// setBounces.
	public void setMdBrowser(MDBrowser mdBrowser) {
		this.mdBrowser = mdBrowser;
		initPullRefresh();
	}

	public MDModleManager getMdModleManager() {
		return mdModleManager;
	}
	
	// Inflation supplies only a context, so both activities are taken from the MDConstants globals
	// before initWebview reads them.
	public MDWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.mActivity = MDConstants.mActivity;
		this.mFActivity = MDConstants.mFActivity;
		this.flag = true;
		initWebview();
	}

	// Only mFActivity is set, so mActivity stays null and the swipe and scroll events return
	// early.
	public MDWebview(FragmentActivity activity){
		super(activity);
		this.mFActivity = activity;
		this.context = activity;
		initWebview();
	}
	
	public MDWebview(MDActivity activity) {
		super(activity);
		this.mActivity = activity;
		this.context = activity;
		initWebview();
	}

	// The window is stored before initWebview runs, so it is already available to later calls such
	// as setWebviewAttr.
	public MDWebview(MDActivity activity,MDWindow mainWin) {
		super(activity);
		this.mActivity = activity;
		this.mWindow = mainWin;
		this.context = activity;
		initWebview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebview(){
		this.setBackgroundColor(Color.TRANSPARENT);
		this.events = new HashMap<String, CallbackInfo>();
		this.eventsList = new HashMap<String, List<CallbackInfo>>();
		WebSettings s = getSettings();
		initWebsetting(s);
		this.mdModleManager = new MDModleManager(this.mActivity, this);
		this.mdModleManager.addJavascriptInterface(this);
		dealJavascriptLeak();
		initDebug();
	}
	
	// With ISCONTINUERUNJS set, a change to GONE is swallowed, so the WebView is never told it
	// became hidden; other visibilities always reach super.
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (!MDConstants.ISCONTINUERUNJS)
			super.onWindowVisibilityChanged(visibility);
		else {
			if (visibility == View.GONE)
				return;
			else
				super.onWindowVisibilityChanged(visibility);
		}

	}
	
	@SuppressLint("NewApi")
	private void initDebug(){
		if(MDConstants.ISAPPLOADER || MDConstants.PATH_MODULE){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
	}
	
	private void initPullRefresh(){
		mdBrowser.setMode(Mode.NONE);
	}
	
	// BOTH lets the page be pulled at either end; requires setMdBrowser to have been called.
	public void setBounces(boolean isCanPull){
		if(isCanPull){
			mdBrowser.setMode(Mode.BOTH);
		}else{
			mdBrowser.setMode(Mode.NONE);
		}
	}
	
	// Reads a boolean from the build config; a null value gives false, and a non-Boolean value
	// throws ClassCastException, which is caught and also gives false.
	private boolean getChecked(String key){
		try{
			if(MDBuildConfigUtil.getBuildConfigValue(context, key) == null) return false;
			return (Boolean) MDBuildConfigUtil.getBuildConfigValue(context, key);
		}catch(Exception e){
			MDModlueUtil.log("getChecked异常：----->" +e.getLocalizedMessage());
			return false;
			
		}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebsetting(WebSettings s){
		s.setSavePassword(false);
		if(getChecked("checkAllowFile")){
			s.setAllowFileAccess(false);
			s.setAllowFileAccessFromFileURLs(false);
			s.setAllowUniversalAccessFromFileURLs(false);
		}else{
			s.setAllowFileAccess(true);
			s.setAllowFileAccessFromFileURLs(true);
			s.setAllowUniversalAccessFromFileURLs(true);
		}
		s.setDefaultTextEncodingName("utf-8");
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(false);//禁止缩放
		s.setBuiltInZoomControls(false);
		s.setUseWideViewPort(true);//让webview可以解析meta标签
		s.setLoadWithOverviewMode(true);
		s.setAppCacheEnabled(false);
		s.setMediaPlaybackRequiresUserGesture(false);//video,audio标签无需手势 可自动播放
		s.setDatabaseEnabled(true);//如果访问的页面使用了HTML5的数据库的相关特性，则需要启用该特性
		s.setDomStorageEnabled(true);
		s.setGeolocationEnabled(true);
		// Stays empty when neither activity is set, for example the XML constructor with both
		// globals null.
		String dir = "";
		if(mActivity != null){
			dir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		}else if(mFActivity != null){
			dir = mFActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		}
		s.setGeolocationDatabasePath(dir);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//单列布局
		s.setUserAgentString(FROYO_USERAGENT);
		s.setTextZoom(100);
		
		// Uses the view's own context, unlike the geolocation path above, which needs an activity.
		s.setAppCachePath(getContext().getDir("cache", 0).getPath());
		s.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
		
		//https加载http
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		//屏蔽文字选中长按
		this.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return allowEdit;
			}
		});
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//关闭水平滚动条显示
		this.setHorizontalScrollBarEnabled(false);
		// Chrome client covering file chooser requests and fullscreen video; the fullscreen
		// callbacks delegate to this class.
		MDWebChromeClient webChromeClient = new MDWebChromeClient() {
			
			@SuppressLint("NewApi")
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// From Android 6.0 the camera permission is checked against mActivity; without it
				// the callback gets null, which ends this chooser request.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){//当target>=6.0的时候
					int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
					if(permission == PackageManager.PERMISSION_GRANTED){
						chooseType(filePathCallback);
					}else{
						filePathCallback.onReceiveValue(null);
					}
				}else{
					chooseType(filePathCallback);//当target<6.0的时候
				}
				// Returning true tells the WebView that the app owns filePathCallback and will
				// answer it.
				return true;
			}
			
			// Stores the callback in a static field on MDActivity, then offers album, camera or
			// file. dismiss does not trigger the cancel listener, so after a choice the callback
			// stays stored.
			private void chooseType(ValueCallback<Uri[]> filePathCallback){
				MDActivity.filePathCallback = filePathCallback;
				final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity);
				bottomSheetDialog.setCancelable(true);
				View view = LayoutInflater.from(mActivity).inflate(MDResourcesUtil.getResLayoutID("dialog_shoose_photo"),null);
				
				bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						// Cancelling answers with null and clears the static field, so a stale
						// callback is not answered twice.
						if (MDActivity.filePathCallback != null) {
							MDActivity.filePathCallback.onReceiveValue(null);
							MDActivity.filePathCallback = null;
						}
					}
				});
				
				bottomSheetDialog.setContentView(view);
				bottomSheetDialog.show();
				
				view.findViewById(MDResourcesUtil.getResIdID("ll_pick_album")).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						startPickPhoto();
						bottomSheetDialog.dismiss();
					}
				});
				view.findViewById(MDResourcesUtil.getResIdID("ll_pick_camera")).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						startCamera();
						bottomSheetDialog.dismiss();
					}
				});
				view.findViewById(MDResourcesUtil.getResIdID("ll_pick_file")).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						uploadFile();
						bottomSheetDialog.dismiss();
					}
				});
			}
			
		    @Override
		    public View getVideoLoadingProgressView() {
		        // An empty full-size frame, so nothing is drawn while video loads.
		        FrameLayout frameLayout = new FrameLayout(mActivity);
		        frameLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
		        return frameLayout;
		    }
		    @Override
		    public void onShowCustomView(View view, CustomViewCallback callback) {
		        showCustomView(view,callback);
		    }
		    @Override
		    public void onHideCustomView() {
		    	hideCustomView();
		    }
			
		};
		setWebChromeClient(webChromeClient);
		addCookieSupport(this, s);
		webviewClient = new MDWebviewClient(context);
		this.setWebViewClient(webviewClient);
		//set download file
		this.setDownloadListener(mDownloadListener);
	}
	
	// Downloads are not fetched here; the URL is handed to any external activity that can view it,
	// and if none resolves the download is ignored.
	private DownloadListener mDownloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(final String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));
			if(intent.resolveActivity(context.getPackageManager()) != null){
				context.startActivity(intent);
			}
		}
	};

	// Accepts file-scheme cookies (a process-wide switch) and, on Lollipop or later, third-party
	// cookies for this view; mixed content is allowed again here.
	private void addCookieSupport(WebView rootView, WebSettings settings) {
		CookieManager.setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(rootView, true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	// Maps an orientation name to an ActivityInfo constant, applies it to mActivity and records it
	// under both keys of the shared orientation map; any other string changes nothing. Requires
	// mActivity.
	public void setSreenOrientation(String orientation){
		if("unknown".equals(orientation)){
			mActivity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else if("portrait".equals(orientation)){
			mActivity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if("portraitUpsideDown".equals(orientation)){
			mActivity.setRequestedOrientation(
					9);//ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT = 9
			MDConstants.orientationMap.put("appOrientation", 9);
			MDConstants.orientationMap.put("root", 9);
		}else if("landscapeLeft".equals(orientation)){
			mActivity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if("landscapeRight".equals(orientation)){
			mActivity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			MDConstants.orientationMap.put("root", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
	}
	
	/**
	 * 视频播放全屏
	 **/
	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			// Only one fullscreen view at a time: a second request is dismissed at once and the
			// current one stays.
			callback.onCustomViewHidden();
			return;
		}

		mActivity.getWindow().getDecorView();

		// The decor view is cast to FrameLayout so the holder can be stacked over the whole
		// window.
		FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(mActivity);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
		// The current orientation is saved before forcing reverse landscape, so hideCustomView can
		// restore it.
		previousOrientation = mActivity.getRequestedOrientation();
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	}
	/**
	 * 隐藏视频全屏
	 */
	private void hideCustomView() {
		// No-op unless fullscreen is showing, which also makes a repeated hide harmless.
		if (customView == null) {
			return;
		}
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// Fields are cleared before the callback runs, so a re-entrant hide request returns early.
		customViewCallback.onCustomViewHidden();
		mActivity.setRequestedOrientation(previousOrientation);
		setVisibility(View.VISIBLE);
	}
	/**
	 * 全屏容器界面
	 */
	static class FullscreenHolder extends FrameLayout {

		/**
		 * Black background fills the area around the video.
		 */
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		/**
		 * Consumes every touch so it never reaches the views beneath it in the decor.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}

	}
	// setFlags with FLAG_FULLSCREEN as the mask: passing 0 clears the flag and passing the flag
	// sets it.
	private void setStatusBarVisibility(boolean visible) {
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	// Shared match-parent params, used both for the video inside the holder and for the holder
	// inside the decor.
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	// Back first leaves fullscreen video, then steps back through page history, and only then
	// falls back to the default handling.
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (customView != null) {
				hideCustomView();
			} else if (canGoBack()) {
				goBack();
			} else {
				return super.onKeyUp(keyCode, event);
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}	
	
	// Windows take windowBounces and frames take bounces. Background, applied only when the view
	// has a parent, uses winParam.bgColor, then the app setting's windowBackground, then white.
	public void setWebivewInfo(WindowParam winParam){
		setMdProgress(winParam.progress);
		if(isWindow)
			setBounces(winParam.windowBounces);
		else
			setBounces(winParam.bounces);
		setHeader(winParam.header);
		setHorizontalScrollBarEnabled(winParam.hScrollBarEnabled);
		setVerticalScrollBarEnabled(winParam.vScrollBarEnabled);
		setSupportZoom(winParam.scaleEnabled);
		allowEdit = !winParam.allowEdit;
		if(getParent() != null){
			AppSetting appSetting = null;
			FragmentActivity act = mActivity;
			if(act == null){
				act = mFActivity;
			}
			if(MDConfigLoad.loadConfigInfo(act) != null){
				appSetting = MDConfigLoad.loadConfigInfo(act).appSetting;
			}
			if(!MDTextUtil.isEmpty(winParam.bgColor))
				MDViewUtil.setViewBackground((View)getParent(), winParam.bgColor);
			else if(appSetting != null && !MDTextUtil.isEmpty(appSetting.windowBackground))
				MDViewUtil.setViewBackground((View)getParent(), appSetting.windowBackground);
			else
				((View)getParent()).setBackgroundColor(Color.WHITE);
		}
	}
	
	// Works on the given webview's registry, not necessarily this one. The data stays on the
	// stored CallbackInfo until the next dispatch; unregistered names are ignored.
	public void dispatchEvent(String eventName, String data, MDWebview webview) {
		Log.i("dispatchEvent", " eventName " + eventName + "  data = " + data + "  webName = " + webview.getName() + "  " + webview.hashCode());
		HashMap<String, CallbackInfo> listners = webview.getEvents();
		if (listners != null && listners.containsKey(eventName)) {
			CallbackInfo callback = listners.get(eventName);
			callback.data = data;
			webview.excuteCallback(callback);
		}
	}
	
	// Runs every callback registered under the name, in registration order, each with the same
	// data.
	public void dispatchEventList(String eventName, String data, MDWebview webview) {
		Log.i("dispatchEvent", " eventName " + eventName + "  data = " + data + "  webName = " + webview.getName() + "  " + webview.hashCode());
		HashMap<String, List<CallbackInfo>> listners = webview.getEventsList();
		List<CallbackInfo> cs = new ArrayList<CallbackInfo>();
		if (listners != null && listners.containsKey(eventName)) {
			cs = listners.get(eventName);
			for(CallbackInfo callback : cs){
				callback.data = data;
				webview.excuteCallback(callback);
			}
			
		}
	}

	// Zoom support and the built-in zoom controls are always switched together.
	private void setSupportZoom(boolean enable){
		WebSettings s = getSettings();
		if(enable){
			s.setSupportZoom(true);
			s.setBuiltInZoomControls(true);
		}else{
			s.setSupportZoom(false);
			s.setBuiltInZoomControls(false);
		}
	}

	// Applies only the keys present, in this order; one failing key, such as a wrong type, skips
	// all keys after it because they share one try. slidBackEnabled needs mWindow.
	public void setWebviewAttr(JSONObject jsopt) {
		if(jsopt != null){
			try{
				if(jsopt.has("bounces")) setBounces(jsopt.getBoolean("bounces"));
				if(jsopt.has("bgColor")) MDViewUtil.setViewBackground((View) getParent(), jsopt.getString("bgColor"));
				if(jsopt.has("vScrollBarEnabled")) setVerticalScrollBarEnabled(jsopt.getBoolean("vScrollBarEnabled"));
				if(jsopt.has("hScrollBarEnabled")) setHorizontalScrollBarEnabled(jsopt.getBoolean("hScrollBarEnabled"));
				if(jsopt.has("scaleEnabled")) setSupportZoom(jsopt.getBoolean("scaleEnabled"));
				if(jsopt.has("allowEdit")) allowEdit = !jsopt.getBoolean("allowEdit");
				if(jsopt.has("slidBackEnabled"))
					mWindow.setSwipeBackEnable(jsopt.getBoolean("slidBackEnabled"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	protected void onAttachedToWindow() {
		// Without hardware acceleration the view falls back to a software layer, set before super
		// attaches it.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				&& (!isHardwareAccelerated())) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		super.onAttachedToWindow();
	}
	
	@Override
	public boolean isHardwareAccelerated() {
		return super.isHardwareAccelerated();
	}
	
	@Override
	public void loadUrl(String url) {
		// Example: with fromCache true, a URL starting with the widget prefix returns here and
		// nothing loads.
		if(isDestory || (isFromCache() && url.startsWith(MDWebPathUtil.URL_PATH_WIDGET))) return;
		final String finalUrl = url;
		// When a global rewriter is set, it supplies the final URL through a callback, and the
		// load continues from there.
		if (MDConstants.reBuildUrl != null) {
			MDConstants.reBuildUrl.loadUrl(finalUrl,new ReBuildUrlCallback() {

				@Override
				public void onSucess(final String url) {
					// Windows post the load directly; frames first pass through
					// shouldOverrideUrlLoading's scheme check.
					if(isWindow)
						postDelayed(new Runnable() {
							
							@Override
							public void run() {
								loadDelay(url);
							}
						}, 0);
					else
						shouldOverrideUrlLoading(url);
				}
			});
		}else{
			if(isWindow)
				postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadDelay(finalUrl);
					}
				}, 0);
			else
				shouldOverrideUrlLoading(finalUrl);
		}
	}
	
	// Loads immediately, without headers, the destroyed check or the rewriter.
	public void superLoadUrl(String url){
		super.loadUrl(url);
	}
	
	// A public method of this class, not a client callback. URLs containing the platform-app
	// scheme open in an external activity, through whichever activity is set, and are never loaded
	// here; all others are posted to loadDelay.
	public void shouldOverrideUrlLoading(final String finalUrl){
		if(finalUrl.contains("alipays://platformapi")){
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(finalUrl));
            if (mActivity != null) {
            	if(alipayIntent.resolveActivity(mActivity.getPackageManager())!=null){
            		mActivity.startActivity(alipayIntent);
            	}
            }else if(mFActivity !=null){
            	if(alipayIntent.resolveActivity(mFActivity
            			.getPackageManager())!=null){
            		mFActivity.startActivity(alipayIntent);
            	}
            	
            }
		}else{
			postDelayed(new Runnable() {
				
				@Override
				public void run() {
					loadDelay(finalUrl);
				}
			}, 0);
		}
		
	}
	
	// Re-checks isDestory because destroy may run between posting and running.
	private void loadDelay(String url){
		if(!isDestory)
			super.loadUrl(url, header);
	}

	@Override
	public void destroy() {
		// Flag is set first so loads still queued on the handler skip themselves.
		isDestory = true;
		removeAllViews();
		super.destroy();
	}
	
	public MDWindow getMDWindow(){
		return mWindow;
	}
	
	public MDActivity getActivity(){
		return mActivity;
	}
	
	public FragmentActivity getFActivity(){
		return mFActivity;
	}
	
	public HashMap<String, CallbackInfo> getEvents(){
		return events;
	}
	
	public HashMap<String, List<CallbackInfo>> getEventsList(){
		return eventsList;
	}
	
	// Keeps one callback per name; re-registering replaces the earlier one.
	public void addEvent(String eventName,String callbackId){
		if(events == null) events = new HashMap<String, CallbackInfo>();
		CallbackInfo callBackInfo = new CallbackInfo();
		callBackInfo.callbackId = callbackId;
		events.put(eventName, callBackInfo);
	}
	
	// Appends without checking duplicates, so the same callbackId added twice runs twice on
	// dispatch.
	public void addEventList(String eventName,String callbackId){
		if(eventsList == null) eventsList = new HashMap<String, List<CallbackInfo>>();
		CallbackInfo callBackInfo = new CallbackInfo();
		callBackInfo.callbackId = callbackId;
		List<CallbackInfo> cs = new ArrayList<CallbackInfo>();
		if(eventsList.containsKey(eventName)){
			cs = eventsList.get(eventName);
		}
		cs.add(callBackInfo);
		eventsList.put(eventName, cs);
	}
	
	// Removes every list callback registered under the name at once.
	public void removeEventList(String eventName){
		if(eventsList != null){
			eventsList.remove(eventName);
		}
	}
	
	public void removeEvent(String eventName){
		if(events != null){
			events.remove(eventName);
		}
	}
	
	// Lists only the single-callback event names, in HashMap order; list events are not included,
	// and an empty registry gives an empty JSON array.
	public String getEventListeners(){
		JSONArray eventListArrays = new JSONArray();
		if(events != null){
			Iterator<String> keysIterator = events.keySet().iterator();
			while(keysIterator.hasNext()){
				eventListArrays.put(keysIterator.next());
			}
		}
		return eventListArrays.toString();
	}
	
	public void excuteCallback(CallbackInfo cb){
		MDJSExecutor.callJSFuncitonNativeOnMainThread(this, cb.callbackId, cb.data, cb.error);
	}
	
	public void excuteCallbackOnMainThread(CallbackInfo cb){
		MDJSExecutor.callJSFuncitonNativeOnMainThread(this, cb.callbackId, cb.data, cb.error);
	}
	
	public String getPageParams() {
		return pageParams;
	}

	public void setPageParams(String pageParams) {
		this.pageParams = pageParams;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setHeader(Map<String, String> header){
		this.header = header;
	}
	
	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public boolean isWindow(){
		return isWindow;
	}
	
	public void setWindow(boolean isWindow){
		this.isWindow = isWindow;
	}
	
	// Pushes the page's identity and sizes into script. The frame branch needs mWindow and its
	// main view, and both branches need mActivity for appParam.
	public void onPageFinished(){
		if(isWindow){
			MDJSExecutor.callJSFuncitonSetProperty(this, "winName", name);
			MDJSExecutor.callJSFuncitonSetProperty(this, "winWidth", changeSize(frameWidth));
			MDJSExecutor.callJSFuncitonSetProperty(this, "winHeight", changeSize(frameHeight));
		}else{
			MDJSExecutor.callJSFuncitonSetProperty(this, "frameName", name);
			MDJSExecutor.callJSFuncitonSetProperty(this, "winName", mWindow.getMainWebview().getName());
			MDJSExecutor.callJSFuncitonSetProperty(this, "winWidth", changeSize(mWindow.getMainMDBrowser().getWidth()));
			MDJSExecutor.callJSFuncitonSetProperty(this, "winHeight", changeSize(mWindow.getMainMDBrowser().getHeight()));
			MDJSExecutor.callJSFuncitonSetProperty(this, "frameWidth", changeSize(frameWidth));
			MDJSExecutor.callJSFuncitonSetProperty(this, "frameHeight", changeSize(frameHeight));
		}
		MDJSExecutor.callJSFuncitonSetProperty(this, "pageParam", pageParams);
		MDJSExecutor.callJSFuncitonSetProperty(this, "appParam", mActivity.getSchemeData());
	}
	
	// Converts raw pixels with getRelativeWH using whichever activity's application context is
	// set; returns null when neither is set.
	private String changeSize(int size){
		if(mActivity != null){
			return String.valueOf(MDNativeUtils.getRelativeWH(size, mActivity.getApplicationContext()));
		}else if(mFActivity !=null){
			return String.valueOf(MDNativeUtils.getRelativeWH(size, mFActivity.getApplicationContext()));
		}else{
			return null;
		}
	}
	
	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public MDProgress getMdProgress() {
		return mdProgress;
	}
	
	public void setMdProgress(MDProgress mdProgress) {
		this.mdProgress = mdProgress;
	}

	// On API 11 through 18 the platform itself registers these three interfaces; they are removed
	// so page script cannot reach them.
	private void dealJavascriptLeak(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			this.removeJavascriptInterface("searchBoxJavaBridge_");
			this.removeJavascriptInterface("accessibility");
			this.removeJavascriptInterface("accessibilityTraversal");
		}
	}
	
	// Forwards the progress value to the WebViewClient created in initWebsetting.
	public void setProgress(int progress){
		webviewClient.setProgress(progress);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first so scrolling and links still work; gesture tracking happens only when
		// the view is clickable.
		boolean consumed = super.onTouchEvent(event);
		if(isClickable()){
			float touchX, touchY = 0;
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				lastTouchX = touchX;
				lastTouchY = touchY;
				downTime = event.getEventTime();
				hasMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				hasMoved = moved(event);
				break;
			// A swipe needs the up event more than 100 px from the down point and within 2000 ms.
			// Example: down at x=50, up at x=200 after 500 ms gives deltaX 150 and swiperight; a y
			// change of 120 in the same gesture also sends swipedown.
			case MotionEvent.ACTION_UP:
				float endX = event.getX();
				float endY = event.getY();
				long upTime = event.getEventTime();
				
				float deltaX = Math.abs(lastTouchX - endX);
				float deltaY = Math.abs(lastTouchY - endY);
				
				long deltaT = upTime - downTime;
				// Swipes are only dispatched with an MDActivity present, since events go to its
				// top window.
				if(mActivity == null) break;
				String winName = mActivity.getMdFragmentManager().getTopWindowName();
				if (lastTouchX < endX && deltaX > 100 && deltaT < 2000) {
					mActivity.getMdFragmentManager().dispatchEvent("swiperight", winName);
				}
				if (lastTouchX > endX && deltaX > 100 && deltaT < 2000) {
					mActivity.getMdFragmentManager().dispatchEvent("swipeleft", winName);
				}
				if (lastTouchY < endY && deltaY > 100 && deltaT < 2000) {
					mActivity.getMdFragmentManager().dispatchEvent("swipedown", winName);
				}
				if (lastTouchY > endY && deltaY > 100 && deltaT < 2000) {
					mActivity.getMdFragmentManager().dispatchEvent("swipeup", winName);
				}
				break;
			}
		}
        // A clickable view claims the event even when super did not.
        return consumed || isClickable();
	}
	
	// Sticky: once true it stays true until the next down; the threshold is 10 px on either axis.
	private boolean moved(MotionEvent event) {
		return hasMoved||Math.abs(event.getX() - lastTouchX) > 10.0
				|| Math.abs(event.getY() - lastTouchY) > 10.0;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Content height scaled to screen pixels, compared with the bottom edge of the viewport.
		float webViewContentHeight = getContentHeight() * getScale();// webView的高度
		float webViewCurrentHeight = (getHeight() + getScrollY());// 当前webView的高度
		if(mActivity == null) return;
		
		String winName = mActivity.getMdFragmentManager().getTopWindowName();
		// THRESHOLDBOTTOM is a shared static, so the first scroll in any view raises 0 to 1.
		// Example: content 2000, height 800, scrollY 1200 gives a difference of 0, below 1, so
		// scrolltobottom fires.
		if(MDConstants.THRESHOLDBOTTOM == 0){
			MDConstants.THRESHOLDBOTTOM = 1;
			if ((Math.abs(webViewContentHeight - webViewCurrentHeight) < MDConstants.THRESHOLDBOTTOM)) {
				mActivity.getMdFragmentManager().dispatchEvent("scrolltobottom", winName);
			}
		}else if(MDConstants.THRESHOLDBOTTOM >= 1){
			if ((Math.abs(webViewContentHeight - webViewCurrentHeight) < MDConstants.THRESHOLDBOTTOM)) {
				mActivity.getMdFragmentManager().dispatchEvent("scrolltobottom", winName);
			}
		}
		// A negative THRESHOLDTOP turns the top event off; otherwise it fires on every scroll
		// change while scrollY is at or under it.
		if(MDConstants.THRESHOLDTOP >= 0){
			if (getScrollY() <= MDConstants.THRESHOLDTOP) {
				mActivity.getMdFragmentManager().dispatchEvent("scrolltotop", winName);
			}
		}
	}
	
	//选择图片
	private void startPickPhoto() {
		// Launched only when mActivity is set; the result comes back under CHOOSE_REQUEST.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		Intent intentChooser = Intent.createChooser(intent, null);
		if (mActivity != null) {
			mActivity.startActivityForResult(intentChooser,MDActivity.CHOOSE_REQUEST);
		}
	}
	
	//调起相机
	private void startCamera() {
		// On Android 7.0 and later the photo goes in internal files behind a FileProvider content
		// URI, with read permission granted on the intent; earlier versions use a file URI in the
		// external cache.
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//需要对intent添加Flag
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? mActivity.getFilesDir() : mActivity.getExternalCacheDir();
		// The name comes from the thread's CPU time in milliseconds, not wall-clock time.
		File file = new File(dir + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
		imageUri = Uri.fromFile(file);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//通过FileProvider创建一个Uri实例
			imageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		if (mActivity != null) {
			mActivity.startActivityForResult(intent,MDActivity.PHOTO_REQUEST);
		}
	}
	
	//选择文件
	public void uploadFile() {
		// Any openable file of any MIME type; the result comes back under REQUEST_CODE_ALBUM.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		mActivity.startActivityForResult(Intent.createChooser(i, "Image Chooser"),MDActivity.REQUEST_CODE_ALBUM);
	}
	
	// Forwards a native module call to the module manager created in initWebview.
	public void dispathMethod(String packageName, String className, String method, String jsonString){
		mdModleManager.dispathMethod(packageName, className, method, jsonString);
	}
}
