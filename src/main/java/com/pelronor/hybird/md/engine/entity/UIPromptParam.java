package com.pelronor.hybird.md.engine.entity;

/**
 * md.prompt 的参数：在 uimchat 的 UIPromptParam（title、msg、text、type、buttons）之上，引擎的对话框还读取
 * cancelAble（点击外部或返回键是否可取消）。
 */
public class UIPromptParam extends com.pelronor.uimchat.utils.dialog.UIPromptParam {
    public boolean cancelAble = true;
}
