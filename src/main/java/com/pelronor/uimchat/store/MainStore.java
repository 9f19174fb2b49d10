/*
 * Keeps one shared instance of global chat state: the logged-in user, two tokens, and observable
 * fields the UI binds to for login progress, scrolling, badges, push shielding and the root
 * department id. Each token setter stores the raw key and value in observable fields and also
 * keeps a Base64 form of key&value for later reads. getPushStatus fetches the server's push shield
 * setting asynchronously and stores it in pushShieldStatus. clear resets only the user, the dialog
 * flag and the badge counts.
 */
package com.pelronor.uimchat.store;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.util.Base64;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * uimchat 全局管理
 */
public class MainStore {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check of ins().
     */
    static volatile MainStore mMainStore;

    String bToken;
    String imToken;


    User loginUser;

    public ObservableField<Long> lastMsgSource = new ObservableField<>();

    public ObservableField<String> triggerTime = new ObservableField<>();
    //初始化加载
    public ObservableBoolean initLogin = new ObservableBoolean(false);
    public ObservableBoolean initDataSuccess = new ObservableBoolean(false);
    public ObservableBoolean recycleScollStatus = new ObservableBoolean(false);
    public ObservableBoolean recycleaScrolled = new ObservableBoolean(false);

    public ObservableField<Integer> loginState = new ObservableField<>();

    public ObservableField<Boolean> pushShieldStatus = new ObservableField<>();

    public ObservableField<String> bTokenValue = new ObservableField<>();
    public ObservableField<String> bTokenKey = new ObservableField<>();
    public ObservableField<String> imTokenValue = new ObservableField<>();
    public ObservableField<String> imTokenKey = new ObservableField<>();


    public ObservableField<Integer> badgeNumberIndex = new ObservableField<>(0);
    public ObservableField<Integer> badgeIndex = new ObservableField<>(0);
    /**
     * 企业通讯录的标识
     */
    public ObservableField<String> rootDepartId = new ObservableField<>("0");

    /**
     * 是否弹出拦截框
     */
    public AtomicBoolean isShowDialog = new AtomicBoolean(false);

    public static MainStore ins() {
        if (mMainStore == null) {

            synchronized (MainStore.class) {
                if (mMainStore == null) {
                    mMainStore = new MainStore();
                }
            }
        }
        return mMainStore;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(User loginUser) {
        // loginUser must not be null here, because its toString is called before it is stored.
        KLog.i("处理setLoginUser------" + loginUser.toString());
        this.loginUser = loginUser;
    }

    public void setBToken(String tokenName, String tokenValue) {
        KLog.i("bToken  --  tokenName +++++++ " + tokenName);
        // ins() returns this same instance once it exists, so these writes go to this object's own
        // fields.
        MainStore.ins().bTokenKey.set(tokenName);
        MainStore.ins().bTokenValue.set(tokenValue);
        KLog.i("bToken  --  setBTokenValue +++++++ ");
        // The stored token is Base64 of tokenName&tokenValue, not just the value; getBTokenValue
        // returns only the raw value from the observable field.
        this.bToken = base64encodeToString(tokenName, tokenValue);
        KLog.i("bToken  --  setBValue +++++++ ");

    }

    public String getBTokenValue() {
        KLog.i("bToken  --  getBTokenValue ------- ");
        return MainStore.ins().bTokenValue.get();
    }

    public String getBToken() {
        KLog.i("bToken  --  getBToken ------- ");
        return this.bToken;
    }

    public void setIMToken(String key, String value) {

        MainStore.ins().imTokenKey.set(key);
        MainStore.ins().imTokenValue.set(value);
        this.imToken = base64encodeToString(key, value);
    }

    public String getIMToken() {
        return this.imToken;
    }

    /**
     * Returns an empty string when no user is logged in, as after clear.
     */
    public String getLoginUid() {
        if (loginUser != null) {

            return loginUser.getUid();
        } else {
            return "";
        }
    }

    public void getPushStatus() {
        IMDataControl.getInstance().getPushShieldStatus()
                .map(uimQueryPushShieldRsp -> {
                    // The field changes only on a success result code: statuses 0 and 1 both set
                    // true, 2 sets false, and any other status leaves the previous value in place.
                    if (uimQueryPushShieldRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                        switch (uimQueryPushShieldRsp.getPushShieldStatus()) {
                            case 0:
                                pushShieldStatus.set(true);
                                break;
                            case 1:
                                pushShieldStatus.set(true);
                                break;
                            case 2:
                                pushShieldStatus.set(false);
                                break;
                        }
                    }
                    // The mapped status is returned but the subscriber ignores it; only the side
                    // effect on pushShieldStatus matters, and a failure is only logged.
                    return uimQueryPushShieldRsp.getPushShieldStatus();
                })
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {

                }, e -> {
                    KLog.i("getPushShieldStatus获取推送状态异常------" + e.getLocalizedMessage());
                });
    }


    //退出登录后需要清理的对象
    public void clear() {
        // Tokens, pushShieldStatus, rootDepartId and the other observable fields keep their values
        // here.
        this.loginUser = null;
        this.isShowDialog.set(false);
        this.badgeIndex.set(0);
        this.badgeNumberIndex.set(0);
    }

    public String base64encodeToString(String name, String value) {
        // For example name "a" and value "b" give "a&b", which Base64.DEFAULT encodes as "YSZi"
        // followed by a newline, since that flag wraps lines and ends the output with one.
        String withoutPadding = name + "&" + value;
        return Base64.encodeToString(withoutPadding.getBytes(), Base64.DEFAULT);

    }
}
