/*
 * Finds the widget's config.json, parses it with Gson into a ConfigInfo, and keeps the parsed
 * object, its raw text and the generated module scripts in static fields guarded by the class
 * lock. readConfig picks the source and setConfig replaces all three fields together.
 * getModuleInfo re-parses the raw text for its "modules" array, and getMdModles turns each entry
 * into a bridge script, caching the list only while a config is loaded. When the widget needs
 * updating, checkVersion clears all three fields, so the next load reads the freshly unpacked
 * copy.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.debug.MyLog;
import com.pelronor.hybird.md.engine.entity.AppSetting;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.entity.ModuleInfo;
import com.pelronor.hybird.md.engine.util.cache.MDSPCache;
import com.yinhia.hybird.md.engine.apploader.MdAppLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取 widget 的 config.json（发布模式为 files/widget_main/widget/，PATH_MODULE 为 assets/widget/，
 * 应用加载器模式为 MdAppLoader 的 SD 卡目录），解析为 ConfigInfo 并缓存；同时给出其中登记的原生模块
 * （"modules": [{name, className}]）以及注入页面的模块脚本。
 */
public class MDConfigLoad {
    public static final String CONFIG_FILE = "config.json";

    /**
     * Parsed config; null until a read succeeds or after checkVersion resets it, which makes the
     * next loadConfigInfo(Context) read the file again.
     */
    private static ConfigInfo configInfo;
    /**
     * Raw JSON text the ConfigInfo came from, kept so getModuleInfo can parse the "modules" array
     * from the original text.
     */
    private static String configJson;
    /**
     * Cached module scripts; cleared by setConfig and checkVersion so they are rebuilt for the
     * current config.
     */
    private static ArrayList<String> mdModles;

    public static ConfigInfo loadConfigInfo(Context context) {
        synchronized (MDConfigLoad.class) {
            // Only the first successful read is kept; a failed read leaves configInfo null, so the
            // next call tries again.
            if (configInfo == null) {
                String json = readConfig(appContext(context), null);
                if (json != null) {
                    setConfig(json);
                }
            }
            return configInfo;
        }
    }

    /**
     * 从 files/widget_main/&lt;widgetDir&gt;/ 读取配置，并把该目录设为发布模式的 widget 目录。
     */
    public static ConfigInfo loadConfigInfo(Context context, String widgetDir) {
        if (MDTextUtil.isEmpty(widgetDir)) {
            return loadConfigInfo(context);
        }
        synchronized (MDConfigLoad.class) {
            // Unlike the one-argument overload, this rereads and replaces the config even when one
            // is already loaded; a missing file keeps the old one.
            String json = readConfig(appContext(context), widgetDir);
            if (json != null) {
                setConfig(json);
            }
            return configInfo;
        }
    }

    private static Context appContext(Context context) {
        // A null context falls back to the application-wide context.
        return context != null ? context.getApplicationContext() : MDApplication.getContext();
    }

