/*
 * Shows a themed dialog whose title and button labels come from setters and whose message is HTML
 * rendered in a WebView. Setters only store values, and refreshView copies them into the views:
 * once when the content is created during the first show, and again after every show(). Values
 * changed later therefore appear on the next show. Button clicks go to an OnClickBottomListener
 * and do not close the dialog, and links or new windows opened from the message go to other apps
 * through ACTION_VIEW intents.
 */
package com.pelronor.hybird.md.engine.ui.dialog.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;

public class PermissionDialog extends Dialog {

    private String message;//权限说明信息
    private String title;
    private String positive;//positiveBn名称
    private String negtive;//negtiveBn名称
    private String sure;//确认键名称
    private boolean cancelAble = false;
    private int imageResId = -1;
    private TextView titleTv;
    private WebView messageTv;
    private Button positiveBn, negtiveBn, sureBn;
    private View columnLineView;
    private LinearLayout buttonLinearLayout;
    /**
     * True shows only the sure button; false hides the sure button and keeps buttonLinearLayout.
     */
    private boolean isSingle = false;
    private Context mContext;

    /**
     * While this is null, every button click does nothing.
     */
    public OnClickBottomListener onClickBottomListener;

    public PermissionDialog(Context context) {
        // The theme is looked up by resource name at runtime.
        super(context, MDResourcesUtil.getResStyleID("EngineCustomDialog"));
        this.mContext = context;
    }

    /**
     * @describe 是否可以点返回键或外部取消弹框
     */
    public PermissionDialog setCancelAble(boolean cancelAble) {
        // Sets both Dialog flags at once: back-key cancel and outside-touch cancel.
        this.setCancelable(cancelAble);
        this.setCanceledOnTouchOutside(cancelAble);
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MDResourcesUtil.getResLayoutID("dialog_request_permission"));
        // onCreate runs inside the first show(), so this turns off an earlier setCancelAble(true)
        // for outside touches while back-key cancelling stays as set.
        setCanceledOnTouchOutside(false);
        // Views must be found before refreshView and initEvent use them.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        sureBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onSureClick();
                }
            }
        });
    }

    private void refreshView() {
        // An empty title hides the header entirely (GONE) rather than showing a blank line.
        if (!MDTextUtil.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }


        // An empty message leaves the WebView's earlier content in place. The null base URL gives
        // relative links and images in the message no page to resolve against.
        if (!MDTextUtil.isEmpty(message)) {
            String htmlData = getHtmlData(message);
            messageTv.loadDataWithBaseURL(null,htmlData,"text/html", "utf-8",null);
        }

        // Missing labels fall back to fixed defaults; the positive and sure buttons share the same
        // default.
        if (!MDTextUtil.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }


        if (!MDTextUtil.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }

        if (!MDTextUtil.isEmpty(sure)) {
            sureBn.setText(sure);
        } else {
            sureBn.setText("确定");
        }

        // setSingle(true) hides buttonLinearLayout and leaves sureBn as is; false hides sureBn.
        if (isSingle) {
            buttonLinearLayout.setVisibility(View.GONE);
        } else {
            sureBn.setVisibility(View.GONE);
        }
    }


    @Override
    public void show() {
        // On the first call super.show runs onCreate, which already refreshes. This second refresh
        // picks up setter changes made since the dialog's content was created.
        super.show();
        refreshView();
    }

    private void initView() {
        // Ids are resolved from resource names at runtime, so the layout must define all six of
        // these names.
        buttonLinearLayout = findViewById(MDResourcesUtil.getResIdID("buttonLinearLayout"));
        negtiveBn = findViewById(MDResourcesUtil.getResIdID("refuse_btn"));
        positiveBn = findViewById(MDResourcesUtil.getResIdID("goto_settings"));
        titleTv = findViewById(MDResourcesUtil.getResIdID("tvTitle"));
        messageTv = findViewById(MDResourcesUtil.getResIdID("webView"));
        sureBn = findViewById(MDResourcesUtil.getResIdID("ensure_btn"));
        initWebView(messageTv);
    }

    /**
     * @describe 点击事件
     */
    public PermissionDialog setOnClickBottomListener(
        OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public PermissionDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public PermissionDialog setSure(String sure) {
        this.sure = sure;
        return this;
    }

    public String getSure() {
        return sure;
    }

    public PermissionDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PermissionDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript together with multiple-window support routes window.open calls in the message
        // through onCreateWindow below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        // 开启插件(flash插件)
        settings.setPluginState(WebSettings.PluginState.ON);
        // 禁用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // On KitKat and later the view uses a hardware layer and loads images automatically; older
        // versions use a software layer and do not auto-load images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so resources behind a rejected
                // certificate are not shown.
                handler.cancel();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each navigation caught here is handed to whatever app handles ACTION_VIEW for
                // the URI, and returning true stops the WebView from loading it itself.
                Uri uri = Uri.parse(request.getUrl().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The child WebView only receives the new window's first URL. Sending the
                // transport back delivers that load to the child, and the child's client turns the
                // URL into an ACTION_VIEW intent instead of rendering it.
                WebView childView = new WebView(mContext);
                view.addView(childView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView);
                resultMsg.sendToTarget();
                childView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                        return true;
                    }
                });

                // Returning true reports that a window was created for the request.
                return true;
            }
        });
    }

    /**
     * Wraps the fragment in a page with a device-width, non-zoomable viewport and CSS that caps
     * images at the view's width. The body text is inserted as given.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
            + "</head><body>" + bodyHTML + "</body></html>";
        return head;
    }


    /**
     * One callback per button. The dialog stays open after a click unless the listener dismisses
     * it.
     */
    public interface OnClickBottomListener {
        /**
         * positive
         */
        void onPositiveClick();

        /**
         * negtive
         */
        void onNegtiveClick();

        /**
         * sure
         */
        void onSureClick();
    }
}
