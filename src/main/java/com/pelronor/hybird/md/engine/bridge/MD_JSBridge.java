/*
 * Routes a call named by a string to the JSBridge method with the same name, and separately sorts
 * names into two numeric groups. callNative passes data and jscb through unchanged. Each case
 * either returns the bridge method's String result or breaks to a final null, so callers get a
 * value back for exactly twenty names. threadModel keeps no state and shares nothing with
 * callNative. Every name whose callNative case returns a value also falls in its group 1.
 */
package com.pelronor.hybird.md.engine.bridge;

/**
 * Has only static methods and keeps no fields, so no call depends on an earlier one.
 */
public final class MD_JSBridge {

    /**
     * Matches methodName exactly and case-sensitively against the case labels. For example,
     * "getPrefs" calls jsBridge.getPrefs(data, jscb) and returns its String, while "toast" calls
     * jsBridge.toast(data, jscb) and returns null. A name that matches no case calls nothing and
     * also returns null, so a null result cannot tell an unknown name from a method that gives no
     * result. jsBridge is dereferenced in every case, so it must be non-null whenever the name
     * matches.
     */
    public static String callNative(JSBridge jsBridge, String methodName, String data, String jscb) {
        // A switch on a String throws NullPointerException when methodName is null, before any
        // bridge method runs.
        switch (methodName) {
            case "permissionAlert":
                // Cases in this form end with break, so whatever the bridge method does,
                // callNative itself returns null for them.
                jsBridge.permissionAlert(data, jscb);
                break;
            case "setScreenOrientation":
                jsBridge.setScreenOrientation(data, jscb);
                break;
            case "openWin":
                jsBridge.openWin(data, jscb);
                break;
            case "closeToWin":
                jsBridge.closeToWin(data, jscb);
                break;
            case "closeWin":
                jsBridge.closeWin(data, jscb);
                break;
            case "setWinAttr":
                jsBridge.setWinAttr(data, jscb);
                break;
            case "openFrame":
                jsBridge.openFrame(data, jscb);
                break;
            case "setFrameAttr":
                jsBridge.setFrameAttr(data, jscb);
                break;
            case "doFrameAnimation":
                jsBridge.doFrameAnimation(data, jscb);
                break;
            case "bringFrameToFront":
                jsBridge.bringFrameToFront(data, jscb);
                break;
            case "sendFrameToBack":
                jsBridge.sendFrameToBack(data, jscb);
                break;
            case "closeFrame":
                jsBridge.closeFrame(data, jscb);
                break;
            case "openFrameGroup":
                jsBridge.openFrameGroup(data, jscb);
                break;
            case "closeFrameGroup":
                jsBridge.closeFrameGroup(data, jscb);
                break;
            case "setFrameGroupIndex":
                jsBridge.setFrameGroupIndex(data, jscb);
                break;
            case "setFrameGroupAttr":
                jsBridge.setFrameGroupAttr(data, jscb);
                break;
            case "removeLaunchView":
                jsBridge.removeLaunchView(data, jscb);
                break;
            case "startMethodTracing":
                jsBridge.startMethodTracing(data, jscb);
                break;
            case "stopMethodTracing":
                jsBridge.stopMethodTracing(data, jscb);
                break;
            case "execScript":
                jsBridge.execScript(data, jscb);
                break;
            case "addEventListener":
                jsBridge.addEventListener(data, jscb);
                break;
            case "sendEvent":
                jsBridge.sendEvent(data, jscb);
                break;
            case "removeEventListener":
                jsBridge.removeEventListener(data, jscb);
                break;
            case "getEventList":
                // Value-returning cases return straight from the switch, so they need no break and
                // never reach the trailing return null.
                return jsBridge.getEventList(data, jscb);
            case "ajax":
                jsBridge.ajax(data, jscb);
                break;
            case "cancelAjax":
                jsBridge.cancelAjax(data, jscb);
                break;
            case "download":
                jsBridge.download(data, jscb);
                break;
            case "cancelDownload":
                jsBridge.cancelDownload(data, jscb);
                break;
            case "sendLocalNotification":
                // sendLocalNotification returns the bridge's String, while cancelLocalNotification
                // below breaks and yields null.
                return jsBridge.sendLocalNotification(data, jscb);
            case "cancelLocalNotification":
                jsBridge.cancelLocalNotification(data, jscb);
                break;
            case "toast":
                jsBridge.toast(data, jscb);
                break;
            case "getPrefs":
                // getPrefs, setPrefs, getmPrefs and setmPrefs return the bridge's String.
                // removePrefs and removemPrefs break and yield null.
                return jsBridge.getPrefs(data, jscb);
            case "setPrefs":
                return jsBridge.setPrefs(data, jscb);
            case "removePrefs":
                jsBridge.removePrefs(data, jscb);
                break;
            case "getmPrefs":
                return jsBridge.getmPrefs(data, jscb);
            case "setmPrefs":
                return jsBridge.setmPrefs(data, jscb);
            case "removemPrefs":
                jsBridge.removemPrefs(data, jscb);
                break;
            case "openDatabase":
                // All five database names (openDatabase, closeDatabase, transaction, executeSql,
                // selectSql) hand the bridge's String straight back, and all five are also listed
                // in threadModel's group 1.
                return jsBridge.openDatabase(data, jscb);
            case "closeDatabase":
                return jsBridge.closeDatabase(data, jscb);
            case "transaction":
                return jsBridge.transaction(data, jscb);
            case "executeSql":
                return jsBridge.executeSql(data, jscb);
            case "selectSql":
                return jsBridge.selectSql(data, jscb);
            case "startLocation":
                jsBridge.startLocation(data, jscb);
                break;
            case "stopLocation":
                jsBridge.stopLocation(data, jscb);
                break;
            case "locationServicesEnabled":
                return jsBridge.locationServicesEnabled(data, jscb);
            case "getAddress":
                jsBridge.getAddress(data, jscb);
                break;
            case "call":
                jsBridge.call(data, jscb);
                break;
            case "sms":
                jsBridge.sms(data, jscb);
                break;
            case "devices":
                // The device-query names from here through getDeviceByUUId all return the bridge's
                // String to the caller.
                return jsBridge.devices(data, jscb);
            case "deviceId":
                return jsBridge.deviceId(data, jscb);
            case "isDeveloperModel":
                return jsBridge.isDeveloperModel(data, jscb);
            case "isAdbEnable":
                return jsBridge.isAdbEnable(data, jscb);
            case "getDeviceId":
                return jsBridge.getDeviceId(data, jscb);
            case "getDeviceByUUId":
                return jsBridge.getDeviceByUUId(data, jscb);
            case "getDeviceIdAsync":
                // Unlike getDeviceId above, this case breaks, so callNative returns null for it,
                // although threadModel still lists it in group 1.
                jsBridge.getDeviceIdAsync(data, jscb);
                break;
            case "mail":
                jsBridge.mail(data, jscb);
                break;
            case "getSchemeURLRealPath":
                return jsBridge.getSchemeURLRealPath(data, jscb);
            case "installApp":
                jsBridge.installApp(data, jscb);
                break;
            case "openApp":
                jsBridge.openApp(data, jscb);
                break;
            case "getSystemFilePath":
                jsBridge.getSystemFilePath(data, jscb);
                break;
            case "appIsInstalled":
                return jsBridge.appIsInstalled(data, jscb);
            case "rebootApp":
                jsBridge.rebootApp(data, jscb);
                break;
            case "getMedia":
                jsBridge.getMedia(data, jscb);
                break;
            case "saveMediaToAlbum":
                jsBridge.saveMediaToAlbum(data, jscb);
                break;
            case "startRecord":
                jsBridge.startRecord(data, jscb);
                break;
            case "stopRecord":
                jsBridge.stopRecord(data, jscb);
                break;
            case "startPlay":
                jsBridge.startPlay(data, jscb);
                break;
            case "setPlayMode":
                jsBridge.setPlayMode(data, jscb);
                break;
            case "moveTaskToBack":
                jsBridge.moveTaskToBack(data, jscb);
                break;
            case "closeApp":
                jsBridge.closeApp(data, jscb);
                break;
            case "closeMApp":
                jsBridge.closeMApp(data, jscb);
                break;
            case "stopPlay":
                jsBridge.stopPlay(data, jscb);
                break;
            case "openVideo":
                jsBridge.openVideo(data, jscb);
                break;
            case "canGoBack":
                jsBridge.canGoBack(data, jscb);
                break;
            case "goBack":
                jsBridge.goBack(data, jscb);
                break;
            case "canGoForward":
                jsBridge.canGoForward(data, jscb);
                break;
            case "goForward":
                jsBridge.goForward(data, jscb);
                break;
            case "getAppIcon":
                jsBridge.getAppIcon(data, jscb);
                break;
            case "setAppIconBadge":
                jsBridge.setAppIconBadge(data, jscb);
                break;
            case "confirm":
                jsBridge.confirm(data, jscb);
                break;
            case "prompt":
                jsBridge.prompt(data, jscb);
                break;
            case "actionSheet":
                jsBridge.actionSheet(data, jscb);
                break;
            case "showProgress":
                jsBridge.showProgress(data, jscb);
                break;
            case "hideProgress":
                jsBridge.hideProgress(data, jscb);
                break;
            case "openPicker":
                jsBridge.openPicker(data, jscb);
                break;
            case "setBrightness":
                jsBridge.setBrightness(data, jscb);
                break;
            case "setStatusBarStyle":
                jsBridge.setStatusBarStyle(data, jscb);
                break;
            case "setStatusBar":
                jsBridge.setStatusBar(data, jscb);
                break;
            case "alert":
                jsBridge.alert(data, jscb);
                break;
            case "setAppResult":
                jsBridge.setAppResult(data, jscb);
                break;
            case "closeKeyboard":
                jsBridge.closeKeyboard(data, jscb);
                break;
            case "setWebviewJSStatus":
                jsBridge.setWebviewJSStatus(data, jscb);
                break;
            case "openMApp":
                jsBridge.openMApp(data, jscb);
                break;
            case "unZip":
                jsBridge.unZip(data, jscb);
                break;
            case "checkApiPermiss":
                jsBridge.checkApiPermiss(data, jscb);
                break;
            case "requireApiPermiss":
                jsBridge.requireApiPermiss(data, jscb);
                break;
            case "setNotRequireApiPermiss":
                // setNotRequireApiPermiss also breaks and yields null here, yet threadModel places
                // it in group 1, next to the value-returning names.
                jsBridge.setNotRequireApiPermiss(data,jscb);
                break;
            case "checkGrayUpdate":
                jsBridge.checkGrayUpdate(data,jscb);
                break;
            case "checkMainWidgetUpdate":
                jsBridge.checkMainWidgetUpdate(data,jscb);
                break;
            case "saveSplash":
                jsBridge.saveSplash(data,jscb);
                break;
            case "savePictureToAlbum":
                jsBridge.savePictureToAlbum(data,jscb);
                break;
            case "removeAllCookie":
                jsBridge.removeAllCookie(data,jscb);
                break;
            case "getDeviceInfo":
                jsBridge.getDeviceInfo(data,jscb);
                break;
            case "getApn":
                jsBridge.getApn(data,jscb);
                break;
        }
        // Reached after every break and for any name with no matching case. The switch has no
        // default, so an unknown name produces no error and no bridge call.
        return null;
    }

