/*
 * Base class for native modules that serve a hybrid web view. Each module keeps its Context and
 * MDWebview, returns results through the web view's callbacks and its window's events, and places
 * native views in that window. It also gets activity results and new intents once it is registered
 * with the window. It wraps permission requests: the two-argument setPermiss asks PermissionUtils
 * which permissions still need asking, then calls the four-argument setPermiss on the UI thread.
 * That method skips permissions recorded in MDConstants.apiPermissSet, requests the rest through
 * PermissionX, and records new denials in that set and in shared preferences.
 */
package com.pelronor.hybird.md.engine.bridge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.pelronor.hybird.md.engine.bridge.method.ModuleExecuteInfo;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.ui.BaseLoadedFinish;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.md.engine.webview.pullrefresh.MDBrowser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 实际执行API的处理类
 */
public abstract class MDModule{
    /**
     * Used for permission checks and requests; a request goes ahead only when this is a
     * BaseLoadedFinish, and the two-argument setPermiss acts only when it is a FragmentActivity.
     */
    protected Context mContext;

    protected MDWebview mdWebview;

    private String moduleName;

    /**
     * Created in the constructor around this module; getModuleExecuteInfo looks methods up through
     * it.
     */
    ModuleMethodHandler moduleMethodHandler;

    public MDModule(Context context, MDWebview mdWebview) {
        mContext = context;
        this.mdWebview = mdWebview;
        moduleMethodHandler = new ModuleMethodHandler(this);
    }

