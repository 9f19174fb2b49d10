/*
 * Plain public-field holder for the author section of config.json, without defaults or logic.
 */
package com.pelronor.hybird.md.engine.entity;

/**
 * config.json 的 author：作者名称、邮箱与主页。
 */
public class Author {
    public String name;
    public String email;
    public String href;
}
