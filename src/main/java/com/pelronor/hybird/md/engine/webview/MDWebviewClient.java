/*
 * Drives the page-load lifecycle of an MDWebview. It routes payment and dial schemes to other apps
 * and hides the view while a fresh load starts, showing it again once the load finishes. It
 * injects the base and module scripts, fires JS lifecycle events and local broadcasts, and shows
 * the configured progress indicator. It also handles load errors, renderer crashes and SSL errors.
 * The redirect flag ties the three load callbacks together: any override call sets it and
 * onPageStarted clears it, so onPageFinished only does its post-load work when no override came
 * between start and finish.
 */
package com.pelronor.hybird.md.engine.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import com.pelronor.hybird.md.engine.bridge.OrientationSubmit;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.MDProgress;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.util.DensityUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.widget.MDDialog;
import com.pelronor.hybird.md.engine.window.MDActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MDWebviewClient extends WebViewClient {

    /**
     * Key store types and asset names read by getSSLContext: the client store loads as PKCS12 and
     * the trust store as the bks type.
     */
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_TYPE_BKS = "bks";
    private static final String KEY_STORE_CLIENT_PATH = "client.p12";
    private static final String KEY_STORE_TRUST_PATH = "server.p12";
    private static final String KEY_STORE_PASSWORD = "<KEY_STORE_PASSWORD>";
    private static final String KEY_STORE_TRUST_PASSWORD = "<KEY_STORE_PASSWORD>";

    /**
     * Set at each onPageStarted; the log lines subtract it to report elapsed milliseconds.
     */
    private long nowTime = 0;

    /**
     * True once shouldOverrideUrlLoading has run since the last onPageStarted; it decides whether
     * a start hides the view and whether a finish runs post-load work.
     */
    private boolean redirect;

    /**
     * Sent from onPageFinished once progress reaches 100, even when the redirect branch is
     * skipped.
     */
    public static String ONWEBVIEWFINISHED = "com.pelronor.webview.pagefinish";

    private Context mContext;

    /**
     * Null whenever no bar is attached; addProgressBar relies on that to attach at most one.
     */
    private ProgressBar progresBar;

    private ProgressDialog progressDialog;

    public MDWebviewClient(Context context) {
        this.mContext = context;
    }


    /**
     * Returning true keeps the WebView from loading the URL itself. The redirect flag is set
     * before any scheme check, so every URL counts, including ones the WebView goes on to load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        redirect = true;

        if (url.startsWith("weixin://wap/pay?")) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // The intent starts only when some app resolves it, but true is still returned so the
            // WebView never tries to load the scheme.
            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                view.getContext().startActivity(intent);
            }
            return true;
        }

        //调用拨号程序
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // NEW_TASK lets the dialer start even when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } else if (url.contains("alipays://platformapi")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                view.getContext().startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returning true reports the crash as handled in every case. The index is rebuilt only on API
     * 26 and above when the renderer actually crashed, not when it was just killed.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // 当出错时
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                && detail.didCrash()) {
            MDModlueUtil.log("------onRenderProcessGone-------");

            // Only the main page recovers: cached webviews are dropped, the root window is
            // destroyed, and the index reloads from freshly handled config.
            if (mContext instanceof MDMainActivity) {//只有是主页面才重新加载首页
                MDBrowserCache.removeAllCacheWebview();
                ((MDActivity) mContext).destroyRootWindow();
                ((MDMainActivity)mContext).loadIndex(((MDMainActivity)mContext).handleLoadConfigInfo());
            }

        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        MyLog.log("", MyLog.LOGTYPE_MD, "load url onPageStarted cust time url:----" + url + ":" + (System.currentTimeMillis() - nowTime), MyLog.LOGLEVEL_D);
        MyLog.log("", MyLog.LOGTYPE_MD, "load url onPageStarted cust time view.getUrl():----" + view.getUrl() + ":" + (System.currentTimeMillis() - nowTime), MyLog.LOGLEVEL_D);
        // The client only works with MDWebview; any other WebView fails this cast.
        MDWebview mdWebview = (MDWebview) view;
        showProgressDialog(mdWebview);

        // Only a fresh load hides the view; a load that follows an override call keeps the current
        // visibility until the finish shows it again.
        if (redirect == false) {
            view.setVisibility(View.INVISIBLE);
        }

        nowTime = System.currentTimeMillis();
        redirect = false;

        // Scripts are injected here and again in onPageFinished, so every load gets them twice.
        handleModleScript(mdWebview);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MDWebview mdWebview = (MDWebview) view;
        // Post-load work runs only when no override call came after this load started.
        if (redirect == false) {

            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            handleModleScript(mdWebview);
            mdWebview.onPageFinished();

            // These events fire after handleModleScript above has injected the base and module
            // scripts.
            MDJSExecutor.callJs(mdWebview, MDScript.MD_ON_VIEWCREATE);
            MDJSExecutor.callJs(mdWebview, MDScript.MD_ON_VIEWOPEN);
            sendBroadCast(view.getContext());

            // Config is reloaded before the status bar colour is applied from it.
            MDConfigLoad.loadConfigInfo(mdWebview.getActivity());
            //设置顶部色值
            try {
                // A failure in the status bar setup is only logged, so the rest of the finish
                // handling still runs.
                if (mdWebview.getActivity() instanceof MDMainActivity) {
                    ((MDMainActivity) mdWebview.getActivity()).setImmersionBar(mdWebview.getActivity());
                }
            } catch (Exception e) {
                MDModlueUtil.log("setImmersionBar------" + e.getLocalizedMessage());
            }
            MyLog.log("", MyLog.LOGTYPE_MD, "load url onPageFinished cust time " + view.getUrl() + ":" + (System.currentTimeMillis() - nowTime), MyLog.LOGLEVEL_D);
            dismissProgressDialog();

            // removeProgressBar also nulls the field, so the next start can attach a new bar.
            removeProgressBar(view);

            //设置横竖屏
            if (mdWebview.getContext() instanceof OrientationSubmit) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                ((OrientationSubmit) mdWebview.getContext()).onPageLoadFish();

            }
        }

        // Runs even when the redirect branch was skipped; for a matching URL it loads a
        // javascript: URL that hooks the page's fullscreen button.
        if (BrowserJsInject.referParser(url) != null) {
            view.loadUrl(BrowserJsInject.fullScreenByJs(url));
        }
        // This broadcast goes through mContext, while sendBroadCast above uses the view's context
        // and a different action.
        if (view.getProgress() == 100) {
            Intent intent = new Intent(ONWEBVIEWFINISHED);
            //发送本地广播
            LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(intent);
        }
    }

    /**
     * Sent only from the non-redirect branch of onPageFinished.
     */
    private void sendBroadCast(Context context) {
        Intent intent = new Intent("com.pelronor.html.loadingfinish");
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Errors for URLs ending in the listed extensions are ignored, so no error page replaces the
     * view. The match is case-sensitive: a URL ending in ".pdf" returns early, but one ending in
     * ".PDF" gets the error page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // 文件类地址出错时不显示错误页
        if (failingUrl.endsWith(".doc")
                || failingUrl.endsWith(".docx")
                || failingUrl.endsWith(".pdf")
                || failingUrl.endsWith(".excel")
                || failingUrl.endsWith(".ppt")
                || failingUrl.endsWith(".xls")
                || failingUrl.endsWith(".xlsx")
                || failingUrl.endsWith(".zip")
                || failingUrl.endsWith(".rar")
                || failingUrl.endsWith(".rtf")
                || failingUrl.endsWith(".wav")
                || failingUrl.endsWith(".mp3")
                || failingUrl.endsWith(".gif")
                || failingUrl.endsWith(".txt")
                || failingUrl.endsWith(".avi")
                || failingUrl.endsWith(".mp4")
                || failingUrl.endsWith(".3gp")
                || failingUrl.endsWith(".mpg")
                ) {
            return;
        }

        // If the resolved asset path exists, the bundled error page is loaded; otherwise a small
        // inline HTML message is loaded through loadData.
        String path = MDModlueUtil.getRealFilePath("file:///android_asset/error/error.html", view.getContext());//error.html

        File errorFile = new File(path);
        if (errorFile.exists()) {
            String errorHtml = "file:///android_asset/error/error.html";
            view.loadUrl(errorHtml);
        } else {
            String errorHtml = "</br>\n" +
                    "</br>\n" +
                    "</br>\n" +
                    "</br>\n" +
                    "</br>\n" +
                    "<h1 align=\"center\" width=\"100%\" > 加载失败...  </h1>\"";
            view.loadData(errorHtml, "text/html", "UTF-8");
        }
        // The activity is notified only after the error page load has been requested.
        if (view.getContext() instanceof OrientationSubmit) {
            ((OrientationSubmit) view.getContext()).onPageLoadError();
        }
    }

    /**
     * Three steps run in order: the global ignore flag, then a stored trust entry for this origin
     * and certificate, then a dialog. Accepting proceeds and stores the entry, so a later error
     * for the same scheme, host, port and certificate proceeds without asking. Cancelling also
     * deletes any stored entry. A different certificate for the same origin hashes to a new key
     * and asks again.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {


        if(SSLTrustManager.getInstance().isIgnoreSSL(mContext)){
            handler.proceed();
            return;
        }

        final String url = error.getUrl();
        final SslCertificate certificate = error.getCertificate();

        if(SSLTrustManager.getInstance().isTrustHost(mContext,url,certificate)){
            handler.proceed();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Final copy so the anonymous listeners can use the context.
        final Context  finalContext = mContext;
        builder.setMessage("当前网站的安全证书已过期或不可信，可能存在安全风险。是否继续访问?");
        builder.setPositiveButton("继续访问", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
                SSLTrustManager.getInstance().trustHost(finalContext,url,certificate);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
                SSLTrustManager.getInstance().removeTrustHost(finalContext,url,certificate);
            }
        });

        // 创建并显示AlertDialog
        builder.create().show();
    }


    /**
     * Builds an OkHttp client whose TLS context comes from the asset key stores and sends an async
     * GET to url. The handler is resolved from OkHttp's callback thread: cancel on a transport or
     * TLS failure, proceed on any HTTP response whatever its status code. If the client cannot be
     * built, the handler is cancelled at once.
     */
    public static void OnCertificateOfVerification(final SslErrorHandler handler, String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = setCertificates(builder);
        if (builder == null) {
            handler.cancel();
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = builder.build().newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                MyLog.log("证书验证失败", 1, e.getMessage(), 3);
                handler.cancel();
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // string() reads the whole body and closes it.
                MyLog.log("证书验证成功", 1, response.body().string(), 3);
                handler.proceed();
            }
        });
    }

    /**
     * Returns null on any failure. The inner catch rethrows so the finally block still closes both
     * streams; the outer catch logs it. The key managers come from the client store and the trust
     * managers from the trust store.
     */
    private static SSLContext getSSLContext(Context context) {
        SSLContext sslContext = null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            KeyStore trustKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            InputStream clientIs = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH);
            InputStream trustIs = null;
            try {
                trustIs = context.getResources().getAssets().open(KEY_STORE_TRUST_PATH);
                clientKeyStore.load(clientIs, KEY_STORE_PASSWORD.toCharArray());
                trustKeyStore.load(trustIs, KEY_STORE_TRUST_PASSWORD.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Close errors are ignored; trustIs is still null here if its open failed, and the
                // resulting exception is ignored as well.
                try {
                    clientIs.close();
                } catch (Exception e) {
                }
                try {
                    trustIs.close();
                } catch (Exception e) {
                }
            }
            sslContext = SSLContext.getInstance("TLS");

            // 信任库
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustKeyStore);
            // 密钥库
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(clientKeyStore, KEY_STORE_PASSWORD.toCharArray());
            // 初始化SSLContext
            sslContext.init(keyManagerFactory.getKeyManagers(), tmf.getTrustManagers(), null);
        } catch (Exception e) {
            MyLog.log("tag", 1, e.getMessage(), 3);
            return null;
        }

        return sslContext;
    }

    /**
     * When getSSLContext returns null, getSocketFactory throws and the exception is caught here,
     * so the method returns null, which the caller treats as failure.
     */
    private static OkHttpClient.Builder setCertificates(OkHttpClient.Builder builder) {
        try {
            SSLSocketFactory sslSocketFactory = getSSLContext(MDApplication.getInstance()).getSocketFactory();
            builder = builder.sslSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return builder;
    }

    // 证书获取
    protected boolean checkSslCertificate(SslCertificate sslCertificate) {
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes != null) {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                String str = certFactory.generateCertificate(new ByteArrayInputStream(bytes)).getPublicKey().toString();
            } catch (Exception ce) {
            }
        }
        return false;
    }

    /**
     * The base script goes first, then each module in list order. With a null module list only the
     * base script runs and view.onPageFinished is not called here.
     */
    private void handleModleScript(MDWebview view) {
        //加载基础js代码
        MDJSExecutor.callJs(view, MDScript.MD_SCRIPT);
        //加载基础js模块代码
        ArrayList<String> modelScriptCodes = MDConfigLoad.getMdModles();
        if (modelScriptCodes == null) {
            return;
        }
        for (String jsScriptCode : modelScriptCodes) {
            MDJSExecutor.callJs(view, jsScriptCode);
        }
        view.onPageFinished();
    }

    ////////////////////////进度对话框与progressbar
    private void showProgressDialog(MDWebview webView) {
        // No progress config means no indicator. Type "circle" shows a dialog, "progressbar" adds
        // a bar, and any other value shows nothing.
        MDProgress mdProgress = webView.getMdProgress();
        if (mdProgress != null) {
            String type = mdProgress.type;
            if (type.equals("circle")) {
                // A dialog already showing is kept rather than stacked; otherwise a new one is
                // created, with the message set only when text is non-empty.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                progressDialog = MDDialog.getProgerssDialog(webView.getContext());
                if (MDTextUtil.isEmpty(mdProgress.text) == false) {
                    progressDialog.setMessage(mdProgress.text);
                }
                progressDialog.show();
            } else if (type.equals("progressbar")) {
                addProgressBar(webView, mdProgress);
            }
        }
    }

    /**
     * The reference is kept after dismissal; showProgressDialog checks isShowing before reusing
     * it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The bar draws a solid colour clipped from the left, so at progress 40 of max 100 the left
     * 40% of the width shows. It is 5dp tall, full width, at (0,0) on top of the page. An
     * unparseable colour string makes Color.parseColor throw.
     */
    private void addProgressBar(WebView webView, MDProgress mdProgress) {
        if (progresBar != null) {
            return;
        }
        MyLog.log("", MyLog.LOGTYPE_DEV, "addProgressBar", MyLog.LOGLEVEL_D);
        progresBar = new ProgressBar(webView.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor(mdProgress.color)), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        progresBar.setProgressDrawable(d);
        progresBar.setBackgroundColor(Color.TRANSPARENT);
        progresBar.setMax(100);
        if (webView != null) {
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(webView.getContext(), 5), 0, 0);
            webView.addView(progresBar, layoutParams);
        }

    }

    /**
     * Does nothing when no bar is attached.
     */
    public void setProgress(int progress) {

        if (progresBar != null) {
            progresBar.setProgress(progress);
        }
    }

    /**
     * The field is nulled even when no bar was attached, so a later addProgressBar always starts
     * fresh.
     */
    private void removeProgressBar(WebView webView) {
        if (progresBar != null) {
            webView.removeView(progresBar);
        }
        progresBar = null;
    }

    public static class BrowserJsInject {

        /**
         * For a known site this builds a javascript: URL that adds a click listener to the first
         * element with the returned class; the listener calls local_obj.playing() and returns
         * false. Any other URL gets a bare "javascript:".
         */
        public static String fullScreenByJs(String url) {
            if (referParser(url) != null) {
                return "javascript:" + "document.getElementsByClassName('" + referParser(url) + "')[0].addEventListener('click',function(){local_obj.playing();return false;});";
            }
            return "javascript:";
        }

        /**
         * 返回已知视频站点全屏按钮的class名，其他站点返回null
         */
        public static String referParser(String url) {
            // The checks run in order and match a substring anywhere in the URL. When a URL
            // contains several markers, the earliest check wins.
            if (url.contains("letv")) return "hv_ico_screen";

            if (url.contains("youku")) return "x-zoomin";

            if (url.contains("bilibili")) return "icon-widescreen";

            if (url.contains("qq")) return "tvp_fullscreen_button";

            return null;
        }

    }

}
