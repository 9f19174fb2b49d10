/*
 * Turns a request description into an HTTP call and forwards the results to a RequestListener.
 * excuteRequest passes the request's text to createRequestParam, which parses it as JSON into a
 * RequestParam holding values, body, files, headers and certificates. excuteRequest then calls the
 * HttpControl singleton method that matches the method name. An inner IHttpCallback maps success,
 * failure and progress onto the listener. download follows the same callback pattern for saving a
 * URL to a file. getUrlEncodedBody builds a form-encoded string from a map.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import okhttp3.Request;
import com.pelronor.hybird.md.engine.entity.MDDownload;
import com.pelronor.hybird.md.engine.entity.MDRequest;
import com.pelronor.hybird.md.engine.net.HttpControl;
import com.pelronor.hybird.md.engine.net.IHttpCallback;
import com.pelronor.hybird.md.engine.net.RequestParam;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * 请求工具类
 */
public class MDHttpUtil {
	/**
	 * 请求键值map
	 */
	private static Hashtable<String, Request> requests = new Hashtable<String, Request>();

	/**
	 * Reads data.values, data.body, data.files, headers and certificate from the JSON. For
	 * example, {"data":{"values":{"a":1},"files":{"pic":["x.png","y.png"]}}} gives value a="1" and
	 * two file params under "pic", each resolved through MDModlueUtil.getRealFilePath.
	 */
	public static RequestParam createRequestParam(String paramStr, Context mContext) throws JSONException {
		RequestParam param = new RequestParam();
		JSONObject mdRequest = JSONObject.parseObject(paramStr);
		if (mdRequest.containsKey("data")) {// 包含data
			JSONObject data = mdRequest.getJSONObject("data");
			if (data != null) {
				if (data.containsKey("values")) {
					JSONObject valuesObj = data.getJSONObject("values");
					for (String key : valuesObj.keySet()) {
						// Each value must be non-null, because toString is called on it; numbers
						// become their text, so 1 becomes "1".
						param.addValueParam(key, valuesObj.get(key).toString());
					}
				}

				if (data.containsKey("body")) {
					// A JSON object body is stored as its JSON text, and a plain string is stored
					// as is.
					param.setBodyStr(data.get("body").toString());
				}

				if (data.containsKey("files")) {
					JSONObject filesObj = data.getJSONObject("files");
					for (String filesKey : filesObj.keySet()) {
						Object objFile = filesObj.get(filesKey);
						// An array produces one file param per element, all under the same key;
						// any other value is treated as a single path.
						if (objFile instanceof JSONArray) {
							JSONArray filesDiv = (JSONArray) objFile;
							int fileSize = filesDiv.size();
							for (int i = 0; i < fileSize; i++) {
								String tempFile = MDModlueUtil.getRealFilePath(filesDiv.get(i).toString(), mContext);
								param.addFileParam(filesKey, tempFile);
							}
						} else {
							String tempFile = MDModlueUtil.getRealFilePath(objFile.toString(), mContext);
							param.addFileParam(filesKey, tempFile);
						}

					}
				}
			}
		}

		if (mdRequest.containsKey("headers")) {
			JSONObject headersObj = mdRequest.getJSONObject("headers");
			if (headersObj != null) {
				for (String headerskey : headersObj.keySet()) {
					param.addHeader(headerskey, headersObj.get(headerskey).toString());
				}
			}
		}

		if (mdRequest.containsKey("certificate")) {
			JSONObject certificateObj = mdRequest.getJSONObject("certificate");
			if (certificateObj != null) {
				for (String cerkey : certificateObj.keySet()) {
					// Each certificate entry is copied as a key to string pair.
					param.addCertificates(cerkey, certificateObj.get(cerkey).toString());
				}
			}
		}

		return param;
	}

	/**
	 * Pairs follow the map's keySet order, and key and value are both UTF-8 URL-encoded. For
	 * example, {"a b":"c&d"} becomes "a+b=c%26d".
	 */
	public static String getUrlEncodedBody(Map<String, String> params) {
		StringBuilder encodedParams = new StringBuilder();
		boolean first = true;
		for (String key : params.keySet()) {
			if (!first)
				encodedParams.append("&");
			String value = params.get(key).toString();
			try {
				value = URLEncoder.encode(value, "utf-8");
				key = URLEncoder.encode(key, "utf-8");
			} catch (UnsupportedEncodingException t) {
				t.printStackTrace();
			}
			encodedParams.append(key);
			encodedParams.append("=");
			if (value == null) {
				value = "";
			}
			encodedParams.append(value);
			first = false;
		}
		return encodedParams.toString();
	}

