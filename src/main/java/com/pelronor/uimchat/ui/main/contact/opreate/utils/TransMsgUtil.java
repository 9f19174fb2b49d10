/*
 * Opens the forward dialog for the message held in SessionStore's resend_message and sends it to
 * the picked targets. createDiolog fills an EditDialog from that message; on confirm it resends
 * through sendMsg to each User or Group in userList, creating a single session for a user who has
 * none, or, when userList is null or empty, creates a group from memberIds and resends there.
 * After each successful resend any typed note goes out as a separate text, then the dialog closes
 * and the view finishes. resend_message must be set before createDiolog runs, and sendMsg rewrites
 * its recipient for every target.
 */
package com.pelronor.uimchat.ui.main.contact.opreate.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IDataOpreateView;
import com.pelronor.uimchat.ui.main.session.ResultCallback;
import com.pelronor.uimchat.utils.dialog.MDDialog;
import com.pelronor.uimchat.widget.EditDialog;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 转发消息，会话消息工具类
 */

public class TransMsgUtil {
    /**
     * One progress dialog is shared by every send: while it is showing, showProgress does nothing,
     * and the first hideProgress closes it for all pending sends.
     */
    private ProgressDialog proDialog;
    static volatile TransMsgUtil transMsgUtil;

    /**
     * Returns the instance held in the static field, creating one when the field is null.
     */
    public static TransMsgUtil getInstance() {
        if (transMsgUtil == null) {
            synchronized (TransMsgUtil.class) {
                transMsgUtil = new TransMsgUtil();
            }
        }
        return transMsgUtil;
    }

