/*
 * Backs one row of the recent-sessions list. It binds a Session to observable fields the layout
 * reads, and it turns row gestures into IMDataControl calls: open chat, pin, shield, delete and
 * resend. When the parent RecentMessageViewModel is in resend mode (showReSend), taps toggle
 * selection through the parent's shared IDataOpreate instead of opening the chat. Selection
 * changes come back through mIItemSelectChangeListener, which updates isChecked and the parent's
 * selectedMap. mIDataOpreate is set only in onCreate, so an onBind that runs before it registers
 * no selection listener. setItem registers the row on EventBus, onDestroy unregisters it, and
 * onEvent keeps the online flag current for single chats.
 */
package com.pelronor.uimchat.ui.main.session;

import android.app.Application;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemRecentMessageBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.OnlineUser;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.event.InitOnlineUserEvent;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.handler.OutMaxSelectException;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.TransferMsgOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.inter.IItemSelectChangeListener;
import com.pelronor.uimchat.widget.EditDialog;
import com.pelronor.uimchat.widget.SwipeMenuLayout;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * @类名 RecentMessageItemViewModel
 */
public class RecentMessageItemViewModel extends BaseItemViewModel<IRecentMsgView, ItemRecentMessageBinding, Session> {
    /**
     * Taken from the parent view model in onCreate. While it is null, setItemClick does nothing
     * and onBind registers no selection listener.
     */
    private IDataOpreate mIDataOpreate;
    /**
     * Copied once in onCreate, so later changes in the parent do not reach this field.
     */
    public ObservableField<Boolean> showReSendAddAll = new ObservableField<>();
    /**
     * Replaced in onCreate by the parent's own field, so every row reads the same observable as
     * the list. Until then it holds no value.
     */
    public ObservableField<Boolean> showReSend = new ObservableField<>();
    public ObservableField<Object> uidCheck = new ObservableField<>();
    /**
     * Replaced in onCreate by the map shared through ContactStore.
     */
    public ObservableMap<Object, Boolean> checkStatusMaps = new ObservableArrayMap<>();
    public ObservableField<String> btnTopTv = new ObservableField<>();
    /**
     * Holds the session from the latest onBind. The shield, resend and type-switch paths read it,
     * while the other actions read item.
     */
    public ObservableField<Session> mSession = new ObservableField<>();
    public ObservableField<Boolean> isChecked = new ObservableField<>(false);
    /**
     * Package-private so ShieldSessionCallback, ShieldSessionAccept and ShieldSessionError can
     * read and set it.
     */
    ObservableField<Boolean> sheidSession;
    /**
     * True only while the lookup in onEvent finds a user whose online client is non-empty.
     */
    public ObservableField<Boolean> onlineStatus = new ObservableField<>(false);

    public RecentMessageViewModel recentMessageViewModel;

