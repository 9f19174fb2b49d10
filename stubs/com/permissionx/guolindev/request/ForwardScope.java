// Stand-in for PermissionX (com.permissionx.guolindev) ForwardScope: the request handed to a ForwardToSettingsCallback.
package com.permissionx.guolindev.request;

/** Handed to the callback of one request; the callers here use it for nothing more. */
public class ForwardScope {
    ForwardScope() {
    }
}
