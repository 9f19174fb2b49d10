/*
 * Handles console output, prompt calls, loading progress and geolocation requests for the engine's
 * WebView. A prompt message starting with the md_onJsPrompt marker is read as a JSON native call
 * and dispatched through the view's MDModleManager, and a String result goes back to the page as
 * the prompt() value. Progress is pushed into the MDWebview, so this client must be attached only
 * to MDWebview instances.
 */
package com.pelronor.hybird.md.engine.webview;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         日志拦截 与MD JS访问同时存在
 * 
 */
public class MDWebChromeClient extends WebChromeClient {

	/**
	 * Marks a prompt message as a native call; the JSON request starts right after it.
	 */
	public final static String MDSECHEME = "md_onJsPrompt";

	/**
	 * Returning true marks each message as handled; in release mode it is dropped without being
	 * logged.
	 */
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if(MDConstants.PATH_REALSE){
			return true;
		}
		StringBuilder buf = new StringBuilder();
		buf.append("message:").append(consoleMessage.message())
				.append(",lineNumber:").append(consoleMessage.lineNumber());
		String sourceId = consoleMessage.sourceId();
		if(!TextUtils.isEmpty(sourceId)){
			// Strips the widget URL prefix so the log shows the source path relative to the widget
			// root.
			if(sourceId.startsWith(MDWebPathUtil.URL_PATH_WIDGET)){
				sourceId = sourceId.substring(MDWebPathUtil.URL_PATH_WIDGET.length());
			}
		}
		buf.append(",sourceId:")
				.append(sourceId)
				.append(",Level:")
				.append(consoleMessage.messageLevel().toString());
		MyLog.log("", MyLog.LOGTYPE_DEV, buf.toString(), MyLog.LOGLEVEL_D);

		return true;
	}
	
	

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}



	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		if (!TextUtils.isEmpty(message) && message.startsWith(MDSECHEME)
				&& (view instanceof MDWebview)) {
			return handleNativie(message, view, result);
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	private boolean handleNativie(String message, WebView view,
			JsPromptResult result) {
		// Expects text such as
		// md_onJsPrompt{"navObj":"md","navMethod":"toast","param":{...},"callback":"101"}; a
		// missing navObj, navMethod or callback reads as an empty string through optString.
		String str = message.substring(MDSECHEME.length());
		try {
			JSONObject jsonObject = new JSONObject(str);
			String navObj = jsonObject.optString("navObj");
			String navMethod = jsonObject.optString("navMethod");
			Object params = jsonObject.opt("param");
			String param = null;
			// An object param is passed on as JSON text, any other value as its toString text, and
			// an absent param stays null.
			if (params != null) {
				if (params instanceof JSONObject) {
					param = jsonObject.getJSONObject("param").toString();
				} else {
					param = params.toString();
				}
			}
			String callback = jsonObject.optString("callback");
			MDModleManager mdModleManager = ((MDWebview) view)
					.getMdModleManager();
			Method method = mdModleManager.getMethod(navObj, navMethod);
			if (method != null) {
				Class<?> resultClass = mdModleManager.getReturn(method);
				// Only String-returning methods answer synchronously through confirm; other
				// methods still run, and the prompt is then cancelled, so prompt() gives the page
				// null.
				if (String.class.equals(resultClass)) {
					Object retObj = mdModleManager.call(navObj, method, param,
							callback);
					result.confirm(retObj.toString());
					return true;
				} else {
					mdModleManager.call(navObj, method, param, callback);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached for unknown methods, non-String results and malformed JSON; true is returned
		// every time, so no dialog appears.
		result.cancel();
		return true;
	}

	/**
	 * The cast fails for any view that is not an MDWebview.
	 */
	public void onProgressChanged(WebView view, int newProgress) {
		((MDWebview) view).setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		// Grants location to the origin without retaining the decision, so later requests from it
		// prompt again.
		callback.invoke(origin, true, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