    /**
     * Returns the permissions not yet granted, in input order; the list is empty when all are
     * granted.
     */
    public List<String> checkPermiss(String[] permissionArray) {
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissionArray.length; i++) {
            if (!PermissionX.isGranted(mContext, permissionArray[i])) {
                permissionList.add(permissionArray[i]);
            }
        }
        return permissionList;
    }

    /**
     * 该方法将动态申请权限，并在回调列表里面返回申请结果
     *
     * @param allowRequest    为true时申请权限；为false时不申请，仅打印日志
     * @param checkUserApi    是否过滤掉已被禁止申请的权限
     * @param checkPermissArr 要申请的权限list
     * @param permissionListener 权限申请结果的监听
     */
    public void setPermiss(boolean allowRequest,boolean checkUserApi, String[] checkPermissArr, PermissionUtils.OnPermissionListener permissionListener) {
        // With allowRequest false, nothing is requested and the listener is not called; only a log
        // line is written.
        if (allowRequest) {
            String[] permisArr = checkPermissArr;
            if(checkUserApi){
                //过滤掉已被禁止申请的权限
                String[] filteredArr = new String[checkPermissArr.length];
                int count=0;
                for (String permiss : checkPermissArr) {
                    if (!MDConstants.apiPermissSet.contains(permiss)) {
                        filteredArr[count] = permiss;
                        count++;
                    }
                }
                // filteredArr[0] is null when every permission was filtered out. Example: [CAMERA]
                // with CAMERA in the set returns here, after reporting them as denied.
                if (filteredArr.length < 1 || MDTextUtil.isEmpty(filteredArr[0])) {
                    //权限均已被禁止申请,直接返回
                    MDModlueUtil.log("当前权限被禁止申请：" + Arrays.toString(checkPermissArr));
                    // The listener receives the whole original array, not only the filtered
                    // entries.
                    permissionListener.onPermissionDenied(checkPermissArr);
                    return;
                }

                // Copies the filled prefix so no nulls reach PermissionX. For example, [CAMERA,
                // RECORD_AUDIO] with CAMERA in the set gives filteredArr [RECORD_AUDIO, null],
                // count 1, and permisArr [RECORD_AUDIO].
                permisArr = new String[count];
                for(int i=0;i<count;i++){
                    permisArr[i]=filteredArr[i];
                }
            }

            BaseLoadedFinish baseLoadedFinish = null;
            if (mContext instanceof BaseLoadedFinish) {
                baseLoadedFinish = (BaseLoadedFinish) mContext;
            }
            // When mContext is not a BaseLoadedFinish, the method returns after logging and the
            // listener is not called.
            if (baseLoadedFinish == null) {
                MDModlueUtil.log("activity类型转换异常------");
                return;
            }
            PermissionX.init(baseLoadedFinish)
                    .permissions(permisArr)
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope forwardScope, List<String> list) {

                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            // The granted case calls onPermissionGranted with no list; only a
                            // denial reports which permissions.
                            if (allGranted) {
                                permissionListener.onPermissionGranted();
                            } else {
                                //权限申请失败，将失败的权限放到申请过的权限列表里
                                String[] removeArr = new String[deniedList.size()];
                                permissionListener.onPermissionDenied(deniedList.toArray(removeArr));
                                for (int m = 0; m < deniedList.size(); m++) {
                                    MDConstants.apiPermissSet.add(deniedList.get(m));
                                    long timeStr = new Date().getTime();
                                    MDConstants.apiPermissSetTime.put(deniedList.get(m), "" + timeStr);
                                    //将已经申请过的权限记录
                                    MDSharedPreference sp = new MDSharedPreference(mContext);
                                    // Each loop pass serializes the whole set and the time map and
                                    // saves them under "apiPermiss" and "apiPermissTime", so the
                                    // last pass leaves every denial from this request stored.
                                    String result = MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSet);
                                    String resultTime = MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSetTime);
                                    sp.saveData(mContext, "apiPermiss", result);
                                    sp.saveData(mContext, "apiPermissTime", resultTime);
                                }
                            }
                        }
                    });
        } else {
            MDModlueUtil.log("无法获取权限，请手动调用requireApiPermiss()方法获取！");
        }
    }

    /**
     * 申请权限封装
     * @param checkPermissArr 申请的权限
     * @param permissionListener 申请权限结果监听，包含成功和失败的回调
     */
    public void setPermiss(String[] checkPermissArr, PermissionUtils.OnPermissionListener permissionListener) {
        //检查权限申请状态
        PermissionUtils.setPermiss(mContext, checkPermissArr, permissionListener, new PermissionUtils.PermissCheckCallback() {
            @Override
            public void onSuccess(String[] permis) {
                //在主线程中申请返回的权限
                if (mContext instanceof FragmentActivity) {
                    // The request is posted to the UI thread; when mContext is not a
                    // FragmentActivity, nothing is requested and the listener is not called.
                    FragmentActivity fragmentActivity = (FragmentActivity) mContext;
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // allowRequest and checkUserApi are both true, so permissions denied
                            // earlier are filtered out before asking.
                            setPermiss(true,true,permis, permissionListener);
                        }
                    });

                }
            }

            @Override
            public void noNeedPermis() {
                //无需申请权限，直接回调成功
                permissionListener.onPermissionGranted();
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Holds the web view through a WeakReference, so a pending request does not keep it reachable,
     * and keeps the callback id. Both callbacks do nothing here.
     */
    public static class OnPermissionListener implements PermissionUtils.OnPermissionListener {

        String callbackId;
        WeakReference<MDWebview> webviewWRF;

        public OnPermissionListener(MDWebview webview, String callbackId) {
            webviewWRF = new WeakReference<>(webview);
            this.callbackId = callbackId;
        }

        @Override
        public void onPermissionGranted() {

        }

        @Override
        public void onPermissionDenied(String[] deniedPermission) {

        }
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setMDWebview(MDWebview mdWebview) {
        this.mdWebview = mdWebview;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Hands the result to mdWebview, which must have been set through the constructor or
     * setMDWebview.
     */
    public void excuteCallback(CallbackInfo callbackInfo) {
        mdWebview.excuteCallback(callbackInfo);
    }

    /**
     * Packs the id, result and error into one CallbackInfo and sends it through the overload
     * above.
     */
    public void excuteCallback(String callbackId, String result, String error) {
        CallbackInfo callback = new CallbackInfo();
        callback.callbackId = callbackId;
        callback.data = result;
        callback.error = error;
        excuteCallback(callback);
    }

    /**
     * Same as excuteCallback, but delivery is left to the web view's main-thread variant.
     */
    public void excuteCallbackOnMainThread(CallbackInfo callbackInfo) {
        mdWebview.excuteCallbackOnMainThread(callbackInfo);
    }

    /**
     * Events go to the web view's window rather than to a single callback id.
     */
    public void sendEvent(String type, String data) {
        mdWebview.getMDWindow().dispatchEvnets(type, data);
    }

    /**
     * View placement is delegated to the window that owns mdWebview; the window-level methods work
     * on the whole window, and the web view method passes nodeId along.
     */
    public void insertViewToCurWindow(View view, FrameLayout.LayoutParams layoutParams) {
        mdWebview.getMDWindow().insertViewToCurWindow(view, layoutParams);
    }

    public void insertViewToCurWebview(View childView, FrameLayout.LayoutParams layoutParams, String nodeId) {
        mdWebview.getMDWindow().insertViewToWebview(childView, layoutParams, nodeId);
    }

    public void removeViewFromCurWindow(View view) {
        mdWebview.getMDWindow().removeViewFromCurWindow(view);
    }

    /**
     * 通过当前窗口启动Activity并接收返回结果
     *
     * @param intent
     * @param requestCode
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        // Registers this module with the window first, then the window starts the activity with
        // requestCode.
        mdWebview.getMDWindow().registerFragmetForResult(this);
        mdWebview.getMDWindow().startActivityForResult(intent, requestCode);
    }

    public void clean() {

    }

    /**
     * These hand a module to the window; onActivityResult and onNewIntent below are empty hooks
     * that subclasses override to handle what the window passes back.
     */
    protected void registerAcitvityForResult(MDModule module) {
        mdWebview.getMDWindow().registerAcitvityForResult(module);
    }

    protected void registerNewIntent(MDModule module) {
        mdWebview.getMDWindow().registerNewIntent(module);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public MDBrowser getMdBrowser() {
        return mdWebview.getMdBrowser();
    }

    public void showPermissionDialog(String host, String paramName) {

    }

    public final void onDestroy() {

    }

    /**
     * Returns null only when there is no handler; otherwise the handler's lookup by method name
     * decides the result.
     */
    public ModuleExecuteInfo getModuleExecuteInfo(String method) {
        if (moduleMethodHandler != null) {
            return moduleMethodHandler.getModuleExecuteInfo(method);
        }
        return null;
    }
}
