/*
 * Each public method takes the page's JSON text and a callback id. It parses the text with json(),
 * permissions() or Gson into a param entity, drives a native service (windows, HTTP, SQLite,
 * location, media, dialogs, preferences), and answers through reply, ok, error, buttonIndex or
 * statusReply. Methods that return a String hand the same text back for synchronous calls. Some
 * state lives on this instance between calls: the location client, the recorder, the player, the
 * progress dialog, and the pending media request that onActivityResult reads. Every answer is a
 * JSON object built with put.
 */
package com.pelronor.hybird.md.engine.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.pelronor.hybird.md.engine.appmanage.AppManager;
import com.pelronor.hybird.md.engine.appmanage.MDNotification;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.db.SqliteDBControl;
import com.pelronor.hybird.md.engine.device.MDLoactionListener;
import com.pelronor.hybird.md.engine.device.NativeLoaction;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.entity.FrameAnimation;
import com.pelronor.hybird.md.engine.entity.MDDownload;
import com.pelronor.hybird.md.engine.entity.MDRequest;
import com.pelronor.hybird.md.engine.entity.UIDatePickerParam;
import com.pelronor.hybird.md.engine.entity.UIPromptParam;
import com.pelronor.hybird.md.engine.entity.UIToastParam;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.net.HttpControl;
import com.pelronor.hybird.md.engine.net.MDAppCheckVersion;
import com.pelronor.hybird.md.engine.net.MDCheckVersion;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.ui.dialog.handler.PermissionDialog;
import com.pelronor.hybird.md.engine.ui.mob.MobActivity;
import com.pelronor.hybird.md.engine.ui.mob.entity.SplashEntity;
import com.pelronor.hybird.md.engine.ui.mob.lunch.ILunchModel;
import com.pelronor.hybird.md.engine.update.IUpdateAppCallback;
import com.pelronor.hybird.md.engine.update.UIMBridge;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDFileUtil;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDHttpUtil;
import com.pelronor.hybird.md.engine.util.MDImageUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.util.MDViewUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.util.RequestListener;
import com.pelronor.hybird.md.engine.util.SplashDownloadUtil;
import com.pelronor.hybird.md.engine.util.cache.MDMSPCache;
import com.pelronor.hybird.md.engine.util.cache.MDSPCache;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.widget.ActionSheetFragment;
import com.pelronor.hybird.md.engine.widget.MDDialog;
import com.pelronor.hybird.md.engine.widget.MDToast;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.hybird.md.engine.zip.MDZipUtil;
import com.pelronor.uimchat.utils.dialog.UIActionSheetParam;
import com.pelronor.uimchat.utils.dialog.UIAlertParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "md" module: the native side of window.md. MD_JSBridge routes each call here by name; the
 * methods MD_JSBridge.threadModel gives 1 run on the bridge thread and return their answer, the
 * others run on the UI thread and answer the page's callback through MDWebview.excuteCallback.
 * Arguments are the page's JSON object (or null).
 */
public class JSBridge extends MDModule implements INativieMethod {

    public static final String MODULE_NAME = "md";
    /**
     * Request codes for this module's activity results. onActivityResult ignores every other code,
     * so results meant for other modules pass through untouched.
     */
    private static final int REQUEST_PICK_MEDIA = 2001;
    private static final int REQUEST_CAPTURE = 2002;

    /**
     * One controller per bridge instance. Each database call looks its database up again by name
     * and path.
     */
    private final SqliteDBControl dbControl = new SqliteDBControl();
    /**
     * Kept so that a new startLocation can stop the previous client before replacing it, and so
     * stopLocation can reach the current one.
     */
    private NativeLoaction nativeLoaction;
    /**
     * Created lazily and then reused, so repeated showProgress calls update one dialog instead of
     * stacking new ones.
     */
    private ProgressDialog progressDialog;
    private MediaRecorder mediaRecorder;
    /**
     * Set when recording starts. stopRecord reads both values to answer the file path and the
     * duration.
     */
    private String recordPath;
    private long recordStart;
    private MediaPlayer mediaPlayer;
    /**
     * These three fields describe the pending media request. getMedia overwrites them, so only the
     * latest request is answered by onActivityResult.
     */
    private String mediaCallbackId;
    private JSONObject mediaOptions;
    private File captureFile;

    public JSBridge(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public int threadModel(String method) {
        // Any value other than 1 is reported as 0, so the manager only ever sees the two models it
        // knows.
        return MD_JSBridge.threadModel(method) == 1 ? 1 : 0;
    }

    @Override
    public String callNative(String method, String args, String callbackId) {
        // An exception thrown during dispatch is sent to the page as {"status":false,"msg"}, and
        // null is returned, so a synchronous caller gets no value.
        try {
            return MD_JSBridge.callNative(this, method, args, callbackId);
        } catch (Exception e) {
            e.printStackTrace();
            error(callbackId, e.getMessage());
            return null;
        }
    }

    // ---------------------------------------------------------------- windows and frames

    public void openWin(String data, String cb) {
        // windowParam returns null for empty or unparsable text, so both cases end in the error
        // answer below.
        WindowParam param = windowParam(data);
        MDWindow window = window();
        if (param == null || TextUtils.isEmpty(param.name) || window == null) {
            error(cb, "窗口参数无效");
            return;
        }
        // The window url is resolved against this page's url before the window opens.
        resolveUrl(param);
        // Frames nested in the window only get their pageParam turned into text here; resolveUrl
        // is not applied to them.
        if (param.frames != null) {
            for (WindowParam frame : param.frames) {
                if (frame.pageParam != null) frame.mdpageParams = frame.pageParam.toString();
            }
        }
        window.openWindow(param);
        // The answer is sent once openWindow has returned.
        ok(cb);
    }

    public void closeWin(String data, String cb) {
        MDWindow window = window();
        if (window == null) return;
        // Empty data passes null to closeWindow instead of a parsed param.
        window.closeWindow(TextUtils.isEmpty(data) ? null : windowParam(data));
    }

    public void closeToWin(String data, String cb) {
        MDWindow window = window();
        // The text is parsed only to check that it forms a WindowParam; popToWindow receives the
        // raw JSON text, not the parsed object.
        if (window != null && windowParam(data) != null) {
            window.popToWindow(data);
        }
    }

    public void setWinAttr(String data, String cb) {
        MDWindow window = window();
        // json() never returns null, so missing or malformed data reaches setWinAttr as an empty
        // object.
        if (window != null) window.setWinAttr(json(data));
    }

    public void setScreenOrientation(String data, String cb) {
        // Orientation is only changed when the webview reports an activity.
        if (mdWebview.getActivity() != null) {
            mdWebview.setSreenOrientation(json(data).optString("orientation"));
        }
    }

    public void openFrame(String data, String cb) {
        WindowParam param = windowParam(data);
        MDWindow window = window();
        if (param == null || TextUtils.isEmpty(param.name) || window == null) {
            error(cb, "frame参数无效");
            return;
        }
        // The url is resolved against this page before the frame is opened, so a relative path is
        // taken from the opener.
        resolveUrl(param);
        window.openFrame(mdWebview.getMdModleManager(), param);
        ok(cb);
    }

    public void closeFrame(String data, String cb) {
        MDWindow window = window();
        // An empty or missing name closes the frame that made the call.
        if (window != null) window.closeFrame(nameOrSelf(data));
    }

    public void setFrameAttr(String data, String cb) {
        WindowParam param = windowParam(data);
        MDWindow window = window();
        if (param == null || window == null) return;
        // A param without a name targets this page's own frame.
        if (TextUtils.isEmpty(param.name)) param.name = mdWebview.getName();
        window.setFrameAttr(param, json(data));
    }

    public void doFrameAnimation(String data, String cb) {
        MDWindow window = window();
        FrameAnimation animation = MDGsonUtil.getInstance().fromJson(data, FrameAnimation.class);
        if (window != null && animation != null) {
            // An animation without a name is applied to the calling page.
            if (TextUtils.isEmpty(animation.name)) animation.name = mdWebview.getName();
            window.doFrameAnimation(animation, cb);
        }
    }

    /**
     * from: the frame to move; to: the frame it goes directly above (else the top).
     */
    public void bringFrameToFront(String data, String cb) {
        JSONObject p = json(data);
        MDWindow window = window();
        // optString gives "" for a missing key, so an absent "to" reaches the window as an empty
        // string.
        if (window != null) window.bringFrameToFront(p.optString("from"), p.optString("to"));
    }

    public void sendFrameToBack(String data, String cb) {
        JSONObject p = json(data);
        MDWindow window = window();
        if (window != null) window.sendFrameToBack(p.optString("from"), p.optString("to"));
    }

    /**
     * The page that opened the group hears {"name","index"} on every page change.
     */
    public void openFrameGroup(String data, String cb) {
        WindowParam param = windowParam(data);
        MDWindow window = window();
        // A group needs its frames list; without one the page gets an error answer and nothing
        // opens.
        if (param == null || param.frames == null || window == null) {
            error(cb, "frameGroup参数无效");
            return;
        }
        // Each frame url is resolved against the opener page, so relative paths mean the same
        // thing for every page in the group.
        for (WindowParam frame : param.frames) {
            resolveUrl(frame);
        }
        // No ok is sent here. The callback id is handed to the window, which answers it.
        window.openFrameGroup(mdWebview, param, mdWebview.getName(), cb);
    }

    public void closeFrameGroup(String data, String cb) {
        MDWindow window = window();
        if (window != null) window.closeFrameGroup(json(data).optString("name"));
    }

    public void setFrameGroupIndex(String data, String cb) {
        MDWindow window = window();
        if (window != null) window.setFrameGroupIndex(windowParam(data));
    }

    public void setFrameGroupAttr(String data, String cb) {
        WindowParam param = windowParam(data);
        MDWindow window = window();
        if (window != null && param != null) window.setFrameGroupAttr(param);
    }

    /**
     * Closes the splash screen.
     */
    public void removeLaunchView(String data, String cb) {
        // A local broadcast only reaches receivers registered inside this app process.
        LocalBroadcastManager.getInstance(context())
                .sendBroadcast(new Intent(MDConstants.ACTION_SPLASH_FINISH));
    }

    /**
     * Runs script in the window "name" (this one when empty), in its frame "frameName" if given.
     */
    public void execScript(String data, String cb) {
        JSONObject p = json(data);
        MDWindow window = window();
        // Missing keys arrive as empty strings, which the existing comment above reads as "this
        // window" and "no frame".
        if (window != null) window.execScript(p.optString("name"), p.optString("frameName"), p.optString("script"));
    }

    public void startMethodTracing(String data, String cb) {
        // The trace file goes into the app's external files folder. It is named md_trace unless
        // the page gives a name.
        String name = json(data).optString("name", "md_trace");
        Debug.startMethodTracing(new File(context().getExternalFilesDir(null), name).getPath());
    }

    public void stopMethodTracing(String data, String cb) {
        Debug.stopMethodTracing();
    }

    // ---------------------------------------------------------------- events

    public void addEventListener(String data, String cb) {
        String name = json(data).optString("name");
        // A listener is kept only when both the name and the callback id are present, because
        // events are delivered to that callback id.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cb)) {
            mdWebview.addEvent(name, cb);
        }
    }