	/**
	 * 发起网络请求 ajax
	 */
	public static void excuteRequest(Context mContext, final MDRequest mdRequest, final RequestListener requestListener) {
		try {
			// An empty URL returns without calling the listener at all.
			if (MDTextUtil.isEmpty(mdRequest.url)) {
				return;
			}

			if(mdRequest.method.equals("instance")){//对应的特殊属性
				// The characters "/?:=&#@+$" are kept and others are percent-encoded, so "a b"
				// becomes "a%20b"; "%" is encoded too, so a second pass would give "a%2520b".
				mdRequest.url = Uri.encode(mdRequest.url, "/?:=&#@+$");
			}
			// createRequestParam parses the request's toString text as JSON; a JSONException is
			// caught at the end, and the listener is never called in that case.
			RequestParam requestParam = createRequestParam(mdRequest.toString(), mContext);
			IHttpCallback callback = new IHttpCallback() {

				@Override
				public void callbackSuccess(Map<String, Object> result, String code) {
					if (requestListener != null) {
						requestListener.onSucess(result, code);
					}
				}

				@Override
				public void callbackFaild(int code, String errorMessage) {
					if (requestListener != null) {
						// The numeric failure code is dropped; the listener receives null and the
						// error message.
						requestListener.onError(null, errorMessage);
					}
				}

				@Override
				public void callProcess(long currSize, long totalSize) {
					// A zero total means the size is unknown, so nothing is reported; otherwise
					// progress is sent only when report is set. The casts to int wrap for sizes
					// above 2,147,483,647.
					if (totalSize == 0) {
						return;
					}
					if (mdRequest.report) {
						if (requestListener != null) {
							requestListener.onProgress((int) totalSize, (int) currSize);
						}
					}
				}
			};
			// An empty method string is sent as GET; a method matching none of the five lowercase
			// names sends nothing.
			if (MDTextUtil.isEmpty(mdRequest.method) || mdRequest.method.equals(MDConstants.METHOD_GET)) {
				HttpControl.getHttpControl().get(mdRequest.dnsV4First, mdRequest.url, requestParam == null ? null : requestParam.getReqValueParams(), requestParam == null ? null : requestParam.getReqHeaders(), requestParam == null ? null : requestParam.getCertificates(), mdRequest.tag, mdRequest.timeout, mdRequest.cache, mdRequest.ignore_cert, callback);
			} else if (mdRequest.method.equals(MDConstants.METHOD_POST)) {
				// Only the POST call passes the file params and the body string.
				HttpControl.getHttpControl().post(mdRequest.dnsV4First, mdRequest.url, requestParam == null ? null : requestParam.getReqValueParams(), requestParam == null ? null : requestParam.getReqHeaders(), requestParam == null ? null : requestParam.getCertificates(), requestParam == null ? null : requestParam.getReqFileParams(), requestParam == null ? null : requestParam.getBodyStr(), mdRequest.tag, mdRequest.timeout, mdRequest.cache, mdRequest.ignore_cert, callback);
			} else if (mdRequest.method.equals(MDConstants.METHOD_PUT)) {
				HttpControl.getHttpControl().put(mdRequest.dnsV4First, mdRequest.url, requestParam == null ? null : requestParam.getReqValueParams(), requestParam == null ? null : requestParam.getReqHeaders(), requestParam == null ? null : requestParam.getCertificates(), mdRequest.tag, mdRequest.timeout, mdRequest.cache, mdRequest.ignore_cert, callback);
			} else if (mdRequest.method.equals(MDConstants.METHOD_DELETE)) {
				HttpControl.getHttpControl().delete(mdRequest.dnsV4First, mdRequest.url, requestParam == null ? null : requestParam.getReqValueParams(), requestParam == null ? null : requestParam.getReqHeaders(), requestParam == null ? null : requestParam.getCertificates(), mdRequest.tag, mdRequest.timeout, mdRequest.cache, mdRequest.ignore_cert, callback);
			} else if (mdRequest.method.equals(MDConstants.METHOD_HEAD)) {
				HttpControl.getHttpControl().head(mdRequest.dnsV4First, mdRequest.url, requestParam == null ? null : requestParam.getReqValueParams(), requestParam == null ? null : requestParam.getReqHeaders(), requestParam == null ? null : requestParam.getCertificates(), mdRequest.tag, mdRequest.timeout, mdRequest.cache, mdRequest.ignore_cert, callback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void cancelRequest(String requestKey) {
		if (MDTextUtil.isEmpty(requestKey)) {
			return;
		}
	}

	/**
	 * Returns silently on a null request, an empty url or an empty savePath, and creates the
	 * missing parent folders before the call.
	 */
	public static void download(final Context mContext, MDDownload mdDown, final RequestListener requestListener) {
		if (mdDown == null) {
			return;
		}
		if (MDTextUtil.isEmpty(mdDown.url)) {
			return;
		}

		if (MDTextUtil.isEmpty(mdDown.savePath)) {
			return;
		}

		File file = new File(mdDown.savePath);
		File pareFile = file.getParentFile();
		if (pareFile != null && !pareFile.exists()) {
			pareFile.mkdirs();
		}

		// This rewrites mdDown.url in place, so the caller's object keeps the encoded form.
		mdDown.url = Uri.encode(mdDown.url, "/?:=&#@+$");
		HttpControl.getHttpControl().download(mdDown.url, file, new IHttpCallback() {

			@Override
			public void callbackSuccess(Map<String, Object> result, String successCode) {
				if (requestListener != null) {
					requestListener.onSucess(result, null);
				}
			}

			@Override
			public void callbackFaild(int code, String errorMessage) {
				// 下载错误
				Toast.makeText(mContext.getApplicationContext(), "\u4e0b\u8f7d\u51fa\u9519", Toast.LENGTH_LONG).show();
				if (requestListener != null) {
					// On failure the listener gets onSucess with both arguments null, so a null
					// result marks the failed case.
					requestListener.onSucess(null, null);
				}
			}

			@Override
			public void callProcess(long currSize, long totalSize) {
				// Unlike the request progress callback, there is no zero-total check here, so a
				// total of 0 is forwarded as is.
				if (requestListener != null) {
					requestListener.onProgress((int) totalSize, (int) currSize);
				}
			}
		});

	}
}
