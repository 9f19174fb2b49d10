/*
 * Wraps one shared okhttp client with 30-second connect, read and write timeouts, and sends get,
 * post, put, delete, head and download requests through it asynchronously. Each call is registered
 * in tasks under its tag, or under its url when the tag is empty. It is removed when it completes
 * or fails, so cannelTask can cancel the calls still listed under that key. Requests that need a
 * custom timeout, IPv4-first DNS, a client certificate or disabled certificate checks get a
 * derived client built per request. Results, errors and download progress are posted to the main
 * looper, and a null callback is skipped.
 */
package com.pelronor.hybird.md.engine.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The engine's HTTP client (get, post, put, delete, head, download) over okhttp. Every task is
 * kept under its tag (the url when none is given) so cannelTask can stop it, and every callback
 * runs on the main thread.
 */
public class HttpControl {

    /**
     * Created lazily by getHttpControl.
     */
    private static HttpControl httpControl;
    /**
     * Base client. buildClient returns it directly for plain requests and derives per-request
     * clients from it with newBuilder, so those share its connection pool.
     */
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a tag (or url) to the calls currently in flight under it; several calls can share one
     * key. The lists are copy-on-write so cannelTask can iterate while callbacks remove entries.
     */
    private final Map<String, List<Call>> tasks = new ConcurrentHashMap<>();

    private HttpControl() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked lazy creation: the first caller that finds no instance builds it under the
     * class lock.
     */
    public static HttpControl getHttpControl() {
        if (httpControl == null) {
            synchronized (HttpControl.class) {
                if (httpControl == null) {
                    httpControl = new HttpControl();
                }
            }
        }
        return httpControl;
    }

    /**
     * Shorthand for a get with no params, headers or certificate.
     */
    public void get(String url, IHttpCallback callback) {
        get(url, null, null, null, callback);
    }

    /**
     * Uses system DNS order, the url as tag, the base timeout, caching allowed and certificate
     * checks on.
     */
    public void get(String url, Map<String, String> params, Map<String, String> headers,
                    Map<String, String> certificates, IHttpCallback callback) {
        get(false, url, params, headers, certificates, null, 0, true, false, callback);
    }

    public void get(boolean dnsV4First, String url, Map<String, String> params, Map<String, String> headers,
                    Map<String, String> certificates, String tag, int timeout, boolean cache,
                    boolean ignoreCert, IHttpCallback callback) {
        // Params are appended to the url as query parameters. timeout is in seconds, and 0 or less
        // keeps the base 30 seconds.
        if (invalidUrl(url, callback)) return;
        Request.Builder builder = newBuilder(withQuery(url, params), headers, tag, cache).get();
        execute(dnsV4First, builder, certificates, tag, url, timeout, ignoreCert, callback);
    }

    public void post(boolean dnsV4First, String url, Map<String, String> params, Map<String, String> headers,
                     Map<String, String> certificates, Map<String, List<String>> files, String body,
                     String tag, int timeout, boolean cache, boolean ignoreCert, IHttpCallback callback) {
        if (invalidUrl(url, callback)) return;
        // createBody picks the body: files make multipart, otherwise body text, otherwise params
        // as a form. The content type comes from a Content-Type header or from a body starting
        // with { or [.
        RequestBody requestBody = createBody(params, files, body, contentType(headers, body));
        Request.Builder builder = newBuilder(url, headers, tag, cache).post(requestBody);
        execute(dnsV4First, builder, certificates, tag, url, timeout, ignoreCert, callback);
    }

    /**
     * Posts a JSON object (or, without one, the body text or the form values) with the given
     * content type.
     */
    public void post(String url, JSONObject jsonParams, String contentType, Map<String, String> params,
                     Map<String, String> headers, Map<String, String> certificates,
                     Map<String, List<String>> files, String body, String tag, int timeout, boolean cache,
                     IHttpCallback callback) {
        if (invalidUrl(url, callback)) return;
        // jsonParams wins over body, and a given contentType wins over the header and the JSON
        // sniffing. This overload always uses system DNS order and normal certificate checks.
        String text = jsonParams != null ? jsonParams.toString() : body;
        String type = !TextUtils.isEmpty(contentType) ? contentType : contentType(headers, text);
        RequestBody requestBody = createBody(params, files, text, type);
        Request.Builder builder = newBuilder(url, headers, tag, cache).post(requestBody);
        execute(false, builder, certificates, tag, url, timeout, false, callback);
    }

