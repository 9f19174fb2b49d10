/*
 * Pairs a module's call name with its implementation class name. The no-argument constructor
 * leaves both null, to be filled field by field.
 */
package com.pelronor.hybird.md.engine.entity;

/**
 * config.json 中登记的原生模块：name 为页面调用时的模块名，className 为实现类（MDModule 子类）。
 */
public class ModuleInfo {
    public String name;
    public String className;

    public ModuleInfo() {
    }

    public ModuleInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }
}
