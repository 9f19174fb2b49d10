/*
 * Receives the data carried by a notification that the user tapped to open the app.
 */
package com.pelronor.messagepush.interfaces;

/**
 * 点击通知进入应用时，带回通知携带的数据
 */
public interface IPushMsgClickEnterApp {
    void enterAppByPush(String data);
}