    public void put(boolean dnsV4First, String url, Map<String, String> params, Map<String, String> headers,
                    Map<String, String> certificates, String tag, int timeout, boolean cache,
                    boolean ignoreCert, IHttpCallback callback) {
        if (invalidUrl(url, callback)) return;
        // Put sends params only as a url-encoded form, never body text or files.
        Request.Builder builder = newBuilder(url, headers, tag, cache).put(createBody(params, null, null, null));
        execute(dnsV4First, builder, certificates, tag, url, timeout, ignoreCert, callback);
    }

    public void delete(boolean dnsV4First, String url, Map<String, String> params, Map<String, String> headers,
                       Map<String, String> certificates, String tag, int timeout, boolean cache,
                       boolean ignoreCert, IHttpCallback callback) {
        if (invalidUrl(url, callback)) return;
        // Delete and head put params in the query string, like get.
        Request.Builder builder = newBuilder(withQuery(url, params), headers, tag, cache).delete();
        execute(dnsV4First, builder, certificates, tag, url, timeout, ignoreCert, callback);
    }

    public void head(boolean dnsV4First, String url, Map<String, String> params, Map<String, String> headers,
                     Map<String, String> certificates, String tag, int timeout, boolean cache,
                     boolean ignoreCert, IHttpCallback callback) {
        if (invalidUrl(url, callback)) return;
        Request.Builder builder = newBuilder(withQuery(url, params), headers, tag, cache).head();
        execute(dnsV4First, builder, certificates, tag, url, timeout, ignoreCert, callback);
    }

    public void download(String url, File saveFile, IHttpCallback callback) {
        // The url doubles as the task key, so cannelTask(url) finds this download.
        download(url, saveFile, url, callback);
    }

    public void download(String url, String saveDir, String fileName, String tag, IHttpCallback callback) {
        // The target file is fileName inside saveDir; tag may be empty, and then the url is the
        // key.
        download(url, new File(saveDir, fileName), tag, callback);
    }

