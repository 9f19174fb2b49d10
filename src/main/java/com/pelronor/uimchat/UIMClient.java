/*
 * Exposes the chat SDK to a host app as a static facade covering configuration, login and logout,
 * listener registration, group file transfer and audio/video calls. Most operations hand off to
 * the IMDataControl singleton or HttpClient, which return RxJava Observables; these are returned
 * to the caller or subscribed here, and results go to caller-supplied callbacks. Shared state
 * lives in public static fields: listener lists, single-slot listeners, UI options in
 * uimClientParams and the AV disconnect timer. init must run before login. login calls setIsApp,
 * which overwrites the head-image and forward options, so options set before it may be replaced.
 * Listener lists are created lazily on first add and set back to null by their clear methods.
 */
package com.pelronor.uimchat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.pelronor.emoji.MoonUtils;
import com.pelronor.filetransport.utils.Const;
import com.pelronor.uimchat.av.ITokenHandler;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.bridge.avchat.IAVModuleBridge;
import com.pelronor.uimchat.callback.BaseCallback;
import com.pelronor.uimchat.callback.ChatToCallback;
import com.pelronor.uimchat.callback.LoginCallback;
import com.pelronor.uimchat.callback.MdlifeCallback;
import com.pelronor.uimchat.callback.UIMTokenCallback;
import com.pelronor.uimchat.callback.UserCallback;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.exception.ErrorException;
import com.pelronor.uimchat.sdk.GroupFileListener;
import com.pelronor.uimchat.sdk.ICustomView;
import com.pelronor.uimchat.sdk.ILogoutListener;
import com.pelronor.uimchat.sdk.IQRUpdateCallback;
import com.pelronor.uimchat.sdk.IUnReadCountChangeListener;
import com.pelronor.uimchat.sdk.IUserHeaderChangeListener;
import com.pelronor.uimchat.sdk.InitDateListener;
import com.pelronor.uimchat.sdk.LoginInfo;
import com.pelronor.uimchat.sdk.MsgSendSuccessListener;
import com.pelronor.uimchat.sdk.PersonInfoListener;
import com.pelronor.uimchat.sdk.RecentMsgHeaderMenu;
import com.pelronor.uimchat.sdk.SessionBottomMenu;
import com.pelronor.uimchat.sdk.SessionInfoListener;
import com.pelronor.uimchat.sdk.UIMCustomMsgPage;
import com.pelronor.uimchat.sdk.UIMCustomNotifyListener;
import com.pelronor.uimchat.sdk.UIMGroupChangeListener;
import com.pelronor.uimchat.sdk.UIMMessageListener;
import com.pelronor.uimchat.sdk.UIMOOGEMsgClickListener;
import com.pelronor.uimchat.sdk.UIMSessionInfoChangeListener;
import com.pelronor.uimchat.sdk.UIMUserInfoChangeListener;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.vo.AVRoomInfo;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimchat.ui.component.showbigimage.showhead.ShowBigHeadImageActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.main.contact.view.folder.detailsview.ContactsDetailsFragment;
import com.pelronor.uimchat.ui.main.contact.view.folder.firstview.ContactItemViewModel;
import com.pelronor.uimchat.ui.main.session.RecentMessageActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.UserUtils;
import com.pelronor.uimcore.base.BaseApplication;
import com.pelronor.uimcore.base.BaseFragmentSwipe;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * UIM对接客户端主要类
 *
 * 初始化 调用{@link UIMClient#init(Application, String, String, String, int)}
 */
@SuppressLint("CheckResult")
public class UIMClient {
    /**
     * Set only by getInstance; every other member is static, so the instance itself holds no
     * state.
     */
    static UIMClient instance;
    public static List<ILogoutListener> logoutListeners;
    public static MsgSendSuccessListener msgSendSuccessListener;
    public static List<SessionBottomMenu> mChatBottomMenus;//底部扩展功能
    public static List<RecentMsgHeaderMenu> mRecentMsgHeaderMenus;
    /**
     * When set, getContactDetail and getContactAdapter ask it first and fall back to built-in
     * views when it returns null.
     */
    public static ICustomView iCustomView;
    /**
     * Written by setIsApp, which login calls with true; AtomicBoolean makes each set and get
     * atomic.
     */
    public static AtomicBoolean isApp = new AtomicBoolean(false);
    public static boolean isLoadInitProgress = false;
    /**
     * Bridge used by startAV and by the disconnect countdown; startAV does nothing while it is
     * null.
     */
    public static IAVModuleBridge iavListener;
    /**
     * Countdown state shared by onAVDisConnect, which creates it, and onAVReconncet, which tears
     * it down; a non-null mTimeRunnable marks a countdown as started.
     */
    public static HandlerThread mTimeHandlerThread;
    public static Handler mTimeHandler;
    public static Runnable mTimeRunnable;
    public static int mTimeCount;
    public static PersonInfoListener mPersonInfoListener;
    public static SessionInfoListener mSessionInfoListener;
    public static IUserHeaderChangeListener mIUserHeaderChangeListener;
    public static IUnReadCountChangeListener mIUnReadCountChangeListener;
    /**
     * Callback currently attached to the session list by addUnReadCountListener, kept so a later
     * call can detach it before attaching a new one.
     */
    private static ObservableList.OnListChangedCallback<ObservableList<Session>> mUnReadCountCallback;
    public static int orgCountType = UIMClient.ORGCOUNTTYPE_ONLINE;
    public static boolean isShowHeadImage = false;
    /**
     * 状态栏图标
     */
    public static int smallIcon = R.mipmap.message_normal;
    public static MdlifeCallback callback;
    private static String aaId;
    private static String token;
    private static final String appid = "100082279";
    public static InitDateListener initDateListener;
    public static ITokenHandler iTokenHandler;
    public static List<UIMMessageListener> mUIMMessageListeners;
    public static List<UIMUserInfoChangeListener> mUimUserInfoChangeListeners;
    //消息响铃回调
    public static List<UIMCustomNotifyListener> mUIMCustomNotifyListeners;
    public static GroupFileListener mGroupFileListener;
    //   消息OOGE表情点击回调
    public static List<UIMOOGEMsgClickListener> mUIMOOGEMsgClickListeners;
    public static UIMTokenCallback uimTokenCallback;
    /**
     * Values for orgCountType, used by both the static field and the UIMClientParams field.
     */
    public static final int ORGCOUNTTYPE_NONE = 0;
    public static final int ORGCOUNTTYPE_SUM = 1;
    //  在线人数
    public static final int ORGCOUNTTYPE_ONLINE = 2;
    //   自定义消息布局
    public static UIMCustomMsgPage uimCustomMsgPage;
    public static UIMGroupChangeListener uimGroupChangeListener;
    /**
     * setIsApp and setIsShowHeadImage change fields of whichever instance is held here, so
     * swapping it through setUIMClientParams discards those earlier changes.
     */
    public static UIMClientParams uimClientParams = new UIMClientParams();
    public static UIMSessionInfoChangeListener uimSessionInfoChangeListener;

    /**
     * Option holder whose field defaults apply until the host changes a field or installs a new
     * instance with setUIMClientParams.
     */
    public static class UIMClientParams {
        public boolean isJudgeSendMsgRule = true;
        //是否展示转发按钮
        public boolean isShowForward = true;
        //是否允许弹窗扩展功能
        public boolean isCanDipatchCall = true;
        public boolean isShowUserDetailInfo = true;
        public boolean isClickHeadImgShowUserDetailInfo = true;
        //状态栏
        public boolean statusBarAppearance = true;
        /**
         * Colours are given as strings in #RRGGBB form.
         */
        public String statusBarColor = "#3295fa";
        public boolean statusBarDarkFont = false;

        public String titleColor = "#FFFFFF";

        // 是否使用音视频
        public boolean isCanUseAV = true;

        // 是否开启全屏
        public boolean isFullScreen = true;

        //是否显示消息已读状态
        public boolean isShowReadStatus = false;
        public boolean isShowSearch = false;

        /**
         * Separate copies of the outer static isLoadInitProgress and orgCountType; assigning one
         * does not update the other.
         */
        public boolean isLoadInitProgress = false;
        public int orgCountType = UIMClient.ORGCOUNTTYPE_ONLINE;

        // 是否显示群聊标签
        public boolean enableGroupDisplay = true;
        //组织机构文字字体大小
        public int OrgFontSize = 0;
    }

    /**
     * Same as the six-argument form with isDebug set to false.
     */
    public static void init(Application application, String socketUrl, String fileServerUrl, String msgHttpUrl, @DrawableRes int smallIcon) {
        init(application, socketUrl, fileServerUrl, msgHttpUrl, smallIcon, false);
    }

    /**
     * 初始化客户端信息 在login之前调用
     *
     * @param application 应用全局
     * @param socketUrl   聊天服务的地址
     * @param fileServerUrl  文件服务地址
     * @param msgHttpUrl  消息转发项目的地址
     * @param smallIcon   推送时的图标 ，{@link #init( Application,  String,  String ,String, int, boolean)}
     * @param isDebug     设置为false 表示不显示日志 正式发布时一定要设置为false
     */
    public static void init(Application application, String socketUrl, String fileServerUrl, String msgHttpUrl, @DrawableRes int smallIcon, boolean isDebug) {
        // Passes an empty unified storage path, which the seven-argument form still writes into
        // Const.UNIFIEDSTORAGEPATH.
        init(application, socketUrl, fileServerUrl, msgHttpUrl,"",  smallIcon, isDebug);
     }


    /**
     * Writes process-wide configuration. The app-level init runs first, then each non-empty URL
     * overrides its Config default; a null or empty URL keeps the existing value.
     */
    public static void init(final Application application, String socketUrl, String fileServerUrl, String msgHttpUrl, String unifiedStoragePath, @DrawableRes int _smallIcon, boolean isDebug) {
        UIMApp.init(application, isDebug);
        if (!TextUtils.isEmpty(socketUrl)) {
            Config.socketUrl = socketUrl;
        }

        if (!TextUtils.isEmpty(fileServerUrl)) {
            Config.fileServerUrl = fileServerUrl;
        }

        if (!TextUtils.isEmpty(msgHttpUrl)) {
            Config.MSG_HTTP_URL = msgHttpUrl;
        }
        // Unlike the URLs, the storage path is assigned unconditionally, so an empty value
        // replaces any earlier one.
        Const.UNIFIEDSTORAGEPATH=unifiedStoragePath;
        BaseApplication.init(application);
        //推送的图标
        smallIcon = _smallIcon;
    }

    /**
     * 删除DB, 手动清除数据库场景，一般在退出登录时调用
     *
     * @param userId 用户id
     */
    public static void deleteDb(String userId) {
        // A null or empty id is ignored rather than passed to the data layer.
        if (!TextUtils.isEmpty(userId)) {
            IMDataControl.getInstance().deleteDb(userId);
        }
    }

    /**
     * 清除通讯录中所有用户信息及临时记录的用户信息
     */
    public static Observable<Boolean> clearUserAndDepartData() {
        return IMDataControl.getInstance().deleteUserAndDepartDb();
    }


    /**
     * Sets both the static flag and the click option of the current params. setIsApp, which login
     * runs, later forces both back to true, so call this after login for the value to stick.
     */
    public static void setIsShowHeadImage(boolean isShowHeadImage) {
        //显示/不显示头像
        UIMClient.isShowHeadImage = isShowHeadImage;
        uimClientParams.isClickHeadImgShowUserDetailInfo = isShowHeadImage;
    }

    /**
     * Replaces the whole params object; changes made earlier through setIsApp or
     * setIsShowHeadImage on the old object are lost.
     */
    public static void setUIMClientParams(UIMClientParams uimClientParams) {
        UIMClient.uimClientParams = uimClientParams;
    }

    public static void setNotificationIcon(int smallIcon) {
        UIMClient.smallIcon = smallIcon;
    }

    /**
     * 主app跳转到聊天进行登录
     *
     * @param activity 当前页面对象
     * @param userName 用户名称
     * @param psd      用户密码
     * @param sign     加密随机字符串
     * @param callback 登录响应
     * @param isOnline 是否需要初始化在线用户数据
     *
     */
    public static void login(Activity activity, String userName, String psd, String keyId, String sign, LoginCallback callback, boolean isOnline) {
        // Delegates unchanged to loginWithOutInitData.
        loginWithOutInitData(activity, userName, psd, keyId, sign, callback, isOnline);
    }

    /**
     * 初始化并登录，不需要获取initDateSuccess状态
     */
    public static void loginWithOutInitData(final Activity activity, String userName, String psd, String keyId, String sign, final LoginCallback callback, boolean isOnline) {
        // The notification dialog is prepared and the SDK is marked as in-app before the
        // permission check and the network login; setIsApp here overrides the head-image and
        // forward options.
        NotificationManager.getInstance().initMsgDialog(activity);
        setIsApp(true);
        checkPermissionGen(activity);

        String pd = TextUtils.isEmpty(psd) ? "111111" : psd;
        // Scheduling comes from the RxUtils transformer. A LoginInfo flagged unsuccessful maps to
        // error 202. Any error signal, including a rejected login from doLogin, maps to 203 with
        // the throwable's message.
        doLogin(userName, pd, sign, isOnline)
                .compose(RxUtils.<LoginInfo>schedulersTransformer())
                .subscribe(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        if (loginInfo.isLoginSuccess()) {
                            // On success the caller receives the transport info copied from the
                            // login response.
                            callback.onSuccess(loginInfo.getTranferInfo());
                        } else {
                            callback.onError(202, "登录失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(203, throwable.getMessage());
                    }
                });
    }

    /**
     * Turns the raw login response into a LoginInfo. A result code of RESULT_TYPE_NONE yields one
     * LoginInfo, and any other code becomes an error Observable.
     */
    private static Observable<LoginInfo> doLogin(String userName, String psd, String sign, boolean isOnline) {
        return IMDataControl.getInstance().login(userName, psd, sign, isOnline)
                .flatMap(new Function<Login.UIMLoginRsp, Observable<LoginInfo>>() {
                    @Override
                    public Observable<LoginInfo> apply(final Login.UIMLoginRsp uimLoginRsp) throws Exception {
                        if (uimLoginRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                            // Observable.create builds the LoginInfo only on subscription, emits
                            // it once and then completes.
                            return Observable.create(new ObservableOnSubscribe<LoginInfo>() {
                                @Override
                                public void subscribe(ObservableEmitter<LoginInfo> emitter) throws Exception {
                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setLoginSuccess(true);
                                    // Init data is marked as not loaded, because the login
                                    // response carries no init-data status.
                                    loginInfo.setInitDataSuccess(false);
                                    loginInfo.setTranferInfo(uimLoginRsp.getTransportInfo());
                                    emitter.onNext(loginInfo);
                                    emitter.onComplete();
                                }
                            });
                        }
                        // The error carries a fixed message, so the caller's onError gets code 203
                        // with that text instead of the server's result code.
                        return Observable.error(new Throwable("登录失败"));
                    }
                });
    }


    /**
     * Asks for all five permissions together, with request code 100, as soon as the first
     * ungranted one is found; break ensures at most one request per call.
     */
    private static void checkPermissionGen(Activity activity) {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE};
        for (String per : permissions
                ) {
            int grantState = ContextCompat.checkSelfPermission(activity, per);
            if (grantState != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(activity)
                        .addRequestCode(100)
                        .permissions(permissions)
                        .request();
                break;
            }
        }
    }

    /**
     * 加固二维码处理
     *
     * @param qrcodeStr          二维码中的内容
     * @param mIQRUpdateCallback 回调
     */
    public static void updateQRCode(final String qrcodeStr, final IQRUpdateCallback mIQRUpdateCallback) {
        // With no callback there is nobody to report to, so nothing happens; past this point
        // qrcodeStr must be non-null.
        if (mIQRUpdateCallback == null) {
            return;
        }
        // Content without the prefix goes back unchanged as both the original and the result, with
        // no network call.
        if (!qrcodeStr.startsWith("yhqr")) {
            mIQRUpdateCallback.onCuccess(qrcodeStr, qrcodeStr);
        } else {
            // Both prefixed branches send only the text after the last '@'. For example,
            // "yhqr@uim@abc" sends "abc" with the flag true. A prefixed string with no '@' sends
            // the whole string, because lastIndexOf gives -1 and substring(0) keeps everything.
            if (qrcodeStr.startsWith("yhqr@uim@")) {
                HttpClient
                        .updateQRContent(qrcodeStr.substring(qrcodeStr.lastIndexOf("@") + 1), true)
                        .compose(RxUtils.<String>schedulersObs2Io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String qrResult) throws Exception {
                                mIQRUpdateCallback.onCuccess(qrcodeStr, qrResult);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors default to code -1; only an ErrorException supplies its
                                // own code.
                                int code = -1;
                                if (throwable instanceof ErrorException) {
                                    code = ((ErrorException) throwable).getErrorCode();
                                }
                                mIQRUpdateCallback.onError(qrcodeStr, code, throwable.getMessage());
                            }
                        });
            } else {
                // Any other string with the prefix takes this branch with the flag false; its
                // error handling mirrors the branch above.
                HttpClient.updateQRContent(qrcodeStr.substring(qrcodeStr.lastIndexOf("@") + 1), false)
                        .compose(RxUtils.<String>schedulersObs2Io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mIQRUpdateCallback.onCuccess(qrcodeStr, s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                int code = -1;
                                if (throwable instanceof ErrorException) {
                                    code = ((ErrorException) throwable).getErrorCode();
                                }
                                mIQRUpdateCallback.onError(qrcodeStr, code, throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * 清空未读消息
     *
     * @param callback
     */
    public static void cleanUnreadCount(BaseCallback callback) {
        // The outcome reaches the caller through the BaseCallback handed to the data layer; this
        // subscribe ignores the emitted Boolean.
        IMDataControl.getInstance().
                cleanUnreadCount(callback)
                .compose(RxUtils.<Boolean>schedulersTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });
    }

    /**
     * 更新用户信息，回调更新成功
     *  @param user
     * @param callback
     */
    public static void setUserInfo(User user, final UserCallback callback) {
        // A user with an empty or null uid is ignored and the callback is never called; user
        // itself must be non-null.
        if (!TextUtils.isEmpty(user.getUid())) {
            IMDataControl.getInstance().updateUserInfo(user)
                    .compose(RxUtils.<User>schedulersObs2UI())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            // This parameter shadows the argument with the user emitted by the
                            // update, and that emitted uid is the one broadcast below.
                            if (user != null) {
                                callback.onSuccess();

                                // The host callback runs first, then each registered user-info
                                // listener receives the uid. The list is read at this moment, so
                                // listeners added later miss this change.
                                List<UIMUserInfoChangeListener> mUimUserInfoChangeListeners = UIMClient.mUimUserInfoChangeListeners;
                                if (mUimUserInfoChangeListeners != null) {
                                    for (UIMUserInfoChangeListener listener : mUimUserInfoChangeListeners) {
                                        listener.onReciveUserInfoChangeNotify(user.getUid());

                                    }
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callback.onError(203, throwable.getMessage());
                        }
                    });
        }
    }

    public static void close() {
    }

    /**
     * 打开头像页面，可更换头像
     */
    public static void updateHeadImage(String uid, IUserHeaderChangeListener iUserHeaderChangeListener) {
        // The uid is passed under the "url" key, along with the isHead and showBig flags read by
        // the image page.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHead", true);

        bundle.putString("url", uid);
        bundle.putBoolean("showBig", false);
        // Stored statically before the activity starts; each call replaces the previous listener.
        setmIUserHeaderChangeListener(iUserHeaderChangeListener);
        // Started from the application context held by UIMApp, not from a caller activity.
        ActivityUtils.startActivity(UIMApp.getContext(), bundle, ShowBigHeadImageActivity.class);

    }

    /**
     * 根据人员id、群id （部门id 此处暂不开发）跳转到会话页面，同时支持界面传值
     */
    public static void chatTo(final String toUid, final int sessionType, final ChatToCallback callback) {
        // Resolution of the target and opening of the session happen in ContactHandler, and the
        // outcome is reported to callback.
        ContactHandler.getInstance().goSession(toUid, sessionType, callback);
    }

    /**
     * 跳转到会话列表,（共有会话，包括人员、群、部门）
     */
    public static void goSessionList() {
        ActivityUtils.startActivity(UIMApp.getContext(), RecentMessageActivity.class);
    }


    /**
     * 获取最近联系人未读消息数量
     */
    public static int getUnreadMsgNum() {
        // Computed on demand from the store's current session list, using the same sum the unread
        // listener uses.
        return updateUnReadTotoalCount(SessionStore.ins().sessionList);
    }

    public static void setSessionBottomMenu(List<SessionBottomMenu> chatBottomMenus) {
        UIMClient.mChatBottomMenus = chatBottomMenus;

    }

    public static void setRecentMsgHeaderMenu(List<RecentMsgHeaderMenu> chatBottomMenus) {
        UIMClient.mRecentMsgHeaderMenus = chatBottomMenus;

    }

    public static List<RecentMsgHeaderMenu> getmRecentMsgHeaderMenus() {
        return mRecentMsgHeaderMenus;
    }

    /**
     * The list is created on first add; adding the same listener twice keeps two entries.
     */
    public static void addMsgLisetner(UIMMessageListener uimMessageListener) {
        if (mUIMMessageListeners == null) {
            mUIMMessageListeners = new ArrayList<>();
        }
        mUIMMessageListeners.add(uimMessageListener);
    }

    /**
     * Removes one occurrence; before any add the list is null and nothing happens.
     */
    public static void removeMsgLisetner(UIMMessageListener uimMessageListener) {
        if (UIMClient.mUIMMessageListeners != null) {
            UIMClient.mUIMMessageListeners.remove(uimMessageListener);
        }

    }

    /**
     * Empties and then drops the list, so the next add starts a fresh one.
     */
    public static void clearMsgLisetner() {
        if (UIMClient.mUIMMessageListeners != null) {
            UIMClient.mUIMMessageListeners.clear();
        }
        mUIMMessageListeners = null;
    }

    /**
     * The single-slot registrations below hold one listener each: setting another replaces it, and
     * the remove method sets it to null.
     */
    public static void addUIMCustomMsgPage(UIMCustomMsgPage uimCustomMsgPage) {
        UIMClient.uimCustomMsgPage = uimCustomMsgPage;
    }

    public static void removeUIMCustomMsgPage() {
        uimCustomMsgPage = null;
    }

    public static void addUIMGroupChangeListener(UIMGroupChangeListener uimGroupChangeListener) {
        UIMClient.uimGroupChangeListener = uimGroupChangeListener;
    }

    public static void removeGroupChangeListener() {
        uimGroupChangeListener = null;
    }

    public static void addUIMSessionInfoChangeListener(UIMSessionInfoChangeListener uimSessionInfoChangeListener) {
        UIMClient.uimSessionInfoChangeListener = uimSessionInfoChangeListener;
    }

    public static void removeSessionInfoChangeListener() {
        uimSessionInfoChangeListener = null;
    }

    public static void addGroupFileListener(GroupFileListener groupFileListener) {
        mGroupFileListener = groupFileListener;
    }

    public static void addPersonInfoListener(PersonInfoListener personInfoListener) {
        mPersonInfoListener = personInfoListener;
    }

    public static void addSessionInfoListener(SessionInfoListener sessionInfoListener) {
        mSessionInfoListener = sessionInfoListener;
    }

    public static void removePersonInfoListener() {
        mPersonInfoListener = null;
    }

    public static void removeSessionInfoListener() {
        mSessionInfoListener = null;
    }

    public static void removeGroupFileListener() {
        mGroupFileListener = null;
    }

    /**
     * init 初始化完成回调
     */
    public static void setInitDateListener(InitDateListener initDateListener) {
        UIMClient.initDateListener = initDateListener;
    }

    /**
     * SDK内部发送消息 @ 成功，如果要获取到服务器返回的消息id，可通过此接口处理
     */
    public static void setMsgSendSuccessListener(MsgSendSuccessListener msgSendSuccessListener) {
        UIMClient.msgSendSuccessListener = msgSendSuccessListener;
    }



    /**
     * 添加用户信息修改监听
     *
     */
    public static void addUserInfoChangeLisetner(UIMUserInfoChangeListener uimUserInfoChangeLisetner) {
        // Same lazy-list pattern as the message listeners: created on first add, emptied and set
        // to null by the clear method.
        if (mUimUserInfoChangeListeners == null) {
            mUimUserInfoChangeListeners = new ArrayList<>();
        }
        mUimUserInfoChangeListeners.add(uimUserInfoChangeLisetner);
    }

    public static void removeUserInfoChangeLisetner(UIMUserInfoChangeListener uimUserInfoChangeLisetner) {

        if (UIMClient.mUimUserInfoChangeListeners != null) {
            UIMClient.mUimUserInfoChangeListeners.remove(uimUserInfoChangeLisetner);
        }
    }

    /**
     * 清理用户状态监听
     */
    public static void clearUserInfoChangeLisetner() {

        if (UIMClient.mUimUserInfoChangeListeners != null) {
            UIMClient.mUimUserInfoChangeListeners.clear();
        }
        mUimUserInfoChangeListeners = null;
    }

    /**
     * 添加消息定制化响铃
     */
    public static void addCustomeNotifyLisetner(UIMCustomNotifyListener uimUserInfoChangeLisetner) {
        // Same lazy-list pattern; the parameter name is shared with the user-info methods but
        // holds a notify listener.
        if (mUIMCustomNotifyListeners == null) {
            mUIMCustomNotifyListeners = new ArrayList<>();
        }
        mUIMCustomNotifyListeners.add(uimUserInfoChangeLisetner);
    }

    public static void removeCustomNotifyLisetner(UIMCustomNotifyListener uimUserInfoChangeLisetner) {

        if (UIMClient.mUIMCustomNotifyListeners != null) {
            UIMClient.mUIMCustomNotifyListeners.remove(uimUserInfoChangeLisetner);
        }
    }

    /**
     * 清理定制响铃监听
     */
    public static void clearCustomNotifyLisetner() {

        if (UIMClient.mUIMCustomNotifyListeners != null) {
            UIMClient.mUIMCustomNotifyListeners.clear();
        }
        mUIMCustomNotifyListeners = null;
    }

    /**
     * 添加消息 oogeUrl 点击监听
     */
    public static void addOOGEMsgClickLisetner(UIMOOGEMsgClickListener uimUserInfoChangeLisetner) {
        if (mUIMOOGEMsgClickListeners == null) {
            mUIMOOGEMsgClickListeners = new ArrayList<>();
        }
        mUIMOOGEMsgClickListeners.add(uimUserInfoChangeLisetner);
    }

    /**
     * 移除消息 oogeUrl 点击监听
     */
    public static void removeOOGEMsgClickLisetner(UIMOOGEMsgClickListener uimUserInfoChangeLisetner) {

        if (UIMClient.mUIMOOGEMsgClickListeners != null) {
            UIMClient.mUIMOOGEMsgClickListeners.remove(uimUserInfoChangeLisetner);
        }
    }

    /**
     * 清理 oogeUrl 点击监听
     */
    public static void clearOOGEMsgClickLisetner() {

        if (UIMClient.mUIMOOGEMsgClickListeners != null) {
            UIMClient.mUIMOOGEMsgClickListeners.clear();
        }
        mUIMOOGEMsgClickListeners = null;
    }


    /**
     * 退出登录， 调用退出登录之前先关闭长连接
     */
    public static Observable<Boolean> logout() {
        // UIMApp.logout runs inside map, so local logout happens only after the server response is
        // emitted; an error from the data layer skips it and goes to the subscriber.
        return IMDataControl.getInstance().logout()
                .map(new Function<Login.UIMLogoutRsp, Boolean>() {
                    @Override
                    public Boolean apply(Login.UIMLogoutRsp uimLogoutRsp) throws Exception {
                        UIMApp.logout();
                        return true;
                    }
                });
    }

    /**
     * Created on first add; removal does nothing before that.
     */
    public static void addLogoutListener(ILogoutListener listener) {
        if (logoutListeners == null) {
            logoutListeners = new ArrayList<>();
        }
        logoutListeners.add(listener);
    }

    public static void removeLogoutListener(ILogoutListener listener) {
        if (logoutListeners != null) {
            logoutListeners.remove(listener);
        }
    }

    /**
     * Each call replaces the callback previously attached to the shared session list. The
     * attached callback reports to the listener set most recently. Every kind of list
     * change recomputes the total over the whole list.
     */
    public static void addUnReadCountListener(IUnReadCountChangeListener listener) {
        mIUnReadCountChangeListener = listener;
        // Detaches the previous callback first, so this class keeps at most one unread callback on
        // the list at a time.
        if (mUnReadCountCallback != null) {
            SessionStore.ins().sessionList.removeOnListChangedCallback(mUnReadCountCallback);
        }
        mUnReadCountCallback = new ObservableList.OnListChangedCallback<ObservableList<Session>>() {
            @Override
            public void onChanged(ObservableList<Session> sender) {
                // The listener field is read each time a change fires, so it can be replaced or
                // set to null without registering again.
                if (mIUnReadCountChangeListener != null) {
                    mIUnReadCountChangeListener.onUnReadCountChanget(updateUnReadTotoalCount(sender));
                }
            }

            @Override
            public void onItemRangeChanged(ObservableList<Session> sender, int positionStart, int itemCount) {
                if (mIUnReadCountChangeListener != null) {
                    mIUnReadCountChangeListener.onUnReadCountChanget(updateUnReadTotoalCount(sender));
                }
            }

            @Override
            public void onItemRangeInserted(ObservableList<Session> sender, int positionStart, int itemCount) {
                if (mIUnReadCountChangeListener != null) {
                    mIUnReadCountChangeListener.onUnReadCountChanget(updateUnReadTotoalCount(sender));
                }
            }

            @Override
            public void onItemRangeMoved(ObservableList<Session> sender, int fromPosition, int toPosition, int itemCount) {
                if (mIUnReadCountChangeListener != null) {
                    mIUnReadCountChangeListener.onUnReadCountChanget(updateUnReadTotoalCount(sender));
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList<Session> sender, int positionStart, int itemCount) {
                if (mIUnReadCountChangeListener != null) {
                    mIUnReadCountChangeListener.onUnReadCountChanget(updateUnReadTotoalCount(sender));
                }
            }
        };
        SessionStore.ins().sessionList.addOnListChangedCallback(mUnReadCountCallback);
    }

    /**
     * 更新最近会话角标数量(屏蔽的不统计)
     */
    public static int updateUnReadTotoalCount(ObservableList<Session> sessionList) {
        // Sums unread counts over non-shielded sessions, and a null list gives 0. For example,
        // sessions with 2, 5 (shielded) and 3 unread give 5.
        int chatCount = 0;
        if (sessionList != null) {

            for (Session session : sessionList) {
                if (session.getShieldStatus() == BaseDefine.ShieldType.SHIELD_ON_VALUE) {
                    continue;
                }
                int unreadCnt = session.getUnreadCnt();
                chatCount += unreadCnt;
            }
        }
        return chatCount;
    }

    // use Base64
    private static String base64encodeToString(String userId, String paas) {
        // Joins the two values with '&', encodes the platform-default bytes, and Base64.DEFAULT
        // adds line breaks, including a trailing newline.
        String appStr = userId + "&" + paas;
        return Base64.encodeToString(appStr.getBytes(), Base64.DEFAULT);
    }

    /**
     * Decides from a system API level property and the version code of a named package. Level 9 or
     * above needs version 20401300 or higher. Level 0 accepts version 0 or at least that
     * threshold. Every other level returns false.
     */
    private static boolean usePushAble(Context context) {
        //当前设备上怕emui的版本
        int emui_api = getEmuiApiLevel();
        //获取当前设备上的华为移动的服务版本
        int hwid = getHwid(context);
        //EMUI ： 9.0版本在使用推送
        if (emui_api >= 9 && hwid >= 20401300) {
            return true;
        } else if (emui_api < 9) {
            // Level 0 is also what getEmuiApiLevel returns when the property can't be read or
            // parsed. If the package is not installed, getHwid gives -1, which ends in false here.
            if (emui_api == 0) {
                //->EMUI ： 1.0版本
                //华为移动版本不存在，此时有可能不是华为系统
                if (hwid == 0) {
                    return true;
                }
                if (hwid >= 20401300) {
                    return true;
                } else {
                    return false;
                }
            } else {
                //EMUI ： 2.0版本及以后 ，3.0 4.0 5.0 6.0 7.0 8.0 (非 9.0)
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the property by reflection on android.os.SystemProperties; any failure, including a
     * value that is not an integer, leaves the result at 0.
     */
    private static int getEmuiApiLevel() {
        int emui = 0;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method mtd = cls.getDeclaredMethod("get", String.class);
            String str = (String) mtd.invoke(cls, "ro.build.hw_emui_api_level");
            emui = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return emui;
    }

    /**
     * Returns the package's installed version code, -1 when it isn't installed, and 0 when the
     * lookup returns no info.
     */
    private static int getHwid(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = -1;
            e.printStackTrace();
        }
        return versionCode;
    }

    public static ITokenHandler getiTokenHandler() {
        return iTokenHandler;
    }

    public static void setiTokenHandler(ITokenHandler iTokenHandler) {
        UIMClient.iTokenHandler = iTokenHandler;
    }

    /**
     * Starts a countdown on its own thread: every 1000 ms mTimeCount rises, and on reaching 20,
     * about 20 seconds after the disconnect, the bridge's closeRoom runs and the looper quits. If
     * a countdown is already started, the call returns early, so repeated disconnects don't
     * restart it.
     */
    public static void onAVDisConnect() {
        if (mTimeRunnable != null) {
            return;
        }
        mTimeCount = 0;
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    mTimeCount++;
                    // For example, ticks fire at 1 s, 2 s and so on, and the twentieth closes the
                    // room instead of scheduling another tick.
                    if (mTimeCount >= 20) {
                        iavListener.closeRoom();
                        mTimeHandler.getLooper().quit();
                    } else {
                        mTimeHandler.postDelayed(mTimeRunnable, 1000);
                    }
                }
            };
        }
        // The first tick is also delayed by one second.
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Cancels any pending tick and quits the thread, so the next disconnect starts from zero; when
     * no countdown was started it does nothing.
     */
    public static void onAVReconncet() {
        if (mTimeRunnable != null) {
            mTimeCount = 0;
            mTimeHandler.removeCallbacks(mTimeRunnable);
            mTimeRunnable = null;
            mTimeHandlerThread.quit();
            mTimeHandlerThread = null;
        }
    }

    public static List<Session> getSessionList() {
        // Returns what SessionStore supplies, unfiltered, so shielded sessions are included.
        return SessionStore.ins().getSessionList();
    }


    /**
     * 删除会话
     *
     * @param targetId 删除会话的唯一id
     */
    public static Observable<Session> deleteSession(String targetId, int sessionType) {
        return IMDataControl.getInstance().deleteSession(targetId, sessionType);
    }

    /**
     * 是否在应用内使用
     *
     * @param isApp
     */
    public static void setIsApp(boolean isApp) {
        // Forward visibility follows the flag, but head-image click and display are forced on
        // either way, overriding earlier setIsShowHeadImage calls.
        uimClientParams.isShowForward = isApp;
        uimClientParams.isClickHeadImgShowUserDetailInfo = true;
        UIMClient.isApp.set(isApp);
        UIMClient.isShowHeadImage = true;
    }

    public static void initMdlifeCallback(MdlifeCallback callback1) {
        callback = callback1;
    }
    /**
     * 置AV桥接对象
     *
     * set av module interface instance
     */
    public static void setIavListener(IAVModuleBridge iavListener) {
        UIMClient.iavListener = iavListener;
    }
    public static ICustomView getiCustomView() {
        return iCustomView;
    }

    public static void setiCustomView(ICustomView iCustomView) {
        UIMClient.iCustomView = iCustomView;
    }

    public static void setmIUserHeaderChangeListener(IUserHeaderChangeListener userHeaderChangeListener) {
        mIUserHeaderChangeListener = userHeaderChangeListener;
    }


    /**
     * Prefers a host-supplied fragment; a null custom view or a null fragment falls back to the
     * built-in contact details fragment.
     */
    public static BaseFragmentSwipe getContactDetail(String uid, String perPage) {
        if (iCustomView != null) {
            BaseFragmentSwipe contactDetailFragment = iCustomView.getContactDetailFragment(uid, perPage);
            if (contactDetailFragment != null) {
                return contactDetailFragment;
            }
        }
        return ContactsDetailsFragment.newInstance(uid, perPage);
    }

    /**
     * Same fallback rule as getContactDetail; the default adapter binds every item to item_contact
     * with ContactItemViewModel and passes iView as its view.
     */
    public static BindingRecyclerViewAdapter<Object> getContactAdapter(final IContactsView iView) {
        if (iCustomView != null) {
            BindingRecyclerViewAdapter<Object> departAdapter = iCustomView.createDepartAdapter(iView);
            if (departAdapter != null) {
                return departAdapter;
            }
        }
        return new BaseBindingRecyclerViewAdapter<Object>() {
            @Override
            protected int getItemTypeLayoutId(int position, Object o) {
                return R.layout.item_contact;
            }

            @Override
            protected Class injectDataBing(int position) {
                return ContactItemViewModel.class;
            }

            @Override
            protected Object getIView() {
                return iView;
            }
        };
    }

    /**
     * 根据群组获取文件列表
     */
    public static Observable<List<TransportTaskFile>> getGroupFileList(String groupId, int page, int pageSize, String parentFolderId) {
        return IMDataControl.getInstance().getGroupFileList(groupId, page, pageSize, parentFolderId);
    }


    public static void addGroupTaskListener(IMDataControl.TaskListener groupTaskListener) {
        IMDataControl.getInstance().addGroupTaskListener(groupTaskListener);
    }

    /**
     * Public callbacks that startDownload, startUpload and lookUpFile translate to and from the
     * data layer's own callback types.
     */
    public interface DownloadReady {

        void onReady(TransportTaskFile taskFile);

        void onFail();
    }

    public interface UploadReady {

        void onReady(TransportTaskFile taskFile);
    }

    /**
     * Both ready and fail are forwarded to the caller's callback.
     */
    public static void startDownload(String downloadPath, long id, final DownloadReady ready) {
        IMDataControl.getInstance().startDownload(downloadPath, id, new IMDataControl.DownloadReady() {
            @Override
            public void onReady(TransportTaskFile taskFile) {
                ready.onReady(taskFile);
            }

            @Override
            public void onFail() {
                ready.onFail();
            }
        });
    }

    public static void startUpload(String path, String groupId, long id, final UploadReady ready) {
        // groupId moves after id when passed on to the data layer.
        IMDataControl.getInstance().startUpload(path, id, groupId, new IMDataControl.UploadReady() {
            @Override
            public void onReady(TransportTaskFile taskFile) {
                ready.onReady(taskFile);
            }
        });
    }

    public static void cleanListener() {
        IMDataControl.getInstance().cleanListener();
    }


    /**
     * Only the ready result is forwarded on this path; the caller's onFail is not invoked.
     */
    public static void lookUpFile(String localPath, final DownloadReady ready) {
        IMDataControl.getInstance().lookUpFile(localPath, new IMDataControl.DownloadReady() {
            @Override
            public void onReady(TransportTaskFile taskFile) {
                ready.onReady(taskFile);
            }

            @Override
            public void onFail() {
            }
        });
    }

    public static void pauseTask(long id) {
        IMDataControl.getInstance().pauseTask(id);
    }

    public static Observable<TransportTaskFile> cancelTask(long id) {
        return IMDataControl.getInstance().cancelTask(id, false);
    }

    /**
     * 删除文件
     */
    public static Observable<Boolean> deleteFile(final String uuid, String fileId) {
        // Deletes on the server first. Only a true result goes on to remove the local group file
        // record by uuid, and that removal's result becomes the emitted value; false passes
        // through unchanged.
        return HttpClient.deleteFile(uuid, fileId)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return IMDataControl.getInstance().deleteLocalGroupFile(uuid);
                        }
                        return aBoolean;
                    }
                });
    }

    /**
     * Writes a static field in MoonUtils, so the latest listener replaces any earlier one.
     */
    public static void setHttpLinkListener(MoonUtils.HttpLinkListener httpLinkListener) {
        MoonUtils.httpLinkListener = httpLinkListener;
    }


    /**
     * 调用视频通话功能
     *
     * @param type RTCType 指定发起通话类型
     * @param toId 对象id
     */
    public static void startAV(final Activity activity, final String toId, final int sessionType, final int type, List<String> uids, final AVCallback callback) {
        // Without an AV bridge the call is ignored and callback is never invoked.
        if (iavListener != null) {
            int cameraPer = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int storagePer = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordAudioPer = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            // All three permissions must already be granted. Otherwise they are requested together
            // with code 100 and no call starts, so the caller has to retry after the grant.
            if (cameraPer == PackageManager.PERMISSION_GRANTED && storagePer == PackageManager.PERMISSION_GRANTED && recordAudioPer == PackageManager.PERMISSION_GRANTED) {
                //此处处理单聊、多人音视频
                if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE && uids != null && uids.size() > 0) {
                    String uidStrs[] = uids.toArray(new String[uids.size()]);
                    IMDataControl.getInstance()
                            .initiateSingleRTC(type, sessionType, toId, uidStrs)
                            .compose(RxUtils.<AVRoomInfo>loseError())
                            .compose(RxUtils.<AVRoomInfo>schedulersTransformer())
                            .subscribe(new Consumer<AVRoomInfo>() {
                                @Override
                                public void accept(AVRoomInfo avRoomInfo) throws Exception {
                                    // On success the store is marked online, the room id string is
                                    // parsed as an int for the bridge, and callback receives the
                                    // raw string.
                                    SessionStore.ins().isOnline.set(true);
                                    iavListener.createRoom(activity, toId,
                                            Integer.parseInt(avRoomInfo.getRoomId()), type,
                                            MainStore.ins().getLoginUid(), sessionType, UserUtils.getUidsList(avRoomInfo.getUserInfo()));
                                    if (callback != null) {
                                        callback.onSucess(avRoomInfo.getRoomId());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    String content = "对方不在线,发起视频请求失败";
                                    // Failure writes a local message with the fixed text and -1
                                    // for the given call type, shows the error as a toast, then
                                    // reports it.
                                    IMDataControl.getInstance().createLocalMessage(MainStore.ins().getLoginUid(), toId, content, -1, BaseDefine.RTCType.forNumber(type));
                                    ToastUtils.showShort(throwable.getMessage());
                                    if (callback != null) {
                                        callback.onError(throwable.getMessage());
                                    }
                                }
                            });
                } else {
                    // Same handling as the group branch, with toId passed as the sole target.
                    IMDataControl.getInstance()
                            .initiateSingleRTC(type, sessionType, toId, toId)
                            .compose(RxUtils.<AVRoomInfo>loseError())
                            .compose(RxUtils.<AVRoomInfo>schedulersTransformer())
                            .subscribe(new Consumer<AVRoomInfo>() {
                                @Override
                                public void accept(AVRoomInfo avRoomInfo) throws Exception {
                                    SessionStore.ins().isOnline.set(true);
                                    iavListener.createRoom(activity, toId,
                                            Integer.parseInt(avRoomInfo.getRoomId()), type,
                                            MainStore.ins().getLoginUid(), sessionType, UserUtils.getUidsList(avRoomInfo.getUserInfo()));
                                    if (callback != null) {
                                        callback.onSucess(avRoomInfo.getRoomId());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    String content = "对方不在线,发起视频请求失败";
                                    IMDataControl.getInstance().createLocalMessage(MainStore.ins().getLoginUid(), toId, content, -1, BaseDefine.RTCType.forNumber(type));
                                    ToastUtils.showShort(throwable.getMessage());
                                    if (callback != null) {
                                        callback.onError(throwable.getMessage());
                                    }
                                }
                            });
                }
            } else {
                PermissionGen.with(activity)
                        .addRequestCode(100)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .request();
            }
        }
    }

    public static void removeUIMTokenCallback() {

        uimTokenCallback = null;
    }

    public static void setUimTokenCallback(UIMTokenCallback uimTokenCallback) {
        UIMClient.uimTokenCallback = uimTokenCallback;
    }

    /**
     * Used by startAV: onSucess receives the server's room id string and onError the failure
     * message.
     */
    public interface AVCallback {
        void onSucess(String roomCode);

        void onError(String msg);
    }

    public static Observable<String> getTemporaryKey() {
        // Schedulers are already applied here, so callers can subscribe directly.
        return HttpClient.getTemporaryKey().compose(RxUtils.<String>schedulersTransformer());
    }

    /**
     * Lazy creation with a second null check inside the class lock, so concurrent first calls
     * create one instance.
     */
    public static UIMClient getInstance() {
        if (instance == null) {
            synchronized (UIMClient.class) {
                if (instance == null) {
                    instance = new UIMClient();
                }
            }
        }
        return instance;
    }

    /**
     * The body is empty, so messages passed here are discarded.
     */
    public void recivePushMessage(String msg) {
    }
}