    public void createDiolog(IDataOpreateView mIDataOpreateView, final Context context, String tip, String title, final String[] memberIds, final int sessionType, final List<IDataNode> userList) {
        String msg = "";
        // Text and @ messages preview their text, files their name and video a fixed label; any
        // other type leaves msg empty, though the whole message still goes to setImgMessage below.
        switch (SessionStore.ins().resend_message.get().getMsgType()) {
            case BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE:
                msg = SessionStore.ins().resend_message.get().getMsgData().getTextMsg().getText();
                break;
            case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                msg = SessionStore.ins().resend_message.get().getMsgData().getFileMsg().getName();
                break;
            case BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE:
                msg = "[视频]";
                break;
            case BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE:
                msg = SessionStore.ins().resend_message.get().getMsgData().getAtMsg().getText();
                break;
        }


        // A new dialog is built per call, and the listeners below close over this one, so their
        // dismiss calls touch only it.
        final EditDialog editDialog = new EditDialog(context);
        editDialog.setMessage(msg);
        editDialog.setImgMessage(SessionStore.ins().resend_message.get());
        editDialog.setTitle(title);
        editDialog.setList(userList);
        editDialog.setMemberIds(memberIds);
        editDialog.setSessionType(sessionType);   //会话类型
        // tip is used as the chat id.
        editDialog.setChatId(tip);
        editDialog.setMessageType(SessionStore.ins().resend_message.get().getMsgType());
        editDialog.setYesOnclickListener("发送", new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(final String leavemeg) {
                // A note that cannot be sent is reported, and the dialog closes.
                final Consumer<Throwable> noteFailed = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i("转发异常：" + throwable.getLocalizedMessage());
                        ToastUtils.showShort("转发失败");
                        editDialog.dismiss();
                        mIDataOpreateView.finish();
                    }
                };
                // A non-empty userList means forwarding to existing users or groups; a null or
                // empty one means forwarding into a group created from memberIds.
                if (userList != null && userList.size() > 0) {
                    for (Object object : userList) {
                        if (object instanceof User) //user类型的，发消息前先检查session是否存在
                        {
                            // The user's uid serves as the session id both for this lookup and for
                            // the session built below.
                            Session session = SessionStore.ins().getSession(((User) object).getUid());
                            if (session == null) //session不存在时，新建一个session
                            {
                                // A missing single session is built with no unread count, no last
                                // message and both times set to now, titled with the nickname and
                                // added to SessionStore before the send starts.
                                TranceferUtil.SessionBuilder builder = new TranceferUtil.SessionBuilder();
                                builder.to(((User) object).getUid());
                                builder.operation(Contant.MessageOptType.INSERT);
                                builder.lastMsgFrom("");
                                builder.currentMsgid("");
                                builder.unReadCount(0);
                                builder.sessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
                                builder.stick(false);
                                builder.hasDel(false);
                                builder.sortTime(System.currentTimeMillis());
                                builder.time(System.currentTimeMillis());
                                builder.msgData(null);
                                builder.msgType(0);
                                builder.shieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber());
                                session = builder.build();
                                session.setTitle(((User) object).getNickName());
                                SessionStore.ins().addSession(session);
                            }
                            final Session finalSession = session;

                            // Targets are sent one after another without waiting for each other;
                            // each success runs its own callback, so dismiss and finish run once
                            // per successful target.
                            sendMsg(context, SessionStore.ins().resend_message.get(), session.getSessionId(), session.getSessionType(), new ResultCallback() {
                                @Override
                                public void callbakc() {
                                    // The note typed in the dialog goes out as a separate text
                                    // message, and only after the forward succeeds. If that text
                                    // send fails, a failure toast is shown and the dialog closes.
                                    if (!TextUtils.isEmpty(leavemeg))
                                        IMDataControl.getInstance().sendTextMessage(leavemeg, finalSession.getSessionId(), finalSession.getSessionType())
                                                .compose(RxUtils.schedulersTransformer())
                                                .compose(RxUtils.bindToLifecycle(context))
                                                .subscribe(new Consumer() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        editDialog.dismiss();
                                                        mIDataOpreateView.finish();
                                                    }
                                                }, noteFailed);
                                    else {
                                        editDialog.dismiss();
                                        mIDataOpreateView.finish();
                                    }
                                }
                            });
                        } else if (object instanceof Group) {
                            // Group sessions are never created here: a group without a stored
                            // session gets a failure toast and the loop moves on to the next
                            // target.
                            Session session = SessionStore.ins().getSession(((Group) object).getGroupId());
                            if (session == null) {
                                ToastUtils.showShort("转发失败");
                                continue;
                            }

                            final Session finalSession = session;
                            sendMsg(context, SessionStore.ins().resend_message.get(), session.getSessionId(), session.getSessionType(), new ResultCallback() {
                                @Override
                                public void callbakc() {
                                    if (!TextUtils.isEmpty(leavemeg))
                                        IMDataControl.getInstance()
                                                .sendTextMessage(leavemeg, finalSession.getSessionId(), finalSession.getSessionType())
                                                .compose(RxUtils.schedulersTransformer())
                                                .compose(RxUtils.bindToLifecycle(context))
                                                .subscribe(new Consumer() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        editDialog.dismiss();
                                                        mIDataOpreateView.finish();
                                                    }
                                                }, noteFailed);
                                    else {
                                        editDialog.dismiss();
                                        mIDataOpreateView.finish();
                                    }
                                }
                            });// 发送这条消息
                        }
                    }
                } else { // 创建群 回调
                    //转发到新建群聊
                    IMDataControl.getInstance().createGroup("", memberIds)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle(context))
                            .subscribe(new Consumer<Group>() {
                                @Override
                                public void accept(Group group) throws Exception {
                                    sendMsg(context, SessionStore.ins().resend_message.get(), group.getGroupId(), sessionType, new ResultCallback() {
                                        @Override
                                        public void callbakc() {
                                            if (!TextUtils.isEmpty(leavemeg))
                                                IMDataControl.getInstance()
                                                        .sendTextMessage(leavemeg, group.getGroupId(), sessionType)
                                                        .compose(RxUtils.schedulersTransformer())
                                                        .compose(RxUtils.bindToLifecycle(context))
                                                        .subscribe(new Consumer() {
                                                            @Override
                                                            public void accept(Object o) throws Exception {
                                                                editDialog.dismiss();
                                                                mIDataOpreateView.finish();
                                                            }
                                                        }, noteFailed);
                                            else {
                                                editDialog.dismiss();
                                                mIDataOpreateView.finish();
                                            }
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                // When group creation fails the toast is centred and shows the
                                // error text, or a fixed failure text if there is none; the dialog
                                // stays open.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                                    if (!TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                                        ToastUtils.showShort(throwable.getLocalizedMessage());
                                    } else {
                                        ToastUtils.showShort("转发失败");
                                    }
                                }
                            });
                }
            }
        });
        editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
            // Cancel only dismisses the dialog; the view is not finished, unlike after a send.
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    /**
     * Mutates the shared message in place: recipient and session type are overwritten with this
     * target's values before reSendMessage, so after a list of targets the message points at the
     * last one.
     */
    public void sendMsg(final Context context, Message resend_message, String Session, int SessionType, final ResultCallback clickListener) {
        resend_message.setTo(Session);
        resend_message.setSessionType(SessionType);
        IMDataControl.getInstance().reSendMessage(resend_message, Session, SessionType).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(context))
                .subscribe(new Observer() {
                    // The progress dialog opens as the subscription starts, with a string resource
                    // as text, and is cancellable because cancel is false.
                    @Override
                    public void onSubscribe(Disposable d) {
                        String mTitle = context.getString(R.string.resend_upload);
                        showProgress(context, mTitle, false);
                    }

                    // The callback runs for each emitted item, after the progress dialog is
                    // hidden.
                    @Override
                    public void onNext(Object o) {
                        hideProgress();
                        clickListener.callbakc();
                    }

                    // On failure the callback never runs, so no note is sent and the forward
                    // dialog stays open; the toast is centred and uses the error text when
                    // present.
                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                            ToastUtils.showShort(e.getLocalizedMessage());
                        } else {
                            ToastUtils.showShort("转发失败");
                        }
                    }

                    // All success work happens in onNext; completion adds nothing.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The cancel flag is inverted: false makes the dialog cancellable by back and by touching
     * outside, true makes it neither.
     */
    public void showProgress(final Context context, final String title, final boolean cancel) {
        try {
            // A dialog already visible is kept, so a second send does not open another.
            if (proDialog != null && proDialog.isShowing()) {
                return;
            }

            proDialog = MDDialog.getProgerssDialog(context);
            proDialog.setCanceledOnTouchOutside(!cancel);

            proDialog.setMessage(title);
            proDialog.setCancelable(!cancel);

            // context must be an Activity; otherwise the cast throws, the exception is only logged
            // and no dialog shows. A finishing Activity also gets no dialog.
            if (!((Activity) context).isFinishing()) {
                proDialog.show();
            }
        } catch (Exception ex) {
            // Any failure while building or showing is logged and swallowed; callers are not told.
            KLog.e(ex.getLocalizedMessage());
        }
    }

    /**
     * The field keeps the dismissed dialog; the next showProgress replaces it because it is no
     * longer showing.
     */
    public void hideProgress() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }
}
