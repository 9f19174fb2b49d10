/*
 * Process-wide helper for group chats, reached through a lazily created singleton. It builds
 * member id arrays from ContactStore.groupUsertList and default titles from cached nicknames. It
 * checks the member count before a group is created, and keeps a single progress dialog. sendMsg
 * resends a message through IMDataControl and shows that dialog while it waits. Every caller
 * shares the mutable fields: the group callback, the last subscription and the dialogs.
 */
package com.pelronor.uimchat.ui.component.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.ui.main.session.ResultCallback;
import com.pelronor.uimchat.utils.dialog.MDDialog;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CreateGroupStore {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    static volatile CreateGroupStore createGroupStore;


    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from creating two instances.
     */
    public static CreateGroupStore getInstance() {
        if (createGroupStore == null) {
            synchronized (CreateGroupStore.class){
                if(createGroupStore==null){
                    createGroupStore = new CreateGroupStore();
                }

            }
        }
        return createGroupStore;
    }

    /**
     * Callback slot that callers set and read; this class only stores it.
     */
    IBaseGroupOpreate iBaseGroupOpreate;

    public void setIBaseGroupOpreate(IBaseGroupOpreate iBaseGroupOpreate) {
        this.iBaseGroupOpreate = iBaseGroupOpreate;

    }

    public IBaseGroupOpreate getIBaseGroupOpreate() {
        return iBaseGroupOpreate;
    }

    /**
     * Subscription from the most recent sendMsg call; each call replaces it.
     */
    public Disposable disposable = null;
    private CustomProgressDialog customProgressDialog;

    /**
     * Copies uids from ContactStore.groupUsertList in order. An empty list gives an empty array.
     */
    private String[] tranceMemberIds(){
        String[] groupArr;
        if(ContactStore.ins().groupUsertList.size()==0){
            groupArr = new String[0];
        }else{
            int count = ContactStore.ins().groupUsertList.size();
            groupArr = new String[count];
            for(int i=0;i<ContactStore.ins().groupUsertList.size();i++){
                groupArr[i] = ContactStore.ins().groupUsertList.get(i).getUid();
            }
        }
        return groupArr;
    }

    // Joins the nicknames of at most 10 members, shortened to 16 characters
    public String setGroupTitle(String groupId,String[] toIds){
        // Example: the names Anna, Ben, Carl and Dora join to "Anna,Ben,Carl,Dora", which is 18
        // characters. Its first 16, "Anna,Ben,Carl,Do", then get "..." appended.
        StringBuilder nickName = new StringBuilder();
        int count = toIds.length;
        if (count > 10) count = 10;
        for (int i = 0; i < count; i++) {
            String memberName = ContactStore.ins().getUserNickNameInCache(groupId, toIds[i]);
            nickName.append(memberName);
            // A comma goes only between names, and commas count toward the 16-character limit.
            if (i != count - 1) {
                nickName.append(",");
            }
        }
        if (nickName.length() > 16) {
            nickName = new StringBuilder(nickName.substring(0, 16));
            nickName.append("...");
        }
        return nickName.toString();
    }

    /**
     * Same title rule as the array overload, reading ids from a list.
     */
    public String setGroupTitle(String groupId,List<String> toIds){
        StringBuilder nickName = new StringBuilder();
        int count = toIds.size();
        if (count > 10) count = 10;
        for (int i = 0; i < count; i++) {
            String memberName = ContactStore.ins().getUserNickNameInCache(groupId, toIds.get(i));
            nickName.append(memberName);
            if (i != count - 1) {
                nickName.append(",");
            }
        }
        if (nickName.length() > 16) {
            nickName = new StringBuilder(nickName.substring(0, 16));
            nickName.append("...");
        }
        return nickName.toString();
    }

    /**
     * The member ids come from ContactStore.groupUsertList. An empty list sets finish with no
     * message. A single member sets finish and shows the create_group_num toast, because a group
     * needs at least two.
     */
    public void createGroup(BaseActivitySwipe activitySwipe, ObservableField<Boolean> finish){

        customProgressDialog = new CustomProgressDialog(activitySwipe,R.style.CustomDialog,"正在发起群聊...");
        final String[] groupArr = tranceMemberIds();
        if(groupArr.length==0)
        {
            finish.set(true);
            return;
        } else if(groupArr.length<2) {
            finish.set(true);
            ToastUtils.showShort(R.string.create_group_num);
            return;
        }
    }

    private ProgressDialog proDialog;

    /**
     * Does nothing if a dialog is already showing, so only one is visible at a time. With
     * forbidden true, neither back nor an outside touch can cancel it.
     */
    public void showProgress(Context context, String msg, boolean forbidden) {
        try {
            if (proDialog != null && proDialog.isShowing()) {
                return;
            }
            proDialog = MDDialog.getProgerssDialog(context);
            proDialog.setCanceledOnTouchOutside(!forbidden);
            proDialog.setMessage(msg);
            proDialog.setCancelable(!forbidden);
            // The context is cast to Activity. A non-Activity context throws, and the catch below
            // logs it. A finishing activity gets no dialog, though the dialog is still created.
            if (!((Activity) context).isFinishing()) {
                proDialog.show();
            }
        } catch (Exception e) {
            KLog.e(e.getLocalizedMessage());
        }
    }

    /**
     * Dismisses only a dialog that is showing; the field keeps the reference, so a later
     * showProgress builds a new one.
     */
    public void hideProgress() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    public void sendMsg(Message message, String sessionID, int sessionType, ResultCallback resultCallback, BaseActivitySwipe activitySwipe) {
        // The target and session type are written into the message before the resend call, so the
        // resent message goes to the given session.
        message.setTo(sessionID);
        message.setSessionType(sessionType);
        IMDataControl.getInstance().reSendMessage(message, sessionID,sessionType)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription only if it is still live, then shows a progress
                        // dialog the user can cancel.
                        if (!d.isDisposed()) {
                            disposable = d;
                        }
                        showProgress(activitySwipe, activitySwipe.getString(R.string.resend_upload), false);

                    }

                    @Override
                    public void onNext(Object o) {
                        // Hides the dialog before the caller's callback runs.
                        hideProgress();
                        resultCallback.callbakc();
                    }

                    @Override
                    public void onError(Throwable e) {

                        hideProgress();
                        // Centered gravity is set before the toast, which shows the error's
                        // message or, if that is empty, a fixed failure text.
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                            ToastUtils.showShort(e.getLocalizedMessage());
                        } else {
                            ToastUtils.showShort("转发失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