    /**
     * Shield action from the swipe menu. The request goes out only after the menu has finished
     * closing. It sends SHIELD_OFF when the current status is SHIELD_ON, and SHIELD_ON for any
     * other value. Errors are swallowed by loseError, and no field here is updated.
     */
    public BindingCommand<Boolean> sheildSessionCheckedLisenter = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ((SwipeMenuLayout) itemView).smoothCloseLisetener(new ResultCallback() {

                @Override
                public void callbakc() {
                    IMDataControl.getInstance()
                            .setSessionShield(mSession.get().getSessionId(), mSession.get().getSessionType(),
                                    mSession.get().getShieldStatus() == BaseDefine.ShieldType.SHIELD_ON_VALUE ? BaseDefine.ShieldType.SHIELD_OFF_VALUE : BaseDefine.ShieldType.SHIELD_ON_VALUE)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle(getContext()))
                            .compose(RxUtils.loseError())
                            .subscribe();
                }
            });

        }
    });

    public int mPos;
    /**
     * Row tap. In resend mode it toggles selection exactly like the checkbox does. Otherwise it
     * opens the chat through ContactHandler, passing two empty strings and 0.
     */
    public BindingCommand btnOnItemOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            if (showReSend.get()) {
                setItemClick();
                return;
            }
            Log.i("goChat", "RecentMessageItemViewModel----" + item.getSessionId());
            ContactHandler.getInstance().goSession(item, "", "", 0l);
        }
    });

    public BindingCommand checkBoxClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            setItemClick();
        }
    });

    /**
     * Pin toggle, run after the swipe menu closes. The second argument is true only when is_stick
     * is 0.
     */
    public BindingCommand btnTopClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            ((SwipeMenuLayout) itemView).smoothCloseLisetener(new ResultCallback() {

                @Override
                public void callbakc() {
                    // A pinned session passes its own time, and any other session passes the
                    // current time. For example, is_stick 0 gives setSessionStickTop(id, true,
                    // now), and is_stick 1 gives (id, false, item.getTime()).
                    long stickTime = item.getIs_stick() == 1 ? item.getTime() : System.currentTimeMillis();
                    IMDataControl.getInstance().setSessionStickTop(item.getSessionId(),
                            item.getIs_stick() == 0, stickTime)
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.bindToLifecycle(getContext()))
                            .compose(RxUtils.loseError()).subscribe();
                }
            });

        }
    });


    /**
     * Unlike pin and shield, this closes the menu without waiting and deletes at once. The result
     * is ignored, and errors are dropped by loseError.
     */
    public BindingCommand btnRemoveClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ((SwipeMenuLayout) itemView).smoothClose();
            IMDataControl.getInstance().deleteSession(item.getSessionId(), item.getSessionType())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.bindToLifecycle(getContext()))
                    .compose(RxUtils.loseError())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    });
        }
    });
    /**
     * The data operation reports every uid change to every registered row. Only the row whose
     * session id matches updates its checkbox and the parent's selectedMap.
     */
    IItemSelectChangeListener mIItemSelectChangeListener = new IItemSelectChangeListener() {
        @Override
        public void onChange(String uid, boolean isCheck) {
            if (TextUtils.equals(item.getSessionId(), uid)) {
                isChecked.set(isCheck);
                recentMessageViewModel.selectedMap.put(item.getSessionId(), isCheck);
            }
        }
    };

    public RecentMessageItemViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Registers on every call. EventBus rejects a second register of the same subscriber, so
     * setItem must not run twice before onDestroy.
     */
    @Override
    public void setItem(Session item) {
        super.setItem(item);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It ignores non-single sessions and events for other users. It
     * re-queries IMDataControl by uid instead of using the event's user, and a failed lookup marks
     * the row offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitOnlineUserEvent onlineUser) {
        if (item.getSessionType() != BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {return;}
        if (onlineUser == null || item == null) {return;}
        if (onlineUser.getOnlineUser().getUid().equals(item.getSessionId())) {
            IMDataControl.getInstance().findOnlineUserByUid(item.getSessionId())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<OnlineUser>() {
                        @Override
                        public void accept(OnlineUser onlineUser) throws Exception {
                            if (onlineUser != null && !TextUtils.isEmpty(onlineUser.getOnlineClient())) {
                                onlineStatus.set(true);
                            } else {
                                onlineStatus.set(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onlineStatus.set(false);
                        }
                    });
        }
    }

    /**
     * Links the row to its parent list model. Without a parent, mIDataOpreate stays null and
     * resend selection is disabled for this row.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        recentMessageViewModel = getViewModel(RecentMessageViewModel.class);
        if (recentMessageViewModel != null) {
            mIDataOpreate = recentMessageViewModel.mIDataOpreate;
            showReSendAddAll.set(recentMessageViewModel.showReSendAddAll.get());
            showReSend = recentMessageViewModel.showReSend;
        }
        checkStatusMaps = ContactStore.ins().checkStatusMaps;
        initListener();
        // When the list is already in resend mode, the checkbox is restored from the parent's
        // selectedMap, so a recreated row keeps its selection.
        if (Boolean.TRUE.equals(showReSend.get())) {
            isChecked.set(recentMessageViewModel.selectedMap.get(item.getSessionId()));
        }
    }


    /**
     * The session is bound to the layout variable BR.session and this view model to BR.vm.
     */
    @Override
    public int getItemDataVariableId() {
        return BR.session;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.vm;
    }

    /**
     * Toggles this session in the shared selection. A selected session is removed. An unselected
     * one is added according to its type, after an optional clearing step for single-select
     * transfers.
     */
    public void setItemClick() {
        if (mIDataOpreate == null) {
            return;
        }

        //转发特殊处理，转发只能选择一个，所以如果选中了其他人，先取消这个人的勾选
        if (mIDataOpreate instanceof TransferMsgOpreate &&
                !(((TransferMsgOpreate) mIDataOpreate).isMutilCheck()) &&
                !mIDataOpreate.isSelect(item.getSessionId()) &&
                mIDataOpreate.getSelectResult().result != null &&
                mIDataOpreate.getSelectResult().result.size() > 0 &&
                !mIDataOpreate.getSelectResult().result.get(0).getId().equals(MainStore.ins().getLoginUid()))
        {
            // The earlier choice is removed together with its children. This runs asynchronously
            // and is not awaited before the add below. It is skipped when that choice is the
            // logged-in user.
            mIDataOpreate.removeAndChildSelectData(mIDataOpreate.getSelectResult().result.get(0))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe();
        }

        if (mIDataOpreate.isSelect(item.getSessionId())) {
            mIDataOpreate.removeSelectData(item);
        } else {
            // The branch follows mSession, while the add and remove calls use item.
            switch (mSession.get().getSessionType()) {
                case BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE:
                case BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE:

					// addSelectData throws OutMaxSelectException once the limit is reached. The
					// toast then reports maxSelectCount and nothing is added.
					try {
						mIDataOpreate.addSelectData(null, item);
					} catch (OutMaxSelectException exception) {
						ToastUtils.showShort("已超出最多" + mIDataOpreate.maxSelectCount() + "转发限制");
					}
                    break;
                // This type only shows a toast, and nothing is added to the selection.
                case BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE:
                    ToastUtils.showShort("应用号消息转发待开发！");

                    break;
                default:
                    Log.i("uIM", "未知的消息类型");
                    break;
            }
            // Called after every add attempt, including rejected ones and unknown types, but never
            // after a removal.
            iView.scrollBottom();
        }
    }

    /**
     * Attaches a click handler directly to the checkbox view, alongside the checkBoxClick command.
     */
    public void initListener() {
        binding.recentMsgCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemClick();
            }
        });
    }


    /**
     * Called for each bind. It refreshes the bound fields and registers the selection listener
     * again on every call.
     */
    @Override
    public void onBind(List<Session> itemsSession, int position, Session item) {
        this.mPos = position;
        mSession.set(item);
        uidCheck.set(item.getSessionId());
        // is_stick 1 gets one label and any other value gets the other, matching the toggle in
        // btnTopClick.
        if (item.getIs_stick() == 1) {
            btnTopTv.set("取消置顶");
        } else {
            btnTopTv.set("置顶");
        }
        if (mIDataOpreate != null) {
            mIDataOpreate.addItemSelectChangeListener(mIItemSelectChangeListener);
        }

        // Asks IMDataControl to check the session. Errors are swallowed and the result is ignored.
        IMDataControl.getInstance().checkSession(item).
                compose(RxUtils.schedulersTransformer()).
                compose(RxUtils.loseError()).
                subscribe();

        // An empty preview runs checkSessionContent on the io scheduler. The observable never
        // emits and serves only to move that call off the calling thread.
        if (TextUtils.isEmpty(item.getContent())) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    IMDataControl.getInstance().checkSessionContent(item);
                }
            }).subscribeOn(Schedulers.io()).
                    subscribe();
        }
    }

    /**
     * type chooses the dialog text. Type 3 uses a fixed placeholder. Types 1 and 18 read text from
     * the text and at payloads of SessionStore's resend_message, and type 4 reads the file name.
     * Any other type leaves the text empty.
     */
    public void createDiolog(final int type) {
        String message = "";
        switch (type) {

            case 3:
                message = "[视频]";
                break;
            case 1:
                message = SessionStore.ins().resend_message.get().getMsgData().getTextMsg().getText();
                break;
            case 18:
                message = SessionStore.ins().resend_message.get().getMsgData().getAtMsg().getText();
                break;
            case 4:
                message = SessionStore.ins().resend_message.get().getMsgData().getFileMsg().getName();
                break;
        }
        // The dialog also receives the full resend message and this row's session type, title and
        // id.
        final EditDialog editDialog = new EditDialog(getContext());
        editDialog.setMessage(message);
        editDialog.setSessionType(mSession.get().getSessionType());
        editDialog.setImgMessage(SessionStore.ins().resend_message.get());
        editDialog.setTitle(mSession.get().getTitle());
        editDialog.setChatId(mSession.get().getSessionId());
        editDialog.setMessageType(type);
        editDialog.setYesOnclickListener("发送", new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(final String leavemeg) {
                // The original message is resent first. The typed note follows only after the
                // resend emits, and the dialog closes and the view finishes once both steps have
                // emitted or the note has failed.
                sendMsg(SessionStore.ins().resend_message.get(), new ResultCallback() {
                    @Override
                    public void callbakc() {
                        if (!TextUtils.isEmpty(leavemeg)) {
                            IMDataControl.getInstance().sendTextMessage(leavemeg, mSession.get().getSessionId(),
                                    mSession.get().getSessionType())
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.bindToLifecycle(getContext()))
                                    .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    editDialog.dismiss();
                                    iView.finish();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtils.showShort("转发失败");
                                    editDialog.dismiss();
                                    iView.finish();
                                }
                            });
                        } else {
                            editDialog.dismiss();
                            iView.finish();
                        }
                    }
                });

            }
        });
        // Cancel only closes the dialog, and nothing is sent.
        editDialog.setNoOnclickListener("取消", new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }


    /**
     * Resends message to the session from the latest onBind. loseError swallows failures, so the
     * callback runs only after a successful emission. If the resend fails, the dialog in
     * createDiolog stays open.
     */
    public void sendMsg(Message message, final ResultCallback clickListener) {
        String chatId = mSession.get().getSessionId();
        final int chatType = mSession.get().getSessionType();
        IMDataControl.getInstance().reSendMessage(message, chatId, chatType)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(getContext()))
                .compose(RxUtils.loseError())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickListener.callbakc();
                    }
                });

    }
}
