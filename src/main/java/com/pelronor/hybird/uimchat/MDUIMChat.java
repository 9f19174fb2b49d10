/*
 * Bridges the web page to the instant-messaging client, device push registration, shared group
 * files and URL token rewriting. Most public methods take a JSON parameter string and a callback
 * id, call UIMClient, IMDataControl or PushClient, and answer through excuteCallback or the
 * handle*Callback helpers with a JSON object holding code, msg and usually result. The add*
 * methods keep their listener in a field and skip registration while it is set. removeListener
 * unregisters that listener and nulls the field so a later add* call registers again. The
 * constructor registers the instance with EventBus and clean() unregisters it, so the two calls
 * must stay paired. Reply strings built by getJsonObj pass through the shared resultObj field,
 * which several asynchronous callbacks also overwrite.
 */
package com.pelronor.hybird.uimchat;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.RequiresApi;

import com.flyco.dialog.widget.popup.BubblePopup;
import com.alibaba.fastjson.JSON;
import com.pelronor.avchat.AVCallModule;
import com.pelronor.emoji.MoonUtils;
import com.pelronor.hybird.bridgeImpl.AVCallLogicBridge;
import com.pelronor.hybird.bridgeImpl.AVCallViewBribge;
import com.pelronor.hybird.md.engine.bridge.INativePageModule;
import com.pelronor.hybird.md.engine.bridge.IPermission;
import com.pelronor.hybird.md.engine.bridge.JSBridge;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.bridge.OrientationSubmit;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.ReBuildUrl;
import com.pelronor.hybird.md.engine.webview.ReBuildUrlCallback;
import com.pelronor.hybird.md.engine.window.IFrameGroupNativePage;
import com.pelronor.hybird.md.engine.window.IFramePage;
import com.pelronor.hybird.messagePush.MDPushParams;
import com.pelronor.hybird.uimchat.entity.AudioVideoParams;
import com.pelronor.hybird.uimchat.entity.CustomParams;
import com.pelronor.hybird.uimchat.entity.SessionStatusParams;
import com.pelronor.messagepush.PushClient;
import com.pelronor.messagepush.PushManager;
import com.pelronor.messagepush.entity.PushType;
import com.pelronor.messagepush.interfaces.IPush;
import com.pelronor.messagepush.interfaces.IPushMessage;
import com.pelronor.messagepush.interfaces.IPushMessageLinstner;
import com.pelronor.messagepush.interfaces.IPushMsgClickEnterApp;
import com.pelronor.messagepush.interfaces.IReceiveMessageLinstner;
import com.pelronor.messagepush.pushconfig.PushConfig;
import com.pelronor.messagepush.utils.BrandUtil;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.callback.BaseCallback;
import com.pelronor.uimchat.callback.ChatToCallback;
import com.pelronor.uimchat.callback.LoginCallback;
import com.pelronor.uimchat.callback.MdlifeCallback;
import com.pelronor.uimchat.callback.UIMTokenCallback;
import com.pelronor.uimchat.callback.UserCallback;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.sdk.GroupFileListener;
import com.pelronor.uimchat.sdk.ILogoutListener;
import com.pelronor.uimchat.sdk.IMenuClickListener;
import com.pelronor.uimchat.sdk.IQRUpdateCallback;
import com.pelronor.uimchat.sdk.IUnReadCountChangeListener;
import com.pelronor.uimchat.sdk.IUserHeaderChangeListener;
import com.pelronor.uimchat.sdk.InitDateListener;
import com.pelronor.uimchat.sdk.MsgSendSuccessListener;
import com.pelronor.uimchat.sdk.PersonInfoListener;
import com.pelronor.uimchat.sdk.SessionBottomMenu;
import com.pelronor.uimchat.sdk.SessionInfoListener;
import com.pelronor.uimchat.sdk.UIMCustomNotifyListener;
import com.pelronor.uimchat.sdk.UIMMessageListener;
import com.pelronor.uimchat.sdk.UIMOOGEMsgClickListener;
import com.pelronor.uimchat.sdk.UIMUserInfoChangeListener;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.vo.CustomNotify;
import com.pelronor.uimchat.service.vo.OOGEOperate;
import com.pelronor.uimchat.service.vo.PushNotify;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.event.InitDataEvent;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.session.CustomPop;
import com.pelronor.uimchat.ui.main.session.IPopWindow;
import com.pelronor.uimchat.ui.main.session.RecentMsgBridge;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.NotificationUtils;
import com.pelronor.uimchat.utils.dialog.MDDialog;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Besides the bridge methods, the INativePageModule side lets the engine ask this module for
 * native pages by name through createFrameGroupPage and createFramePage.
 */
public class MDUIMChat extends MDModule implements INativePageModule {

    /**
     * Scratch object shared by getPushStatus, setPushShieldStatus and both getJsonObj overloads,
     * each of which replaces it with a new instance before filling it. Callers only use the string
     * produced right after filling, so a later overwrite does not change a reply already sent;
     * methods that need a stable object, such as showMainPopMenu, declare their own local.
     */
    JSONObject resultObj;
    /**
     * Name of the page event raised when the account is kicked offline. The same literal is the
     * listenerType that removeListener accepts to drop the logout listener.
     */
    private static final String kickOut = "kickOut";


    /**
     * Starts at one and is counted down by onEventUserInfoChange when an InitDataEvent arrives.
     * After the first event the count stays at zero, so later events change nothing.
     */
    CountDownLatch isInitDataComplate = new CountDownLatch(1);


    /**
     * Static, so it is shared by every instance of this module in the process. initUIMClient
     * creates it only while it is null, which means the instance that created it is the one whose
     * sendEvent delivers kick-out events until removeListener("kickOut") clears it.
     */
    private static ILogoutListener logoutListener;

    /**
     * Created once by addGroupFileListener and handed to UIMClient on every call to that method,
     * so clicks always reply to the callback id of the first call.
     */
    private GroupFileListener groupFileListener;
    /**
     * Set by addInitDateListener; while non-null, later calls do not register another listener, so
     * completion is reported only to the first callback id.
     */
    private InitDateListener initDateListener;

    /**
     * The listener fields from here down follow one rule: a non-null value means this module's
     * listener is registered, and removeListener unregisters it and sets the field back to null so
     * the matching add* method can register a fresh one with a new callback id.
     */
    private UIMUserInfoChangeListener uimUserInfoChangeListener;//用户信息变更监听
    private UIMMessageListener messageListener;//新消息监听
    private UIMCustomNotifyListener customNotifyListener;//自定义通知监听
    private MsgSendSuccessListener msgSendSuccessListener; //消息发送成功的监听
    private UIMOOGEMsgClickListener uimoogeMsgClickListener;//消息点击监听
    /**
     * Created lazily by setSessionBottomMenu, which appends one click listener per menu entry on
     * every call. clearListener and removeListener with "bottomMenu" both empty it and set it back
     * to null.
     */
    private List<IMenuClickListener> menuClickListeners;//底部菜单监听
    /**
     * Unlike most listener fields, addPersonInfoListener replaces this on every call instead of
     * checking for null first.
     */
    private PersonInfoListener personInfoListener;//个人资料点击监听
    private SessionInfoListener sessionInfoListener;//会话信息点击监听

    /**
     * At most one progress dialog is tracked; showProgress returns early while it is showing and
     * hideProgress dismisses it only if it is showing.
     */
    private ProgressDialog proDialog;

    /**
     * Callback id stored by registEnterAppByNotifyListner. Every notification-entry result,
     * including those from later intents passed to onNewIntent, is sent to this id, and
     * onNewIntent ignores intents while it is still null.
     */
    private String registEnterAppCallback;


    /**
     * Calls the no-argument initData, not the bridge method initData(String, String), so
     * construction only registers with EventBus.
     */
    public MDUIMChat(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
        initData();
    }

    private void initData() {
        EventBus.getDefault().register(this);
    }

