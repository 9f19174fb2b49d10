// Stand-in for PermissionX (com.permissionx.guolindev) ForwardToSettingsCallback: told of permissions denied for good.
package com.permissionx.guolindev.callback;

import android.support.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardToSettingsCallback {
    /** @param deniedList permissions the user denied with "don't ask again"; only the app settings can grant them now. */
    void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList);
}
