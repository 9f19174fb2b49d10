/*
 * Registers the native plugins of one web view and routes JavaScript calls to them.
 * addJavascriptInterface fills the name-to-plugin map with the JSBridge and each class listed by
 * MDConfigLoad. For real WebViews it then injects a dispatcher that looks up the plugin and hands
 * off to callMethod. callMethod runs the plugin method on the calling thread when the result is
 * returned to JavaScript, and otherwise posts it to the Activity's UI thread and returns null.
 * getMethod and call offer a reflective path for public methods that take two Strings.
 */
package com.pelronor.hybird.md.engine.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelronor.hybird.md.engine.bridge.INativieMethod;
import com.pelronor.hybird.md.engine.bridge.JSBridge;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.bridge.method.ModuleExecuteInfo;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.ModuleInfo;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 *
 *         <p>
 *         页面插件管理类，通过map，根据插件名字管理插件对象
 */
public class MDModleManager {

    private Context mContext;
    /**
     * Keyed by module name. A configured plugin whose name matches the bridge's module name
     * replaces the bridge, because the configured plugins are added afterwards.
     */
    private HashMap<String,MDModule> plugins;
    private MDWebview mdWebview;
    private MDDispatcher dispatcher;

    public MDModleManager(Context context, MDWebview webView){
        this.mContext = context;
        this.mdWebview = webView;
        plugins = new HashMap<>();
    }

    /**
     * The bridge is registered before the configured plugins. The dispatcher exists only when the
     * view is a WebView; otherwise dispathMethod does nothing.
     */
    public void addJavascriptInterface(final MDWebview mdwebview){
        JSBridge bridge = new JSBridge(mContext,mdwebview);
        plugins.put(bridge.getModuleName(), bridge);

        handleModle(mContext, mdwebview);

        if(mdwebview instanceof WebView){
            dispatcher = new MDDispatcher() {
                @JavascriptInterface
                @Override
                public String dispatch(String module,String method,String parme,String id) {
                    // The WebView calls JavascriptInterface methods on a background thread, which
                    // is why callMethod posts UI work to the Activity. An unknown module name
                    // returns null without logging.
                    MDModule modleObj = plugins.get(module);
                    if(modleObj != null){
                        MyLog.log("",MyLog.LOGTYPE_DEV,mdwebview.getName()+" ："+module+"."+method+parme,MyLog.LOGLEVEL_D);
                        return callMethod(modleObj,method,parme,id);
                    }
                    return null;
                }
            };
            mdwebview.addJavascriptInterface(dispatcher,MDDispatcher.JS_OBJECT_NAME);
        }
    }

    /**
     * Lets native code use the same routing as JavaScript; the returned string is discarded.
     */
    public void dispathMethod(String module,String method,String parme,String id){
        if(dispatcher != null){
            dispatcher.dispatch(module,method,parme,id);
        }
    }

    public Class<?> getReturn(Method method){
        Class<?> returnType = method.getReturnType();
        return returnType;
    }

    public Method getMethod(String module,String method){
        MDModule modleObj = plugins.get(module);
        if(modleObj != null){
            try {
                // getMethod finds only public methods with parameters (String, String), inherited
                // ones included. A missing method is printed and null is returned.
                Method m =modleObj.getClass().getMethod(method, String.class, String.class);
                return m;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Object call(String module,Method method,String argumets,String id){
        MDModule modleObj = plugins.get(module);
        Object object=null;
        try {
            // Any exception from invoke, including one caused by a null method or an unknown
            // module, is printed, and null is returned.
            object= method.invoke(modleObj, argumets, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private String callMethod(final MDModule modle, String method, String argumets, final String id){
        // Plugins implementing INativieMethod choose the thread for each method through
        // threadModel; all others go through their ModuleExecuteInfo.
        boolean flag =modle instanceof  INativieMethod;
        String result =null;
        if(flag){
            final INativieMethod iNativieMethod = (INativieMethod)modle;
            // 1：在当前线程执行并返回结果，其他：在主线程执行
            if(iNativieMethod.threadModel(method)==1){
                result = iNativieMethod.callNative(method,argumets,id);
            }else{
                // Posted calls give JavaScript null at once, and whatever the posted call returns
                // is dropped.
                final String finalMethod = method;
                final String finalId = id;
                final String finalArgumets = argumets;
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iNativieMethod.callNative(finalMethod, finalArgumets, finalId);
                    }
                });
            }
        }else{
            try {
                final ModuleExecuteInfo moduleExecuteInfo = modle.getModuleExecuteInfo(method);
                // Only methods marked as returning a String run on this thread and give JavaScript
                // a result; the rest are posted to the UI thread.
                if(moduleExecuteInfo.isReturnString()){
                    result = moduleExecuteInfo.callMethod(modle,argumets,id);
                }else{
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moduleExecuteInfo.callMethod(modle, argumets,id);
                        }
                    });
                }
            } catch (Exception e) {
                // An exception thrown while looking up or running a method on this thread is
                // printed, and null is returned.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * method handleModle
     *
     * @Description 读取配置文件，实例化配置的插件对象，保存到module map中
     */
    public void handleModle(Context mContext, MDWebview mdWebview) {

        // Each configured class needs a public (Context, MDWebview) constructor. Classes that fail
        // to load or build are skipped, and entries with an empty class name are ignored.
        for (ModuleInfo info : MDConfigLoad.getModuleInfo(mContext)) {
            MDModule moduleObj = null;
            String className = info.className;
            if (!TextUtils.isEmpty(className)) {
                try {
                    Constructor<?> cons = loadMdClass(className);
                    moduleObj = (MDModule) cons.newInstance(mContext, mdWebview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (moduleObj != null) {
                    plugins.put(info.name, moduleObj);
                }
            }
        }
    }

    /**
     * Returns the live map itself, which destroyWebview walks to clean each plugin.
     */
    public HashMap<String,MDModule> getPlugins(){
        return plugins;
    }

    /**
     * 加载插件类
     *
     * @param className
     * @return
     */
    private Constructor<?> loadMdClass(String className) {
        Constructor constructor = null;
        try {
            Class<?> pluginClass = Class.forName(className);
            // A missing class or constructor is printed and null is returned. Calling newInstance
            // on null then throws inside handleModle's try, so that plugin is skipped.
            constructor = pluginClass.getConstructor(Context.class, MDWebview.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return constructor;
    }
}
