// Stand-in for PermissionX (com.permissionx.guolindev) RequestCallback: the outcome of a permission request.
package com.permissionx.guolindev.callback;

import android.support.annotation.NonNull;

import java.util.List;

public interface RequestCallback {
    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList);
}
