/*
 * Pairs a web view with a script so one delayed Handler message can carry both.
 */
package com.pelronor.hybird.md.engine.webview;

public class MDJsTask {
    public MDWebview mdWebview;
    public String js;

    public MDJsTask(MDWebview webview,String js){
        this.mdWebview = webview;
        this.js = js;
    }
}