    /**
     * The parent is cleaned first, then this instance leaves EventBus so InitDataEvent stops
     * reaching it, and finally UIMClient drops its registered listeners.
     */
    @Override
    public void clean() {
        super.clean();
        EventBus.getDefault().unregister(this);
        UIMClient.cleanListener();
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN; its only effect is lowering the latch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoChange(InitDataEvent event) {
        isInitDataComplate.countDown();
    }

    /**
     * Queries the server-side push shield status, maps the response to its integer, switches
     * threads through RxUtils and ties the subscription to the lifecycle of mContext. Success
     * replies code 0 with that integer as result and a message chosen by value; failure replies
     * code -1 with the throwable's localized message. Both paths reply through handleCallbackOnUi
     * so the page is called on the main thread. Example: a status of 2 produces code 0, result 2
     * and the message for the closed, shielded state.
     */
    public void getPushStatus(String params, final String callback) {
        IMDataControl.getInstance().getPushShieldStatus().map(new Function<Login.UIMQueryPushShieldRsp, Integer>() {
            @Override
            public Integer apply(Login.UIMQueryPushShieldRsp uimQueryPushShieldRsp) throws Exception {
                return uimQueryPushShieldRsp.getPushShieldStatus();
            }
        }).compose(RxUtils.schedulersTransformer()).compose(RxUtils.bindToLifecycle(mContext)).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                resultObj = new JSONObject();
                resultObj.put("code", 0);
                resultObj.put("result",integer);
                // Only 0, 1 and 2 have a message; any other status is still returned as result
                // with code 0 but with no msg key.
                switch (integer) {
                    case 0:
                        resultObj.put("msg", "无");
                        break;
                    case 1:
                        resultObj.put("msg", "打开状态，接收消息和推送，默认是OPEN");
                        break;
                    case 2:
                        resultObj.put("msg", "关闭状态，屏蔽消息和推送");
                        break;
                }
                handleCallbackOnUi(callback, resultObj.toString(), null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                resultObj = new JSONObject();
                resultObj.put("code", -1);
                resultObj.put("msg", throwable.getLocalizedMessage());
                handleCallbackOnUi(callback, resultObj.toString(), null);
            }
        });

    }

    /**
     * Turns the boolean pushShield into the status values read by getPushStatus: true becomes 1
     * and false becomes 2. The initial true survives only when params is not valid JSON; in valid
     * JSON without the key, optBoolean yields false, so {} sets status 2.
     */
    public void setPushShieldStatus(String params, final String callback) {
        boolean pushShield = true;
        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject(params);
            pushShield = jsonObj.optBoolean("pushShield");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server response is not inspected; reaching the success consumer is taken as success
        // and answered with code 0.
        IMDataControl.getInstance().setPushShieldStatus(pushShield ? 1 : 2).compose(RxUtils.schedulersTransformer()).compose(RxUtils.bindToLifecycle(mContext)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                resultObj = new JSONObject();
                resultObj.put("code", 0);
                resultObj.put("msg", "设置成功");
                handleCallbackOnUi(callback, resultObj.toString(), null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                resultObj = new JSONObject();
                resultObj.put("code", -1);
                resultObj.put("msg", throwable.getLocalizedMessage());
                handleCallbackOnUi(callback, resultObj.toString(), null);
            }
        });

    }

    /**
     * Ignores params. The observable emits a single true and completes, so after the scheduler hop
     * the page receives code 0. The error branch, which replies code -1 with a parameter-error
     * result, runs only if the pipeline itself throws.
     */
    public void initData(String params, final String callback) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Callback reply = new Callback();
                reply.setCode(0);
                reply.setMsg("成功");
                excuteCallback(callback, JSONObject.toJSONString(reply), "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Callback reply = new Callback();
                reply.setCode(-1);
                reply.setMsg("失败");
                reply.setResult("参数错误");
                excuteCallback(callback, JSONObject.toJSONString(reply), "");
            }
        });


    }


    /**
     * Validates in two steps, both answered with code -3: an empty params string, then an empty
     * content value. Params that are not valid JSON leave content as "" and end at the second
     * check. A valid request goes to UIMClient.updateQRCode, whose outcome is answered through
     * handleSuccesCallback or handleErrorCallback.
     */
    public void updateQRCode(String params, final String callback) {
        if (MDTextUtil.isEmpty(params)) {
            MDModlueUtil.log("二维码参数为空！");
            handleCallback(getJsonObj(-3, "二维码参数为空!", ""), callback);
            return;
        }
        org.json.JSONObject jsonObj = null;
        String content = "";
        try {
            jsonObj = new org.json.JSONObject(params);
            content = jsonObj.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (MDTextUtil.isEmpty(content)) {
            handleCallback(getJsonObj(-3, "二维码传入content为空!", ""), callback);
            return;
        }
        // On success only msg is forwarded, as result with code 0. On error, code and msg are
        // forwarded, the returned content becomes result, and msg also becomes the error field.
        UIMClient.updateQRCode(content, new IQRUpdateCallback() {
            @Override
            public void onCuccess(String content, String msg) {
                handleSuccesCallback(msg, callback);
            }

            @Override
            public void onError(String content, int code, String msg) {
                handleErrorCallback(code, msg, content, callback);
            }
        });

    }

    /**
     * Installs a CustomPop on the static RecentMsgBridge.customPop, replacing any earlier one, so
     * the menu is built only when the session screen asks for it to be shown. The callback id is
     * captured, so the immediate "set" reply and every later menu tap go to the same id. A missing
     * content key gives an empty menu; params that are not valid JSON are caught and produce no
     * reply.
     */
    public void setMainMenu(String params, final String callback) {
        JSONArray menuArr = null;
        try {
            menuArr = new org.json.JSONObject(params).optJSONArray("content");
            // A final copy is needed for capture by the anonymous IPopWindow; a missing array is
            // replaced by an empty one so showMainPopMenu can call length() without a null check.
            final JSONArray finalMenuArr = menuArr != null ? menuArr : new JSONArray();
            RecentMsgBridge.customPop = new CustomPop(new IPopWindow() {
                @Override
                public void showPopMenu(View view) {
                    showMainPopMenu(view, finalMenuArr, callback);
                }
            });
            handleCallback(getJsonObj(0, "设置成功", ""), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Inflates the bubble layout, anchors the popup below view with a 20 by 10 triangle and no
     * show or dismiss animation, then fills one row per menu entry from index 0 upward. Each
     * filled row is made visible, gets its icon decoded from Base64 bytes and its label from
     * iconName, and on click replies code 0 with that row's index and dismisses the popup.
     * Example: a two-entry array shows menu1 and menu2 separated by view1; tapping the second
     * replies index 1.
     */
    public void showMainPopMenu(View view, JSONArray menuArr, final String callBack) {
        // A local object shadows the resultObj field so that getJsonObj overwriting the field
        // cannot change what a tap sends. All rows share this object, and each click sets index
        // again just before serializing it.
        final JSONObject resultObj = new JSONObject();
        View circleView = View.inflate(mContext, R.layout.popup_bubble_menu, null);

        //新建弹出框
        final BubblePopup bubblePopup = (BubblePopup) new BubblePopup(mContext, circleView).gravity(Gravity.BOTTOM).anchorView(view)
                .triangleWidth(20).triangleHeight(10)//设置三角形宽高
                .showAnim(null).dismissAnim(null);//设置显示、隐藏动画


        // Entries are expected to be JSON objects with icon holding Base64 image bytes and
        // iconName holding the label. The first row has no divider; divider viewN is revealed
        // together with row N+1.
        if (menuArr.length() > 0) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(0);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.menu1)).setVisibility(View.VISIBLE);

            // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
            // BitmapFactory.decodeByteArray returns null for bytes that are not a decodable image,
            // and the ImageView then shows no image.
            byte[] decode = Base64.decode(icon, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble1)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble1)).setText(iconName);
            // The lambda captures the final popup and callback id. handleCallbackOnUi is given ""
            // as the error argument, and the popup is dismissed only after the reply has been
            // dispatched.
            circleView.findViewById(R.id.menu1).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 0);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }

        // From the second entry on, each block also reveals the divider view that sits above its
        // row, here view1 above menu2.
        if (menuArr.length() > 1) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(1);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.view1)).setVisibility(View.VISIBLE);
            (circleView.findViewById(R.id.menu2)).setVisibility(View.VISIBLE);

            byte[] decode = Base64.decode(icon, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble2)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble2)).setText(iconName);
            circleView.findViewById(R.id.menu2).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 1);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }

        // Third entry: divider view2 and row menu3, replying index 2 on click.
        if (menuArr.length() > 2) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(2);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.view2)).setVisibility(View.VISIBLE);
            (circleView.findViewById(R.id.menu3)).setVisibility(View.VISIBLE);
            byte[] decode = Base64.decode(icon, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble3)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble3)).setText(iconName);
            circleView.findViewById(R.id.menu3).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 2);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }

        // Fourth entry: divider view3 and row menu4, replying index 3.
        if (menuArr.length() > 3) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(3);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.view3)).setVisibility(View.VISIBLE);
            (circleView.findViewById(R.id.menu4)).setVisibility(View.VISIBLE);

            byte[] decode = Base64.decode(icon, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble4)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble4)).setText(iconName);
            circleView.findViewById(R.id.menu4).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 3);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }

        // Fifth entry: divider view4 and row menu5, replying index 4.
        if (menuArr.length() > 4) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(4);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.view4)).setVisibility(View.VISIBLE);
            (circleView.findViewById(R.id.menu5)).setVisibility(View.VISIBLE);

            byte[] decode = Base64.decode(icon, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble5)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble5)).setText(iconName);
            circleView.findViewById(R.id.menu5).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 4);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }

        // Sixth entry: divider view5 and row menu6, replying index 5.
        if (menuArr.length() > 5) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(5);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.view5)).setVisibility(View.VISIBLE);
            (circleView.findViewById(R.id.menu6)).setVisibility(View.VISIBLE);

            byte[] decode = Base64.decode(icon, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble6)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble6)).setText(iconName);
            circleView.findViewById(R.id.menu6).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 5);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }

        if (menuArr.length() > 6) {
            org.json.JSONObject menuObj = menuArr.optJSONObject(6);
            String icon = menuObj.optString("icon");
            String iconName = menuObj.optString("iconName");

            (circleView.findViewById(R.id.view5)).setVisibility(View.VISIBLE);

            (circleView.findViewById(R.id.menu6)).setVisibility(View.VISIBLE);

            byte[] decode = Base64.decode(icon, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            ((ImageView) circleView.findViewById(R.id.iv_bubble6)).setImageBitmap(bitmap);
            ((TextView) circleView.findViewById(R.id.tv_bubble6)).setText(iconName);
            circleView.findViewById(R.id.menu6).setOnClickListener(view1 -> {
                resultObj.put("code", 0);
                resultObj.put("index", 6);
                handleCallbackOnUi(callBack, resultObj.toString(), "");
                bubblePopup.dismiss();
            });
        }
        // Shown only after all rows have been filled, so the popup measures with its final
        // content.
        bubblePopup.show();
    }


    /**
     * Requests phone-state and external-storage permissions. The given IPermission is told only
     * when they are granted; on denial a permission dialog is shown instead and the IPermission is
     * not called.
     */
    public void initPermison(IPermission permission) {
        String[] permsion = new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        setPermiss(permsion, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                permission.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                String content = "定位权限、手机权限、存储权限";
                showPermissionDialog(content, "");
            }
        });
    }


    /**
     * Resolves the four server addresses, starts UIMClient, wires optional audio/video bridges,
     * the kick-out listener and the mini-app launcher, loads engine config and logging, then
     * always replies code 0. Addresses come first from the "uim" third-party config; non-empty
     * msgServer, fileServer and httpServer values in params override them, while dcsServer comes
     * only from config. Example: config msgServer A and params msgServer B gives B; params
     * httpServer "" keeps the configured one.
     */
    public void initUIMClient(String params, String callback) {
        String msgServer = "";
        String fileServer = "";
        String httpServer = "";
        String dcsServer = "";

        // The third-party config text for "uim" is parsed with fastjson; the result is
        // null-checked, and each key is read only if present so that absent keys keep "".
        JSONObject globalInfo = JSONObject.parseObject(MDModlueUtil.getThirdConfigInfo("uim", mContext));
        if (globalInfo != null) {
            if (globalInfo.containsKey("msgServer")) {
                msgServer = globalInfo.getString("msgServer");
            }
            if (globalInfo.containsKey("fileServer")) {
                fileServer = globalInfo.getString("fileServer");
            }
            if (globalInfo.containsKey("httpServer")) {
                httpServer = globalInfo.getString("httpServer");
            }
            if (globalInfo.containsKey("dcsServer")) {
                dcsServer = globalInfo.getString("dcsServer");
            }
        }

        // Params parsing errors are printed and swallowed, leaving the configured addresses in
        // place.
        if (!MDTextUtil.isEmpty(params)) {
            org.json.JSONObject jsonObj = null;
            try {
                jsonObj = new org.json.JSONObject(params);

                if (!MDTextUtil.isEmpty(jsonObj.optString("msgServer"))) {
                    msgServer = jsonObj.optString("msgServer");
                }
                if (!MDTextUtil.isEmpty(jsonObj.optString("fileServer"))) {
                    fileServer = jsonObj.optString("fileServer");
                }
                httpServer = !MDTextUtil.isEmpty(jsonObj.optString("httpServer")) ? jsonObj.optString("httpServer") : httpServer;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The application context is cast to Application; the notification icon is resolved from
        // the drawable named ic_launcher, and the debug flag comes from MDApplication.
        UIMClient.init((Application) mContext.getApplicationContext(), msgServer, fileServer, httpServer, dcsServer, MDResourcesUtil.getResDrawableID("ic_launcher"), MDApplication.getInstance().isShowDebug());

        // The flag is read once at this point, so a later change to the client params does not add
        // or remove the audio/video bridges.
        if (UIMClient.uimClientParams.isCanUseAV) {
            UIMClient.setIavListener(new AVCallViewBribge());
            AVCallModule.getInstance().setIavCallBridge(new AVCallLogicBridge());
        }

        // Because the field is static, only the first initUIMClient call in the process registers
        // a logout listener; later calls reuse it until removeListener("kickOut") clears it.
        if (logoutListener == null) {
            // On a kick-out the page receives the kickOut event with code 0 and a result that is
            // itself a JSON string of the logged-in uid. Example: uid u1 gives a result of
            // {"uid":"u1"} as text inside the event payload.
            logoutListener = new ILogoutListener() {
                @Override
                public void logout() {
                    Callback logoutReply = new Callback();
                    logoutReply.setCode(0);
                    logoutReply.setMsg("账号已经被踢下线");
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", MainStore.ins().getLoginUid());
                    logoutReply.setResult(JSON.toJSONString(map));
                    sendEvent(kickOut, JSON.toJSONString(logoutReply));
                }
            };
            UIMClient.addLogoutListener(logoutListener);
        }

        // OOGE deepLink operations open the OOGE's mini-app as md.openMApp does, and an http
        // router (CallMethodModule passes it as the second argument) as md.openApp does.
        UIMClient.initMdlifeCallback(new MdlifeCallback() {
            @Override
            public void luanchModue(Context context, OOGE ooge, String functionName, String data, boolean ishomeSelected) {
                JSONObject app = new JSONObject();
                app.put("identifier", ooge.getOogeId());
                // data is the deepLink's params as k=v&..., which MobActivity takes in the router's URL
                app.put("router", TextUtils.isEmpty(data) ? functionName : functionName + "?" + data);
                // A new JSBridge is built for each launch on the supplied context; passing null as
                // the callback means the launch result is not reported back.
                new JSBridge(context, mdWebview).openMApp(app.toJSONString(), null);
            }

            @Override
            public void luanchOutSideUrl(Context context, String packageName, String url) {
                JSONObject app = new JSONObject();
                app.put("uri", packageName);
                new JSBridge(context, mdWebview).openApp(app.toJSONString(), null);
            }
        });

        // Engine config and logging are initialised after UIMClient.init has run.
        MDConfigLoad.loadConfigInfo(mContext);

        // Both KLog switches follow the same debug flag.
        KLog.init(MDApplication.getInstance().isShowDebug(), MDApplication.getInstance().isShowDebug(), mContext);

        Callback cb = new Callback();
        cb.setCode(0);
        cb.setMsg("初始化成功");
        excuteCallback(callback, JSONObject.toJSONString(cb), "");
    }

    //注册离线推送
    public void registPush(String params, String callback) {
        initPush(params, callback);
    }


    /**
     * Parses push params, picks the branch for the current device brand, checks that brand's keys
     * and enables the matching push service on the builder, then registers with PushClient. Parse
     * failure or missing keys reply code -2, an unsupported brand replies -1, a registration
     * failure replies -3 and success replies 0. The channel list of the selected brand is kept for
     * notification channels created on success.
     */
    public void initPush(String params, String callback) {
        PushConfig.Builder builder = new PushConfig.Builder();
        List<MDPushParams.UimChannel> channels = null;

            // A null parse result ends the call with code -2 before any brand is checked.
            final MDPushParams mdPushParams = MDJsonUtil.fromJson(params, MDPushParams.class);
            if (mdPushParams == null) {
                handleCallback(getJsonObj(-2, "推送参数错误", ""), callback);
                return;
            }

            // The brand tests run in this order and the first match wins, so a device matching two
            // tests takes the earlier branch.
            if (BrandUtil.isBrandHonor()) {
                // Honor needs appId only. Huawei and Xiaomi need appId and appKey, vivo needs
                // appId, appKey and appSecret, and OPPO needs appKey and appSecret. A brand with no
                // config object at all is answered the same way as one with missing keys.
                if (mdPushParams.honor == null || MDTextUtil.isEmpty(mdPushParams.honor.appId)) {
                    handleCallback(getJsonObj(-2, "honor手机推送key未配置，无法推送", ""), callback);
                    return;
                }
                channels = mdPushParams.honor.channels;
                builder.enableHONORPush(true, mdPushParams.honor.appId);
            } else if (BrandUtil.isBrandHuawei()) {
                // 华为
                if (mdPushParams.haWei == null || MDTextUtil.isEmpty(mdPushParams.haWei.appId) || MDTextUtil.isEmpty(mdPushParams.haWei.appKey)) {
                    handleCallback(getJsonObj(-2, "华为手机推送key未配置，无法推送", ""), callback);
                    return;
                }
                channels = mdPushParams.haWei.channels;
                builder.enableHWPush(true, mdPushParams.haWei.appId, mdPushParams.haWei.appKey);
            } else if (BrandUtil.isBrandXiaoMi()) {
                // 小米
                if (mdPushParams.xiaoMi == null || MDTextUtil.isEmpty(mdPushParams.xiaoMi.appId) || MDTextUtil.isEmpty(mdPushParams.xiaoMi.appKey)) {
                    handleCallback(getJsonObj(-2, "小米手机推送key未配置，无法推送", ""), callback);
                    return;
                }
                channels = mdPushParams.xiaoMi.channels;
                builder.enableMiPush(mdPushParams.xiaoMi.appId, mdPushParams.xiaoMi.appKey);
            } else if (BrandUtil.isBrandVivo()) {
                if (mdPushParams.viVo == null || MDTextUtil.isEmpty(mdPushParams.viVo.appId) || MDTextUtil.isEmpty(mdPushParams.viVo.appKey) || MDTextUtil.isEmpty(mdPushParams.viVo.appSecret)) {
                    handleCallback(getJsonObj(-2, "vivo手机推送key未配置，无法推送", ""), callback);
                    return;
                }
                channels = mdPushParams.viVo.channels;
                builder.enableVivoPush(true, mdPushParams.viVo.appId, mdPushParams.viVo.appKey, mdPushParams.viVo.appSecret);
            } else if (BrandUtil.isBrandOppo()) {
                if (mdPushParams.oppo == null || MDTextUtil.isEmpty(mdPushParams.oppo.appKey) || MDTextUtil.isEmpty(mdPushParams.oppo.appSecret)) {
                    handleCallback(getJsonObj(-2, "oppo手机推送key未配置，无法推送", ""), callback);
                    return;
                }
                channels = mdPushParams.oppo.channels;
                builder.enableOppoPush(mdPushParams.oppo.appKey, mdPushParams.oppo.appSecret);
            } else {
                handleCallback(getJsonObj(-1, "不支持的手机推送类型", ""), callback);
                return;
            }
            // Final copy so the anonymous listener can capture the selected brand's channels.
            final List<MDPushParams.UimChannel> finalChannels = channels;
            PushClient.registPush(mContext, builder, new IPushMessageLinstner() {
                @Override
                public void registFail(final PushType type, int i, String s) {
                    // The log line carries the push type name, error code and message; the page
                    // reply carries only the type name and numeric code, with code -3.
                    KLog.e(type.getName() + "  注册失败  errorCode------" + i + "---------errorMsg: " + s);
                    handleCallback(getJsonObj(-3, type.getName() + "注册失败：" + i, ""), callback);
                }

                @Override
                public void registSuccess(final PushType type, String s) {
                    // Notification channels and channel groups exist only from API 26, which is
                    // why registChannels carries @RequiresApi(O) and is guarded here.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        registChannels(finalChannels);
                    }
                    // Sends the uid from the push params, the new push token and the push type
                    // name to the server without waiting: success is ignored and failure is only
                    // logged. The page reply below is sent right away and does not reflect this
                    // upload.
                    IMDataControl.getInstance().registerPushToken(mdPushParams.uid, s, type.getName()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ReVert>() {
                        @Override
                        public void accept(ReVert reVert) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.e("registerPushToken------" + throwable.getLocalizedMessage());
                        }
                    });
                    handleCallback(getJsonObj(0, type.getName() + "注册成功：", ""), callback);
                }

                @Override
                public void reciveMessage(PushType pushType, IPushMessage iPushMessage) {
                    // Messages arriving through this registration are only logged; pages receive
                    // them through registReceiveMsgListner.
                    KLog.i("收到消息" + iPushMessage.toString());
                }

                @Override
                public void registAllSuccess() {

                }

                @Override
                public void updateToken(PushType pushType, String token) {

                }
            });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void registChannels(List<MDPushParams.UimChannel> channels) {
        if (channels != null) {
            NotificationUtils notificationUtils = new NotificationUtils(mContext);
            for (MDPushParams.UimChannel channelBean : channels) {
                if (channelBean != null) {
                    String channelId = channelBean.channelId;
                    String channelName = channelBean.channelName;
                    String groupId = channelBean.channelGroupId;
                    String groupName = channelBean.channelGroupName;
                    int imp = channelBean.channelImportance == 0 ? 3 : channelBean.channelImportance;
                    if (!MDTextUtil.isEmpty(groupName) && !MDTextUtil.isEmpty(groupId)) {
                        notificationUtils.createChannelGroup(groupId, groupName);
                    }
                    if (!MDTextUtil.isEmpty(channelId) && !MDTextUtil.isEmpty(channelName)) {
                        notificationUtils.createChannel(groupId, channelId, channelName, imp);
                    }
                }
            }
        }
    }

    /**
     * Intents delivered to the running activity reach here after registEnterAppByNotifyListner has
     * called registerNewIntent. Without a stored callback id there is nowhere to send the result,
     * so the intent is not examined.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (registEnterAppCallback != null) {
            registEnterAppByNotify(intent);
        }
    }

    /**
     * Stores the callback id, subscribes to later intents and then examines the activity's current
     * launch intent at once, so both a cold start and a later notification tap are reported.
     * mContext must be an MDMainActivity, or the cast throws.
     */
    public void registEnterAppByNotifyListner(String param, String callback) {
        registEnterAppCallback = callback;
        registerNewIntent(this);
        registEnterAppByNotify(((MDMainActivity) mContext).getIntent());
    }

    /**
     * PushClient examines the intent and calls enterAppByPush with the notification payload. A
     * payload consumed by IMDataControl comes back as null and produces no reply. A payload with
     * the uim-push: prefix is fetched from the server by id and its data returned; any other
     * non-empty payload is returned as is under notifyData.
     */
    private void registEnterAppByNotify(Intent intent) {
        PushClient.registEnterAppByNotifyListner(intent, new IPushMsgClickEnterApp() {
            @Override
            public void enterAppByPush(String param) {
                String notifyDetail = getAndDeleteEnterJumpObj(mContext, param);
                if (!TextUtils.isEmpty(notifyDetail)) {
                    final Map map = new HashMap();
                    if (notifyDetail.startsWith("uim-push:")) {
                        // The prefix is known to start the string, so this is substring(9), 9
                        // being the prefix length. Example: uim-push:abc gives the id abc; a bare
                        // uim-push: gives an empty id and falls through to return the raw text.
                        String mdMsgId = notifyDetail.substring(notifyDetail.indexOf("uim-push:") + 9);
                        if (!MDTextUtil.isEmpty(mdMsgId)) {
                            IMDataControl.getInstance().getPushNotify(mdMsgId).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<PushNotify>() {
                                @Override
                                public void accept(PushNotify pushNotify) throws Exception {
                                    // A null notification produces no reply, and a failed fetch is
                                    // only logged, so in those cases the page hears nothing for
                                    // this tap.
                                    if (pushNotify != null) {
                                            map.put("notifyData", pushNotify.getData());
                                            handleCallback(getJsonObj(0, "返回成功", MDJsonUtil.mapToJson(map).toString()), registEnterAppCallback);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    KLog.e("getPushNotify------" + throwable.getLocalizedMessage());
                                }
                            });
                            // Returning here stops the raw-text reply below from also firing while
                            // the server lookup is pending.
                            return;
                        }
                    }
                    map.put("notifyData", notifyDetail);
                    handleCallback(getJsonObj(0, "返回成功", MDJsonUtil.mapToJson(map).toString()), registEnterAppCallback);
                }
            }
        });
    }

    /**
     * Each push message received is forwarded with code 0 and the message's toString() as result,
     * for as long as the listener stays registered.
     */
    public void registReceiveMsgListner(String param, String callback) {
        PushClient.registReceiveMsgListner(new IReceiveMessageLinstner() {
            @Override
            public void reciveMessage(PushType pushType, IPushMessage iPushMessage) {
                handleCallback(getJsonObj(0, "收到消息", iPushMessage.toString()), callback);
            }
        });
    }


    /**
     * On failure the library's code is passed through with the error text as result. On success
     * the push message listener is removed from PushManager before the page is told, so no further
     * messages are delivered after the reply.
     */
    public void unRegist(String params, String callback) {
        PushClient.unRegist(new IPush.IResultCallback() {
            @Override
            public void onFail(int code, String error) {
                handleCallback(getJsonObj(code, "注销失败", error), callback);
            }

            @Override
            public void onSucces() {
                PushManager.getInstance().removeIPushMessageLinstner();
                handleCallback(getJsonObj(0, "注销成功", ""), callback);
            }
        });

    }


    /**
     * Returns null when IMDataControl.composeOfflineData reports that it handled the payload,
     * otherwise the payload unchanged. Callers treat null as nothing to report, since
     * TextUtils.isEmpty(null) is true.
     */
    public String getAndDeleteEnterJumpObj(Context context, String jumpUid) {
        if (IMDataControl.getInstance().composeOfflineData(context, jumpUid)) {
            return null;
        }
        return jumpUid;
    }


    /**
     * Parses the params, hands them to UIMClient and also copies isLoadInitProgress and
     * orgCountType into static UIMClient fields. The parse result is dereferenced directly, so
     * param must map to UIMClientParams. clearUserAndDepartData reads the copied
     * isLoadInitProgress when hiding its progress dialog.
     */
    public void setUIMClientParams(String param, String callback) {
        UIMClient.UIMClientParams params = MDJsonUtil.fromJson(param, UIMClient.UIMClientParams.class);
        UIMClient.setUIMClientParams(params);
        UIMClient.isLoadInitProgress = params.isLoadInitProgress;
        UIMClient.orgCountType = params.orgCountType;
        handleCallback(getJsonObj(0, "设置成功", ""), callback);
    }


    /**
     * Opens a chat with the given id. A missing uid, or param that does not parse to an object,
     * replies -1 before anything else. sessionType defaults to 1 when absent. One Callback object
     * is filled by whichever outcome arrives: success gives code 0, error passes the client's code
     * through with its text as result.
     */
    public void chatTo(String param, final String callback) {
        JSONObject jsonObj = JSONObject.parseObject(param);
        final Callback callbackOut = new Callback();
        if (jsonObj == null || !jsonObj.containsKey("uid")) {
            callbackOut.setCode(-1);
            callbackOut.setMsg("失败");
            callbackOut.setResult("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackOut), "");
            return;
        }
        String uid = jsonObj.getString("uid");//群组id或者单聊id
        // Default used when the request carries no sessionType key.
        int sessionType = 1;
        if (jsonObj.containsKey("sessionType")) {
            sessionType = jsonObj.getIntValue("sessionType");

        }
        UIMClient.chatTo(uid, sessionType, new ChatToCallback() {
            @Override
            public void onSuccess(Session session) {
                callbackOut.setCode(0);
                callbackOut.setMsg("成功");
                excuteCallback(callback, JSONObject.toJSONString(callbackOut), "");
            }

            @Override
            public void onError(int errorCode, String error) {
                callbackOut.setCode(errorCode);
                callbackOut.setMsg("失败");
                callbackOut.setResult(error);
                excuteCallback(callback, JSONObject.toJSONString(callbackOut), "");
            }
        });

    }


    /**
     * Second bridge name for chatTo with the same behaviour.
     */
    public void chatToPerson(String param, final String callback) {
        chatTo(param, callback);
    }


    /**
     * Kicks off the permission request without waiting for it; the granted branch only logs, so
     * login proceeds whatever the user answers. Param must parse and contain uid, else -1. The
     * notification-dialog flag is saved before logging in, and the login runs on mContext as an
     * Activity with a device id from MDNativeUtils. Success replies code 0 with the result plus
     * the IM token name and value read from MainStore at that moment.
     */
    public void login(String param, final String callback) {
        initPermison(new IPermission() {
            @Override
            public void onPermissionGranted() {
                KLog.i("onPermissionGranted");
            }
        });
        JSONObject jsonObj = JSONObject.parseObject(param);
        final Callback callbackLogin = new Callback();
        if (jsonObj == null) {
            callbackLogin.setCode(-1);
            callbackLogin.setMsg("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackLogin), "");
            return;
        }

        String uid = "";
        String pwd = "";
        boolean needInitData;
        boolean needSyncData;
        boolean needNotiDiolag = true;
        if (!jsonObj.containsKey("uid")) {
            callbackLogin.setCode(-1);
            callbackLogin.setMsg("登录失败 uid 不能为空");
            excuteCallback(callback, JSONObject.toJSONString(callbackLogin), "");
            return;
        } else {
            // Defaults for the optional flags: needSyncData true and needNotiDiolag true (set
            // above), needInitData false.
            needInitData = false;
            needSyncData = true;
            // Keys are read in order inside one try; if a read throws, the keys after it keep
            // their defaults and the exception is dropped. Example: a non-boolean needInitData
            // stops reading there, so needSyncData and needNotiDiolag stay true even if supplied.
            try {
                uid = jsonObj.getString("uid");//群组id或者单聊id
                pwd = jsonObj.getString("pwd");
                if (jsonObj.containsKey("needInitData")) {
                    needInitData = jsonObj.getBoolean("needInitData");
                }

                if (jsonObj.containsKey("needSyncData")) {
                    needSyncData = jsonObj.getBoolean("needSyncData");
                }
                if (jsonObj.containsKey("needNotiDiolag")) {
                    needNotiDiolag = jsonObj.getBoolean("needNotiDiolag");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        String token = "";
        if (jsonObj.containsKey("token")) {
            token = jsonObj.getString("token");
        }

        // Persisted before login starts, so the setting is stored even when the login then fails.
        SPStorage.getInstance().saveNotidiolagStatus(needNotiDiolag);

        LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(String result) {
                callbackLogin.setCode(0);
                callbackLogin.setMsg("登录成功");
                callbackLogin.setResult(result);
                callbackLogin.setTokenName(MainStore.ins().imTokenKey.get());
                callbackLogin.setToken(MainStore.ins().imTokenValue.get());
                excuteCallback(callback, JSONObject.toJSONString(callbackLogin), "");
            }

            @Override
            public void onError(int code, String msg) {
                callbackLogin.setCode(code);
                callbackLogin.setMsg("登录失败" + msg);
                // On failure the code comes from the client and the error argument carries a fixed
                // failure text, where the success path passes "".
                excuteCallback(callback, JSONObject.toJSONString(callbackLogin), "登录失败");
            }
        };
        String deviceId = MDNativeUtils.getDeviceId(mContext, this);

        // mContext must be an Activity; needSyncData is the only flag passed to the client here.
        UIMClient.login((Activity) mContext, uid, pwd, token, deviceId, loginCallback,
                needSyncData);

    }


    /**
     * Registers one listener that replies code 0 whenever the client reports that initial data is
     * ready. While the field is set, later calls with another callback id register nothing, so
     * readiness keeps going to the first id.
     */
    public void addInitDateListener(String param, final String callback) {
        if (initDateListener == null) {
            initDateListener = new InitDateListener() {
                @Override
                public void onSuccess() {
                    Callback callbackCurrent = new Callback();
                    callbackCurrent.setCode(0);
                    callbackCurrent.setMsg("成功");
                    excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
                }
            };
            UIMClient.setInitDateListener(initDateListener);
        }
    }

    /**
     * Answers immediately from MainStore's flag without waiting: 0 when initial data has loaded,
     * -1 otherwise. Pages that need to wait can use addInitDateListener.
     */
    public void getInitDateStatus(String param, final String callback) {
        Callback callbackCurrent = new Callback();
        if (MainStore.ins().initDataSuccess.get()) {
            callbackCurrent.setCode(0);
            callbackCurrent.setMsg("初始化完成");
        } else {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("初始化未完成");
        }
        excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
    }

    
    /**
     * Opens the session list screen; the callback id is not used and no reply is sent.
     */
    public void goSessionList(String param, String callback) {
        UIMClient.goSessionList();
    }


    /**
     * Lets the user change a head image for the given uid, or for the logged-in uid when none is
     * given. Outcomes map to code 0 with the client's result, 1 when the user cancels, and -1 with
     * the error text as result.
     */
    public void updateHeadImage(String param, final String callback) {
        JSONObject jsonObj = JSONObject.parseObject(param);
        String uid = MainStore.ins().getLoginUid();
        if (jsonObj != null && jsonObj.containsKey("uid")) {
            uid = jsonObj.getString("uid");
        }
        UIMClient.updateHeadImage(uid, new IUserHeaderChangeListener() {
            @Override
            public void onHeaderChange(String result) {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("设置成功");
                callbackCurrent.setResult(result);
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }

            @Override
            public void onCannel() {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(1);
                callbackCurrent.setMsg("用户取消");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }

            @Override
            public void onError(String error) {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("设置失败");
                callbackCurrent.setResult(error);
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }
        });
    }

    
    /**
     * Builds a User from the request and saves it. A request that is not an object, or lacks uid,
     * replies -1 without calling the client. Only keys present in the request are copied, so
     * absent fields keep whatever new User() starts with.
     */
    public void setUserInfo(String param, final String callback) {
        JSONObject jsonObj = JSONObject.parseObject(param);
        final Callback callbackCurrent = new Callback();
        if (jsonObj == null) {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("设置用户失败");
            callbackCurrent.setResult("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            return;
        }
        if (!jsonObj.containsKey("uid")) {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("设置用户失败");
            callbackCurrent.setResult("uid 不能为空");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            return;
        }
        String uid = jsonObj.getString("uid");
        User user = new User();
        user.setUid(uid);
        if (jsonObj.containsKey("sex")) {
            user.setSex(jsonObj.getInteger("sex"));
        }
        if (jsonObj.containsKey("nickName")) {
            user.setNickName(jsonObj.getString("nickName"));
        }
        if (jsonObj.containsKey("avatar")) {
            user.setAvatar(jsonObj.getString("avatar"));
        }
        if (jsonObj.containsKey("email")) {
            user.setEmail(jsonObj.getString("email"));
        }
        if (jsonObj.containsKey("tel")) {
            user.setTel(jsonObj.getString("tel"));
        }
        if (jsonObj.containsKey("phone")) {
            user.setPhone(jsonObj.getString("phone"));
        }
        UIMClient.setUserInfo(user, new UserCallback() {
            @Override
            public void onSuccess() {
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("设置用户成功");
                callbackCurrent.setResult("设置用户信息成功");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }

            @Override
            public void onError(int code, String msg) {
                // The client's error code is not forwarded; every failure is reported as -1 with
                // the client's message as result.
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("设置用户失败");
                callbackCurrent.setResult(msg);
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }
        });

    }


    
    /**
     * Two modes. With an empty callback, the count is returned directly (as text, the only return
     * the bridge hands back to the page). Otherwise it goes to the callback and the method returns
     * "0". For example, 5 unread with a callback id gives result 5 in the callback and "0".
     */
    public String getUnreadMsgNum(String param, String callback) {
        int unReadMsgNum = UIMClient.getUnreadMsgNum();
        if (MDTextUtil.isEmpty(callback)) {
            return String.valueOf(unReadMsgNum);
        } else {
            // A local object is used here, so the shared resultObj field is not touched by this
            // reply.
            JSONObject resultObj = new JSONObject();
            resultObj.put("code", 0);
            resultObj.put("msg", "成功");
            resultObj.put("result", unReadMsgNum);
            excuteCallback(callback, resultObj.toString(), "");
            return "0";
        }
    }

    
    /**
     * Resets unread counts through the client; an error forwards the client's code with its text
     * as result.
     */
    public void cleanUnreadCount(String param, final String callback) {
        UIMClient.cleanUnreadCount(new BaseCallback() {
            @Override
            public void onSuccess() {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("成功");
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            }

            @Override
            public void onError(int code, String error) {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(code);
                callbackCurrent.setMsg("失败");
                callbackCurrent.setResult(error);
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            }
        });
    }


    
    /**
     * Deletes the contents of the file, audio, video, photo, header and cache directories inside
     * an observable, then replies code 0. The threads used are those set by
     * RxUtils.schedulersTransformer. An exception thrown by any deletion skips the rest and is
     * answered with -1 through the error consumer.
     */
    public void clearFileCache(String param, final String callback) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                String filePath = Config.getFileSaveDir();
                String audio = Config.getAudioSaveDir();
                String video = Config.getVideoSaveDir();
                String photo = Config.getPhotoSaveDir();
                String header = Config.getHeaderSaveDir();
                String cache = Config.getCacheSaveDir();
                FileUtils.deleteFilesInDir(filePath);
                FileUtils.deleteFilesInDir(audio);
                FileUtils.deleteFilesInDir(video);
                FileUtils.deleteFilesInDir(photo);
                FileUtils.deleteFilesInDir(header);
                FileUtils.deleteFilesInDir(cache);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(aBoolean -> {
            if (aBoolean) {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("成功");
                callbackCurrent.setResult("");
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            } else {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("失败");
                callbackCurrent.setResult("");
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            }
        }, throwable -> {
            Callback callbackCurrent = new Callback();
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("");
            excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
        });

    }

    
    /**
     * Deletes the local database for the given uid. Param must be valid JSON; otherwise -1 is
     * replied and nothing is deleted. A missing uid key yields "" from optString, which is still
     * passed to UIMClient.deleteDb. The deletion runs inside an observable and any exception it
     * throws is answered with -1.
     */
    public void deleteDb(String param, String callback) {
        org.json.JSONObject jsonObject = null;
        try {
            jsonObject = new org.json.JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            Callback callbackCurrent = new Callback();
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("参数错误");
            excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            return;
        }
        String uid = jsonObject.optString("uid");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                UIMClient.deleteDb(uid);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(aBoolean -> {
            if (aBoolean) {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("成功");
                callbackCurrent.setResult("");
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            } else {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("失败");
                callbackCurrent.setResult("");
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            }
        }, throwable -> {
            Callback callbackCurrent = new Callback();
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("");
            excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
        });
    }

    /**
     * Clears user and department data, then reloads initial data with the request's needSyncData,
     * and replies 0 on completion or -1 with the error text. An empty param, a parse exception or
     * a null parse all fall back to a default CustomParams. The progress dialog is shown based on
     * the request's isLoadInitProgress, but hidden based on the static
     * UIMClient.isLoadInitProgress set by setUIMClientParams.
     */
    public void clearUserAndDepartData(String param, String callback) {
        CustomParams customParams = null;
        try {
            if (!MDTextUtil.isEmpty(param)) {
                customParams = MDJsonUtil.fromJson(param, CustomParams.class);
            }
        } catch (Exception e) {
            customParams = new CustomParams();
            MDModlueUtil.log("参数异常：【--" + e.getLocalizedMessage() + "--】");
        }
        if (customParams == null) {
            customParams = new CustomParams();
        }
        final CustomParams finalCustomParams = customParams;
        UIMClient.clearUserAndDepartData().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                // Reloading runs only after clearing has emitted, so the fresh data never mixes
                // with the old.
                return IMDataControl.getInstance().initData(finalCustomParams.needSyncData);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // showProgress casts its context to Activity and shows only if that activity is
                // not finishing; any failure there is caught and logged, so the reload continues
                // without a dialog.
                if (finalCustomParams.isLoadInitProgress) {
                    String loading = UIMApp.getContext().getString(R.string.data_loading);
                    showProgress(UIMApp.getContext(), loading, true);
                }
            }

            // Items are ignored; the page is answered only once the chain completes or fails.
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                if (UIMClient.isLoadInitProgress) {
                    hideProgress();
                }
                MDModlueUtil.log("数据加载异常：----【" + e.getLocalizedMessage() + "】");
                handleCallback(getJsonObj(-1, "数据加载异常", e.getLocalizedMessage()), callback);
            }

            @Override
            public void onComplete() {
                if (UIMClient.isLoadInitProgress) {
                    hideProgress();
                }
                handleCallback(getJsonObj(0, "组织机构刷新成功", ""), callback);
            }
        });
    }


    /**
     * Safe to call with no dialog or an already-dismissed one; both cases do nothing.
     */
    public void hideProgress() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }


    /**
     * Returns early while a dialog is showing, so repeated calls do not stack dialogs. A new
     * dialog is built from MDDialog with msg as its text and is shown only when the context, cast
     * to Activity, is not finishing. Any exception, including a failed cast, is logged and
     * swallowed.
     */
    public void showProgress(Context context, String msg, boolean canCancel) {
        try {
            if (proDialog != null && proDialog.isShowing()) {
                return;
            }
            proDialog = MDDialog.getProgerssDialog(context);
            proDialog.setCanceledOnTouchOutside(!canCancel);
            proDialog.setMessage(msg);
            proDialog.setCancelable(!canCancel);
            if (!((Activity) context).isFinishing()) {
                proDialog.show();
            }
        } catch (Exception e) {
            KLog.e(e.getLocalizedMessage());
        }
    }


    
    /**
     * Registers once; each user-info change notification is forwarded with code 0 and the
     * notification text as result.
     */
    public void addUserInfoChangeListener(String param, final String callback) {
        if (uimUserInfoChangeListener == null) {
            uimUserInfoChangeListener = new UIMUserInfoChangeListener() {
                @Override
                public void onReciveUserInfoChangeNotify(String result) {
                    Callback callbackCurrent = new Callback();
                    callbackCurrent.setCode(0);
                    callbackCurrent.setMsg("成功");
                    callbackCurrent.setResult(result);
                    excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
                }
            };
            UIMClient.addUserInfoChangeLisetner(uimUserInfoChangeListener);
        }
    }


    
    /**
     * Registers once; each new message is serialized with fastjson and placed in result as a
     * string, so the page receives JSON nested inside the reply's JSON text.
     */
    public void addMsgListener(String param, final String callback) {
        if (messageListener == null) {
            messageListener = new UIMMessageListener() {
                @Override
                public void onReciveNewMessages(Message message) {
                    Callback callbackCurrent = new Callback();
                    callbackCurrent.setCode(0);
                    callbackCurrent.setMsg("成功");
                    callbackCurrent.setResult(JSON.toJSONString(message));
                    excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
                }
            };
            UIMClient.addMsgLisetner(messageListener);
        }
    }


    
    /**
     * Registers once; each custom notification is serialized with fastjson and sent as a string
     * result, like messages in addMsgListener.
     */
    public void addCustomNotifyListener(String param, final String callback) {
        if (customNotifyListener == null) {
            customNotifyListener = new UIMCustomNotifyListener() {
                @Override
                public void onReciveCustomNotify(CustomNotify notify) {
                    Callback callbackCurrent = new Callback();
                    callbackCurrent.setCode(0);
                    callbackCurrent.setMsg("成功");
                    callbackCurrent.setResult(JSON.toJSONString(notify));
                    excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
                }
            };
            UIMClient.addCustomeNotifyLisetner(customNotifyListener);
        }
    }

    /**
     * Lets getSessionList apply the same formatting whether the session list came from the
     * client's cache or from the asynchronous wait.
     */
    private interface SessionCallback {
        void onNext(List<Session> sessionList);
    }

    
    /**
     * Replies with the server's response converted to JSON text as result. A null response
     * produces no reply; a failure replies -1 with the localized message.
     */
    public void getPushSessionList(String param, final String callback) {
        IMDataControl.getInstance().getPushSessionList().compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ReVert>() {
            @Override
            public void accept(ReVert revert) throws Exception {
                if (revert != null) {
                    JSONObject result = new JSONObject();
                    result.put("code", 0);
                    result.put("msg", "返回成功");
                    result.put("result", MDJsonUtil.toJson(revert));
                    excuteCallback(callback, result.toJSONString(), "");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JSONObject result = new JSONObject();
                result.put("code", -1);
                result.put("msg", throwable.getLocalizedMessage());
                excuteCallback(callback, result.toJSONString(), "");
            }
        });
    }

    
    /**
     * Checks foreground state synchronously; the answer is under status rather than result.
     */
    public void isAppForeground(String param, final String callback) {
        boolean appForeground = AppUtils.isAppForeground();
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("msg", "返回成功");
        result.put("status", appForeground);
        excuteCallback(callback, result.toJSONString(), "");
    }

    
    /**
     * Shows an in-app notification for a session. Checks run in order title, content, sessionType,
     * and the first empty one is reported with -1; sessionId is not checked. sessionType must be
     * an integer string, since Integer.parseInt throws otherwise. Example: empty title and any
     * content gives -1 with the title message.
     */
    public void notiFloatDiolog(String param, final String callback) {
        Map<String,String> map = MDJsonUtil.jsonToMap(param);
        String sessionId = map.get("sessionId");
        String title = map.get("title");
        String content = map.get("content");
        String  sessionType = map.get("sessionType");

        JSONObject result = new JSONObject();
        int code = -1;
        String msg = "title不能为空";
        if (MDTextUtil.isEmpty(title)) {
            msg = "title不能为空";
        } else if (MDTextUtil.isEmpty(content)) {
            msg = "content不能为空";
        } else if (MDTextUtil.isEmpty(sessionType)) {
            msg = "sessionType不能为空";
        } else {
            NotificationManager.getInstance().notiDiolog(mContext, sessionId, Integer.parseInt(sessionType),title, content);
            code = 0;
            msg = "通知已发送";
        }
        result.put("code", code);
        result.put("msg", msg);
        excuteCallback(callback, result.toJSONString(), "");

    }

    
    /**
     * The listener is created only once, but it is passed to UIMClient on every call. The reply
     * carries result as a nested object with groupId, not a string.
     */
    public void addGroupFileListener(String param, final String callback) {
        if (groupFileListener == null) {
            groupFileListener = new GroupFileListener() {
                @Override
                public void openGroupFileList(String graupId) {
                    JSONObject result = new JSONObject();
                    JSONObject obj = new JSONObject();
                    obj.put("groupId", graupId);
                    result.put("code", 0);
                    result.put("result", obj);
                    excuteCallback(callback, result.toJSONString(), "");
                }
            };
        }
        UIMClient.addGroupFileListener(groupFileListener);
    }

    
    /**
     * Replaces the listener on every call. On a profile click the page receives uid and sessionId
     * without a code, and the isClose flag read at registration is returned to the client to
     * decide whether the current screen closes. An empty param means false; param that is not
     * valid JSON is caught and nothing is registered or replied.
     */
    public void addPersonInfoListener(String param, final String callback) {
        try {
            final boolean finalIsClose = !MDTextUtil.isEmpty(param) ? new org.json.JSONObject(param).optBoolean("isClose") : false;
            personInfoListener = new PersonInfoListener() {
                @Override
                public boolean onClickPersonInfo(String uid, String sessionId) {
                    JSONObject result = new JSONObject();
                    result.put("uid", uid);
                    result.put("sessionId", sessionId);
                    excuteCallback(callback, result.toJSONString(), "");
                    return finalIsClose;// 个人资料 点击 是否关闭当前界面
                }
            };
            UIMClient.addPersonInfoListener(personInfoListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Same pattern as addPersonInfoListener for session-info clicks: the page gets the sessionId,
     * and isClose from the registering request is returned to the client.
     */
    public void addSessionInfoListener(String param, final String callback) {
        try {
            final boolean finalIsClose = !MDTextUtil.isEmpty(param) ? new org.json.JSONObject(param).optBoolean("isClose") : false;
            sessionInfoListener = new SessionInfoListener() {
                @Override
                public boolean onClickSessionInfo(String sessionId) {
                    JSONObject result = new JSONObject();
                    result.put("sessionId", sessionId);
                    excuteCallback(callback, result.toJSONString(), "");
                    return finalIsClose;// 会话资料 点击 是否关闭当前界面
                }
            };
            UIMClient.addSessionInfoListener(sessionInfoListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Registers once. On an OOGE message click, both the operation and the message are serialized
     * and re-parsed into fastjson objects, so the reply nests them as real objects under
     * result.ooge and result.message rather than as strings.
     */
    public void addOogeListener(String params, final String callback) {
        if (uimoogeMsgClickListener == null) {
            uimoogeMsgClickListener = new UIMOOGEMsgClickListener() {
                @Override
                public void oogeMsgClick(Message msg, OOGEOperate ogeOperate) {
                    JSONObject result = new JSONObject();
                    result.put("msg", "成功");
                    result.put("code", 0);

                    JSONObject resultObj = new JSONObject();
                    com.alibaba.fastjson.JSONObject ogegeJson = MDJsonUtil.parseStrToJSONObj(JSON.toJSONString(ogeOperate));
                    com.alibaba.fastjson.JSONObject msgJson = MDJsonUtil.parseStrToJSONObj(JSON.toJSONString(msg));

                    resultObj.put("ooge", ogegeJson);
                    resultObj.put("message", msgJson);

                    result.put("result", resultObj);
                    excuteCallback(callback, result.toString(), "");
                }
            };
            UIMClient.addOOGEMsgClickLisetner(uimoogeMsgClickListener);
        }
    }

    
    /**
     * Each call sets a new link listener on the client; a click sends only the url and null as the
     * error argument.
     */
    public void setHttpLinkListener(String params, final String callback) {
        UIMClient.setHttpLinkListener(new MoonUtils.HttpLinkListener() {
            @Override
            public void onClick(String data) {
                JSONObject result = new JSONObject();
                result.put("url", data);
                excuteCallback(callback, result.toString(), null);
            }
        });
    }

    
    /**
     * No field keeps this listener, so removeListener and clearListener in this module have no
     * case for it. Each change replies code 0 with the count as a string result, for example "3".
     */
    public void addUnReadListener(String params, final String callback) {
        UIMClient.addUnReadCountListener(new IUnReadCountChangeListener() {
            @Override
            public void onUnReadCountChanget(int unReadCount) {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("成功");
                callbackCurrent.setResult(unReadCount + "");
                excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
            }
        });
    }

    
    /**
     * Clears every listener of the named type on the client, not only this module's. params must
     * parse to an object, since jsonObject is dereferenced without a null check. Any non-null
     * listenerType, even one not in the switch, is answered with success; a missing key or null
     * value gets -1.
     */
    public void clearListener(String params, String callback) {
        JSONObject jsonObject = JSONObject.parseObject(params);
        Callback callbackCurrent = new Callback();
        if (jsonObject.containsKey("listenerType")) {
            String listenerType = jsonObject.getString("listenerType");
            if (listenerType != null) {
                switch (listenerType) {
                    case "oogMsg"://oge点击
                        UIMClient.clearOOGEMsgClickLisetner();
                        break;
                    case "receiveMsg"://消息的监听事件集
                        UIMClient.clearMsgLisetner();
                        break;
                    case "customNotify"://自定义通知监听集
                        UIMClient.clearCustomNotifyLisetner();
                        break;
                    case "bottomMenu"://底部菜单的实现类集合
                        if (menuClickListeners != null) {
                            menuClickListeners.clear();
                            menuClickListeners = null;
                        }
                        break;
                    case "userInfoChange"://用户信息监听
                        UIMClient.clearUserInfoChangeLisetner();
                        break;
                }
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("成功");
                callbackCurrent.setResult("移除监听成功");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            } else {
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("失败");
                callbackCurrent.setResult("参数类型不匹配");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }
        } else {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
        }

    }


    /**
     * Removes only this module's listener of the named type and nulls its field, so the matching
     * add* method can register a new one afterwards. As in clearListener, unknown types still get
     * code 0 and a missing key -1. The kickOut case clears the static listener shared by all
     * instances.
     */
    public void removeListener(String params, String callback) {
        JSONObject jsonObject = JSONObject.parseObject(params);
        Callback callbackCurrent = new Callback();
        if (jsonObject.containsKey("listenerType")) {
            String listenerType = jsonObject.getString("listenerType");
            if (listenerType != null) {
                switch (listenerType) {
                    case "oogMsg"://oge点击
                        if (uimoogeMsgClickListener != null) {
                            UIMClient.removeOOGEMsgClickLisetner(uimoogeMsgClickListener);
                            uimoogeMsgClickListener = null;
                        }
                        break;
                    case "receiveMsg"://消息的监听事件
                        if (messageListener != null) {
                            UIMClient.removeMsgLisetner(messageListener);
                            messageListener = null;
                        }
                        break;
                    case "customNotify"://自定义通知监听
                        if (customNotifyListener != null) {
                            UIMClient.removeCustomNotifyLisetner(customNotifyListener);
                            customNotifyListener = null;
                        }
                        break;
                    case "bottomMenu"://底部菜单的实现类集合
                        if (menuClickListeners != null) {
                            for (IMenuClickListener iMenuClickListener : menuClickListeners) {
                            }
                            menuClickListeners.clear();
                            menuClickListeners = null;
                        }
                        break;
                    case "kickOut"://踢下线监听
                        if (logoutListener != null) {
                            UIMClient.removeLogoutListener(logoutListener);
                            logoutListener = null;
                        }
                        break;
                    case "userInfoChange"://用户信息监听
                        if (uimUserInfoChangeListener != null) {
                            UIMClient.removeUserInfoChangeLisetner(uimUserInfoChangeListener);
                            uimUserInfoChangeListener = null;
                        }
                        break;
                    case "personInfo":
                        if (personInfoListener != null) {
                            UIMClient.removePersonInfoListener();
                            personInfoListener = null;
                        }
                        break;
                    case "sessionInfo":
                        if (sessionInfoListener != null) {
                            UIMClient.removeSessionInfoListener();
                            sessionInfoListener = null;
                        }
                        break;
                }
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("成功");
                callbackCurrent.setResult("移除监听成功");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            } else {
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("失败");
                callbackCurrent.setResult("参数类型不匹配");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }
        } else {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
        }

    }


    
    /**
     * Registers the bottom menu shown in sessions. Each entry's icon is resolved to a local path,
     * and each gets a click listener that replies with the menu entry and the clicked session as a
     * JSON string result. Listeners are also appended to menuClickListeners across calls. A
     * missing menus key or a null parse replies -1.
     */
    public void setSessionBottomMenu(String params, final String callback) {
        JSONObject jsonObject = JSONObject.parseObject(params);
        Callback callbackCurrent = new Callback();
        if (jsonObject == null || !jsonObject.containsKey("menus")) {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            return;
        }
        List<SessionBottomMenu> bottomMenus = com.alibaba.fastjson.JSONArray.parseArray(jsonObject.getString("menus"), SessionBottomMenu.class);
        if (bottomMenus != null) {
            for (SessionBottomMenu menu : bottomMenus) {
                String icon = menu.getIcon();
                icon = MDWebPathUtil.getUrlNativePath(mContext, icon, "");
                menu.setIcon(icon);
                IMenuClickListener iMenuClickListener = new IMenuClickListener() {
                    @Override
                    public void onClick(Session session) {
                        Callback callbackCurrent = new Callback();
                        callbackCurrent.setCode(0);
                        callbackCurrent.setMsg("成功");
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("menu", menu);
                        stringObjectMap.put("data", session);
                        callbackCurrent.setResult(JSON.toJSONString(stringObjectMap));
                        excuteCallback(callback, JSON.toJSONString(callbackCurrent), "");
                    }
                };
                menu.setiMenuClickListener(iMenuClickListener);
                if (menuClickListeners == null) {
                    menuClickListeners = new ArrayList<>();
                }
                menuClickListeners.add(iMenuClickListener);
            }
            UIMClient.setSessionBottomMenu(bottomMenus);

            callbackCurrent.setCode(0);
            callbackCurrent.setMsg("成功");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
        } else {
            callbackCurrent.setCode(-1);
            callbackCurrent.setMsg("失败");
            callbackCurrent.setResult("参数错误");
            excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
        }
    }

    
    /**
     * Opens a URL in a new NewMDActivity window. When orientation handling is on, the current
     * context must be an OrientationSubmit, which receives the app orientation first; otherwise
     * the call returns at once. Requests with an empty name or url, or the reserved name root, are
     * only logged. No reply is sent on any path.
     */
    public void startUrl(String params, String callback) {
        if (MDConstants.ORIENTATION) {
            if (mContext instanceof OrientationSubmit) {
                ((OrientationSubmit) mContext).submit(MDConstants.orientationMap.get("appOrientation"));
            } else {
                return;
            }
        }
        JSONObject jsonObject = JSONObject.parseObject(params);
        WindowParam windowParams = MDGsonUtil.getInstance().fromJson(params, WindowParam.class);

        if (MDTextUtil.isEmpty(windowParams.name) || MDTextUtil.isEmpty(windowParams.url)) {
            MDModlueUtil.log("name或者url为空");
            return;
        }
        if (windowParams.name.equals("root")) {
            MDModlueUtil.log("window名字不能为root");
            return;
        }
        // Records the app orientation under the new window's name so that window can be restored
        // with it.
        MDConstants.orientationMap.put(windowParams.name, MDConstants.orientationMap.get("appOrientation"));

        if (windowParams.pageParam != null) {
            windowParams.mdpageParams = windowParams.pageParam.toString();
        }
        // The one-argument URLDecoder.decode uses the platform default charset. Example: a%2Fb
        // becomes a/b before being resolved to a local path.
        windowParams.url = URLDecoder.decode(windowParams.url);
        windowParams.realUrl = MDWebPathUtil.getUrlNativePath(mContext, windowParams.url, "");
        // bounces is copied only when the request contains the key, so an absent key leaves
        // windowBounces at its default.
        if (jsonObject != null && jsonObject.containsKey("bounces")) {
            windowParams.windowBounces = windowParams.bounces;
        }

        Intent intent = new Intent();
        intent.putExtra("params", windowParams);
        intent.putExtra("isShowSplashActivity", false);
        intent.setClass(mContext.getApplicationContext(), NewMDActivity.class);
        mContext.startActivity(intent);
    }

    
    /**
     * Finishes the current activity only when it is a NewMDActivity; the reply is code 0 either
     * way.
     */
    public void backToStart(String params, String callback) {
        if (mContext != null && mContext instanceof NewMDActivity) {
            ((NewMDActivity) mContext).finish();
        }
        Callback callbackCurrent = new Callback();
        callbackCurrent.setCode(0);
        callbackCurrent.setMsg("成功");
        excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
    }

    
    /**
     * Logs out through the client and replies 0 when the observable emits, or -1 with the error
     * text, which is also logged.
     */
    public void loginOut(String param, String callback) {
        UIMClient.logout().compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(0);
                callbackCurrent.setMsg("退出成功");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("登录异常：" + throwable.getLocalizedMessage());
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
                MDModlueUtil.log("退出登录异常：" + throwable.getLocalizedMessage());
            }
        });
    }

    
    /**
     * isLoginIn follows whether MainStore holds a logged-in user; the uid is reported in both
     * cases, whatever MainStore returns for it.
     */
    public void currentLogin(String param, final String callback) {
        org.json.JSONObject resultObj = new org.json.JSONObject();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            if (MainStore.ins().getLoginUser() != null) {
                jsonObject.put("uid", MainStore.ins().getLoginUid());
                jsonObject.put("isLoginIn", true);
            } else {
                jsonObject.put("uid", MainStore.ins().getLoginUid());
                jsonObject.put("isLoginIn", false);
            }
            resultObj.put("code", 0);
            resultObj.put("msg", "获取成功");
            resultObj.put("result", jsonObject);
            excuteCallback(callback, resultObj.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    
    /**
     * Uses the client's cached session list when it is non-empty; otherwise waits through
     * IMDataControl.waitInitMsg for initial messages and then formats the loaded list. With a
     * sessionId in param, only that session is returned as a one-element array; with no param or
     * an empty sessionId, every session is returned with the same eleven fields. The wait path has
     * no error consumer.
     */
    public void getSessionList(final String param, final String callback) {
        final SessionCallback sessionCallback = new SessionCallback() {
            @Override
            public void onNext(final List<Session> sessions) {

                org.json.JSONObject sessionListResult = new org.json.JSONObject();
                try {
                    sessionListResult.put("code", 0);
                    sessionListResult.put("msg", "返回成功");
                    if (!MDTextUtil.isEmpty(param)) {
                        String sessionId = new org.json.JSONObject(param).optString("sessionId");
                        JSONArray jsonArray = new JSONArray();
                        // Search ends at the first session whose id matches, so later duplicates
                        // are not reported.
                        if (!MDTextUtil.isEmpty(sessionId)) {
                            for (Session session : sessions) {
                                if (session.getSessionId().equals(sessionId)) {
                                    org.json.JSONObject jsonObj = new org.json.JSONObject();
                                    jsonObj.put("sessionId", session.getSessionId());
                                    jsonObj.put("shieldStatus", session.getShieldStatus());
                                    jsonObj.put("title", session.getTitle());
                                    jsonObj.put("isStick", session.getIs_stick());
                                    jsonObj.put("sortTime", session.getSortTime());
                                    jsonObj.put("latestAtMsgId", session.getLatestAtMsgId());
                                    jsonObj.put("currentMsgId", session.getCurrentMsgId());
                                    jsonObj.put("sessionType", session.getSessionType());
                                    jsonObj.put("content", session.getContent());
                                    jsonObj.put("unreadCnt", session.getUnreadCnt());
                                    jsonObj.put("rzMsgTime", session.getRz_msg_time());
                                    jsonArray.put(jsonObj);
                                    sessionListResult.put("result", jsonArray);
                                    break;
                                } else if (session.getSessionId().equals(sessions.get(sessions.size() - 1).getSessionId())) {
                                    sessionListResult.put("code", -1);
                                    sessionListResult.put("msg", "会话不存在");
                                }
                            }
                        } else {
                            for (Session session : sessions) {
                                org.json.JSONObject jsonObj = new org.json.JSONObject();
                                jsonObj.put("sessionId", session.getSessionId());
                                jsonObj.put("shieldStatus", session.getShieldStatus());
                                jsonObj.put("title", session.getTitle());
                                jsonObj.put("isStick", session.getIs_stick());
                                jsonObj.put("sortTime", session.getSortTime());
                                jsonObj.put("latestAtMsgId", session.getLatestAtMsgId());
                                jsonObj.put("currentMsgId", session.getCurrentMsgId());
                                jsonObj.put("sessionType", session.getSessionType());
                                jsonObj.put("content", session.getContent());
                                jsonObj.put("unreadCnt", session.getUnreadCnt());
                                jsonObj.put("rzMsgTime", session.getRz_msg_time());
                                jsonArray.put(jsonObj);
                            }
                            sessionListResult.put("result", jsonArray);
                        }
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        for (Session session : sessions) {
                            org.json.JSONObject jsonObj = new org.json.JSONObject();
                            jsonObj.put("sessionId", session.getSessionId());
                            jsonObj.put("shieldStatus", session.getShieldStatus());
                            jsonObj.put("title", session.getTitle());
                            jsonObj.put("isStick", session.getIs_stick());
                            jsonObj.put("sortTime", session.getSortTime());
                            jsonObj.put("latestAtMsgId", session.getLatestAtMsgId());
                            jsonObj.put("currentMsgId", session.getCurrentMsgId());
                            jsonObj.put("sessionType", session.getSessionType());
                            jsonObj.put("content", session.getContent());
                            jsonObj.put("unreadCnt", session.getUnreadCnt());
                            jsonObj.put("rzMsgTime", session.getRz_msg_time());
                            jsonArray.put(jsonObj);
                        }
                        sessionListResult.put("result", jsonArray);
                    }
                    excuteCallback(callback, sessionListResult.toString(), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // A null or empty cache sends the request down the asynchronous path instead of replying
        // with an empty list.
        List<Session> sessions = UIMClient.getSessionList();
        if (sessions != null && sessions.size() > 0) {
            sessionCallback.onNext(sessions);
        } else {
            IMDataControl.getInstance().waitInitMsg(IMDataControl.getInstance().getSessionList()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Session>>() {
                @Override
                public void accept(List<Session> sessions) throws Exception {
                    sessionCallback.onNext(sessions);
                }
            });

        }

    }

    
    /**
     * Deletes a session from the client. A request that does not parse produces no reply; an empty
     * sessionId replies -1. sessionType defaults to 0 here, unlike chatTo's 1. Errors reply -1
     * with the throwable's message.
     */
    public void deleteSession(String param, String callback) {
        JSONObject jsonObject = JSONObject.parseObject(param);
        if (jsonObject != null) {
            String sessionId = "";
            if (jsonObject.containsKey("sessionId")) {
                sessionId = jsonObject.getString("sessionId");
            }
            int sessionType = 0;
            if (jsonObject.containsKey("sessionType")) {
                sessionType = jsonObject.getIntValue("sessionType");
            }
            if (MDTextUtil.isEmpty(sessionId)) {
                MDModlueUtil.log("sessionId不能为空！！！！！");
                Callback callbackCurrent = new Callback();
                callbackCurrent.setCode(-1);
                callbackCurrent.setMsg("sessionId不能为空");
                excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
                return;
            }
            UIMClient.deleteSession(sessionId, sessionType).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Session>() {
                @Override
                public void accept(Session session) throws Exception {
                    Callback callbackCurrent = new Callback();
                    callbackCurrent.setCode(0);
                    callbackCurrent.setMsg("成功");
                    excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Callback callbackCurrent = new Callback();
                    callbackCurrent.setCode(-1);
                    callbackCurrent.setMsg(throwable.getMessage());
                    excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
                }
            });
        }
    }


    
    /**
     * Starts the group-creation screen and replies 0 straight away; the reply does not mean a
     * group was created.
     */
    public void createGroup(String param, String callback) {
        Callback callbackCurrent = new Callback();
        callbackCurrent.setCode(0);
        callbackCurrent.setMsg("成功");
        ContactHandler.getInstance().createGroup();
        excuteCallback(callback, JSONObject.toJSONString(callbackCurrent), "");
    }

    /**
     * Supplies native frame-group pages by name; any other name yields null.
     */
    @Override
    public IFrameGroupNativePage createFrameGroupPage(Context mContext, String pageName, String extras) {
        switch (pageName) {
            case "department":
                return new DepartmentPage();
            case "recentMsg":
                return new RecentMessagePage();
            default:
                return null;
        }
    }


    /**
     * This module provides no single frame pages; every name yields null.
     */
    @Override
    public IFramePage createFramePage(Context mContext, String pageName, String extras) {
        return null;
    }


    
    /**
     * Fetches one page of a group's files. params must parse to an object with groupId, page,
     * pageSize and searchText. No scheduler transformer is applied, so the reply runs on whatever
     * thread the client's observable emits on. Success sends the files as a JSON array under files
     * with code 0; failure sends -1 with the exception text.
     */
    public void getGroupFileList(String param, final String callback) {
        JSONObject paramObj = JSONObject.parseObject(param);
        UIMClient.getGroupFileList(paramObj.getString("groupId"), paramObj.getInteger("page"), paramObj.getInteger("pageSize"), paramObj.getString("searchText")).subscribe(new Observer<List<TransportTaskFile>>() {
            @Override
            public void onNext(List<TransportTaskFile> transportTaskFiles) {
                JSONObject object = new JSONObject();
                com.alibaba.fastjson.JSONArray jsonArray = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSONArray.toJSON(transportTaskFiles);

                object.put("code", 0);
                object.put("msg", null);
                object.put("files", jsonArray);

                excuteCallback(callback, object.toJSONString(), null);
            }

            @Override
            public void onError(Throwable e) {
                JSONObject object = new JSONObject();

                object.put("code", -1);
                object.put("msg", e.toString());

                excuteCallback(callback, object.toJSONString(), null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    
    /**
     * Forwards each transfer progress event: code passes through, the listener's msg argument is
     * sent under fileId, msg is always "", and the file is included only when present.
     */
    public void addGroupTaskListener(String param, final String callback) {
        UIMClient.addGroupTaskListener(new IMDataControl.TaskListener() {
            @Override
            public void onProgressCallback(int code, String msg, TransportTaskFile file) {
                JSONObject object = new JSONObject();

                if (file != null) {
                    JSONObject jsonObject = (JSONObject) JSONObject.toJSON(file);
                    object.put("file", jsonObject);
                }

                object.put("msg", "");
                object.put("code", code);
                object.put("fileId", msg);

                excuteCallback(callback, object.toJSONString(), null);
            }
        });
    }

    
    
    /**
     * Starts downloading a file. Param that is not valid JSON leaves fileId null and taskId 0,
     * which are still passed to the client. A ready task replies code 0 with the task file;
     * failure replies -1.
     */
    public void startDownload(String param, final String callback) {
        long taskId = 0L;
        String fileId = null;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(param);
            fileId = jsonObject.optString("fileId");
            taskId = jsonObject.optLong("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIMClient.startDownload(fileId, taskId, new UIMClient.DownloadReady() {
            @Override
            public void onReady(TransportTaskFile transportTaskFile) {
                JSONObject taskFile = (JSONObject) JSONObject.toJSON(transportTaskFile);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 0);
                jsonObject.put("file", taskFile);
                excuteCallback(callback, jsonObject.toJSONString(), null);
            }

            @Override
            public void onFail() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", -1);
                excuteCallback(callback, jsonObject.toJSONString(), null);
            }
        });
    }

    
    /**
     * Starts uploading the file at path into the group. Param that is not valid JSON is caught
     * before the client call, so no upload starts and no reply is sent. A null task file from the
     * client replies -1.
     */
    public void startUpload(String param, final String callback) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(param);
            String path = jsonObject.optString("path");
            String groupId = jsonObject.optString("groupId");
            long taskId = jsonObject.optLong("taskId");
            UIMClient.startUpload(path, groupId, taskId, new UIMClient.UploadReady() {
                @Override
                public void onReady(TransportTaskFile transportTaskFile) {
                    if (transportTaskFile == null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", -1);
                        excuteCallback(callback, jsonObject.toJSONString(), null);
                    } else {
                        JSONObject taskFile = (JSONObject) JSONObject.toJSON(transportTaskFile);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        jsonObject.put("file", taskFile);
                        excuteCallback(callback, jsonObject.toJSONString(), null);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Unlike startDownload, the task file's fields are placed directly in the top-level reply with
     * code added beside them, rather than under a file key.
     */
    public void lookUpFile(String param, final String callback) {
        String fileId = null;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(param);
            fileId = jsonObject.optString("fileId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIMClient.lookUpFile(fileId, new UIMClient.DownloadReady() {
            @Override
            public void onReady(TransportTaskFile transportTaskFile) {
                JSONObject object = (JSONObject) JSONObject.toJSON(transportTaskFile);
                object.put("code", 0);
                excuteCallback(callback, object.toJSONString(), null);
            }

            @Override
            public void onFail() {
                JSONObject object = new JSONObject();
                object.put("code", -1);
                excuteCallback(callback, object.toJSONString(), null);
            }
        });
    }


    
    /**
     * Pauses a transfer; taskId falls back to 0 on missing or malformed input, and no reply is
     * sent.
     */
    public void pauseTask(String param, String callback) {
        long taskId = 0L;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(param);
            taskId = jsonObject.optLong("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIMClient.pauseTask(taskId);
    }

    
    /**
     * Cancels a transfer and replies according to its type. Type 1 replies code 0 with delete true
     * and no file; type 2 replies code 0, delete false and the task file; any other type replies
     * only code 0. Errors reply -1.
     */
    public void cancelTask(String param, final String callback) {
        long taskId = 0L;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(param);
            taskId = jsonObject.optLong("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIMClient.cancelTask(taskId).subscribe(new Observer<TransportTaskFile>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TransportTaskFile transportTaskFile) {
                JSONObject object = new JSONObject();
                // 2: 取消下载, 1: 取消上传
                if (transportTaskFile.getType() == 2) {
                    JSONObject taskFile = (JSONObject) JSONObject.toJSON(transportTaskFile);
                    object.put("file", taskFile);
                }

                object.put("code", 0);

                if (transportTaskFile.getType() == 1)
                    object.put("delete", true);
                else if (transportTaskFile.getType() == 2)
                    object.put("delete", false);

                excuteCallback(callback, object.toJSONString(), null);
            }

            @Override
            public void onError(Throwable e) {
                JSONObject object = new JSONObject();
                object.put("code", -1);
                excuteCallback(callback, object.toJSONString(), null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    
    /**
     * params must parse to an object with fileId and groupId. A false result and an error both
     * reply -1 with the same failure message.
     */
    public void deleteFile(String params, final String callback) {
        JSONObject object = JSONObject.parseObject(params);
        UIMClient.deleteFile(object.getString("fileId"), object.getString("groupId")).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                JSONObject object = new JSONObject();
                if (aBoolean) {
                    object.put("code", 0);
                    object.put("msg", "删除成功");
                } else {
                    object.put("code", -1);
                    object.put("msg", "删除失败");
                }
                excuteCallback(callback, object.toJSONString(), null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JSONObject object = new JSONObject();
                object.put("code", -1);
                object.put("msg", "删除失败");
                excuteCallback(callback, object.toJSONString(), null);
            }
        });
    }


    /**
     * Replaces the shared resultObj with code, msg and, when non-empty, result, and returns it as
     * text. result is stored as a string, so JSON passed here reaches the page as a string value.
     * Example: (-3, m, "") gives {"code":-3,"msg":"m"}.
     */
    private String getJsonObj(int code, String msg, String result) {
        resultObj = new JSONObject();
        try {
            resultObj.put("code", code);
            resultObj.put("msg", msg);
            if (!MDTextUtil.isEmpty(result)) {
                resultObj.put("result", result);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return resultObj.toString();
    }

    /**
     * Same as the string overload, but a non-null result is nested as an object instead of a
     * string.
     */
    private String getJsonObj(int code, String msg, JSONObject result) {
        resultObj = new JSONObject();
        try {
            resultObj.put("code", code);
            resultObj.put("msg", msg);
            if (result != null) {
                resultObj.put("result", result);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return resultObj.toString();
    }

    /**
     * Replies on the calling thread through excuteCallback with no error; compare
     * handleCallbackOnUi, which posts to the main thread.
     */
    public void handleCallback(String result, String callbackId) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callbackId;
        //回调data
        callbackInfo.data = result;
        //回调error
        callbackInfo.error = null;
        excuteCallback(callbackInfo);
    }

    /**
     * Wraps result into a code 0 object whose msg is null before replying.
     */
    public void handleSuccesCallback(String result, String callbackId) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callbackId;
        //回调data
        callbackInfo.data = getJsonObj(0, null, result);
        //回调error
        callbackInfo.error = null;
        excuteCallback(callbackInfo);
    }

    /**
     * The message goes both into the data object and into the error field, so the page sees the
     * failure in either place.
     */
    public void handleErrorCallback(int code, String msg, String result, String callbackId) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callbackId;
        //回调data
        callbackInfo.data = getJsonObj(code, msg, result);
        //回调error
        callbackInfo.error = msg;
        excuteCallback(callbackInfo);
    }

    /**
     * Used where the reply may arrive on a background thread; excuteCallbackOnMainThread delivers
     * it on the main thread.
     */
    public void handleCallbackOnUi(String callbackId, String data, String error) {
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.callbackId = callbackId;
        //回调data
        callbackInfo.data = data;
        //回调error
        callbackInfo.error = error;
        excuteCallbackOnMainThread(callbackInfo);
    }


    /**
     * Kept so the most recent token callback handed to UIMClient stays referenced by this module.
     */
    private UIMTokenCallback uimTokenCallback = null;
    /**
     * tokenkeylList and tokenUrlList are parallel: index i pairs a system code with its URL
     * prefix, or comma-separated prefixes. Each successful token callback appends to both.
     */
    private List<String> tokenkeylList = new ArrayList<>();
    private List<String> tokenUrlList = new ArrayList<>();
    /**
     * Set to the URL of the latest loadUrl call. Each request builds its own result, so the
     * callback gets either the redirect URL or the original one.
     */
    private String finalUrl = "";

    /**
     * Installs a token callback on the client. When the client delivers the system-code to
     * URL-prefix map, the entries are added to the parallel lists and a global
     * MDConstants.reBuildUrl is installed. That rewriter sends any URL starting with a configured
     * prefix through the message server's auth redirect, carrying the URL, the system code and a
     * fresh temporary key; other URLs pass through. The page is answered once the rewriter is
     * installed, or with the client's error.
     */
    public void displaceUimToken(String params, String callback) {
        uimTokenCallback = new UIMTokenCallback() {
            @Override
            public void onSuccess(org.json.JSONObject result) {
                Map<String, String> resultMap = MDJsonUtil.jsonToMap(result.toString());
                for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                    tokenUrlList.add(entry.getValue());
                    tokenkeylList.add(entry.getKey());
                }
                MDConstants.reBuildUrl = new ReBuildUrl() {
                    @Override
                    public void loadUrl(String url, ReBuildUrlCallback reBuildUrlCallback) {
                        finalUrl = url;
                        // Entries are tried in list order and the first matching prefix wins; each
                        // match path returns, and its callback fires later once the temporary key
                        // arrives.
                        for (int i = 0; i < tokenUrlList.size(); i++) {
                            String keyUrl = tokenUrlList.get(i);
                            keyUrl = keyUrl.trim();
                            List<String> contains = null;
                            if (keyUrl.contains(",")) {
                                contains = Arrays.asList(keyUrl.split(","));
                            }
                            List<String> finalContains = contains;
                            if (finalContains != null && finalContains.size() > 0) {
                                for (String currentUrl : finalContains) {
                                    if (url.startsWith(currentUrl)) {
                                        int finalI = i;
                                        // The key is fetched per URL load. An empty key leaves the
                                        // URL unchanged, and a failed fetch also hands back the
                                        // original URL, so the page always gets some URL.
                                        UIMClient.getTemporaryKey().compose(RxUtils.schedulersTransformerSingle()).subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                String finalUrl = url;
                                                if (!MDTextUtil.isEmpty(s)) {
                                                    String syscode = tokenkeylList.get(finalI);
                                                    String decodeUrl = url.substring(0, 10);
                                                    if (decodeUrl.contains("%3A")) {
                                                        finalUrl = Config.MSG_HTTP_URL + "/uim/auth/redirect?url=" + url + "&sysCode=" + syscode + "&uimKey=" + s;
                                                    } else {
                                                        finalUrl = Config.MSG_HTTP_URL + "/uim/auth/redirect?url=" + URLEncoder.encode(url, "UTF-8") + "&sysCode=" + syscode + "&uimKey=" + s;
                                                    }
                                                }
                                                reBuildUrlCallback.onSucess(finalUrl);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                reBuildUrlCallback.onSucess(url);
                                            }
                                        });
                                        // Stops the outer loop, so later entries are not checked
                                        // once a key fetch has started.
                                        return;
                                    } else if (i == tokenUrlList.size() - 1 && currentUrl == finalContains.get(finalContains.size() - 1)){
                                        reBuildUrlCallback.onSucess(url);
                                    }
                                }
                            } else if (url.startsWith(keyUrl)) {
                                int finalI = i;
                                UIMClient.getTemporaryKey().compose(RxUtils.schedulersTransformerSingle()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        String finalUrl = url;
                                        if (!MDTextUtil.isEmpty(s)) {
                                            String syscode = tokenkeylList.get(finalI);
                                            String decodeUrl = url.substring(0, 10);
                                            if (decodeUrl.contains("%3A")) {
                                                finalUrl = Config.MSG_HTTP_URL + "/uim/auth/redirect?url=" + url + "&sysCode=" + syscode + "&uimKey=" + s;
                                            } else {
                                                finalUrl = Config.MSG_HTTP_URL + "/uim/auth/redirect?url=" + URLEncoder.encode(url, "UTF-8") + "&sysCode=" + syscode + "&uimKey=" + s;
                                            }
                                        }
                                        reBuildUrlCallback.onSucess(finalUrl);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        reBuildUrlCallback.onSucess(url);
                                    }
                                });
                                return;
                            } else {
                                // Only after the last entry fails to match is the original URL
                                // handed back unchanged.
                                if (i == tokenUrlList.size() - 1) {
                                    reBuildUrlCallback.onSucess(url);
                                }
                            }
                        }
                    }
                };
                handleCallback(getJsonObj(0, "返回成功", ""), callback);
            }

            @Override
            public void onError(int errorCode, String error) {
                handleCallback(getJsonObj(errorCode, error, ""), callback);
            }
        };
        // Nothing is rewritten until the client calls back; the page reply comes from that
        // callback, not from this call.
        UIMClient.setUimTokenCallback(uimTokenCallback);
    }

    
    /**
     * Updates a session's do-not-disturb and stick-top states independently, with -1 marking an
     * absent key. shieldStatus 1 is sent as 1 and any other value as 2; stickTop 1 means stick and
     * any other value unstick, stamped with the current time. Example: shieldStatus 0 and stickTop
     * 1 set shield 2 and stick top, and the callback receives two replies. With neither key, no
     * reply is sent.
     */
    public void setSessionStatus(String params, final String callback) {
        SessionStatusParams sParams = new SessionStatusParams();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params);
            sParams.stickTop = jsonObject.optInt("stickTop", -1);
            sParams.shieldStatus = jsonObject.optInt("shieldStatus", -1);
            sParams.sessionId = jsonObject.optString("sessionId");
            sParams.sessionType = jsonObject.optInt("sessionType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sParams.shieldStatus != -1) {
            IMDataControl.getInstance().setSessionShield(sParams.sessionId, sParams.sessionType, sParams.shieldStatus != 1 ? 2 : 1).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Session>() {
                @Override
                public void accept(Session session) throws Exception {
                    handleCallback(getJsonObj(0, "设置免打扰状态成功", ""), callback);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleCallback(getJsonObj(-1, throwable.getLocalizedMessage(), ""), callback);
                }
            });
        }
        if (sParams.stickTop != -1) {
            IMDataControl.getInstance().setSessionStickTop(sParams.sessionId, sParams.stickTop == 1, System.currentTimeMillis()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Session>() {
                @Override
                public void accept(Session session) throws Exception {
                    handleCallback(getJsonObj(0, "设置置顶成功", ""), callback);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleCallback(getJsonObj(-1, throwable.getLocalizedMessage(), ""), callback);
                }
            });
        }
    }

    
    /**
     * Opens search scoped to a session when sessionId is given, or global search otherwise;
     * isShowTitle defaults to false. No reply is sent, and params that are not valid JSON open
     * nothing.
     */
    public void createSearch(String params, String callback) {
        boolean isShowTitle = false;
        String sessionId = "";
        try {
            if (!MDTextUtil.isEmpty(params)) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(params);
                isShowTitle = jsonObject.optBoolean("isShowTitle");
                sessionId = jsonObject.optString("sessionId");
            }
            if (!MDTextUtil.isEmpty(sessionId)) {
                ContactHandler.getInstance().createSearch(sessionId, isShowTitle);
            } else {
                ContactHandler.getInstance().createSearch(isShowTitle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Registers once; each sent message is reported with msgId and sessionId nested under result.
     */
    public void addMsgSendSuccessListener(String params, final String callback) {
        if (msgSendSuccessListener == null) {
            msgSendSuccessListener = new MsgSendSuccessListener() {
                @Override
                public void callback(String msgId, String sessionId) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msgId", msgId);
                    jsonObject.put("sessionId", sessionId);
                    handleCallback(getJsonObj(0, "发送消息成功", jsonObject), callback);
                }
            };
            UIMClient.setMsgSendSuccessListener(msgSendSuccessListener);
        }
    }

    /**
     * Starts an audio or video call. Empty params reply -1 and a null parse replies -2. The call
     * starts only when mContext is an MDMainActivity; otherwise no reply is sent. Success returns
     * the room id under result; failure returns -3 with the client's message as result.
     */
    public void startAudioVideo(String params, final String callback) {
        if (MDTextUtil.isEmpty(params)) {
            handleCallback(getJsonObj(-1, "参数不能为空", ""), callback);
            return;
        }
        AudioVideoParams avParams = MDJsonUtil.fromJson(params, AudioVideoParams.class);
        if (avParams == null) {
            handleCallback(getJsonObj(-2, "参数不一致", ""), callback);
            return;
        }

        if (mContext instanceof MDMainActivity) {
            UIMClient.startAV((MDMainActivity) mContext, avParams.sessionId, avParams.sessionType, avParams.rtcType, avParams.members, new UIMClient.AVCallback() {
                @Override
                public void onSucess(String roomId) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", roomId);
                    handleCallback(getJsonObj(0, "呼起成功", jsonObject), callback);
                }

                @Override
                public void onError(String msg) {
                    handleCallback(getJsonObj(-3, "呼起失败", msg), callback);
                }
            });
        }
    }

    
    /**
     * Sets a message category's status for an app. A missing status becomes 0 through optInt.
     * Params that are not valid JSON and a null server response both end without a reply; errors
     * reply -1 with the localized message.
     */
    public void setCategoryStatus(String params, final String callback) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params);
            String msgCategory = jsonObject.optString("msgCategory");
            int status = jsonObject.optInt("status");
            String appid = jsonObject.optString("appid");
            IMDataControl.getInstance().setCategoryStatus(msgCategory, status, appid).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ReVert>() {
                @Override
                public void accept(ReVert revert) throws Exception {
                    if (revert != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", 0);
                        result.put("msg", "返回成功");
                        result.put("result", MDJsonUtil.toJson(revert));
                        excuteCallback(callback, result.toJSONString(), "");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.e("registerPushToken------" + throwable.getLocalizedMessage());
                    JSONObject result = new JSONObject();
                    result.put("code", -1);
                    result.put("msg", throwable.getLocalizedMessage());
                    excuteCallback(callback, result.toJSONString(), "");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Lists the user's message categories for the given app id, with the same reply rules as
     * setCategoryStatus.
     */
    public void userMsgCategoryList(String params, final String callback) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params);
            String appid = jsonObject.optString("appid");
            IMDataControl.getInstance().userMsgCategoryList(appid).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ReVert>() {
                @Override
                public void accept(ReVert revert) throws Exception {
                    if (revert != null) {
                        JSONObject result = new JSONObject();
                        result.put("code", 0);
                        result.put("msg", "返回成功");
                        result.put("result", MDJsonUtil.toJson(revert));
                        excuteCallback(callback, result.toJSONString(), "");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.e("registerPushToken------" + throwable.getLocalizedMessage());
                    JSONObject result = new JSONObject();
                    result.put("code", -1);
                    result.put("msg", throwable.getLocalizedMessage());
                    excuteCallback(callback, result.toJSONString(), "");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