    /**
     * Streams the body into saveFile, reporting progress; a failed or cancelled download leaves
     * no partial file behind.
     */
    public void download(final String url, final File saveFile, String tag, final IHttpCallback callback) {
        // Download uses the base client only, with no custom timeout, DNS or certificate options.
        final String key = TextUtils.isEmpty(tag) ? url : tag;
        final Call call;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed url. That is
            // reported as failure code -1, and no task is registered.
            call = client.newCall(new Request.Builder().url(url).tag(key).build());
        } catch (IllegalArgumentException e) {
            postFaild(callback, -1, e.getMessage());
            return;
        }
        // Registered before enqueue, so a cancel issued right after this method returns finds the
        // call.
        addTask(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The task is dropped before the outcome is reported, whichever way the call ends.
                removeTask(key, c);
                postFaild(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                removeTask(key, c);
                // A non-2xx status is reported with the status as the code and no file written;
                // for example 404 gives (404, "HTTP 404").
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                    postFaild(callback, code, "HTTP " + code);
                    return;
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length. In that case progress is
                // posted after every chunk with total -1.
                long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                File parent = saveFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(saveFile);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // With a known length, progress is posted only when the whole-number
                        // percent changes. For example, total 20000 read in 8192-byte chunks gives
                        // 40, 81, then 100, so three posts. The long multiplication keeps
                        // current*100 from overflowing on large files.
                        int percent = total > 0 ? (int) (current * 100 / total) : -1;
                        if (percent != lastPercent || total <= 0) {
                            lastPercent = percent;
                            postProcess(callback, current, total);
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // On a read or write error the stream is closed first so the partial file can
                    // be deleted, then failure -1 is reported. The finally block still closes the
                    // input and the response.
                    close(out);
                    saveFile.delete();
                    postFaild(callback, -1, e.getMessage());
                    return;
                } finally {
                    close(in);
                    close(out);
                    response.close();
                }
                // The success result carries the final status, the absolute save path and the
                // written file length. The callback's text is the status code as a string, for
                // example "200".
                Map<String, Object> result = new HashMap<>();
                result.put("statusCode", response.code());
                result.put("savePath", saveFile.getAbsolutePath());
                result.put("fileSize", saveFile.length());
                postSuccess(callback, result, String.valueOf(response.code()));
            }
        });
    }

    /**
     * Cancels every running task stored under the tag (or url).
     */
    public void cannelTask(String tag) {
        // An empty tag is ignored. The key's list is removed whole, so later completions of those
        // calls find nothing left to remove.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        List<Call> calls = tasks.remove(tag);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    private void execute(boolean dnsV4First, Request.Builder builder, Map<String, String> certificates,
                         String tag, String url, int timeout, boolean ignoreCert, final IHttpCallback callback) {
        final String key = TextUtils.isEmpty(tag) ? url : tag;
        final Call call;
        try {
            // Building the client can fail while loading the certificate file or keystore or
            // setting up TLS. That is reported as failure -1 with the exception message, and no
            // task is registered.
            call = buildClient(dnsV4First, certificates, timeout, ignoreCert).newCall(builder.build());
        } catch (Exception e) {
            postFaild(callback, -1, e.getMessage());
            return;
        }
        addTask(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                removeTask(key, c);
                postFaild(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                removeTask(key, c);
                String text;
                try {
                    // The body is read fully into a string before the status is checked, so an
                    // error body can become the failure message.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    postFaild(callback, -1, e.getMessage());
                    return;
                } finally {
                    // The response is closed on both paths. The status, message and headers stay
                    // readable afterwards because they are held in memory.
                    response.close();
                }
                if (response.isSuccessful()) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("statusCode", response.code());
                    result.put("headers", toMap(response.headers()));
                    // The success result holds statusCode and a header map; the body text is
                    // passed as the second argument.
                    postSuccess(callback, result, text);
                } else {
                    // Failure passes the HTTP status as the code, with the body text as message,
                    // or the status message when the body is empty.
                    postFaild(callback, response.code(), TextUtils.isEmpty(text) ? response.message() : text);
                }
            }
        });
    }

    /**
     * Rejects a null url or one okhttp's HttpUrl cannot parse (it accepts only http and https).
     * The failure code is -1 and the message includes the url.
     */
    private boolean invalidUrl(String url, IHttpCallback callback) {
        if (url == null || HttpUrl.parse(url) == null) {
            postFaild(callback, -1, "无效的地址：" + url);
            return true;
        }
        return false;
    }

    private OkHttpClient buildClient(boolean dnsV4First, Map<String, String> certificates, int timeout,
                                     boolean ignoreCert) throws Exception {
        // A client certificate counts only when the map has a non-empty "path"; a password alone
        // does nothing.
        boolean hasCert = certificates != null && !TextUtils.isEmpty(certificates.get("path"));
        // With no option set, the base client is reused instead of building a new one.
        if (!dnsV4First && timeout <= 0 && !ignoreCert && !hasCert) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (timeout > 0) {
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS);
        }
        if (dnsV4First) {
            // Resolves with system DNS, then reorders so IPv4 addresses come before IPv6, keeping
            // the relative order within each family. okhttp tries the addresses in list order.
            builder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    List<InetAddress> all = Dns.SYSTEM.lookup(hostname);
                    List<InetAddress> sorted = new ArrayList<>();
                    for (InetAddress address : all) {
                        if (address instanceof Inet4Address) sorted.add(address);
                    }
                    for (InetAddress address : all) {
                        if (!(address instanceof Inet4Address)) sorted.add(address);
                    }
                    return sorted;
                }
            });
        }
        if (ignoreCert || hasCert) {
            // ignoreCert installs a trust manager that accepts any server chain; otherwise the
            // platform default trust is used. Key managers are added only when a client
            // certificate is given.
            X509TrustManager trustManager = ignoreCert ? trustAll() : systemTrustManager();
            KeyManager[] keyManagers = hasCert ? clientKeyManagers(certificates) : null;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            // With ignoreCert the hostname check also accepts any host. A client certificate alone
            // keeps normal hostname verification.
            if (ignoreCert) {
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }
        }
        return builder.build();
    }

    /**
     * A client certificate is a PKCS#12 file ("path", any md url scheme) with its "password".
     */
    private KeyManager[] clientKeyManagers(Map<String, String> certificates) throws Exception {
        // The path may use any form MDModlueUtil.getRealFilePath resolves to a local file. A null
        // password becomes an empty one, and it is used both to open the store and to unlock its
        // keys.
        String path = MDModlueUtil.getRealFilePath(certificates.get("path"), MDApplication.getContext());
        String password = certificates.get("password");
        char[] pass = password == null ? new char[0] : password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(path);
        try {
            keyStore.load(in, pass);
        } finally {
            close(in);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, pass);
        return factory.getKeyManagers();
    }

    private X509TrustManager systemTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore selects the platform's default trusted CAs. The first
        // X509 manager found is returned.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private X509TrustManager trustAll() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    private Request.Builder newBuilder(String url, Map<String, String> headers, String tag, boolean cache) {
        // The request tag mirrors the task key. Headers with a null name or value are skipped, and
        // header() replaces rather than adds, so each name keeps one value.
        Request.Builder builder = new Request.Builder().url(url).tag(TextUtils.isEmpty(tag) ? url : tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // cache false adds Cache-Control: no-cache; cache true sends no cache header at all.
        if (!cache) {
            builder.header("Cache-Control", "no-cache");
        }
        return builder;
    }

    /**
     * Params are appended after any existing query, with keys and values percent-encoded by
     * HttpUrl. An unparseable url is returned unchanged.
     */
    private String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Files make a multipart form (with the values as parts); otherwise a body text is sent as
     * is, and the values go as an url-encoded form.
     */
    private RequestBody createBody(Map<String, String> params, Map<String, List<String>> files, String body,
                                   String contentType) {
        // For multipart, each form value becomes a text part, with null sent as empty. Then each
        // non-empty path in a field's list becomes a file part named after the file, so one field
        // can carry several files.
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            for (Map.Entry<String, List<String>> entry : files.entrySet()) {
                for (String path : entry.getValue()) {
                    if (TextUtils.isEmpty(path)) continue;
                    File file = new File(path);
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            return builder.build();
        }
        // A body string, even an empty one, wins over params. Without a content type it is sent as
        // text/plain in utf-8.
        if (body != null) {
            MediaType mediaType = MediaType.parse(TextUtils.isEmpty(contentType) ? "text/plain;charset=utf-8" : contentType);
            return RequestBody.create(mediaType, body);
        }
        // Fallback: params go as a url-encoded form, or an empty form when params is null.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return form.build();
    }

    private String contentType(Map<String, String> headers, String body) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // An explicit Content-Type header, matched in any case, wins.
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        // A body whose trimmed text starts with { or [ is labelled JSON; for example " [1,2]"
        // gives application/json. Anything else yields null.
        if (body != null) {
            String trimmed = body.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                return "application/json;charset=utf-8";
            }
        }
        return null;
    }

    /**
     * For a multi-valued header only the last value is kept, as Headers.get returns it.
     */
    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }

    /**
     * Synchronized so add and remove on one key cannot interleave. Otherwise removeTask could drop
     * an emptied list just as addTask puts a new call into it.
     */
    private synchronized void addTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new CopyOnWriteArrayList<>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    /**
     * The key is removed once its list empties, so finished tags do not pile up in tasks.
     */
    private synchronized void removeTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls != null) {
            calls.remove(call);
            if (calls.isEmpty()) {
                tasks.remove(key);
            }
        }
    }

    /**
     * All three post methods do nothing for a null callback. Otherwise they run the callback on
     * the main thread, never on okhttp's worker thread.
     */
    private void postSuccess(final IHttpCallback callback, final Map<String, Object> result, final String text) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callbackSuccess(result, text);
            }
        });
    }

    private void postFaild(final IHttpCallback callback, final int code, final String message) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callbackFaild(code, message);
            }
        });
    }

    private void postProcess(final IHttpCallback callback, final long current, final long total) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callProcess(current, total);
            }
        });
    }

    /**
     * Close errors are ignored; it is used only where the outcome has already been decided.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
