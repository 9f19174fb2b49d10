/*
 * Holds every live MDWebview in a static two-level map, keyed by window name and then by web view
 * name, and tears the views down. Removing one view first sends it the MD_ON_VIEWDESTROY script.
 * destroyWebview then cleans each of its plugins, detaches the view and destroys it, and the view
 * is finally dropped from the map. removeAllCacheWebview destroys every view before emptying the
 * map, and updateWebviewJs sends a script to each cached view through the UI thread.
 */
package com.pelronor.hybird.md.engine.webview;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.util.MDTextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MDBrowserCache {

	public static HashMap<String, HashMap<String, MDWebview>> caches = new HashMap<String,HashMap<String,MDWebview>>();

	/**
	 * The inner map for a window is created on first use. A second add under the same two names
	 * replaces the earlier view without destroying it.
	 */
	public static void addMDBrowser(String windowName, String webViewName, MDWebview mWebview) {
		if (caches.get(windowName) == null) {
			HashMap<String, MDWebview> cache = new HashMap<String, MDWebview>();
			caches.put(windowName, cache);
		}
		caches.get(windowName).put(webViewName, mWebview);
	}
	
	public static MDWebview getCacheMDBrowser(String windowName, String webViewName) {
		HashMap<String, MDWebview> windowCache =caches.get(windowName);
		if(windowCache == null){
			return null;
		}
		return caches.get(windowName).get(webViewName);
	}

	/**
	 * 移除指定缓存WebView
	 * @param windowName
	 * @param webViewName
	 */
	public static void removeCahceMDBrowser(String windowName, String webViewName) {
		//若参数为空直接return
		if(MDTextUtil.isEmpty(webViewName)){
			return ;
		}
		//若参数为 root则直接return(root窗口 不能去销毁)
		if(windowName.equals("root") && webViewName.equals("root")){
			return ;
		}
		HashMap<String, MDWebview> windowCache =caches.get(windowName);
		if(windowCache != null) {
			//获取 指定windowName中 所有WebView名称
			Set<String> set = windowCache.keySet();
			if (set != null && set.size() > 0) {
				// The loop breaks right after the removal, because changing the key set while
				// iterating over it would throw ConcurrentModificationException.
				for (String key : set) {
					//将匹配到的 webViewName  执行移除  或  销毁操作
					if (webViewName.equals(key)) {
						MDWebview mWebView = caches.get(windowName).get(key);
						// The destroy script is sent before destroyWebview, because a destroyed
						// WebView can no longer run JavaScript.
						MDJSExecutor.callJs(mWebView, MDScript.MD_ON_VIEWDESTROY);//调用 窗口销毁方法
						destroyWebview(mWebView);//销毁webView
						caches.get(windowName).remove(key);//移除 WebView
						break;
					}
				}
			}
		}

	}

	public static void destroyWebview(MDWebview mWebView){
		// Every plugin's clean() runs before the view is detached and destroyed.
		HashMap<String, MDModule> plugins = mWebView.getMdModleManager().getPlugins();
		Set<String> pluginSet = plugins.keySet();
		if(pluginSet != null){
			for(String key : pluginSet){
				MDModule module = plugins.get(key);
				module.clean();
			}
		}
		if(mWebView != null) {
			// The view is removed from its parent before destroy() is called, so the layout no
			// longer holds it.
			ViewParent parent = mWebView.getParent();
			if(parent!=null) {
				((ViewGroup) parent).removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
	
	/**
	 * 移除所有的Webview
	 */
	public static void removeAllCacheWebview(){
		Set<Map.Entry<String,HashMap<String,MDWebview>>> entries = caches.entrySet();
		for(Map.Entry<String,HashMap<String,MDWebview>> entry : entries){
			HashMap<String,MDWebview> wm = entry.getValue();
			Set<Map.Entry<String,MDWebview>> webviewEntries = wm.entrySet();
			for(Map.Entry<String,MDWebview> webviewEntry : webviewEntries){
				MDWebview mWebView = webviewEntry.getValue();
				destroyWebview(mWebView);
			}
		}
		// The outer map is cleared only after both loops finish, because clearing it inside them
		// would break the iteration.
		caches.clear();
	}
	
	public static void updateWebviewJs(String js){
		Set<Map.Entry<String,HashMap<String,MDWebview>>> entries = caches.entrySet();
		for(Map.Entry<String,HashMap<String,MDWebview>> entry : entries){
			HashMap<String,MDWebview> wm = entry.getValue();
			Set<Map.Entry<String,MDWebview>> webviewEntries = wm.entrySet();
			for(Map.Entry<String,MDWebview> webviewEntry : webviewEntries){
				MDWebview mWebView = webviewEntry.getValue();
				// Each view receives the script wrapped in setTimeout. This path casts the view's
				// Context to Activity.
				MDJSExecutor.callJsOnMainThread(mWebView,js);
			}
		}
	}

}
