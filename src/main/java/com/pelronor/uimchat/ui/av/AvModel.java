/*
 * View model for the incoming-call screen. setObj records the room and call type, then fills the
 * caller's nickname, sex and avatar fields from ContactStore. The refuse and btnAccept commands
 * both stop the notification media first and then close the screen. Refuse hangs up through
 * IMDataControl, while accept asks the server and, on success, has UIMClient.iavListener join the
 * room.
 */
package com.pelronor.uimchat.ui.av;

import android.annotation.SuppressLint;
import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.component.notification.NotificationManager;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

@SuppressLint("CheckResult")
public class AvModel extends BaseViewModel {

    public ObservableField<String> fromNickName = new ObservableField<>();
    public ObservableField<String> fromAvatar = new ObservableField<>();
    public ObservableField<Integer> fromSex = new ObservableField<>();
    //房间号码
    private int roomId = -1;
    /**
     * The call type handed to joinRoom on accept. setObj replaces it, and AVPreActivity passes 0
     * when the intent has no type extra.
     */
    private int type = 1;

    public void setObj(int roomId,String sessionId,int type) {
        this.type = type;
        this.roomId = roomId;
        // The lookup runs asynchronously, so the three observable fields stay empty until it
        // emits.
        ContactStore.ins().getUserByUId(sessionId).compose(RxUtils.schedulersTransformer()).compose(RxUtils.loseError()).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                fromNickName.set(user.getNickName());
                fromSex.set(user.getSex());
                fromAvatar.set(user.getAvatar());
            }
        });
    }


    //拒绝 挂断
    public BindingCommand refuse = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NotificationManager.getInstance().stopMedia();
            getContext().finish();
            // The request goes out after finish(), using the room set by setObj, or -1 if setObj
            // never ran.
            IMDataControl.getInstance().hangUp(roomId).compose(RxUtils.schedulersTransformer()).subscribe();
        }
    });

    public BindingCommand btnAccept = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NotificationManager.getInstance().stopMedia();
            // With no listener registered, nothing is sent and the screen stays open after the
            // media stops.
            if(UIMClient.iavListener!=null){
                IMDataControl.getInstance().accept(roomId).compose(RxUtils.schedulersTransformer()).subscribe((b) -> {
                    // Only the exact string "true" counts as success. Any other reply, or an
                    // error, shows a toast and closes the screen.
                    if(b.equals("true")){
                        // The reply arrives later, so the activity may already be gone. In that
                        // case the join is skipped.
                        if (getContext() == null) return;
                        // The participant list holds only the logged-in uid, and the same uid is
                        // passed as the from uid.
                        List<String> list = new ArrayList<>();
                        list.add(MainStore.ins().getLoginUid());
                        UIMClient.iavListener.joinRoom(getContext(),type, roomId,MainStore.ins().getLoginUid(), list);
                        getContext().finish();
                    }else{
                        ToastUtils.showShort("请求失败了....");
                        if (getContext() != null) getContext().finish();
                    }
                },(e)->{
                    ToastUtils.showShort(e.getLocalizedMessage());
                    if (getContext() != null) getContext().finish();
                });

            }
        }
    });


    public AvModel(@NonNull Application application) {
        super(application);
    }
}