    private static void setConfig(String json) {
        try {
            ConfigInfo info = MDGsonUtil.getInstance().fromJson(json, ConfigInfo.class);
            // On a null result the previous config stays in place.
            if (info == null) {
                return;
            }
            // Guarantees that callers can read info.appSetting without a null check.
            if (info.appSetting == null) {
                info.appSetting = new AppSetting();
            }
            // Both callers hold the class lock here, so the three fields change together and the
            // script cache never outlives the JSON it was built from.
            configInfo = info;
            configJson = json;
            mdModles = null;
        } catch (Exception e) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "读取config.json配置文件出错:" + e.getMessage(), MyLog.LOGLEVEL_E);
        }
    }

    private static String readConfig(Context context, String widgetDir) {
        InputStream in = null;
        try {
            // Source order: explicit widget directory, then the app-loader SD card directory, then
            // the bundled assets, then the unpacked release widget directory.
            if (!MDTextUtil.isEmpty(widgetDir)) {
                File file = new File(MDFileUtil.getRealseWidgetPath(context, widgetDir), CONFIG_FILE);
                if (!file.exists()) {
                    return null;
                }
                in = new FileInputStream(file);
            } else if (MDConstants.ISAPPLOADER) {
                File file = new File(MdAppLoader.getSDPath(), CONFIG_FILE);
                if (!file.exists()) {
                    return null;
                }
                in = new FileInputStream(file);
            } else if (MDConstants.PATH_MODULE) {
                in = context.getAssets().open(MDWebPathUtil.WIDGETNAME + "/" + CONFIG_FILE);
            } else {
                File file = new File(MDFileUtil.getRealseWidgetPath(context), CONFIG_FILE);
                if (!file.exists()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            // decodeInputStream closes the stream itself, including when the read fails.
            return decodeInputStream(in);
        } catch (IOException e) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "读取config.json配置文件出错:" + e.getMessage(), MyLog.LOGLEVEL_E);
            return null;
        }
    }

    /**
     * 读出 config.json 的全部文本（UTF-8）并关闭流。配置以明文保存，此处不做任何解码。
     */
    public static String decodeInputStream(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks, so the file size need not be known in advance.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            inputStream.close();
        }
    }

    /**
     * config.json 中 "modules" 登记的模块，没有时为空列表。
     */
    public static List<ModuleInfo> getModuleInfo(Context context) {
        List<ModuleInfo> list = new ArrayList<>();
        String json;
        synchronized (MDConfigLoad.class) {
            // Loading under the lock and copying configJson to a local gives a consistent value,
            // while the parse below runs without holding the lock.
            loadConfigInfo(context);
            json = configJson;
        }
        if (json == null) {
            return list;
        }
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            JsonElement modules = root.get("modules");
            if (modules != null && modules.isJsonArray()) {
                JsonArray array = modules.getAsJsonArray();
                for (JsonElement element : array) {
                    ModuleInfo info = MDGsonUtil.getInstance().fromJson(element, ModuleInfo.class);
                    // Entries without a name are skipped because the name becomes the JavaScript
                    // property in getMdModles; a malformed entry throws, ends the loop and keeps
                    // the entries collected so far.
                    if (info != null && !MDTextUtil.isEmpty(info.name)) {
                        list.add(info);
                    }
                }
            }
        } catch (Exception e) {
            MyLog.log("", MyLog.LOGTYPE_DEV, "读取config.json模块配置出错:" + e.getMessage(), MyLog.LOGLEVEL_E);
        }
        return list;
    }

    /**
     * 每个登记模块一段脚本：在 window.md 上挂出以模块名命名的对象，其方法（模块类自己的参数为
     * (String, String) 的公开方法，MDModule 基类的除外）经 md.mdp 调到原生模块。无法加载的模块类不生成脚本。
     */
    public static ArrayList<String> getMdModles() {
        synchronized (MDConfigLoad.class) {
            // Returns the cached list itself, so all callers share one instance.
            if (mdModles != null) {
                return mdModles;
            }
        }
        // Built outside the lock, so two threads may each build the list; the later store replaces
        // the earlier one.
        ArrayList<String> scripts = new ArrayList<>();
        for (ModuleInfo info : getModuleInfo(MDApplication.getContext())) {
            Class<?> clazz;
            try {
                // Any Throwable, including an error while the class initialises, only skips this
                // module.
                clazz = Class.forName(info.className);
            } catch (Throwable e) {
                MyLog.log("", MyLog.LOGTYPE_DEV, "模块类加载失败:" + info.className, MyLog.LOGLEVEL_W);
                continue;
            }
            // Classes that do not extend MDModule get no script.
            if (!MDModule.class.isAssignableFrom(clazz)) {
                continue;
            }
            // The set drops overloads that share a name and keeps names in first-seen order.
            Set<String> methods = new LinkedHashSet<>();
            for (Method method : clazz.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // getMethods also lists inherited public methods, so those declared on MDModule
                // are filtered out while methods from other superclasses stay.
                if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == MDModule.class
                        || types.length != 2
                        || types[0] != String.class || types[1] != String.class) {
                    continue;
                }
                methods.add(method.getName());
            }
            StringBuilder names = new StringBuilder();
            for (String name : methods) {
                if (names.length() > 0) {
                    names.append(',');
                }
                // Example: methods open and close give the array literal 'open','close'.
                names.append('\'').append(name).append('\'');
            }
            // Backslashes are escaped before quotes; the other order would double the backslash
            // added for each quote. A name a'b becomes a\'b inside the single-quoted script
            // strings.
            String moduleName = info.name.replace("\\", "\\\\").replace("'", "\\'");
            // The script does nothing if window.md is missing or already has this module; the
            // inner function fixes f for each iteration, so every method forwards its own name.
            scripts.add("javascript:(function(window){var m=window.md;"
                    + "if(!m||m['" + moduleName + "'])return;"
                    + "var o={};var fs=[" + names + "];"
                    + "for(var i=0;i<fs.length;i++){(function(f){o[f]=function(){"
                    + "return m.mdp('" + moduleName + "',f,arguments);};})(fs[i]);}"
                    + "m['" + moduleName + "']=o;})(window)");
        }
        synchronized (MDConfigLoad.class) {
            // Stored only while a config is loaded, so an empty list built because no config was
            // found is rebuilt on a later call.
            if (configJson != null) {
                mdModles = scripts;
            }
        }
        return scripts;
    }

    /**
     * 启动前的版本检查（发布模式）：应用版本与已解压 widget 记录的版本不同（或 widget 不存在）时，删除
     * 已解压的 widget，使启动页重新解压安装包中的 widget.zip，并记下当前应用版本。
     */
    public static void checkVersion() {
        // Runs only on the release path and never in app-loader mode, where the widget is read
        // from the SD card directory.
        if (!MDConstants.PATH_REALSE || MDConstants.ISAPPLOADER) {
            return;
        }
        Context context = MDApplication.getContext();
        if (MDUpdateUtil.isNeedUpdateWidget(context)) {
            File widgetDir = MDFileUtil.getRealseWidgetPath(context);
            if (widgetDir.exists()) {
                MDUpdateUtil.deleteFile(widgetDir);
            }
            synchronized (MDConfigLoad.class) {
                // Resetting the cache makes the next loadConfigInfo read config.json from the
                // newly unpacked widget instead of the deleted one.
                configInfo = null;
                configJson = null;
                mdModles = null;
            }
            MDSPCache.getInstance(context).saveWidgetVersion(context, MDNativeUtils.getAppVersionName(context));
        }
    }
}
