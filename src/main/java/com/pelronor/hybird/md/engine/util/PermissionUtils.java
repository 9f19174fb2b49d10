/*
 * Runs Android runtime permission requests for an Activity and, through setPermiss, shows a
 * config-driven explanation dialog before them. requestPermissions stores one listener and request
 * code in static fields and asks the system only for permissions not yet granted.
 * onRequestPermissionsResult, which the Activity must forward its result to, matches the code,
 * clears that state and reports granted or denied after re-checking. setPermiss reads a Base64
 * JSON config from build config plus two persisted records of prompted permissions. It filters the
 * still-denied permissions through them and hands the rest to a PermissCheckCallback once the user
 * confirms the dialog.
 */
package com.pelronor.hybird.md.engine.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.PermissonParams;
import com.pelronor.hybird.md.engine.entity.PermissonParams.permissonItem;
import com.pelronor.mdmodule.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public final class PermissionUtils {

    /**
     * Receives the outcome of one request; onPermissionDenied gets only the permissions that still
     * check as denied when the result arrives.
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    /**
     * Listener and code of the single pending request, shared by requestPermissions and
     * onRequestPermissionsResult; a new request overwrites both, so only the latest caller is
     * notified, and -1 means nothing is pending.
     */
    private static OnPermissionListener mOnPermissionListener;
    private static int mRequestCode = -1;

    /**
     * Request a single or more permissions
     *
     * @param context
     * @param requestCode
     * @param permissions
     * @param listener
     */
    @TargetApi(23)
    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        // Delegates with no RationaleHandler, so denied permissions always go straight to the
        // system dialog.
        requestPermissions(context, requestCode, permissions, listener, null);
    }

    /**
     * Request a single or more permissions
     *
     * @param context
     * @param requestCode
     * @param permissions
     * @param listener
     * @param handler     the RationaleHandler
     */
    @TargetApi(23)
    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener, RationaleHandler handler) {
        // The cast below and Activity.requestPermissions need an Activity; any other Context fails
        // here before any static state is changed.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("Context must be an Activity");
        }

        mRequestCode = requestCode;
        mOnPermissionListener = listener;

        // Only missing permissions are requested. Example: with CAMERA granted and READ_CONTACTS
        // not, the array holds just READ_CONTACTS.
        String[] deniedPermissions = getDeniedPermissions(context, permissions);
        if (deniedPermissions.length > 0) {

            // When the system says a rationale should be shown for at least one denied permission
            // and a handler exists, the request is deferred to the handler, which must call
            // requestPermissionsAgain to continue; otherwise the system dialog opens and the
            // answer comes back through onRequestPermissionsResult.
            if (shouldShowRequestPermissionRationale(context, deniedPermissions) && handler != null) {
                // the additional rationale to the user if the user has denied
                handler.showRationale(context, requestCode, deniedPermissions);
            } else {
                ((Activity) context).requestPermissions(deniedPermissions, requestCode);
            }

        } else if (mOnPermissionListener != null) {
            // Everything is already granted: the pending state is cleared before calling back so
            // the listener can start a new request, and no system dialog is shown.
            mOnPermissionListener = null;
            mRequestCode = -1;
            listener.onPermissionGranted();
        }
    }

    /**
     * Lets the caller explain denied permissions before asking again: the package-private
     * showRationale records the Activity, code and permissions and then runs the subclass's
     * showRationale(), and requestPermissionsAgain reuses those stored values, so it needs that
     * call to have happened first.
     */
    public abstract static class RationaleHandler {

        private int requestCode;
        private String[] permissions;
        private Context context;

        void showRationale(Context context, int requestCode, String[] permissions) {
            this.context = context;
            this.requestCode = requestCode;
            this.permissions = permissions;
            showRationale();
        }

        protected abstract void showRationale();

        @TargetApi(23)
        public void requestPermissionsAgain() {
            ((Activity) context).requestPermissions(permissions, requestCode);
        }

    }

    /**
     * You should call this method in onRequestPermissionsResult()
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // Results for other request codes, or arriving when nothing is pending, are ignored.
        // grantResults is not read: the outcome comes from re-checking each permission with
        // checkSelfPermission.
        if (mRequestCode != -1 && requestCode == mRequestCode && mOnPermissionListener != null) {
            OnPermissionListener listener = mOnPermissionListener;
            // State is cleared before the listener runs, so a repeated result for the same code is
            // ignored and the listener may issue a new request.
            mOnPermissionListener = null;
            mRequestCode = -1;
            // With a null or empty permissions array the pending request is dropped without
            // calling either listener method.
            if (permissions != null && permissions.length > 0) {
                String[] deniedPermissions = getDeniedPermissions(activity, permissions);
                if (deniedPermissions.length > 0) {
                    listener.onPermissionDenied(deniedPermissions);
                } else {
                    listener.onPermissionGranted();
                }
            }
        }
    }

    /**
     * Keeps input order and duplicates; a permission counts as denied only when
     * checkSelfPermission returns PERMISSION_DENIED.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * has some permissions always denied
     *
     * @param context
     * @param permissions
     * @return true if has some permissions always denied, otherwise false
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {

        // Returns true as soon as one permission has no rationale flag. Below API 23
        // shouldShowRequestPermissionRationale always returns false, so any non-empty list yields
        // true there; an empty list yields false.
        for (String permission : permissions) {
            if (!shouldShowRequestPermissionRationale(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the app should show some rationale UI to the user
     *
     * @param context
     * @param permissions
     * @return true if the app should show request permission rationale UI, otherwise false.
     * @see ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)
     */
    public static boolean shouldShowRequestPermissionRationale(Context context, String... permissions) {

        // Runtime permissions start at API 23, so earlier versions never report a rationale.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        for (String permission : permissions) {
            boolean result = false;
            // A failing check, for example a ClassCastException when context is not an Activity,
            // is logged and counted as false rather than thrown.
            try {
                result = ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), permission);
            } catch (Exception e) {
                MyLog.log("", MyLog.LOGTYPE_MD, e.getMessage(), MyLog.LOGLEVEL_E);
            }
            if (result) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the pending listener without touching mRequestCode, so it is only notified if a
     * request with the stored code is pending.
     */
    public static void setmOnPermissionListener(OnPermissionListener listener){
        mOnPermissionListener = listener;
    }

    /**
     * With no permission config the plain requestPermissions path with code 99 is used and
     * callback is not called. Otherwise granted permissions are dropped, permissions in unSelect
     * groups and recently prompted engine_control permissions are removed, and the rest that
     * belong to an engine_control select group are shown in one dialog, with callback.onSuccess
     * getting them on confirm. Any exception ends in callback.onFail().
     */
    public static void setPermiss(final Context context, final String [] permiss, OnPermissionListener listener, final PermissCheckCallback callback){


        try{
            // The config is stored as Base64-encoded JSON in build config under
            // MDConstants.PERMISSCONTENT and decoded into PermissonParams with Gson.
            String permisscontent = (String) MDBuildConfigUtil.getBuildConfigValue(context, MDConstants.PERMISSCONTENT);
            if(TextUtils.isEmpty(permisscontent)){
                PermissionUtils.requestPermissions(context, 99, permiss, listener);
                return;
            }

            final PermissonParams permissonParams;
            if (!MDTextUtil.isEmpty(permisscontent)) {
                String permisscontentAfter = new String(Base64.decode(permisscontent, Base64.DEFAULT));
                permissonParams = MDGsonUtil.getInstance().fromJson(permisscontentAfter, PermissonParams.class);
            } else {
                permissonParams = new PermissonParams(); //避免空指针
            }


            MDSharedPreference msp = new MDSharedPreference(context);
            // Loads the persisted set of already-prompted permissions (apiPermiss) and a map from
            // permission to its prompt time as a millisecond string (apiPermissTime); missing data
            // falls back to empty collections.
            MDConstants.apiPermissSet = MDGsonUtil.getInstance().fromJson(msp.getData(context, "apiPermiss"), Set.class);
            if (MDConstants.apiPermissSet == null) {
                MDConstants.apiPermissSet = new HashSet<String>();
            }

            MDConstants.apiPermissSetTime = MDGsonUtil.getInstance().fromJson(msp.getData(context, "apiPermissTime"), Map.class);
            if (MDConstants.apiPermissSetTime == null) {
                MDConstants.apiPermissSetTime = new HashMap<String, String>();
            }

            //剔除已授权的permiss
            String[] permissnew = getDeniedPermissions(context, permiss);
            // If everything is granted, noNeedPermis is reported and no dialog is shown.
            if(permissnew.length == 0){
                callback.noNeedPermis();
                return;
            }

            List<String> permisslist = new ArrayList<>();

            for(int j = 0;j < permissnew.length;j ++) {
                permisslist.add(permissnew[j]);
            }

            permissonItem selectItem = null;
            // permisslist is rebuilt as a fresh copy on each removal; List.remove(Object) drops
            // only the first matching entry.
            for(int i = 0;i < permissnew.length;i ++) {
                //unSelect中的权限不弹框
                if (permissonParams.unSelect != null && permissonParams.unSelect.size() > 0) {
                    for (int j = 0; j < permissonParams.unSelect.size(); j++) {
                        permissonItem permissonItem = permissonParams.unSelect.get(j);
                        if (permissonItem.permissions.contains(permissnew[i])) {
                            List<String> arrs = Arrays.asList(permisslist.toArray(new String[0]));
                            List<String> list = new ArrayList<>(arrs);
                            list.remove(permissnew[i]);
                            permisslist = list;
                        }
                    }
                }

                //获取预先弹框
                if(MDConstants.apiPermissSet.contains(permissnew[i])){
                    // A permission prompted before is checked against every select group that
                    // lists it; only groups with engine_control apply the 48-hour rule below.
                    if(permissonParams.select != null && permissonParams.select.size() > 0){
                        for(int j = 0;j < permissonParams.select.size();j ++){
                            selectItem = permissonParams.select.get(j);
                            if(selectItem.permissions.contains(permissnew[i])){

                                if(selectItem.engine_control){
                                    // If no time is stored for the permission, Long.parseLong
                                    // throws and the whole call ends in callback.onFail().
                                    long l = new Date().getTime() - Long.parseLong(MDConstants.apiPermissSetTime.get(permissnew[i])); // 时间差,单位毫秒
                                    long day = l / (24 * 60 * 60 * 1000); // 天，1000 * 60 * 60 * 24为1天
                                    long remainday = l - day * 24 * 60 * 60 * 1000;
                                    long hour = (remainday / (60 * 60 * 1000));// 时，1000 * 60 * 60为1小时
                                    long min = ((remainday - hour * 60 * 60 * 1000) / (60 * 1000));
                                    // 总小时数
                                    long totalHours = l / (60 * 60 * 1000);

                                    // Example: a prompt stored 50 hours ago gives l = 180,000,000
                                    // ms and totalHours = 50, so the permission is forgotten and
                                    // stays eligible for the dialog; at 10 hours it is removed
                                    // from permisslist and not shown.
                                    if(totalHours >= 48){
                                        //进行重新申请
                                        MDConstants.apiPermissSet.remove(permissnew[i]);
                                        MDConstants.apiPermissSetTime.remove(permissnew[i]);
                                        // Both records are written back at once so the reset
                                        // persists.
                                        String apiPermiss = MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSet);
                                        String apiPermissTime = MDGsonUtil.getInstance().toJson(MDConstants.apiPermissSetTime);
                                        msp.saveData(context, "apiPermiss",apiPermiss);
                                        msp.saveData(context, "apiPermissTime",apiPermissTime);
                                    }else{
                                        List<String> arrs = Arrays.asList(permisslist.toArray(new String[0]));
                                        List<String> list = new ArrayList<>(arrs);
                                        list.remove(permissnew[i]);
                                        permisslist = list;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ArrayList<permissonItem> selects = new ArrayList<>();
            ArrayList<String> needTipsPermiss = new ArrayList<>();
            //收集需要弹框说明的权限
            if(permissonParams.select != null && permissonParams.select.size() > 0){
                for(int i = 0;i < permisslist.size();i ++) {
                    String permission = permisslist.get(i);
                    for(int j = 0;j < permissonParams.select.size();j ++){
                        permissonItem group = permissonParams.select.get(j);
                        if(group.engine_control && group.permissions.contains(permission)){
                            if(!selects.contains(group)) {
                                selects.add(group);
                            }

                            needTipsPermiss.add(permission);
                        }
                    }
                }
            }

            // No group to explain means no dialog; onFail is reported even though permissions may
            // still be missing.
            if(selects.size() == 0){
                callback.onFail();
                return;
            }

            //构建dialog
            final Dialog permissionDialog = new Dialog(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_declare, null);
            ViewGroup llPermissionList = dialogView.findViewById(R.id.ll_permission_list);
            for(int i = 0;i < selects.size();i ++){
                permissonItem group = selects.get(i);
                View permissionItem = LayoutInflater.from(context).inflate(R.layout.item_permission_explain, null);
                ImageView ivPermissionIcon = permissionItem.findViewById(R.id.iv_permission_icon);
                // The icon comes from MDConstants.privacyIcons keyed by the group type, with
                // pri_common as the fallback.
                if(MDConstants.privacyIcons.containsKey(group.type)){
                    ivPermissionIcon.setBackgroundResource(MDConstants.privacyIcons.get(group.type));
                }else{
                    ivPermissionIcon.setBackgroundResource(R.drawable.pri_common);
                }

                TextView tvPermissionName = permissionItem.findViewById(R.id.tv_permission_name);
                tvPermissionName.setText(group.name);

                TextView tvPermissionContent = permissionItem.findViewById(R.id.tv_permission_content);
                tvPermissionContent.setText(group.hint_text);


                llPermissionList.addView(permissionItem);

            }

            Button btnPermissionConfirm= dialogView.findViewById(R.id.btn_permission_confirm);
            // The permissions are handed to onSuccess before the dialog closes; this method itself
            // requests nothing in this path.
            btnPermissionConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSuccess(needTipsPermiss.toArray(new String[0]));
                    permissionDialog.dismiss();
                }
            });

            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Not cancelable, so back presses and outside taps do not close it; the confirm button
            // holds the only dismiss call here.
            permissionDialog.setCancelable(false);
            permissionDialog.addContentView(dialogView, lp);
            permissionDialog.show();


        }catch (Exception e){
            e.printStackTrace();
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Outcome of setPermiss: onSuccess carries the permissions explained in the dialog, onFail
     * covers no matching group or any error, and noNeedPermis means all were already granted.
     */
    public interface PermissCheckCallback{
        public void onSuccess(String [] permiss);
        public void onFail();
        public void noNeedPermis();
    }
}
