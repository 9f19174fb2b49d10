/*
 * Builds the JavaScript bootstrap that installs a window.md bridge object in a web page, plus
 * short snippets that call page lifecycle hooks. The base MD_SCRIPT string holds the call
 * plumbing: mdp packs up to two arguments, hands them to a page global named mdDispatcher, keeps
 * function callbacks in a map keyed by a counter, and parses replies. When the class loads, the
 * static block appends app identity, device and layout values read from config and native helpers,
 * then one wrapper per bridge method. It stores the finished script back into MD_SCRIPT, so the
 * class must first be used only after MDApplication can supply a context.
 */
package com.pelronor.hybird.md.engine.webview;

import android.content.Context;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDNativeUtils;

public class MDScript {

    public static String MD_MODLE = null;
    /**
     * Each lifecycle snippet calls its window hook only when the page has defined it, so injecting
     * it into a page without that hook runs without error.
     */
    public static String MD_ON_VIEWOPEN = "if(window.onViewOpen){window.onViewOpen();}";
    public static String MD_ON_VIEWCREATE = "if(window.onViewCreate){window.onViewCreate();}";
    public static String MD_ON_VIEWDESTROY = "if(window.onViewDestroy){window.onViewDestroy();}";
    public static String MD_ON_VIEWCLOSE = "if(window.onViewClose){window.onViewClose();}";