    /**
     * Returns 1 for the twenty-two names listed below and 3 for everything else, including names
     * callNative does not dispatch. Examples: "getPrefs" gives 1, "toast" gives 3, and
     * "noSuchMethod" gives 3. The group-1 names are callNative's twenty value-returning names plus
     * getDeviceIdAsync and setNotRequireApiPermiss.
     */
    public static int threadModel(String method) {
        // A null method throws NullPointerException here, as with any String switch.
        switch (method) {
            case "locationServicesEnabled":
            case "getEventList":
            case "sendLocalNotification":
            case "getPrefs":
            case "setPrefs":
            case "getmPrefs":
            case "setmPrefs":
            case "openDatabase":
            case "closeDatabase":
            case "transaction":
            case "executeSql":
            case "selectSql":
            case "devices":
            case "deviceId":
            case "isDeveloperModel":
            case "isAdbEnable":
            case "getDeviceId":
            case "getDeviceByUUId":
            case "getDeviceIdAsync":
            case "getSchemeURLRealPath":
            case "appIsInstalled":
            case "setNotRequireApiPermiss":
                // The stacked labels all fall through to this single return, so adding a name to
                // group 1 only needs another case label above.
                return 1;
            default:
                // Any name not listed gets 3, even an empty string or one that callNative would
                // ignore.
                return 3;
        }
    }
}
