/*
 * Sends a file, or its tail from a byte offset, to a URL over HttpURLConnection and wraps the
 * outcome in a RealResponse. uploadFile appends an encoded query string built by query, sets the
 * timeouts, method and headers, and fixes the body length to the bytes left after start. It then
 * copies the file in 8 KB chunks, reporting progress and checking the listener's exit flag between
 * chunks, and finally records the status code together with either the response stream or the
 * error stream.
 */
package com.pelronor.uimchat.service.http.urlconnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HttpURLConnection requests. uploadFile streams a file, from the byte at start to its end,
 * as the raw request body.
 */
public class RealRequest {

    private static final int BUFFER_SIZE = 8192;

    /**
     * @param method      请求方法, null 为 POST
     * @param contentType null 时用 headers 里的 content-type, 再无则 application/octet-stream
     * @param params      追加到 url 的查询参数, 可为 null
     * @param charset     params 的编码, null 为 UTF-8
     * @param timeout     连接与读取超时(毫秒), null 为 30 秒
     * @return code 为 HTTP 状态码, 不是 200 时 exception 不为空; 出错或被 setExit 中止时 code 为 -1
     */
    public RealResponse uploadFile(String url, long start, File file, String method, String contentType,
                                   Map<String, String> params, String charset, Integer timeout,
                                   Map<String, String> headers, CallBackListener listener) {
        RealResponse realResponse = new RealResponse();
        HttpURLConnection conn = null;
        try {
            // query returns "" when params are null or empty, otherwise "?k=v&...", and the result
            // is appended straight to url.
            conn = (HttpURLConnection) new URL(url + query(params, charset == null ? "UTF-8" : charset)).openConnection();
            int time = timeout == null ? 30000 : timeout;
            conn.setConnectTimeout(time);
            conn.setReadTimeout(time);
            conn.setRequestMethod(method == null ? "POST" : method);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Fixed-length mode sets Content-Length itself and streams without buffering the whole
            // body; for example, a 10000-byte file with start 4000 declares 6000 bytes. A start
            // beyond the file size makes the length negative, the mode setter throws, and the
            // catch below returns code -1.
            long length = file.length() - start;
            conn.setFixedLengthStreamingMode(length);
            String type = contentType;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) continue;
                    // Content-Length is skipped because fixed-length mode already supplies it.
                    if ("Content-Length".equalsIgnoreCase(entry.getKey())) continue;
                    // An explicit contentType argument wins; a content-type header is used only
                    // when that argument is null, and is never set as an ordinary header.
                    if ("content-type".equalsIgnoreCase(entry.getKey())) {
                        if (type == null) type = entry.getValue();
                        continue;
                    }
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            conn.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);

            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = conn.getOutputStream()) {
                in.seek(start);
                byte[] buffer = new byte[BUFFER_SIZE];
                long sent = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The flag is checked after each read and before the write, so a stop leaves
                    // the body short and ends in the catch below with code -1.
                    if (listener != null && listener.isExit()) {
                        throw new IOException("upload stopped: " + file.getName());
                    }
                    out.write(buffer, 0, len);
                    sent += len;
                    // Progress is absolute within the file: with a 20000-byte file, start 4000 and
                    // a first chunk of 8192 bytes, onProgress receives 12192 and 20000.
                    if (listener != null) listener.onProgress(start + sent, file.length());
                }
                out.flush();
            }
            realResponse.code = conn.getResponseCode();
            realResponse.contentLength = conn.getContentLength();
            // Below 400 the body comes from getInputStream, otherwise from getErrorStream, because
            // getInputStream throws for error codes. The caller reads whichever stream is set, so
            // the connection is left open here.
            if (realResponse.code < 400) {
                realResponse.inputStream = conn.getInputStream();
            } else {
                realResponse.errorStream = conn.getErrorStream();
            }
            // Any code other than 200, including 2xx codes such as 201, gets an exception, even
            // though a stream was stored above.
            if (realResponse.code != HttpURLConnection.HTTP_OK) {
                realResponse.exception = new IOException("HTTP " + realResponse.code + " " + conn.getResponseMessage());
            }
        } catch (Exception e) {
            // Covers failures of the URL, the connection, the file and the streams alike, as well
            // as a stop by the listener; the connection is dropped because no stream is handed
            // out.
            realResponse.code = -1;
            realResponse.exception = e;
            if (conn != null) conn.disconnect();
        }
        return realResponse;
    }

    private static String query(Map<String, String> params, String charset) throws IOException {
        // With no params, the url is left unchanged.
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
        }
        return sb.toString();
    }
}