    /**
     * Sends the event to every page of every window; listeners get "extra" as their data.
     */
    public void sendEvent(String data, String cb) {
        JSONObject p = json(data);
        String name = p.optString("name");
        // Nothing is sent when there is no name or no window. The event itself goes out through
        // MDModule.sendEvent.
        if (TextUtils.isEmpty(name) || window() == null) return;
        // extra may be any JSON value. It is forwarded as its JSON text, so {"a":1} stays an
        // object string and 5 becomes "5"; an absent extra becomes null.
        Object extra = p.opt("extra");
        super.sendEvent(name, extra == null ? null : extra.toString());
    }

    public void removeEventListener(String data, String cb) {
        mdWebview.removeEvent(json(data).optString("name"));
    }

    /**
     * Returns the listener list and also answers it, so both synchronous and callback pages get
     * the same text.
     */
    public String getEventList(String data, String cb) {
        String list = mdWebview.getEventListeners();
        reply(cb, list);
        return list;
    }

    // ---------------------------------------------------------------- network

    /**
     * Answers the response text (with returnAll: {"statusCode","headers","body"}); with report,
     * also {"status":0,"progress"} while sending.
     */
    public void ajax(String data, final String cb) {
        // The raw JSON is kept for the returnAll flag. The request fields come from Gson reading
        // the same text.
        final JSONObject p = json(data);
        MDRequest request = MDGsonUtil.getInstance().fromJson(data, MDRequest.class);
        if (request == null || TextUtils.isEmpty(request.url)) {
            error(cb, "url不能为空");
            return;
        }
        MDHttpUtil.excuteRequest(context(), request, new RequestListener() {
            @Override
            public void onSucess(Map<String, Object> result, String response) {
                if (p.optBoolean("returnAll")) {
                    JSONObject all = new JSONObject();
                    // result may be null. statusCode and headers then become JSON null, and
                    // headers are also null when they are not a Map.
                    put(all, "statusCode", result != null ? result.get("statusCode") : null);
                    put(all, "headers", result != null && result.get("headers") instanceof Map
                            ? new JSONObject((Map) result.get("headers")) : null);
                    put(all, "body", response);
                    reply(cb, all.toString());
                } else {
                    reply(cb, response);
                }
            }

            @Override
            public void onError(Object error, String message) {
                // This error answer holds only "msg", without the "status":false that error()
                // adds.
                JSONObject err = new JSONObject();
                put(err, "msg", message);
                excuteCallback(cb, null, err.toString());
            }

            @Override
            public void onProgress(int total, int current) {
                JSONObject progress = new JSONObject();
                put(progress, "status", 0);
                // The percentage is computed in long so current*100 cannot overflow. For example,
                // 30,000,000 of 60,000,000 would overflow int as 3,000,000,000, but in long it
                // gives 50.
                put(progress, "progress", total > 0 ? (int) (current * 100L / total) : 0);
                reply(cb, progress.toString());
            }
        });
    }

    public void cancelAjax(String data, String cb) {
        String tag = json(data).optString("tag");
        // The tag is cancelled both in MDHttpUtil and in HttpControl, so a task known to either
        // one is stopped.
        MDHttpUtil.cancelRequest(tag);
        HttpControl.getHttpControl().cannelTask(tag);
    }

    /**
     * Answers {"state":0,"percent","fileSize"} while loading, then state 1 with savePath, or 2.
     */
    public void download(String data, final String cb) {
        final MDDownload download = MDGsonUtil.getInstance().fromJson(data, MDDownload.class);
        if (download == null || TextUtils.isEmpty(download.url)) {
            error(cb, "url不能为空");
            return;
        }
        // With no savePath, the file goes to the download folder under the url's last path
        // segment. Current millis are used when the url has no segment.
        if (TextUtils.isEmpty(download.savePath)) {
            String name = Uri.parse(download.url).getLastPathSegment();
            download.savePath = new File(MDFileUtil.getDownBaseFile(context()),
                    TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name).getPath();
        } else {
            // A given savePath may use an md scheme and is turned into a real device path.
            download.savePath = MDModlueUtil.getRealFilePath(download.savePath, context());
        }
        // The resolved path is captured so that every callback answers the same savePath.
        final String savePath = download.savePath;
        MDHttpUtil.download(context(), download, new RequestListener() {
            @Override
            public void onSucess(Map<String, Object> result, String response) {
                JSONObject state = new JSONObject();
                // A null result counts as failure: state 2, percent 0, fileSize 0.
                put(state, "state", result != null ? 1 : 2);
                put(state, "percent", result != null ? 100 : 0);
                put(state, "savePath", savePath);
                put(state, "fileSize", result != null ? result.get("fileSize") : 0);
                reply(cb, state.toString());
            }

            @Override
            public void onError(Object error, String message) {
                JSONObject state = new JSONObject();
                put(state, "state", 2);
                put(state, "msg", message);
                reply(cb, state.toString());
            }

            @Override
            public void onProgress(int total, int current) {
                JSONObject state = new JSONObject();
                put(state, "state", 0);
                // Same long arithmetic as in ajax. fileSize during progress is the total byte
                // count.
                put(state, "percent", total > 0 ? (int) (current * 100L / total) : 0);
                put(state, "fileSize", total);
                reply(cb, state.toString());
            }
        });
    }

