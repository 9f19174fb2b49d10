/*
 * Lazily finds, by reflection, the public method of one MDModule that takes two String arguments,
 * and remembers the result for each method name. getModuleExecuteInfo checks the map first and
 * calls loadMethod only on a miss.
 */
package com.pelronor.hybird.md.engine.bridge;

import com.pelronor.hybird.md.engine.bridge.method.ModuleExecuteInfo;
import com.pelronor.hybird.md.engine.debug.MyLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ModuleMethodHandler {
    MDModule mdModule ;
    Map<String,ModuleExecuteInfo> moduleMethodCache;
    public ModuleMethodHandler(MDModule mdModule) {
        this.mdModule = mdModule;
        moduleMethodCache = new HashMap<String, ModuleExecuteInfo>();
    }

    /**
     * 获取运行时方法缓存实体
     */
    public ModuleExecuteInfo getModuleExecuteInfo(String methodName){
        //先从当前缓存中去取
        ModuleExecuteInfo cacheExcuteInfo = (ModuleExecuteInfo) moduleMethodCache.get(methodName);
        if(cacheExcuteInfo!=null){
            return cacheExcuteInfo;
        }else{
            // A missing method is still wrapped and cached with a null Method, so later lookups
            // skip reflection. A null module gives null, which is stored but reads back as a miss.
            ModuleExecuteInfo methodeExecuteInfo = loadMethod(mdModule, methodName);
            moduleMethodCache.put(methodName,methodeExecuteInfo);
            return methodeExecuteInfo;
        }
    }

    private ModuleExecuteInfo loadMethod(MDModule mdModule, String methodName) {
        Method method = null;
        ModuleExecuteInfo methodExecuteInfo = null;
        if (mdModule != null) {
            try {
                // getMethod sees only public methods, inherited ones included, whose parameters
                // are exactly (String, String).
                method = mdModule.getClass().getMethod(methodName, String.class,String.class);
            } catch (NoSuchMethodException e) {
                MyLog.log("", MyLog.LOGTYPE_MD, e.getMessage(), MyLog.LOGLEVEL_E);
            }
            Class<?> returnType = null;
            if(method !=null){
                returnType = method.getReturnType();
            }

            methodExecuteInfo = new ModuleExecuteInfo(method,returnType);
        }
        return methodExecuteInfo;
    }


}
