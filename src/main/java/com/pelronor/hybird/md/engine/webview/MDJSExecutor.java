/*
 * Runs JavaScript in an MDWebview and builds the call strings for it. decode escapes each
 * argument, argsToString quotes the arguments and joins them with commas, and toJsString wraps
 * them as method(args). Callers can run the text at once, inside setTimeout(...,0), on the
 * Activity's UI thread, or after a delay through a static Handler. The native-callback helpers
 * target md.callByMDNativie, and the property helper targets md.setmdpinfo.
 */
package com.pelronor.hybird.md.engine.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.util.MDBufferUtil;

public class MDJSExecutor {


	public static final String NATIVECALLBAKFUNTION = "md.callByMDNativie";

	public static final String SETMDPINFO = "md.setmdpinfo";

	public MDJSExecutor() {
	}



	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that loads this
	 * class, and the delayed tasks run on that thread.
	 */
	private static final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			MDJsTask jsTask = (MDJsTask) msg.obj;
			callJs(jsTask.mdWebview,jsTask.js);
		}
	};

	/**
	 *
	 * Method: callJs
	 *
	 * Description: 不加入定时器执行
	 *
	 * param: js
	 */
	@SuppressLint("NewApi")
	public static void callJs(MDWebview mWebView, String js){
		// A null view is ignored. From KitKat on, evaluateJavascript is used; older versions load
		// a javascript: URL instead.
		if (mWebView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mWebView.evaluateJavascript(js,null);
			} else {
				mWebView.loadUrl("javascript:" + js);
			}
		}

	}
	public static void callJsSync(MDWebview mWebView, String js){
		mWebView.evaluateJavascript(js,null);
	}

	public static void callJsOnMainThread(final MDWebview mdWebview, final String js) {
		((Activity) mdWebview.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// runOnUiThread runs the task immediately when the caller is already on the UI
				// thread. The setTimeout wrapper still delays the script until the current
				// JavaScript task ends.
				callJs(mdWebview, createSetTimeoutJs(js));
			}
		});
	}

	public static void callJsOnMainThread(MDWebview mdWebview, String js, long delayMillis){
		// Unlike the overload above, this one adds no setTimeout wrapper and relies on the
		// Handler's thread instead of the Activity.
		Message msg = Message.obtain();
		msg.obj = new MDJsTask(mdWebview,js);
		handler.sendMessageDelayed(msg,delayMillis);
	}

	private static final String createSetTimeoutJs(String js){
		StringBuilder stringBuilder = new StringBuilder();
		// For example, alert(1) becomes setTimeout(function(){alert(1)},0).
		stringBuilder.append("setTimeout(function(){");
		stringBuilder.append(js);
		stringBuilder.append("},0)");
		return stringBuilder.toString();
	}



	/**
	 * native回调js
	 * @param webview
	 * @param arguments
	 */
	public static void callJSFuncitonNative(MDWebview webview, String... arguments){
		callJSFunction(webview,NATIVECALLBAKFUNTION, arguments);
	}

	/**
	 * 在主线程调用 native回调js
	 * @param webview
	 * @param arguments
     */
	public static void callJSFuncitonNativeOnMainThread(MDWebview webview, String... arguments){
		callJSFunctionOnMainThread(webview,NATIVECALLBAKFUNTION,arguments);
	}

	/**
	 * 设置mdpinfo JS 全局属性
	 *
	 * @param webview
	 * @param arguments
	 */
	public static void callJSFuncitonSetProperty(MDWebview webview,
												 String... arguments) {
		String jsString = toJsString(SETMDPINFO, arguments);
		callJs(webview, jsString);
	}

	/**
	 *
	 * Method: callJSFunction
	 *
	 * Description: 加入定时器执行
	 *
	 * param: method 方法名称
	 *
	 * param: arguments 方法参数列表
	 */
	public static void callJSFunction(MDWebview webview, String method, String... arguments) {
		callJs(webview, createSetTimeoutJs(toJsString(method, arguments)));
	}

	public static void callJSFunctionOnMainThread(final MDWebview webview,final String method, final String... arguments){
		callJsOnMainThread(webview,toJsString(method,arguments));
	}


	public static String toJsString(String method, String... arguments) {
		String args = argsToString(arguments);
		// For example, toJsString("md.setmdpinfo", "a", null) gives md.setmdpinfo('a',null).
		return MDBufferUtil.getThreadSafeStringBuilder().append(method)
				.append("(").append(args).append(')').toString();
	}

	/**
	 * 根据传入的参数列表数组  伟创建Json参数形式
	 *
	 * @param args
	 *            MDNative回调java方法对应的参数列表 类型：String[]
	 * @return
	 *         String 参数形式
	 */
	public static String argsToString(String... args) {
		StringBuilder out = MDBufferUtil.getThreadSafeStringBuilder();
		// A null array gets no arguments appended.
		if (args == null) {
			return out.toString();
		}

		int j = args.length;
		for (int i = 0; i < j; i++) {
			Object arg = args[i];
			if (arg == null) {
				out.append("null");
			} else {
				if (arg instanceof String) {
					out.append("'");
					out.append(decode((String) arg));
					out.append("'");
				}
			}

			// Commas go only between arguments, so three arguments get two separators.
			if (i < j - 1) {
				out.append(',');
			}
		}
		return out.toString();
	}

	/**
	 *
	 * Method: decode
	 *
	 * Description:json 字符串编码
	 *
	 * param: text
	 *
	 * return: String
	 */
	public static String decode(String text) {
		// Null or empty text is returned unchanged.
		if (TextUtils.isEmpty(text)) {
			return text;
		} else {
			StringBuilder buf = new StringBuilder();
			char[] chars = text.toCharArray();
			int length = chars.length;

			for (int index = 0; index < length; ++index) {
				char unicode = chars[index];
				// Escapes text so it fits inside a quoted JavaScript string. Quotes, slash and
				// backslash get a leading backslash, and the listed control characters get their
				// short escapes; for example, it's becomes it\'s.
				switch (unicode) {
					case '\"':
					case '\'':
					case '/':
					case '\\':
						buf.append('\\');
						buf.append(unicode);
						break;
					case '\b':
						buf.append("\\b");
						break;
					case '\t':
						buf.append("\\t");
						break;
					case '\n':
						buf.append("\\n");
						break;
					case '\f':
						buf.append("\\f");
						break;
					case '\r':
						buf.append("\\r");
						break;
					default:
						if(unicode <= '\37') {
							String hex = String.format("\\u%04x", (int)unicode);
							buf.append(hex);
						} else {
							buf.append(unicode);
						}
				}
			}

			return buf.toString();
		}
	}
}