    public void cancelDownload(String data, String cb) {
        String url = json(data).optString("url");
        if (!TextUtils.isEmpty(url)) {
            // MDHttpUtil.download keys the task by the encoded url
            HttpControl.getHttpControl().cannelTask(Uri.encode(url, "/?:=&#@+$"));
        }
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Returns the id of the posted notification (-1 when only sound or vibration was asked).
     * Runs on the main thread, since MDNotification needs a Looper.
     */
    public String sendLocalNotification(final String data, String cb) {
        final MDNotification notification = MDNotification.getInstance(context());
        // A one-element array so the main-thread runnable can write the id back to this thread.
        final int[] id = {-1};
        runOnMainSync(new Runnable() {
            @Override
            public void run() {
                // getNoId is read before and after posting. If posting moves it, for example from
                // 7 to 8, the new notification took 7. If it is unchanged, nothing was posted.
                int before = notification.getNoId();
                int next = notification.sendLocalNotification(data, context());
                id[0] = next != before ? before : -1;
            }
        });
        // runOnMainSync waits at most five seconds. After a timeout, id[0] may still hold -1.
        String result = String.valueOf(id[0]);
        reply(cb, result);
        return result;
    }

    public void cancelLocalNotification(String data, String cb) {
        // A missing id passes -1 to the cancel call.
        MDNotification.getInstance(context()).cancelLocalNotification(json(data).optInt("id", -1));
    }

    // ---------------------------------------------------------------- native UI

    public void toast(String data, String cb) {
        MDToast.toast(MDGsonUtil.getInstance().fromJson(data, UIToastParam.class));
    }

    public void alert(String data, String cb) {
        UIAlertParam param = MDGsonUtil.getInstance().fromJson(data, UIAlertParam.class);
        MDWindow window = window();
        if (param == null) return;
        // Without an MDWindow for this page, a standalone MDDialog is shown instead.
        if (window != null) {
            window.alert(param, activity());
        } else {
            MDDialog.alert(param, activity()).show();
        }
    }

    /**
     * Answers {"buttonIndex"} counted from 1 in the order of buttons.
     */
    public void confirm(String data, final String cb) {
        UIAlertParam param = MDGsonUtil.getInstance().fromJson(data, UIAlertParam.class);
        if (param == null) return;
        MDDialog.OnAlertClickListener listener = new MDDialog.OnAlertClickListener() {
            @Override
            public void onClick(int index) {
                JSONObject ret = new JSONObject();
                put(ret, "buttonIndex", index);
                reply(cb, ret.toString());
            }
        };
        MDWindow window = window();
        if (window != null) {
            window.confirm(param, activity(), listener);
        } else {
            MDDialog.confirm(param, activity(), listener).show();
        }
    }

    /**
     * Answers {"buttonIndex","text"} with the text typed.
     */
    public void prompt(String data, final String cb) {
        UIPromptParam param = MDGsonUtil.getInstance().fromJson(data, UIPromptParam.class);
        if (param == null) return;
        // The buffer starts with the preset text, so pressing a button without typing answers that
        // text.
        final StringBuilder text = new StringBuilder(param.text == null ? "" : param.text);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the latest full text is kept; the buffer is replaced on every change.
                text.setLength(0);
                text.append(s);
            }
        };
        MDDialog.OnAlertClickListener listener = new MDDialog.OnAlertClickListener() {
            @Override
            public void onClick(int index) {
                JSONObject ret = new JSONObject();
                put(ret, "buttonIndex", index);
                put(ret, "text", text.toString());
                reply(cb, ret.toString());
            }
        };
        MDWindow window = window();
        if (window != null) {
            window.prompt(param, activity(), listener, watcher);
        } else {
            MDDialog.prompt(param, activity(), listener, watcher).show();
        }
    }

    /**
     * Answers {"buttonIndex"}: 1.. for the buttons, then the destructive one, then cancel.
     */
    public void actionSheet(String data, final String cb) {
        final UIActionSheetParam param = MDGsonUtil.getInstance().fromJson(data, UIActionSheetParam.class);
        // The sheet is a fragment and needs a FragmentActivity. Without one, nothing is shown and
        // the page gets no answer.
        if (param == null || !(activity() instanceof FragmentActivity)) return;
        // Worked numbering: with 3 buttons and a destructive title, the items answer 1 to 3,
        // destructive answers 4 and cancel answers 5. Without the destructive title, cancel
        // answers 4.
        final int count = param.buttons == null ? 0 : param.buttons.size();
        final boolean hasDestructive = !TextUtils.isEmpty(param.destructiveTitle);
        ActionSheetFragment.build(((FragmentActivity) activity()).getSupportFragmentManager())
                .setContext(activity())
                .setTitle(param.title)
                .setcancelTitle(TextUtils.isEmpty(param.cancelTitle) ? "取消" : param.cancelTitle)
                .setdestructiveTitle(param.destructiveTitle)
                .setItems(param.buttons != null ? param.buttons : new ArrayList<String>())
                .setOnItemClickListener(new ActionSheetFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        buttonIndex(cb, position + 1);
                    }
                })
                .setOnDestructiveListener(new ActionSheetFragment.OnDestructiveListener() {
                    @Override
                    public void OnDestructiveClick() {
                        buttonIndex(cb, count + 1);
                    }
                })
                .setOnCancelListener(new ActionSheetFragment.OnCancelListener() {
                    @Override
                    public void onCancelClick() {
                        buttonIndex(cb, count + (hasDestructive ? 2 : 1));
                    }
                })
                .show();
    }

    public void showProgress(String data, String cb) {
        JSONObject p = json(data);
        // The dialog is created on first use and kept in a field for hideProgress.
        if (progressDialog == null) {
            progressDialog = MDDialog.getProgerssDialog(activity());
        }
        progressDialog.setTitle(p.optString("title", ""));
        progressDialog.setMessage(p.optString("text", "加载中..."));
        // "modal" defaults to true, which makes the dialog not cancelable. Only an explicit false
        // lets the user dismiss it.
        progressDialog.setCancelable(!p.optBoolean("modal", true));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress(String data, String cb) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Answers {"year","month","day"} (month from 1), {"hour","minute"} or all five for date_time.
     */
    public void openPicker(String data, final String cb) {
        UIDatePickerParam param = MDGsonUtil.getInstance().fromJson(data, UIDatePickerParam.class);
        if (param == null) return;
        // A missing type means a plain date picker.
        if (TextUtils.isEmpty(param.type)) param.type = "date";
        MDDialog.openPicker(param, activity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                JSONObject ret = new JSONObject();
                put(ret, "year", year);
                // DatePicker counts months from 0, so 1 is added and January is answered as 1.
                put(ret, "month", month + 1);
                put(ret, "day", dayOfMonth);
                reply(cb, ret.toString());
            }
        }, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                JSONObject ret = new JSONObject();
                put(ret, "hour", hourOfDay);
                put(ret, "minute", minute);
                reply(cb, ret.toString());
            }
        }, new MDDialog.OnDateTimeSetListener() {
            @Override
            public void dateTimeSetChange(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                JSONObject ret = new JSONObject();
                put(ret, "year", year);
                put(ret, "month", monthOfYear + 1);
                put(ret, "day", dayOfMonth);
                put(ret, "hour", hourOfDay);
                put(ret, "minute", minute);
                reply(cb, ret.toString());
            }
        });
    }

    /**
     * Shows the permission explanation dialog (msg may be HTML) and answers {"buttonIndex"}:
     * 1 positive, 2 negative, 3 the single button.
     */
    public void permissionAlert(String data, final String cb) {
        JSONObject p = json(data);
        final PermissionDialog dialog = new PermissionDialog(activity());
        JSONArray buttons = p.optJSONArray("buttons");
        // Exactly one button switches the dialog to single mode, and that button's label is used.
        boolean single = buttons != null && buttons.length() == 1;
        dialog.setSingle(single)
                .setCancelAble(p.optBoolean("cancelAble", false))
                .setTitle(p.optString("title"))
                .setMessage(p.optString("msg"));
        if (single) {
            dialog.setSure(buttons.optString(0));
        } else {
            // With two or more buttons, the second is positive and the first negative. Missing
            // labels fall back to the defaults.
            dialog.setPositive(buttons != null && buttons.length() > 1 ? buttons.optString(1) : "确定");
            dialog.setNegtive(buttons != null && buttons.length() > 0 ? buttons.optString(0) : "取消");
        }
        dialog.setOnClickBottomListener(new PermissionDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Each handler closes the dialog before answering, so the page never sees it still
                // open.
                dialog.dismiss();
                buttonIndex(cb, 1);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                buttonIndex(cb, 2);
            }

            @Override
            public void onSureClick() {
                dialog.dismiss();
                buttonIndex(cb, 3);
            }
        });
        dialog.show();
    }

    /**
     * brightness 0..100 for this window; a negative value gives it back to the system setting.
     */
    public void setBrightness(String data, String cb) {
        Activity activity = activity();
        // A missing key gives -1 and so the system setting. For example, 80 becomes 0.8, and
        // anything above 100 is capped at 1.0.
        int brightness = json(data).optInt("brightness", -1);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(brightness, 100) / 100f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * style "dark" (dark text) or "light", color: the bar's color.
     */
    public void setStatusBarStyle(String data, String cb) {
        JSONObject p = json(data);
        Activity activity = activity();
        // The light-status-bar flag exists from API 23. On older systems only the color below is
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // "dark" sets the flag, which draws dark icons. Any other style clears it.
            if ("dark".equals(p.optString("style"))) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        // An empty color leaves the bar color unchanged; see setStatusBarColor.
        setStatusBarColor(activity, p.optString("color"));
    }

    public void setStatusBar(String data, String cb) {
        JSONObject p = json(data);
        Activity activity = activity();
        // FLAG_FULLSCREEN hides the status bar for this activity's window; the color is set either
        // way.
        if (p.optBoolean("hidden", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setStatusBarColor(activity, p.optString("color"));
    }

    public void closeKeyboard(String data, String cb) {
        InputMethodManager manager = (InputMethodManager) context().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The webview's window token is used, so the keyboard attached to this page's window
            // is closed.
            manager.hideSoftInputFromWindow(mdWebview.getWindowToken(), 0);
        }
    }

    /**
     * status true keeps scripts running while the page is hidden.
     */
    public void setWebviewJSStatus(String data, String cb) {
        // This is a static flag, so it applies to every page. A missing status sets it to false.
        MDConstants.ISCONTINUERUNJS = json(data).optBoolean("status", false);
    }

    // ---------------------------------------------------------------- storage

    public String getPrefs(String data, String cb) {
        // Returns the value and also answers it. A missing key is looked up as "".
        String value = MDSPCache.getInstance(context()).get(context(), json(data).optString("key"));
        reply(cb, value);
        return value;
    }

    public String setPrefs(String data, String cb) {
        JSONObject p = json(data);
        // Only "status" is answered. No message is added on failure.
        boolean saved = MDSPCache.getInstance(context()).put(context(), p.optString("key"), p.optString("value"));
        return statusReply(cb, saved, null);
    }

    public void removePrefs(String data, String cb) {
        MDSPCache.getInstance(context()).remove(context(), json(data).optString("key"));
    }

    /**
     * The m-prefs belong to the running micro-app (its own store), the main app's otherwise.
     */
    public String getmPrefs(String data, String cb) {
        String value = MDMSPCache.getInstance(context()).get(context(), json(data).optString("key"), true, 0);
        reply(cb, value);
        return value;
    }

    public String setmPrefs(String data, String cb) {
        JSONObject p = json(data);
        boolean saved = MDMSPCache.getInstance(context()).put(context(), p.optString("key"), p.optString("value"), true, 0);
        return statusReply(cb, saved, null);
    }

    public void removemPrefs(String data, String cb) {
        MDMSPCache.getInstance(context()).remove(context(), json(data).optString("key"), true);
    }

    // ---------------------------------------------------------------- database

    /**
     * {name, path}; path defaults to the app's folder, wgt:// copies the file from the pages.
     */
    public String openDatabase(String data, String cb) {
        try {
            // Null data becomes "{}" so the controller parses an empty object. A false result is
            // answered with the open-failure message.
            return statusReply(cb, dbControl.openDatabase(context(), data == null ? "{}" : data), "打开数据库失败");
        } catch (Exception e) {
            return statusReply(cb, false, e.getMessage());
        }
    }

    public String closeDatabase(String data, String cb) {
        JSONObject p = json(data);
        // closeDatabase returns false when no database matches the name and path.
        return statusReply(cb, dbControl.closeDatabase(p.optString("name"), p.optString("path"), context()), "数据库未打开");
    }

    /**
     * operation: begin, commit or rollback.
     */
    public String transaction(String data, String cb) {
        JSONObject p = json(data);
        // The operation text is passed through unchanged. Any false result is reported with the
        // transaction message.
        boolean done = dbControl.transaction(p.optString("name"), p.optString("path"), p.optString("operation"), context());
        return statusReply(cb, done, "事务操作失败");
    }

    public String executeSql(String data, String cb) {
        JSONObject p = json(data);
        try {
            return statusReply(cb, dbControl.executeSql(p.optString("name"), p.optString("path"), p.optString("sql"), context()), "数据库未打开");
        } catch (Exception e) {
            return statusReply(cb, false, e.getMessage());
        }
    }

    /**
     * Answers {"status":true,"data":[rows]}.
     */
    public String selectSql(String data, String cb) {
        JSONObject p = json(data);
        try {
            List<Map<String, Object>> rows = dbControl.selectSql(p.optString("name"), p.optString("path"), p.optString("sql"), context());
            // null means no open database matched. An empty result still answers
            // {"status":true,"data":[]}.
            if (rows == null) {
                return statusReply(cb, false, "数据库未打开");
            }
            JSONArray array = new JSONArray();
            for (Map<String, Object> row : rows) {
                // Each row map becomes one object keyed by column name.
                array.put(new JSONObject(row));
            }
            JSONObject ret = status(true);
            put(ret, "data", array);
            reply(cb, ret.toString());
            return ret.toString();
        } catch (Exception e) {
            return statusReply(cb, false, e.getMessage());
        }
    }

    // ---------------------------------------------------------------- location

    /**
     * Answers {"status":true,"longitude","latitude","timestamp"} for each fix; autoStop (default
     * true) stops after the first one.
     */
    public void startLocation(String data, final String cb) {
        final JSONObject p = json(data);
        // Both fine and coarse location are asked for at once. onPermissionGranted runs only when
        // both are granted.
        setPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new OnPermissionListener(mdWebview, cb) {
                    @Override
                    public void onPermissionGranted() {
                        // The previous client is stopped first, so only one source answers this
                        // page at a time.
                        if (nativeLoaction != null) nativeLoaction.stopLocation();
                        nativeLoaction = new NativeLoaction(new MDLoactionListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                JSONObject ret = status(true);
                                put(ret, "longitude", location.getLongitude());
                                put(ret, "latitude", location.getLatitude());
                                put(ret, "timestamp", location.getTime());
                                reply(cb, ret.toString());
                            }
                        });
                        // autoStop defaults to true. With false, fixes keep arriving at the same
                        // callback until stopLocation.
                        nativeLoaction.setAudoStop(p.optBoolean("autoStop", true));
                        // A missing filter is 1. The double is cast to float for the client.
                        nativeLoaction.setFilter((float) p.optDouble("filter", 1));
                        nativeLoaction.startLocation(context(), JSBridge.this, cb);
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermission) {
                        error(cb, "没有定位权限");
                    }
                });
    }

    public void stopLocation(String data, String cb) {
        if (nativeLoaction != null) {
            nativeLoaction.stopLocation();
        }
    }

    public String locationServicesEnabled(String data, String cb) {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // Location services count as on when either the GPS or the network provider is enabled.
        boolean enabled = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        JSONObject ret = new JSONObject();
        put(ret, "enable", enabled);
        reply(cb, ret.toString());
        return ret.toString();
    }

    /**
     * {longitude, latitude} → {"status":true,"address",...}.
     */
    public void getAddress(String data, final String cb) {
        final JSONObject p = json(data);
        // Geocoder.getFromLocation blocks, so it runs on a new thread. The answer is sent from
        // that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Geocoder takes latitude first. optDouble gives NaN for a missing key.
                    List<Address> list = new Geocoder(context(), Locale.getDefault())
                            .getFromLocation(p.optDouble("latitude"), p.optDouble("longitude"), 1);
                    if (list == null || list.isEmpty()) {
                        error(cb, "未找到地址");
                        return;
                    }
                    Address address = list.get(0);
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        line.append(address.getAddressLine(i));
                    }
                    JSONObject ret = status(true);
                    put(ret, "address", line.toString());
                    put(ret, "country", address.getCountryName());
                    put(ret, "province", address.getAdminArea());
                    put(ret, "city", address.getLocality());
                    put(ret, "district", address.getSubLocality());
                    put(ret, "street", address.getThoroughfare());
                    reply(cb, ret.toString());
                } catch (Exception e) {
                    error(cb, e.getMessage());
                }
            }
        }).start();
    }

    // ---------------------------------------------------------------- device

    /**
     * type "tel_prompt" opens the dialer; "tel" calls when the phone permission is granted.
     */
    public void call(String data, String cb) {
        JSONObject p = json(data);
        Uri uri = Uri.parse("tel:" + p.optString("number"));
        // The default type is tel_prompt. A "tel" request without CALL_PHONE granted also falls
        // back to the dialer.
        boolean direct = "tel".equals(p.optString("type", "tel_prompt"))
                && context().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        startActivity(new Intent(direct ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri));
    }

    public void sms(String data, String cb) {
        JSONObject p = json(data);
        JSONArray numbers = p.optJSONArray("numbers");
        StringBuilder to = new StringBuilder();
        // Numbers are joined with ';', so ["123","456"] becomes smsto:123;456. With no array, an
        // empty smsto is opened.
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            if (i > 0) to.append(';');
            to.append(numbers.optString(i));
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", p.optString("text"));
        startActivity(intent);
    }

    public void mail(String data, String cb) {
        JSONObject p = json(data);
        JSONArray recipients = p.optJSONArray("recipients");
        String[] to = new String[recipients == null ? 0 : recipients.length()];
        for (int i = 0; i < to.length; i++) {
            to[i] = recipients.optString(i);
        }
        JSONArray attachments = p.optJSONArray("attachments");
        Intent intent;
        // Attachments switch to SEND_MULTIPLE with a generic type. Without them, a mailto SENDTO
        // intent offers only mail apps.
        if (attachments != null && attachments.length() > 0) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/octet-stream");
            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < attachments.length(); i++) {
                // Each attachment path may use an md scheme. It is turned into a real path and
                // then into a shareable uri.
                uris.add(fileUri(new File(MDModlueUtil.getRealFilePath(attachments.optString(i), context()))));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, p.optString("subject"));
        intent.putExtra(Intent.EXTRA_TEXT, p.optString("body"));
        startActivity(intent);
    }

    public String devices(String data, String cb) {
        JSONObject ret = new JSONObject();
        // deviceId and uuid come from the same helper with selector 0 and 1, matching what
        // deviceId and getDeviceByUUId answer.
        put(ret, "deviceId", MDNativeUtils.getAppUique(context(), 0));
        put(ret, "uuid", MDNativeUtils.getAppUique(context(), 1));
        put(ret, "deviceModel", MDNativeUtils.getMoblileType());
        put(ret, "systemVersion", MDNativeUtils.getOsVersion());
        reply(cb, ret.toString());
        return ret.toString();
    }

    public String deviceId(String data, String cb) {
        String id = MDNativeUtils.getAppUique(context(), 0);
        reply(cb, id);
        return id;
    }

    public String getDeviceId(String data, String cb) {
        // Same result as deviceId.
        return deviceId(data, cb);
    }

    public String getDeviceByUUId(String data, String cb) {
        String id = MDNativeUtils.getAppUique(context(), 1);
        reply(cb, id);
        return id;
    }

    public void getDeviceIdAsync(String data, String cb) {
        JSONObject ret = new JSONObject();
        put(ret, "deviceId", MDNativeUtils.getAppUique(context(), 0));
        reply(cb, ret.toString());
    }

    public String isDeveloperModel(String data, String cb) {
        // The secure setting is read with a default of 0 when absent, and is answered as the text
        // "true" or "false".
        String on = String.valueOf(Settings.Secure.getInt(context().getContentResolver(), "development_settings_enabled", 0) > 0);
        reply(cb, on);
        return on;
    }

    public String isAdbEnable(String data, String cb) {
        String on = String.valueOf(Settings.Secure.getInt(context().getContentResolver(), "adb_enabled", 0) > 0);
        reply(cb, on);
        return on;
    }

    public void getDeviceInfo(String data, String cb) {
        Context context = context();
        JSONObject ret = new JSONObject();
        put(ret, "deviceId", MDNativeUtils.getAppUique(context, 0));
        put(ret, "deviceModel", MDNativeUtils.getMoblileType());
        put(ret, "deviceName", Build.DEVICE);
        put(ret, "systemType", MDConstants.SYSTEM_INFO);
        put(ret, "systemVersion", MDNativeUtils.getOsVersion());
        put(ret, "operator", MDNativeUtils.getOperator(context));
        put(ret, "connectionType", MDNativeUtils.getConnectionType(context));
        put(ret, "screenWidth", MDNativeUtils.getScreenWidth(context));
        put(ret, "screenHeight", MDNativeUtils.getScreenHeight(context));
        put(ret, "appVersion", MDResourcesUtil.getPackageVersion());
        reply(cb, ret.toString());
    }

    public void getApn(String data, String cb) {
        JSONObject ret = new JSONObject();
        put(ret, "connectionType", MDNativeUtils.getConnectionType(context()));
        put(ret, "operator", MDNativeUtils.getOperator(context()));
        reply(cb, ret.toString());
    }

    // ---------------------------------------------------------------- apps

    /**
     * {path} with an md scheme → the file path on the device.
     */
    public String getSchemeURLRealPath(String data, String cb) {
        JSONObject p = json(data);
        // "path" is preferred, and "url" is read when "path" is absent.
        String path = p.optString("path", p.optString("url"));
        String real = TextUtils.isEmpty(path) ? null : MDModlueUtil.getRealFilePath(path, context());
        reply(cb, real);
        return real;
    }

    public void installApp(String data, String cb) {
        String path = json(data).optString("appUri");
        if (!TextUtils.isEmpty(path)) {
            // Nothing happens when appUri is empty. A given path is resolved through the md
            // schemes first.
            AppManager.installApp(MDModlueUtil.getRealFilePath(path, context()), context());
        }
    }

    /**
     * The answer comes back when the opened app returns to this one through its scheme.
     */
    public void openApp(String data, String cb) {
        // Null data is sent as "{}". The page name and callback id travel with the request so the
        // answer can find its way back.
        AppManager.openApp(data == null ? "{}" : data, mdWebview.getName(), cb, context());
    }

    /**
     * Answers the folders behind fs://, cache://, cfs:// and wgt://.
     */
    public void getSystemFilePath(String data, String cb) {
        JSONObject ret = new JSONObject();
        // Each md scheme root is resolved to its folder on the device.
        put(ret, "fs", MDModlueUtil.getRealFilePath(MDModlueUtil.URL_FILE_SECUREME, context()));
        put(ret, "cache", MDModlueUtil.getRealFilePath(MDModlueUtil.URL_CACHE_SECUREME, context()));
        put(ret, "cfs", MDModlueUtil.getRealFilePath(MDModlueUtil.URL_FILE_COMMON, context()));
        put(ret, "wgt", MDModlueUtil.getRealFilePath(MDModlueUtil.URL_WIDGET_SECUREME, context()));
        reply(cb, ret.toString());
    }

    public String appIsInstalled(String data, String cb) {
        JSONObject p = json(data);
        // appBundle is preferred, with androidPkg as the fallback. An empty package is answered as
        // not installed.
        String pkg = p.optString("appBundle", p.optString("androidPkg"));
        JSONObject ret = new JSONObject();
        put(ret, "installed", !TextUtils.isEmpty(pkg) && AppManager.appIsInstalled(pkg, context()));
        reply(cb, ret.toString());
        return ret.toString();
    }

    public void rebootApp(String data, String cb) {
        AppManager.rebootApp(context());
    }

    public void moveTaskToBack(String data, String cb) {
        activity().moveTaskToBack(true);
    }

    public void closeApp(String data, String cb) {
        // Every activity on the app stack is finished, then the current one too.
        if (MDApplication.getStack() != null) {
            MDApplication.getStack().finishAllActivities();
        }
        activity().finish();
    }

    /**
     * Opens a micro-app (the WidgetParams JSON) in MobActivity; its setAppResult answers here.
     */
    public void openMApp(String data, final String cb) {
        JSONObject p = json(data);
        Intent intent = new Intent(context(), MobActivity.class);
        intent.putExtra("paramsWhat", data == null ? "{}" : data);
        intent.putExtra(ILunchModel.LunchModelTypeWhat, ILunchModel.WidgetType);
        intent.putExtra("oogeNameWhat", p.optString("name"));
        intent.putExtra("identification", p.optString("identifier"));
        // The splash screen is skipped for micro-apps opened from a page.
        intent.putExtra("isShowSplashActivity", false);
        // There is a single static slot: a new openMApp replaces any earlier listener. An empty cb
        // clears it, so a later setAppResult sends nothing.
        MDConstants.mIWinClose = TextUtils.isEmpty(cb) ? null : new IWinClose() {
            @Override
            public void winClosed(String result) {
                reply(cb, result);
            }
        };
        startActivity(intent);
    }

    public void closeMApp(String data, String cb) {
        if (activity() instanceof MobActivity) {
            activity().finish();
        }
    }

    public void setAppResult(String data, String cb) {
        // The raw data text is passed to whoever opened the micro-app.
        if (MDConstants.mIWinClose != null) {
            MDConstants.mIWinClose.winClosed(data);
        }
    }

    public void getAppIcon(String data, String cb) {
        try {
            Drawable icon = context().getPackageManager().getApplicationIcon(context().getPackageName());
            Bitmap bitmap;
            // A bitmap drawable is used as is. Any other drawable is drawn into a new ARGB bitmap.
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                // Drawables without a size report -1, and createBitmap rejects sizes of 0 or less,
                // so each side is held at least 1.
                int w = Math.max(icon.getIntrinsicWidth(), 1);
                int h = Math.max(icon.getIntrinsicHeight(), 1);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, w, h);
                icon.draw(canvas);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            JSONObject ret = status(true);
            // NO_WRAP keeps the base64 on one line, so it fits in a JSON string without newlines.
            put(ret, "base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            reply(cb, ret.toString());
        } catch (Exception e) {
            error(cb, e.getMessage());
        }
    }

    /**
     * Launchers that count badges take the common BADGE_COUNT_UPDATE broadcast.
     */
    public void setAppIconBadge(String data, String cb) {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A missing badge sends 0.
        intent.putExtra("badge_count", json(data).optInt("badge", 0));
        intent.putExtra("badge_count_package_name", context().getPackageName());
        // The class name is added only when the package has a launch intent with a component.
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context().sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- media

    /**
     * sourceType "camera" or the album; mediaValue "pic", "video" or "all"; pictures are scaled
     * to targetWidth/targetHeight at quality. Answers {"status":true,"data":path}.
     */
    public void getMedia(String data, final String cb) {
        final JSONObject p = json(data);
        // Saved before either branch, because the result arrives later in onActivityResult.
        mediaCallbackId = cb;
        mediaOptions = p;
        if ("camera".equals(p.optString("sourceType"))) {
            setPermiss(new String[]{Manifest.permission.CAMERA}, new OnPermissionListener(mdWebview, cb) {
                @Override
                public void onPermissionGranted() {
                    boolean video = "video".equals(p.optString("mediaValue"));
                    // The file is named by current millis, with .mp4 for video and .jpg otherwise.
                    captureFile = new File(video ? MDFileUtil.getVideoBaseFile(context()) : MDFileUtil.getPhotoBaseFile(context()),
                            System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
                    Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                    // fileUri gives a FileProvider uri on API 24 and later. The grant flags let
                    // the camera app write to it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(captureFile));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_CAPTURE);
                }

                @Override
                public void onPermissionDenied(String[] deniedPermission) {
                    error(cb, "没有相机权限");
                }
            });
        } else {
            String value = p.optString("mediaValue", "pic");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // The default "pic" and any unknown value pick images, "video" picks videos, and "all"
            // picks any type.
            intent.setType("video".equals(value) ? "video/*" : "all".equals(value) ? "*/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_MEDIA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this module's two request codes are handled.
        if (requestCode != REQUEST_PICK_MEDIA && requestCode != REQUEST_CAPTURE) {
            return;
        }
        String cb = mediaCallbackId;
        // Any result other than RESULT_OK, including a cancel, is answered as an error.
        if (resultCode != Activity.RESULT_OK) {
            error(cb, "取消");
            return;
        }
        try {
            File source;
            if (requestCode == REQUEST_CAPTURE) {
                source = captureFile;
            } else {
                Uri uri = data != null ? data.getData() : null;
                if (uri == null) {
                    error(cb, "未选择文件");
                    return;
                }
                // The picked content is copied into the cache, so later steps have a real File
                // whose extension follows the mime type.
                source = copyToCache(uri);
            }
            File result = source;
            JSONObject p = mediaOptions != null ? mediaOptions : new JSONObject();
            String name = source.getName().toLowerCase(Locale.US);
            // Only files named .jpg, .jpeg or .png are compressed. Videos and other types are
            // answered unchanged.
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                // encodingType "png" writes PNG, and anything else writes JPEG.
                String type = "png".equals(p.optString("encodingType")) ? ".png" : ".jpg";
                File dest = new File(MDFileUtil.getPhotoCompressBaseFile(context()), System.currentTimeMillis() + type);
                // quality defaults to 50 and the target sizes to 0. If compressing fails, the
                // original file is kept as the result.
                if (MDImageUtil.savePhotoImage(source, dest, p.optInt("quality", 50),
                        p.optInt("targetWidth", 0), p.optInt("targetHeight", 0))) {
                    result = dest;
                }
                // The album copy is made from the result, whether that is the compressed or the
                // original file.
                if (p.optBoolean("saveToPhotoAlbum", false)) {
                    MDImageUtil.saveImageToAlbum(result, context());
                }
            }
            JSONObject ret = status(true);
            put(ret, "data", result.getAbsolutePath());
            reply(cb, ret.toString());
        } catch (Exception e) {
            error(cb, e.getMessage());
        }
    }

    public void saveMediaToAlbum(String data, String cb) {
        String path = json(data).optString("path");
        String real = TextUtils.isEmpty(path) ? null : MDModlueUtil.getRealFilePath(path, context());
        // The answer is an error unless the resolved path is an existing regular file.
        if (real == null || !new File(real).isFile()) {
            error(cb, "文件不存在");
            return;
        }
        String lower = real.toLowerCase(Locale.US);
        // Files ending in .mp4, .3gp or .mov are handed to the media scanner. Every other file is
        // treated as an image.
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov")) {
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(real)));
            context().sendBroadcast(scan);
        } else {
            MDImageUtil.saveImageToAlbum(new File(real), context());
        }
        ok(cb);
    }

    /**
     * {path} of a picture, or {base64} of one.
     */
    public void savePictureToAlbum(String data, String cb) {
        JSONObject p = json(data);
        String base64 = p.optString("base64");
        // Without base64, the call is handled as a path by saveMediaToAlbum.
        if (TextUtils.isEmpty(base64)) {
            saveMediaToAlbum(data, cb);
            return;
        }
        Bitmap bitmap = MDImageUtil.decodeBase64ToBitmap(base64);
        if (bitmap == null) {
            error(cb, "图片无效");
            return;
        }
        // insertImage returns null when the image could not be stored, which becomes the failure
        // answer.
        String uri = MediaStore.Images.Media.insertImage(context().getContentResolver(), bitmap,
                String.valueOf(System.currentTimeMillis()), "");
        statusReply(cb, uri != null, "保存失败");
    }

    /**
     * Records sound (AAC) into path, by default a new file in the app's folder.
     */
    public void startRecord(String data, final String cb) {
        final String path = json(data).optString("path");
        setPermiss(new String[]{Manifest.permission.RECORD_AUDIO}, new OnPermissionListener(mdWebview, cb) {
            @Override
            public void onPermissionGranted() {
                try {
                    // Any recording still running is stopped and released, so only one recorder
                    // exists.
                    stopRecorder();
                    // The default file is named by current millis with .aac, in the app's data
                    // cache folder.
                    recordPath = TextUtils.isEmpty(path)
                            ? new File(MDFileUtil.getDataCachePathBaseFile(context()), System.currentTimeMillis() + ".aac").getPath()
                            : MDModlueUtil.getRealFilePath(path, context());
                    File parent = new File(recordPath).getParentFile();
                    // Missing folders on the target path are created before the recorder opens the
                    // file.
                    if (parent != null) parent.mkdirs();
                    mediaRecorder = new MediaRecorder();
                    // MediaRecorder needs this order: source, format, encoder, output file,
                    // prepare, start. Setting them out of order throws IllegalStateException.
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mediaRecorder.setOutputFile(recordPath);
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    recordStart = System.currentTimeMillis();
                } catch (Exception e) {
                    // The field is cleared on failure, so stopRecord then reports that nothing is
                    // recording.
                    mediaRecorder = null;
                    error(cb, e.getMessage());
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermission) {
                error(cb, "没有录音权限");
            }
        });
    }

    /**
     * Answers {"path","duration"} (seconds).
     */
    public void stopRecord(String data, String cb) {
        if (mediaRecorder == null) {
            error(cb, "没有正在进行的录音");
            return;
        }
        // Whole seconds, truncated, and measured before stopping. For example, 2,900 ms gives 2.
        long duration = (System.currentTimeMillis() - recordStart) / 1000;
        stopRecorder();
        JSONObject ret = status(true);
        put(ret, "path", recordPath);
        put(ret, "duration", duration);
        reply(cb, ret.toString());
    }

    private void stopRecorder() {
        if (mediaRecorder != null) {
            try {
                // stop throws when no data was captured yet, for example right after start. The
                // error is ignored so release still runs.
                mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Plays path (file or http) and answers once it ends.
     */
    public void startPlay(String data, final String cb) {
        String path = json(data).optString("path");
        if (TextUtils.isEmpty(path)) {
            error(cb, "path不能为空");
            return;
        }
        try {
            // Any earlier player is stopped and released, so only one plays at a time.
            stopPlayer();
            mediaPlayer = new MediaPlayer();
            // http paths are played as given. Other paths go through the md schemes first.
            mediaPlayer.setDataSource(path.startsWith("http") ? path : MDModlueUtil.getRealFilePath(path, context()));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The page is answered before the player is released.
                    ok(cb);
                    stopPlayer();
                }
            });
            // prepare is synchronous, so an http source is buffered on the calling thread before
            // playback starts.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // The half-built player is released before the error answer.
            stopPlayer();
            error(cb, e.getMessage());
        }
    }

    /**
     * playMode "speaker" or "receiver" (earpiece).
     */
    public void setPlayMode(String data, String cb) {
        AudioManager audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        // Only "receiver" selects the earpiece. Any other value, or none, means the speaker.
        boolean speaker = !"receiver".equals(json(data).optString("playMode", "speaker"));
        // MODE_IN_COMMUNICATION with the speakerphone off routes sound to the earpiece.
        audioManager.setMode(speaker ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(speaker);
    }

    public void stopPlay(String data, String cb) {
        stopPlayer();
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void openVideo(String data, String cb) {
        String url = json(data).optString("url");
        if (TextUtils.isEmpty(url)) return;
        // http urls are opened directly. Other paths are resolved and shared through fileUri with
        // read permission.
        Uri uri = url.startsWith("http") ? Uri.parse(url) : fileUri(new File(MDModlueUtil.getRealFilePath(url, context())));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    // ---------------------------------------------------------------- webview history

    /**
     * frameName names a frame of this window; empty means this page. Answers {"status"}.
     */
    public void canGoBack(String data, String cb) {
        String name = json(data).optString("frameName");
        MDWindow window = window();
        // An empty frameName, or a page without a window, checks this page's own history.
        boolean can = TextUtils.isEmpty(name) || window == null ? mdWebview.canGoBack() : window.canGoBack(name);
        statusReply(cb, can, null);
    }

    public void goBack(String data, String cb) {
        String name = json(data).optString("frameName");
        MDWindow window = window();
        if (TextUtils.isEmpty(name) || window == null) {
            // The page only goes back when it has history, so the call is harmless at the first
            // page.
            if (mdWebview.canGoBack()) mdWebview.goBack();
        } else {
            window.goBack(name, mdWebview);
        }
    }

    public void canGoForward(String data, String cb) {
        String name = json(data).optString("frameName");
        MDWindow window = window();
        boolean can = TextUtils.isEmpty(name) || window == null ? mdWebview.canGoForward() : window.canGoForward(name);
        statusReply(cb, can, null);
    }

    public void goForward(String data, String cb) {
        String name = json(data).optString("frameName");
        MDWindow window = window();
        if (TextUtils.isEmpty(name) || window == null) {
            if (mdWebview.canGoForward()) mdWebview.goForward();
        } else {
            window.goForward(name);
        }
    }

    public void removeAllCookie(String data, String cb) {
        // flush writes the removal to disk right away instead of waiting.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    // ---------------------------------------------------------------- updates and permissions

    /**
     * {file, toPath, fileName}: unzips file (md schemes allowed) into toPath (next to the pages
     * when empty).
     */
    public void unZip(String data, String cb) {
        JSONObject p = json(data);
        // "file" is preferred, with "path" as the fallback.
        String file = p.optString("file", p.optString("path"));
        if (TextUtils.isEmpty(file)) {
            error(cb, "file不能为空");
            return;
        }
        String toPath = p.optString("toPath");
        if (!TextUtils.isEmpty(toPath) && !toPath.endsWith("/")) toPath = toPath + "/";
        statusReply(cb, MDZipUtil.unzip(context(), file, toPath, p.optString("fileName")), "解压失败");
    }

    /**
     * {list:[permissions]} → {"list":[{"name","granted"}]}.
     */
    public void checkApiPermiss(String data, String cb) {
        String[] permissions = permissions(data);
        // checkPermiss returns the denied ones. Each asked permission is reported in the order
        // given, duplicates included.
        List<String> denied = checkPermiss(permissions);
        JSONArray list = new JSONArray();
        for (String permission : permissions) {
            JSONObject item = new JSONObject();
            put(item, "name", permission);
            put(item, "granted", !denied.contains(permission));
            list.put(item);
        }
        JSONObject ret = new JSONObject();
        put(ret, "list", list);
        reply(cb, ret.toString());
    }

    /**
     * Asks for {list:[permissions]}; answers {"granted":true} or {"granted":false,"denied":[...]}.
     */
    public void requireApiPermiss(String data, final String cb) {
        setPermiss(permissions(data), new OnPermissionListener(mdWebview, cb) {
            @Override
            public void onPermissionGranted() {
                JSONObject ret = new JSONObject();
                put(ret, "granted", true);
                reply(cb, ret.toString());
            }

            @Override
            public void onPermissionDenied(String[] deniedPermission) {
                JSONObject ret = new JSONObject();
                put(ret, "granted", false);
                // The denied array lists the permissions the user refused.
                put(ret, "denied", new JSONArray(Arrays.asList(deniedPermission)));
                reply(cb, ret.toString());
            }
        });
    }

    /**
     * Marks {list:[permissions]} as not to be asked for again, the way a refusal does.
     */
    public void setNotRequireApiPermiss(String data, String cb) {
        // All listed permissions get the same timestamp.
        String time = String.valueOf(new Date().getTime());
        for (String permission : permissions(data)) {
            MDConstants.apiPermissSet.add(permission);
            MDConstants.apiPermissSetTime.put(permission, time);
        }
        MDSharedPreference sp = new MDSharedPreference(context());
        // Both the set and the time map are written back in full as JSON.
        sp.saveData(context(), "apiPermiss", MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSet));
        sp.saveData(context(), "apiPermissTime", MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSetTime));
        ok(cb);
    }

    /**
     * App update check against the micro-app config's verify address, with the page's values
     * added to version and channel. Answers {"code","msg"}: 0 a new version (its dialog is
     * shown), 1 none, 2 failed, -1 updates off.
     */
    public void checkGrayUpdate(String data, final String cb) {
        ConfigInfo info = MDConfigLoad.loadConfigInfo(context());
        // The answer is -1 when there is no config, no micro-app config or url, or no update
        // handler.
        if (info == null || info.microAppConfig == null || !info.microAppConfig.has("url") || UIMBridge.iappUpdate == null) {
            updateReply(cb, -1, "更新关闭");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", MDResourcesUtil.getPackageVersion());
        // The channel comes from the config's android object when it has one.
        if (info.microAppConfig.has("android")) {
            params.put("channel", info.microAppConfig.getAsJsonObject("android").get("channel").getAsString());
        }
        JSONObject p = json(data);
        JSONArray names = p.names();
        // Page keys are added last, so they override. For example, {"version":"9.9"} replaces the
        // package version, and numbers are sent as text.
        for (int i = 0; names != null && i < names.length(); i++) {
            params.put(names.optString(i), p.optString(names.optString(i)));
        }
        MDAppCheckVersion checkVersion = new MDAppCheckVersion(context());
        // The verify path is appended to the configured base url.
        checkVersion.setUrl(info.microAppConfig.get("url").getAsString() + "/client/app/verify");
        checkVersion.setParams(params);
        checkVersion.checkVersion(new IUpdateAppCallback() {
            @Override
            public void setUpdate(int status, String msg) {
                updateReply(cb, status, msg);
            }

            @Override
            public void onUpdateNotifyDialogCancel() {
            }

            @Override
            public Activity getActivity() {
                return activity();
            }
        });
    }

    /**
     * Runs the main activity's check of the main pages' package ({src} optional).
     */
    public void checkMainWidgetUpdate(String data, String cb) {
        Activity activity = activity();
        if (activity instanceof MDMainActivity) {
            // An empty src is passed as null.
            String src = json(data).optString("src");
            ((MDMainActivity) activity).checkWidgetUpdate(TextUtils.isEmpty(src) ? null : src);
            ok(cb);
        } else {
            error(cb, "仅主应用可用");
        }
    }

    /**
     * {list:[SplashEntity]} (or the bare list): fetches the images and keeps the list for the
     * splash screen. Answers {"status":true} once every image is on disk.
     */
    public void saveSplash(String data, final String cb) {
        JSONObject p = json(data);
        // When data is a bare array, json() cannot parse it as an object and has no "list", so the
        // whole text is parsed. A "list" key that is not an array gives null and then the error
        // answer.
        String list = p.has("list") ? p.optJSONArray("list") == null ? null : p.optJSONArray("list").toString() : data;
        ArrayList<SplashEntity> entities = MDCheckVersion.parseSplash(list);
        if (entities == null) {
            error(cb, "启动图参数无效");
            return;
        }
        try {
            SplashDownloadUtil.downloadSplashImg(context(), entities, new SplashDownloadUtil.DownloadResultCallback() {
                @Override
                public void onResult(boolean isAllSuccess) {
                    statusReply(cb, isAllSuccess, "下载失败");
                }
            });
        } catch (Exception e) {
            error(cb, e.getMessage());
            return;
        }
        // The list is saved right after the download starts, before onResult reports.
        SplashDownloadUtil.saveSplash(context(), entities);
    }

    // ---------------------------------------------------------------- helpers

    private Context context() {
        // Falls back to the webview's context when the module has none.
        return mContext != null ? mContext : mdWebview.getContext();
    }

    /**
     * The activity showing this page.
     */
    private Activity activity() {
        // The webview's own context is checked first, then the activities it reports, and finally
        // the module context.
        Context context = mdWebview.getContext();
        if (context instanceof Activity) return (Activity) context;
        if (mdWebview.getActivity() != null) return mdWebview.getActivity();
        if (mdWebview.getFActivity() != null) return mdWebview.getFActivity();
        return (Activity) mContext;
    }

    private MDWindow window() {
        return mdWebview.getMDWindow();
    }

    private void startActivity(Intent intent) {
        Activity activity = activity();
        // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    private Uri fileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context(), context().getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    private File copyToCache(Uri uri) throws Exception {
        ContentResolver resolver = context().getContentResolver();
        String type = resolver.getType(uri);
        // The extension comes from the mime type: image/png gives .png, other images .jpg, video
        // .mp4, anything else none. So image/webp gets .jpg and is compressed later.
        String ext = type == null ? "" : type.startsWith("image/png") ? ".png" : type.startsWith("image/") ? ".jpg"
                : type.startsWith("video/") ? ".mp4" : "";
        // Named by current millis inside the app's cache folder.
        File dest = new File(context().getCacheDir(), System.currentTimeMillis() + ext);
        InputStream in = resolver.openInputStream(uri);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return dest;
    }

    private WindowParam windowParam(String data) {
        if (TextUtils.isEmpty(data)) return null;
        // Parse errors become null, which callers treat as a bad parameter.
        try {
            return MDGsonUtil.getInstance().fromJson(data, WindowParam.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The url is taken relative to this page; pageParam travels as its JSON text.
     */
    private void resolveUrl(WindowParam param) {
        if (!TextUtils.isEmpty(param.url)) {
            // The url is resolved against this page's url, so relative paths follow the opener.
            param.realUrl = MDWebPathUtil.getUrlNativePath(context(), param.url, mdWebview.getUrl());
        }
        if (param.pageParam != null) {
            param.mdpageParams = param.pageParam.toString();
        }
    }

    private String nameOrSelf(String data) {
        String name = json(data).optString("name");
        return TextUtils.isEmpty(name) ? mdWebview.getName() : name;
    }

    private String[] permissions(String data) {
        JSONArray list = json(data).optJSONArray("list");
        // A missing list gives an empty array, so callers loop zero times.
        String[] permissions = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = list.optString(i);
        }
        return permissions;
    }

    private void setStatusBarColor(Activity activity, String color) {
        // The background flag must be set for setStatusBarColor to take effect. Both need API 21
        // or later.
        if (!TextUtils.isEmpty(color) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(MDViewUtil.parseColor(color));
        }
    }

    /**
     * Runs on the main thread and waits for it, so a bridge-thread call can return the result.
     */
    private void runOnMainSync(final Runnable runnable) {
        // On the main thread the task runs inline. Waiting on the latch there would block the very
        // thread that must run the posted task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // countDown sits in finally, so the waiting thread is released even when the
                    // task throws.
                    latch.countDown();
                }
            }
        });
        try {
            // The wait is capped at five seconds, after which the caller goes on. An interrupt
            // also ends the wait.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    private static JSONObject json(String data) {
        // Empty or malformed text gives an empty object, so opt* calls return their defaults
        // instead of throwing.
        if (TextUtils.isEmpty(data)) return new JSONObject();
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject status(boolean status) {
        JSONObject json = new JSONObject();
        put(json, "status", status);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            // Null becomes JSONObject.NULL, so the key is still present. A NaN or infinite double
            // makes put throw, and that key is then left out.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
        }
    }

    private void reply(String cb, String data) {
        // With no callback id nothing is sent, so calls that expect no answer cause no callback
        // traffic.
        if (!TextUtils.isEmpty(cb)) {
            excuteCallback(cb, data, null);
        }
    }

    private void ok(String cb) {
        reply(cb, status(true).toString());
    }

    private void error(String cb, String msg) {
        if (!TextUtils.isEmpty(cb)) {
            JSONObject err = status(false);
            put(err, "msg", msg);
            // The error object goes as the third argument to excuteCallback, with null data.
            excuteCallback(cb, null, err.toString());
        }
    }

    private void buttonIndex(String cb, int index) {
        JSONObject ret = new JSONObject();
        put(ret, "buttonIndex", index);
        reply(cb, ret.toString());
    }

    private void updateReply(String cb, int code, String msg) {
        JSONObject ret = new JSONObject();
        put(ret, "code", code);
        put(ret, "msg", msg);
        reply(cb, ret.toString());
    }

    /**
     * {"status":ok} (with "msg" when it failed), sent to the callback and returned.
     */
    private String statusReply(String cb, boolean ok, String failMsg) {
        JSONObject ret = status(ok);
        // The message is only added on failure, and only when one is given.
        if (!ok && failMsg != null) put(ret, "msg", failMsg);
        reply(cb, ret.toString());
        return ret.toString();
    }
}