    /**
     * Field initializers run before the static block, so this base text is in place when the block
     * reads it and then replaces the field. mdp returns undefined for more than two arguments;
     * with one, an object becomes the JSON param and a function the callback; with two, the first
     * is the param if it is an object and the second the callback if it is a function. Callback
     * ids count up from 100. paseJson parses only strings starting with '{', so '{"a":1}' becomes
     * an object while '[1]' or 'ok' stay strings. The early return leaves an already injected
     * window.md untouched.
     */
    public static String MD_SCRIPT = "javascript:(function(window){"
            + "if(window.md){"
                    + " return ;"
                    + "}"
                    + "var mdcallbacks = {};"
                    + "var racode = 100;"
                    + "var m = {};"
                    + "m.mdp = function(navObj, navMethod, args,isStr) {"
                    + "var l = args.length;" + "if (l > 2)return;"
                    + "var p = null, cb = null, callback,a1 = null;"
                    + "if(l == 1){a1 = args[0];"
                    + "if (typeof (a1) == 'object') {"
                    + "p = JSON.stringify(a1);"
                    + "} else if(typeof (a1) == 'function') {"
                    + "cb = makeCbGuid();" + "mdcallbacks[cb] = a1;};"
                    + "}else if(l == 2){a1 = args[0];"
                    + "if (typeof (a1) == 'object') {"
                    + "p = JSON.stringify(a1);}"
                    + "callback = args[1];"
                    + "if (typeof (callback) == 'function') {cb = makeCbGuid();"
                    + "mdcallbacks[cb] = callback;}};" + "var tem = "
            + "mdDispatcher.dispatch(navObj, navMethod, p, cb);"
            + "if(isStr) return tem;" + "return paseJson(tem);};"
            + "function makeCbGuid() {" + "return racode++};"
            + "function paseJson(ret){"
            + "if (ret && (ret.indexOf('{') == 0)) {"
            + "return JSON.parse(ret);};" + "return ret;};"
            + "m.callByMDNativie = function(guid, ret, err) {"
            + "var callback = mdcallbacks[guid];"
            + "if (callback) {callback(paseJson(ret), paseJson(err));}};"
            + "m.setmdpinfo = function(property, ret) {"
            + "m[property] = paseJson(ret);};";
    
    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled
     * again: a'b\ becomes a\'b\\, which stays inside one single-quoted JS literal. A null input
     * returns null, which StringBuilder.append then writes as the text null.
     */
    private static String jsEscape(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    static {
        // Runs once when the class is loaded, so MDApplication must already hold a context and the
        // config must be loadable at that point; an exception thrown here surfaces as an
        // ExceptionInInitializerError on the first use of the class.
        Context context = MDApplication.getContext();
        ConfigInfo configInfo = MDConfigLoad.loadConfigInfo(context);
        // Text values go into single-quoted JS literals through jsEscape. When the config has no
        // appInfo, the id and name fall back to loader and the version to 1.0.0.
        StringBuilder sbModel = new StringBuilder().append(MD_SCRIPT)
                .append("m.appId='")
                .append(configInfo.appInfo != null ? jsEscape(configInfo.appInfo.id) : "loader")
                .append("';")
                .append("m.appName='")
                .append(configInfo.appInfo != null ? jsEscape(configInfo.appInfo.appName) : "loader")
                .append("';").append("m.appVersion='")
                .append(configInfo.appInfo != null ? jsEscape(configInfo.appInfo.version) : "1.0.0")
                .append("';");
        
        // The build-config value is cast to String and written between quotes as is; a null result
        // appears as the text null.
        String releaseTime = (String) MDBuildConfigUtil.getBuildConfigValue(context, "releaseTime");
        // Screen sizes, bar heights and the three appSetting fields are appended without quotes,
        // so the page sees them as JS literals of whatever text they print as; navBarHeight is
        // always 50. Wrappers that pass true to mdp (deviceId, devices, getDeviceId,
        // getDeviceByUUId, isDeveloperModel, isAdbEnable, getPrefs, getmPrefs) return the
        // dispatcher reply unparsed, and the rest run it through paseJson. Each wrapper forwards
        // its own arguments object, so the zero-to-two argument rule of mdp applies to every
        // bridge method. window.md is assigned only in the last fragment, after every member
        // exists on m.
        MD_SCRIPT = sbModel.append("m.releaseTime='").append(releaseTime).append("';")
                    .append("m.systemType='").append("android").append("';")
                .append("m.systemVersion='")
                .append(MDNativeUtils.getOsVersion()).append("';")
                .append("m.engineVersion='").append("2.0.9_20170120_01").append("';")
                .append("m.deviceId=function(){return m.mdp('md','deviceId',arguments,true)};")
                .append("m.devices=function(){return m.mdp('md','devices',arguments,true)};")
                .append("m.getDeviceId=function(){return m.mdp('md','getDeviceId',arguments,true)};")
                .append("m.getDeviceByUUId=function(){return m.mdp('md','getDeviceByUUId',arguments,true)};")
                .append("m.deviceModel='")
                .append(MDNativeUtils.getMoblileType()).append("';")
                .append("m.operator='")
                .append(MDNativeUtils.getOperator(context)).append("';")
                .append("m.connectionType='")
                .append(MDNativeUtils.getConnectionType(context)).append("';")
                .append("m.screenWidth=")
                .append(MDNativeUtils.getScreenWidth(context)).append(";")
                .append("m.screenHeight=")
                .append(MDNativeUtils.getScreenHeight(context)).append(";")
                .append("m.statusBarHeight=")
                .append(MDNativeUtils.getStatusBarHeight(context)).append(";")
                .append("m.navBarHeight=").append(50).append(";")
                .append("m.navigationBarHeight=").append(MDConstants.NAVIGATIONBAR_BAR_HEIGHT).append(";")
                
                .append("m.statusBarAppearance=").append(configInfo.appSetting.statusBarAppearance).append(";")
                .append("m.navigationBarAppearance=").append(configInfo.appSetting.navigationBarAppearance).append(";")
                .append("m.navigationBarTransparent=").append(configInfo.appSetting.navigationBarTransparent).append(";")
                .append("m.isDeveloperModel=function(){return m.mdp('md','isDeveloperModel',arguments,true)};")
                .append("m.isAdbEnable=function(){return m.mdp('md','isAdbEnable',arguments,true)};")
                .append("m.saveSplash=function(){return m.mdp('md','saveSplash',arguments)};")
                .append("m.getDeviceIdAsync=function(){return m.mdp('md','getDeviceIdAsync',arguments)};")
                .append("m.setScreenOrientation=function(){return m.mdp('md','setScreenOrientation',arguments)};")
                
                .append("m.openWin=function(){return m.mdp('md','openWin',arguments)};")
                .append("m.closeWin=function(){return m.mdp('md','closeWin',arguments)};")
                .append("m.closeToWin=function(){return m.mdp('md','closeToWin',arguments)};")
                .append("m.setWinAttr=function(){return m.mdp('md','setWinAttr',arguments)};")
                .append("m.addEventListener=function(){return m.mdp('md','addEventListener',arguments)};")
                .append("m.sendEvent=function(){return m.mdp('md','sendEvent',arguments)};")
                .append("m.removeEventListener=function(){return m.mdp('md','removeEventListener',arguments)};")
                .append("m.getEventList=function(){return m.mdp('md','getEventList',arguments)};")
                .append("m.openFrame=function(){return m.mdp('md','openFrame',arguments)};")
                .append("m.toast=function(){return m.mdp('md','toast',arguments)};")
                .append("m.bringFrameToFront=function(){return m.mdp('md','bringFrameToFront',arguments)};")
                .append("m.sendFrameToBack=function(){return m.mdp('md','sendFrameToBack',arguments)};")
                .append("m.closeFrame=function(){return m.mdp('md','closeFrame',arguments)};")
                .append("m.setFrameAttr=function(){return m.mdp('md','setFrameAttr',arguments)};")
                .append("m.doFrameAnimation=function(){return m.mdp('md','doFrameAnimation',arguments)};")
                .append("m.openFrameGroup=function(){return m.mdp('md','openFrameGroup',arguments)};")
                .append("m.closeFrameGroup=function(){return m.mdp('md','closeFrameGroup',arguments)};")
                .append("m.setFrameGroupAttr=function(){return m.mdp('md','setFrameGroupAttr',arguments)};")
                .append("m.setFrameGroupIndex=function(){return m.mdp('md','setFrameGroupIndex',arguments)};")
                .append("m.alert=function(){return m.mdp('md','alert',arguments)};")
                .append("m.permissionAlert=function(){return m.mdp('md','permissionAlert',arguments)};")
                .append("m.confirm=function(){return m.mdp('md','confirm',arguments)};")
                .append("m.prompt=function(){return m.mdp('md','prompt',arguments)};")
                .append("m.actionSheet=function(){return m.mdp('md','actionSheet',arguments)};")
                .append("m.showProgress=function(){return m.mdp('md','showProgress',arguments)};")
                .append("m.hideProgress=function(){return m.mdp('md','hideProgress',arguments)};")
                .append("m.openPicker=function(){return m.mdp('md','openPicker',arguments)};")
                .append("m.ajax=function(){return m.mdp('md','ajax',arguments)};")
                .append("m.cancelAjax=function(){return m.mdp('md','cancelAjax',arguments)};")
                .append("m.download=function(){return m.mdp('md','download',arguments)};")
                .append("m.cancelDownload=function(){return m.mdp('md','cancelDownload',arguments)};")
                .append("m.removeLaunchView=function(){return m.mdp('md','removeLaunchView',arguments)};")
                .append("m.execScript=function(){return m.mdp('md','execScript',arguments)};")
                .append("m.sendLocalNotification=function(){return m.mdp('md','sendLocalNotification',arguments)};")
                .append("m.cancelLocalNotification=function(){return m.mdp('md','cancelLocalNotification',arguments)};")
                .append("m.closeKeyboard=function(){return m.mdp('md','closeKeyboard',arguments)};")
                .append("m.setWebviewJSStatus=function(){return m.mdp('md','setWebviewJSStatus',arguments)};")
                .append("m.openMApp=function(){return m.mdp('md','openMApp',arguments)};")
                .append("m.closeMApp=function(){return m.mdp('md','closeMApp',arguments)};")
                .append("m.checkApiPermiss=function(){return m.mdp('md','checkApiPermiss',arguments)};")
                .append("m.requireApiPermiss=function(){return m.mdp('md','requireApiPermiss',arguments)};")
                .append("m.checkGrayUpdate=function(){return m.mdp('md','checkGrayUpdate',arguments)};")
                .append("m.checkMainWidgetUpdate=function(){return m.mdp('md','checkMainWidgetUpdate',arguments)};")
                .append("m.setPrefs=function(){return m.mdp('md','setPrefs',arguments)};")
                .append("m.getPrefs=function(){return m.mdp('md','getPrefs',arguments,true)};")
                .append("m.removePrefs=function(){return m.mdp('md','removePrefs',arguments)};")
                .append("m.setmPrefs=function(){return m.mdp('md','setmPrefs',arguments)};")
                .append("m.getmPrefs=function(){return m.mdp('md','getmPrefs',arguments,true)};")
                .append("m.removemPrefs=function(){return m.mdp('md','removemPrefs',arguments)};")
                .append("m.openDatabase=function(){return m.mdp('md','openDatabase',arguments)};")
                .append("m.closeDatabase=function(){return m.mdp('md','closeDatabase',arguments)};")
                .append("m.executeSql=function(){return m.mdp('md','executeSql',arguments)};")
                .append("m.transaction=function(){return m.mdp('md','transaction',arguments)};")
                .append("m.selectSql=function(){return m.mdp('md','selectSql',arguments)};")
                .append("m.getSystemFilePath=function(){return m.mdp('md','getSystemFilePath',arguments)};")
                .append("m.unZip=function(){return m.mdp('md','unZip',arguments)};")
                .append("m.checkApiPermiss=function(){return m.mdp('md','checkApiPermiss',arguments)};")
                .append("m.requireApiPermiss=function(){return m.mdp('md','requireApiPermiss',arguments)};")
                .append("m.setNotRequireApiPermiss=function(){return m.mdp('md','setNotRequireApiPermiss',arguments)};")
                .append("m.startLocation=function(){return m.mdp('md','startLocation',arguments)};")
                .append("m.stopLocation=function(){return m.mdp('md','stopLocation',arguments)};")
                .append("m.getAddress=function(){return m.mdp('md','getAddress',arguments)};")
                .append("m.call=function(){return m.mdp('md','call',arguments)};")
                .append("m.sms=function(){return m.mdp('md','sms',arguments)};")
                .append("m.mail=function(){return m.mdp('md','mail',arguments)};")
                .append("m.getSchemeURLRealPath=function(){return m.mdp('md','getSchemeURLRealPath',arguments)};")
                .append("m.setStatusBarStyle=function(){return m.mdp('md','setStatusBarStyle',arguments)};")
                .append("m.setStatusBar=function(){return m.mdp('md','setStatusBar',arguments)};")
                .append("m.locationServicesEnabled=function(){return m.mdp('md','locationServicesEnabled',arguments)};")
                .append("m.getApn=function(){return m.mdp('md','getApn',arguments)};")
                .append("m.installApp=function(){return m.mdp('md','installApp',arguments)};")
                .append("m.openApp=function(){return m.mdp('md','openApp',arguments)},")
                .append("m.appIsInstalled=function(){return m.mdp('md','appIsInstalled',arguments)};")
                .append("m.rebootApp=function(){return m.mdp('md','rebootApp',arguments)};")
                .append("m.moveTaskToBack=function(){return m.mdp('md','moveTaskToBack',arguments)};")
                .append("m.closeApp=function(){return m.mdp('md','closeApp',arguments)};")
                .append("m.setAppResult=function(){return m.mdp('md','setAppResult',arguments)};")
                .append("m.getMedia=function(){return m.mdp('md','getMedia',arguments)};")
                .append("m.saveMediaToAlbum=function(){return m.mdp('md','saveMediaToAlbum',arguments)};")
                .append("m.savePictureToAlbum=function(){return m.mdp('md','savePictureToAlbum',arguments)};")
                .append("m.startRecord=function(){return m.mdp('md','startRecord',arguments)};")
                .append("m.stopRecord=function(){return m.mdp('md','stopRecord',arguments)};")
                .append("m.startPlay=function(){return m.mdp('md','startPlay',arguments)};")
                .append("m.setPlayMode=function(){return m.mdp('md','setPlayMode',arguments)};")
                .append("m.stopPlay=function(){return m.mdp('md','stopPlay',arguments)};")
                .append("m.openVideo=function(){return m.mdp('md','openVideo',arguments)};")
                .append("m.canGoBack=function(){return m.mdp('md','canGoBack',arguments)};")
                .append("m.goBack=function(){return m.mdp('md','goBack',arguments)};")
                .append("m.canGoForward=function(){return m.mdp('md','canGoForward',arguments)};")
                .append("m.goForward=function(){return m.mdp('md','goForward',arguments)};")
                .append("m.getAppIcon=function(){return m.mdp('md','getAppIcon',arguments)};")
                .append("m.removeAllCookie=function(){return m.mdp('md','removeAllCookie',arguments)};")
                .append("m.startMethodTracing=function(){return m.mdp('md','startMethodTracing',arguments)};")
                .append("m.stopMethodTracing=function(){return m.mdp('md','stopMethodTracing',arguments)};")
                .append("m.setAppIconBadge=function(){return m.mdp('md','setAppIconBadge',arguments)};")
                .append("m.setBrightness=function(){return m.mdp('md','setBrightness',arguments)};")
                .append("window.md = m;})(window)")
                	.toString();
    }
    
    
}
