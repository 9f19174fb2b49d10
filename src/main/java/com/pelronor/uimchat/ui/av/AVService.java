/*
 * Handles new-call notifications delivered over EventBus, but only while the app is in the
 * background; foreground events are ignored here. Each handled event is either hung up at once or
 * handed to UIMClient.iavListener to join the room. The service subscribes for its whole lifetime
 * and returns no binder, so it works only through start requests.
 */
package com.pelronor.uimchat.ui.av;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimchat.utils.UserUtils;
import com.pelronor.uimcore.utils.RxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AVService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay paired with the unregister in onDestroy, or EventBus keeps referencing and
        // calling a destroyed service.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventInitAV(WebRTC.UIMRTCNotifyNewInitiate uimrtcNotifyNewInitiate) {
        //如果当前没在前台，尝试给它呼起来。。。
        if (!AppUtils.isAppForeground()) {
            //当前正在线
            if (SessionStore.ins().isOnline.get()) {
                // If the session is online while the app is in the background, the call is
                // rejected at once and the hang-up result is ignored. A non-numeric room id throws
                // from parseInt before any request goes out.
                int roomIdInt = Integer.parseInt(uimrtcNotifyNewInitiate.getRoomInfo().getRoomId());
                IMDataControl.getInstance().hangUp(roomIdInt).compose(RxUtils.schedulersTransformer()).subscribe();
            } else {
                // Below Android 10 the listener joins the room directly. From Android 10, where
                // background activity starts are restricted, joinRoomByNotify is used instead, and
                // it also receives the room's mount id.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (UIMClient.iavListener != null)
                        UIMClient.iavListener.joinRoom(UIMApp.getContext(),uimrtcNotifyNewInitiate.getRoomInfo().getDefaultRtcType().getNumber(), Integer.parseInt(uimrtcNotifyNewInitiate.getRoomInfo().getRoomId()), uimrtcNotifyNewInitiate.getFromUid(), UserUtils.getUidsListByPb(uimrtcNotifyNewInitiate.getRoomInfo().getUserInfoList()));
                } else {
                    startActivity(uimrtcNotifyNewInitiate);
                }
            }
        }
    }


    /**
     * If no listener is registered, the event is dropped.
     */
    private void startActivity(WebRTC.UIMRTCNotifyNewInitiate uimrtcNotifyNewInitiate) {
        if (UIMClient.iavListener != null)
            UIMClient.iavListener.joinRoomByNotify(UIMApp.getContext(), uimrtcNotifyNewInitiate.getRoomInfo().getMountId(), uimrtcNotifyNewInitiate.getRoomInfo().getDefaultRtcType().getNumber(), Integer.parseInt(uimrtcNotifyNewInitiate.getRoomInfo().getRoomId()), uimrtcNotifyNewInitiate.getFromUid(), UserUtils.getUidsListByPb(uimrtcNotifyNewInitiate.getRoomInfo().getUserInfoList()));

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
