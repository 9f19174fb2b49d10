// Stand-in for kr.co.namee.permissiongen.PermissionGen (PermissionGen library): runtime permission requests answered through @PermissionSuccess / @PermissionFail methods.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * with(target).addRequestCode(code).permissions(...).request(): when every permission is already
 * granted the target's @PermissionSuccess(requestCode = code) method runs at once; otherwise the
 * missing ones are requested and the host hands the answer to onRequestPermissionsResult, which
 * runs the @PermissionSuccess or @PermissionFail method for that code (no-argument methods of
 * the target's class or its superclasses).
 */
public class PermissionGen {

    /**
     * Keeps the target, one request code and the permission list, set through the chained calls,
     * for request() to read. Below API 23 nothing counts as missing, so the success method runs
     * straight away, and with no host activity the call does nothing. A null or empty grantResults
     * counts as refused. The lookup walks the target's class chain and calls only the first
     * zero-argument method whose annotation code matches; an exception from that call is logged
     * and not rethrown.
     */
    private static final String TAG = "PermissionGen";

    private final Object mTarget;
    private int mRequestCode;
    private String[] mPermissions = new String[0];

    private PermissionGen(Object target) {
        mTarget = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request() {
        Context context = mTarget instanceof Activity ? (Activity) mTarget : ((Fragment) mTarget).getActivity();
        if (context == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            invoke(mTarget, PermissionSuccess.class, mRequestCode);
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (mTarget instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mTarget, ask, mRequestCode);
        } else {
            ((Fragment) mTarget).requestPermissions(ask, mRequestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object target, int requestCode, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> annotation, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(annotation);
                if (a == null || method.getParameterTypes().length != 0) {
                    continue;
                }
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : ((PermissionFail) a).requestCode();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    Log.e(TAG, "cannot call " + method, e);
                }
                return;
            }
        }
    }
}
