// Stand-in for PermissionX (com.permissionx.guolindev) PermissionBuilder: runs one request through a headless fragment.
package com.permissionx.guolindev.request;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PermissionBuilder {
    private static final String FRAGMENT_TAG = "PermissionX.InvisibleFragment";

    private final FragmentActivity activity;
    private final List<String> permissions;
    ForwardToSettingsCallback forwardToSettingsCallback;
    RequestCallback requestCallback;
    /** Permissions granted before the request, reported together with those granted by it. */
    final List<String> grantedBefore = new ArrayList<>();

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>(new LinkedHashSet<>(permissions));
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        this.forwardToSettingsCallback = callback;
        return this;
    }

    /**
     * Asks the user for the permissions not yet granted. The callback gets the result at once
     * when all are granted already, else after the system dialog answers.
     */
    public void request(RequestCallback callback) {
        this.requestCallback = callback;
        List<String> toRequest = new ArrayList<>();
        grantedBefore.clear();
        for (String permission : permissions) {
            if (PermissionX.isGranted(activity, permission)) {
                grantedBefore.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            callback.onResult(true, new ArrayList<>(grantedBefore), new ArrayList<String>());
            return;
        }
        invisibleFragment().requestNow(this, toRequest.toArray(new String[0]));
    }

    private InvisibleFragment invisibleFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof InvisibleFragment) {
            return (InvisibleFragment) existing;
        }
        InvisibleFragment fragment = new InvisibleFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }
}
