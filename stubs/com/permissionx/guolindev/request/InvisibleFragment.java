// Part of the stand-in for PermissionX (com.permissionx.guolindev): the headless fragment that asks the system for permissions.
package com.permissionx.guolindev.request;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class InvisibleFragment extends Fragment {
    private static final int REQUEST_CODE = 1;

    private PermissionBuilder builder;

    void requestNow(PermissionBuilder builder, String[] permissions) {
        this.builder = builder;
        requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Denied permissions that may no longer be asked for (no rationale is to be shown) go to the
     * forward-to-settings callback first; then the request callback gets the whole result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || builder == null) {
            return;
        }
        PermissionBuilder current = builder;
        builder = null;
        List<String> granted = new ArrayList<>(current.grantedBefore);
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
        }
        if (!deniedForever.isEmpty() && current.forwardToSettingsCallback != null) {
            current.forwardToSettingsCallback.onForwardToSettings(new ForwardScope(), deniedForever);
        }
        if (current.requestCallback != null) {
            current.requestCallback.onResult(denied.isEmpty(), granted, denied);
        }
    }
}
