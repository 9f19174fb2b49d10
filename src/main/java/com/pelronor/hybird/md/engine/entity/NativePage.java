package com.pelronor.hybird.md.engine.entity;

/**
 * 原生页面：由 moduleName 指定的模块（INativePageModule）按 pageTypeName 创建，nativePageParam 为页面参数。
 */
public class NativePage {
    public String moduleName;
    public String pageTypeName;
    public String nativePageParam;
}
