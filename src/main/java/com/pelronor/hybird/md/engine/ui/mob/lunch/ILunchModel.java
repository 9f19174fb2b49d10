/*
 * Defines what a lunch model must offer: initModel takes the Application, a Context and an Intent
 * and may throw; checkoutUpdate takes an ICheckUpdateWidget and a force flag; the other methods
 * cover the widget path, signature, exit and splash flags, download pause and progress, a cover
 * layout placed over a decor view and its removal, a close view, a fail dialog, config loading and
 * teardown.
 */
package com.pelronor.hybird.md.engine.ui.mob.lunch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.pelronor.hybird.md.engine.entity.ConfigInfo;

public interface ILunchModel {

    int RemoteUrlType = 2;
    int WidgetType = 1;
    int OOGEWidgetType=3;
    int OutSideType = 4;
    String LunchModelTypeWhat = "LunchModelTypeWhat";

    void initModel(Application application, Context context, Intent intent) throws Exception;


    void checkoutUpdate(ICheckUpdateWidget checkUpdateWidget, boolean isForceUpdate);

    String getWidgetPath();

    boolean needCheckSign();

    boolean isExitApp();

    boolean isShowSplash();

    void destroy();

    void downloadPause();

    void setProgress(int progress);

    void setTitle(String title);

    void showCoverLayout(FragmentActivity activity, ViewGroup decorView);

    void showDownloadFailBtn();

    View getCloseView(FragmentActivity activity);

    void dismissCover(FragmentActivity activity);

    ConfigInfo loadConfigInfo();

    void showOpenMAppFailDialog(Activity activity);
}
