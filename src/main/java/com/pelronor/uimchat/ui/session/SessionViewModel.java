/*
 * Runs one chat screen: it loads a conversation's history into a keyed, observable message list
 * that the adapter renders as one row type per message kind and sender, keeps that list current
 * from EventBus events, and sends text, mention, image, audio, video and file messages with an
 * optional quoted reply. `init` must run before anything else, because every loader, sender and
 * event handler reads `sessionPageDataSource`. History loads go through `loadMsgList(boolean,
 * long, boolean)`, which can be fed twice: once by a local callback that only fills an empty list,
 * and once by the returned observable, which merges its page at the front. Quote state
 * (`quoteMsgId`, `localQuoteMsgId`, `rebackQuoteMsgId`) is shared by the send methods, the
 * jump-back command and the new-message handler. The same quote state, together with search mode,
 * decides whether incoming messages are shown at all.
 */
package com.pelronor.uimchat.ui.session;

import android.annotation.SuppressLint;
import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ess.filepicker.model.EssFile;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.sdk.SessionBottomMenu;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.MessageListResult;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.event.GroupRuleEvent;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.session.ait.AitManager;
import com.pelronor.uimchat.ui.session.event.OnEventSyncMsg;
import com.pelronor.uimchat.ui.session.event.OnLocalMessageChanged;
import com.pelronor.uimchat.ui.session.message.AudioReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.AudioSendItemViewModel;
import com.pelronor.uimchat.ui.session.message.CustomMsgItemViewModel;
import com.pelronor.uimchat.ui.session.message.FileReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.FileSendItemViewModel;
import com.pelronor.uimchat.ui.session.message.GroupActionItemViewModel;
import com.pelronor.uimchat.ui.session.message.ImageReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.ImageSendItemViewModel;
import com.pelronor.uimchat.ui.session.message.MergeMsgReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.MergeMsgSendItemViewModel;
import com.pelronor.uimchat.ui.session.message.NoSupportItemViewModel;
import com.pelronor.uimchat.ui.session.message.OOGEItemViewModel;
import com.pelronor.uimchat.ui.session.message.RTCMsgReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.RTCMsgSendItemViewModel;
import com.pelronor.uimchat.ui.session.message.TextReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.TextSendItemViewModel;
import com.pelronor.uimchat.ui.session.message.VideoReceiveItemViewModel;
import com.pelronor.uimchat.ui.session.message.VideoSendItemViewModel;
import com.pelronor.uimchat.ui.session.sessionInfo.ItemSessionBottomMenuViewModel;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class SessionViewModel extends UIMBaseViewModel<ISessionView> {
    /**
     * Set by init and required by nearly every method. Its session, search flags, target message
     * id and edit text drive loading and sending.
     */
    public SessionPageDataSource sessionPageDataSource;
    //消息集合
    public ObservableArrayMapList<String, Message> msgList = new ObservableArrayMapList<>();
    public ObservableField<Integer> rawX = new ObservableField<>();
    public ObservableField<Integer> rawY = new ObservableField<>();
    //菜单展示
    public ObservableField<Boolean> menuVisible = new ObservableField<>(true);
    //录制按钮展示
    public ObservableField<Boolean> isRecordVisible = new ObservableField<>(true);

    /**
     * Gates pull-to-refresh. It is set from MessageListResult.hasNext after a page merges, and
     * cleared when a load returns a null or empty list.
     */
    public ObservableField<Boolean> canRefreshMessages = new ObservableField<>(false);

    /**
     * Id of the message currently being replied to. Each send method reads it as referID and then
     * clears it, together with quoteMsgText, so a quote applies to one send only.
     */
    public ObservableField<String> quoteMsgId = new ObservableField<>();
    //用来记录当前消息回复或修改所跳转到后面那条消息的id
    public ObservableField<String> localQuoteMsgId = new ObservableField<>();
    //用来记录修改或回复当前消息id
    public ObservableField<String> rebackQuoteMsgId = new ObservableField<>();
    /**
     * Text of the quoted message shown above the input. quoteDel and every send clear it together
     * with quoteMsgId.
     */
    public ObservableField<String> quoteMsgText = new ObservableField<>();
    //用来表示加载历史消息顺序正序或逆序
    public ObservableField<Boolean> isReverse = new ObservableField<>(true);

    /**
     * Row views keyed by message id. onEventMessage re-keys an entry when a message's id changes,
     * so lookups by the new id keep finding the same view.
     */
    public ObservableArrayMap<String, View> itemLayoutMap = new ObservableArrayMap<>();
    /**
     * Timestamp that quoteBack passes as the start time of its reload. That reload then overwrites
     * it with 0.
     */
    private long backTimeStamp;
    /**
     * Receives the displayed messages whenever a reload clears msgList. It is only ever appended
     * to here.
     */
    private List<Message> cacheMsgList = new ArrayList<>();

    public ObservableField<String> msgEditText = new ObservableField<>();
    public ObservableField<String> sessionTitle = new ObservableField<>();
    /**
     * Optional hook that onBackPressed delegates to. Without it, back is reported as not handled.
     */
    public OnBackPressed backListener;

    //删除引用
    public BindingCommand quoteDel = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both fields are cleared together so the quote bar disappears and the next send
            // carries no reference.
            quoteMsgText.set("");
            quoteMsgId.set("");
        }
    });
    //回到指定位置
    public BindingCommand quoteBack = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            KLog.i("回到指定位置");
            // Moves the id to jump back to into localQuoteMsgId, which the loaders use to pick a
            // scroll target. Clearing rebackQuoteMsgId lets onEventMessage accept new messages
            // again.
            localQuoteMsgId.set(rebackQuoteMsgId.get());
            rebackQuoteMsgId.set("");
            // The reload flag empties msgList so the next page is treated as a first page. The
            // saved backTimeStamp becomes the start time, the search flag is on, and the stored
            // backTimeStamp is reset to 0.
            loadMsgList(true, true, backTimeStamp, 0l);
        }
    });
    //消息列表适配器
    public BindingRecyclerViewAdapter<Message> adapter = new BaseBindingRecyclerViewAdapter<Message>() {
        @Override
        protected Object getIView() {
            return iView;
        }

        @Override
        protected int getItemTypeLayoutId(int position, Message items) {
            // A message counts as the user's own only when the login uid equals getFrom(). That
            // choice picks the send or receive variant for each type that has both.
            String id = MainStore.ins().getLoginUid();
            boolean isSelfMessage = id.equals(items.getFrom());
            int msgType = items.getMsgType();
            switch (msgType) {
                case BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE:
                case BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE: {
                    return isSelfMessage ? R.layout.item_text_send : R.layout.item_text_receive;
                }
                case BaseDefine.MsgType.MSG_TYPE_RTC_MSG_VALUE: {
                    return isSelfMessage ? R.layout.item_rtc_send : R.layout.item_rtc_receive;
                }
                case BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE:
                    return isSelfMessage ? R.layout.item_audio_send : R.layout.item_audio_receive;
                case BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE:
                    return isSelfMessage ? R.layout.item_video_send : R.layout.item_video_receive;
                case BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE:
                    return isSelfMessage ? R.layout.item_image_send : R.layout.item_image_receive;
                case BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE:
                    // Group event and OOGE messages use one layout whoever sent them.
                    return R.layout.item_group_action_msg_type;
                case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                    return isSelfMessage ? R.layout.item_file_send : R.layout.item_file_receive;
                case BaseDefine.MsgType.MSG_TYPE_OOGE_MSG_VALUE:
                    return R.layout.item_session_ooge_layout;
                case BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE:
                    return isSelfMessage ? R.layout.item_mergemsg_send : R.layout.item_mergemsg_receive;
                // Any type without a case here, including future types, renders as the
                // unsupported-message row.
                default:
                    return R.layout.item_no_support_msg_type;
            }
        }

        @Override
        protected Class injectDataBing(int layoutId) {
            if (layoutId == R.layout.item_text_send) {
                return TextSendItemViewModel.class;
            } else if (layoutId == R.layout.item_text_receive) {
                return TextReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_rtc_send) {
                return RTCMsgSendItemViewModel.class;
            } else if (layoutId == R.layout.item_rtc_receive) {
                return RTCMsgReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_audio_send) {
                return AudioSendItemViewModel.class;
            } else if (layoutId == R.layout.item_audio_receive) {
                return AudioReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_video_send) {
                return VideoSendItemViewModel.class;
            } else if (layoutId == R.layout.item_video_receive) {
                return VideoReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_image_send) {
                return ImageSendItemViewModel.class;
            } else if (layoutId == R.layout.item_image_receive) {
                return ImageReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_no_support_msg_type) {
                return NoSupportItemViewModel.class;
            } else if (layoutId == R.layout.item_group_action_msg_type) {
                return GroupActionItemViewModel.class;
            } else if (layoutId == R.layout.item_file_send) {
                return FileSendItemViewModel.class;
            } else if (layoutId == R.layout.item_file_receive) {
                return FileReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_session_ooge_layout) {
                return OOGEItemViewModel.class;
            } else if (layoutId == R.layout.item_mergemsg_send) {
                return MergeMsgSendItemViewModel.class;
            } else if (layoutId == R.layout.item_mergemsg_receive) {
                return MergeMsgReceiveItemViewModel.class;
            } else if (layoutId == R.layout.item_custommsg_receive) {
                return CustomMsgItemViewModel.class;
            }
            // Layouts with no branch above bind to TextReceiveItemViewModel.
            return TextReceiveItemViewModel.class;
        }
    };


    //底部菜单适配器
    public BindingRecyclerViewAdapter<SessionBottomMenu> bottomMenuAdapter = new BaseBindingRecyclerViewAdapter<SessionBottomMenu>() {
        @Override
        protected int getItemTypeLayoutId(int position, SessionBottomMenu item) {
            //目前只有一种布局类型
            return R.layout.item_session_bottom_menu_layout;
        }

        @Override
        protected Class injectDataBing(int layoutId) {
            return ItemSessionBottomMenuViewModel.class;
        }
    };
    //底部菜单数据源
    public ObservableArrayList<SessionBottomMenu> bottomMenus = new ObservableArrayList<>();

    /**
     * 加载更多事件
     */
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // isTimeBack is true when the newest displayed message is not the session's current
            // message. In other words, the list stops short of the latest message, so there is
            // more to load downward.
            boolean isTimeBack = false;
            if (msgList != null && msgList.size() > 0) {
                // Message ids are compared with equals, so a message with a null id at the tail
                // would throw here.
                isTimeBack = !msgList.get(msgList.size() - 1).getMsgId().equals(sessionPageDataSource.getSession().getCurrentMsgId());
            }
            // Downward paging is only allowed while viewing search results or after a quote jump.
            // In normal mode the list already ends at the newest message, so the spinner is simply
            // stopped.
            if ((sessionPageDataSource.isSearchKey() || !TextUtils.isEmpty(localQuoteMsgId.get())) && isTimeBack) {
                loadMoreMsgList();
            } else {
                if (iView != null) {
                    iView.endLoading();
                }
            }
        }
    });

    /**
     * 下拉刷新加载历史消息
     */
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When there are no older pages, the progress indicator and refresh animation are
            // stopped and nothing is requested.
            if (canRefreshMessages.get()) {
                if (sessionPageDataSource.isSearch()) {
                    // Search mode pages back from the oldest loaded message. loadMsgList then
                    // derives the same anchor again from msgList[0] because the list is not empty.
                    long timeStamp = msgList.get(0).getCreateTime();
                    loadMsgList(false, timeStamp);
                } else {
                    // Normal mode passes timestamp 0 with refresh=true. Because the list is not
                    // empty, the loader replaces 0 with the oldest message's time, and refresh
                    // lets it scroll to the merged page afterwards.
                    loadMsgList(sessionPageDataSource.isSearch(), 0, true);
                }
            } else {
                if (iView != null) {
                    // Progress is shown and hidden through the Activity, so it is skipped if the
                    // context is not a SessionActivity.
                    if (getContext() instanceof SessionActivity) {
                        ((SessionActivity) getContext()).stopProcess();
                    }
                    iView.endRefreshing();
                }
            }
        }
    });

    //发送按钮点击
    public BindingCommand btnClickSendMsg = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Blank input is rejected with a toast before the edit text or the quote state is
            // touched, so a failed attempt keeps a pending quote.
            if (TextUtils.isEmpty(sessionPageDataSource.getMsgEditText().get())) {
                ToastUtils.showShort("不能发送空消息");
                return;
            }
            String text = sessionPageDataSource.getMsgEditText().get();
            // The input and quote are cleared before the send is subscribed, so the UI resets even
            // if the send later fails. loseError swallows the error.
            sessionPageDataSource.setMsgEditText("");
            // The referenced id is read before the field is cleared. An empty string means the
            // message quotes nothing.
            String referID = quoteMsgId.get();
            quoteMsgId.set("");
            quoteMsgText.set("");
            // Runs on the io scheduler and is cut off when the lifecycle provider ends. Its result
            // is ignored, because the sent message comes back through onEventMessage with
            // changeType addSend.
            IMDataControl.getInstance().sendTextMessage(text, sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), referID).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.loseError()).subscribe();
        }
    });

    public SessionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration has to happen before init triggers loads, so that events raised by those
        // loads are delivered to this instance.
        EventBus.getDefault().register(this);
        // Audio playback bookkeeping in the shared SessionStore is reset so that state left by a
        // previous chat screen does not carry over.
        SessionStore.ins().audioContinPlayMap.clear();
        SessionStore.ins().itemAudioReceiveBindingMap.clear();
        SessionStore.ins().audioList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering happens before this guard, so a view model that was never initialised
        // still stops receiving events.
        if (sessionPageDataSource == null) return;
        String text = sessionPageDataSource.getMsgEditText().get();
        // The draft is saved only when the session is still present in SessionStore.sessionList.
        // An empty input writes "" so that an old draft is erased.
        if (sessionPageDataSource.getSession() != null && SessionStore.ins().sessionList.get(sessionPageDataSource.getSession().getSessionId()) != null) {
            if (!TextUtils.isEmpty(text)) {
                SessionStore.ins().sessionList.get(sessionPageDataSource.getSession().getSessionId()).setDraftContent(text);
            } else {
                SessionStore.ins().sessionList.get(sessionPageDataSource.getSession().getSessionId()).setDraftContent("");
            }
        }

        // Runs after the draft is read, because clearSession may discard the session that holds
        // the edit text.
        sessionPageDataSource.clearSession();
    }

    //传入会话数据源
    public void init(SessionPageDataSource data) {
        // Every later step here, and every event handler, dereferences this field, so it has to be
        // assigned first.
        sessionPageDataSource = data;
        // A saved draft is copied back into the input, and the cursor is positioned when the view
        // is a SessionActivity.
        String draftContent = sessionPageDataSource.getSession().getDraftContent();
        if (!TextUtils.isEmpty(draftContent)) {
            sessionPageDataSource.setMsgEditText(draftContent);
            if (iView instanceof SessionActivity) {
                ((SessionActivity) iView).setEditTextIndex(draftContent);
            }
        }
        // The first load uses search mode only when the page was opened from a keyword search. Its
        // start time comes from the data source.
        loadMsgList(sessionPageDataSource.isSearchKey(), sessionPageDataSource.getTimeStamp());
        // Runs after the data source is set, because buildSysMenu reads isSpecialType.
        initBottomMenu();
        initSpecialConfig();
    }

    //哪些机器人或者服务号不允许发消息的防止
    public void initSpecialConfig() {
        IMDataControl.getInstance().isRobot(sessionPageDataSource.getSession()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // For a session that IMDataControl reports as a robot, the bottom menu and the
                // voice record button are hidden, so only the text input remains.
                menuVisible.set(!aBoolean);
                isRecordVisible.set(!aBoolean);
            }
        });
    }

    //初始化底部菜单
    private void initBottomMenu() {
        // System entries are added first so that each custom entry's getIndex() refers to a
        // position in the combined list.
        buildSysMenu();
        List<SessionBottomMenu> bottomMenuList = UIMClient.mChatBottomMenus;
        if (null != bottomMenuList && bottomMenuList.size() > 0) {
            for (int i = 0; i < bottomMenuList.size(); i++) {
                SessionBottomMenu bottomMenu = bottomMenuList.get(i);
                SessionBottomMenu menuItem = new SessionBottomMenu();
                menuItem.setMenuType(1);
                menuItem.setIcon(bottomMenu.getIcon());
                menuItem.setMenuName(bottomMenu.getMenuName());
                menuItem.setCallMethod(bottomMenu.getCallMethod());
                menuItem.setiMenuClickListener(bottomMenu.getiMenuClickListener());
                // Copies are inserted with menuType 1, which marks them as custom.
                // ArrayList.add(index, e) throws IndexOutOfBoundsException when an index is
                // greater than the current size, so indices must be reachable in the order the
                // entries are listed.
                bottomMenus.add(bottomMenu.getIndex(), menuItem);
            }
        }
    }

    //构建系统自带功能菜单
    private void buildSysMenu() {
        SessionBottomMenu sysMenu = new SessionBottomMenu();
        sysMenu.setSysMenuType(0);
        sysMenu.setMenuType(0);
        sysMenu.setMenuName("相册");
        sysMenu.setSysMenuIcon(R.mipmap.ic_func_pic);
        // System entries are identified by sysMenuType: 0 album, 1 camera, 2 and 3 file sources,
        // and 5 and 4 voice and video calls.
        bottomMenus.add(sysMenu);

        SessionBottomMenu menu1 = new SessionBottomMenu();
        sysMenu.setMenuType(0);
        menu1.setSysMenuType(1);
        menu1.setMenuName("拍摄");
        menu1.setSysMenuIcon(R.mipmap.ic_func_shot);
        bottomMenus.add(menu1);

        SessionBottomMenu menu2 = new SessionBottomMenu();
        sysMenu.setMenuType(0);
        menu2.setSysMenuType(2);
        menu2.setMenuName("微信文件");
        menu2.setSysMenuIcon(R.mipmap.ic_wx_file);
        bottomMenus.add(menu2);

        SessionBottomMenu menu3 = new SessionBottomMenu();
        sysMenu.setMenuType(0);
        menu3.setSysMenuType(3);
        menu3.setMenuName("本地文件");
        menu3.setSysMenuIcon(R.mipmap.ic_func_file);
        bottomMenus.add(menu3);

        // Call entries appear only when the client allows audio/video and the data source does not
        // report a special session type.
        if (UIMClient.uimClientParams.isCanUseAV && !sessionPageDataSource.isSpecialType()) {
            SessionBottomMenu menu4 = new SessionBottomMenu();
            sysMenu.setMenuType(0);
            menu4.setSysMenuType(5);
            menu4.setMenuName("语音通话");
            menu4.setSysMenuIcon(R.mipmap.ic_func_voice);
            bottomMenus.add(menu4);

            SessionBottomMenu menu5 = new SessionBottomMenu();
            sysMenu.setMenuType(0);
            menu5.setSysMenuType(4);
            menu5.setMenuName("视频通话");
            menu5.setSysMenuIcon(R.mipmap.ic_func_video);
            bottomMenus.add(menu5);
        }
    }


    //接收群组信息回执
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupRuleEvent message) {
        // These guards drop events that arrive before the session is known or that carry no rule.
        // Without them, initGroupRule would receive a null id.
        if (message == null) return;
        if (message.groupRule == null) return;
        if (sessionPageDataSource.getSession() == null) return;
        if (TextUtils.isEmpty(sessionPageDataSource.getSession().getSessionId())) return;
        SessionUtil.ins().initGroupRule(sessionPageDataSource.getSession().getSessionId(), new SessionUtil.GroupRuleCallback() {
            @Override
            public void onCallBack(Group group, GroupRule groupRule) {
                // The group comes from the callback, but the rule stored is the one carried by the
                // event, not the callback's groupRule.
                sessionPageDataSource.setGroupRule(group, message.groupRule);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSysnMessage(OnEventSyncMsg event) {
        // Reloads after a sync. If messages are already shown, the loader ignores timestamp 0 and
        // anchors at the oldest loaded message instead.
        loadMsgList(false,0);
    }

    /**
     * 监听新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventDict.EventMessage message) {
        // Events for other conversations are dropped by comparing the session id derived from the
        // message with this session's id.
        if (sessionPageDataSource.getSession() == null) return;
        if (message != null && message.message != null) {
            String sessionId = TranceferUtil.getSessionId4Message(message.message);
            if (!TextUtils.equals(sessionPageDataSource.getSession().getSessionId(), sessionId)) {
                return;
            }
        }

        // Call-status messages are appended even during search or a quote jump, and skip sorting
        // and scrolling.
        if (message.changeType == EventDict.EventMessage.avStatus) {
            msgList.add(message.message);
            return;
        }

        //历史搜索或者消息回复和修改页面不接受新消息
        if (sessionPageDataSource.isSearchKey() || !TextUtils.isEmpty(rebackQuoteMsgId.get())) {
            return;
        }
        if (message.changeType == EventDict.EventMessage.addSend) {
            KLog.i("sessionViewModel add = " + message.msgId + " messae " + message.message.getMsgId());
            if (msgList != null) {
                //收到新消息前判断当前是否在底部，在底部加载到新消息进行滚动逻辑，否则不用滚动
                boolean isBottom = false;
                // The bottom check happens before the add, so the decision reflects where the user
                // was reading. A user scrolled up is not yanked down.
                if (iView != null) {
                    isBottom = iView.isBottom();
                }
                msgList.add(message.message);
                if (isBottom) {
                    iView.delayedScrollBottom();
                }
            }
        } else if (message.changeType == EventDict.EventMessage.update) {
            if (msgList != null) {
                //用id查到这个对象，然后替换里面的值
                TranceferUtil.copyValue2Mesasge(message.message, msgList.get(message.msgId));
                // When the message id changed, for example a locally created id replaced by the
                // one the server assigned, both the list key and the cached row view move to the
                // new id so later lookups by id still hit.
                if (!TextUtils.equals(message.msgId, message.message.getMsgId())) {
                    msgList.updateKey(message.msgId, message.message.getMsgId());
                    if (itemLayoutMap.containsKey(message.msgId)) {
                        View temp = itemLayoutMap.get(message.msgId);
                        itemLayoutMap.put(message.message.getMsgId(), temp);
                        itemLayoutMap.remove(message.msgId);
                    }
                }

                //先处理回复的情况
                if (!TextUtils.isEmpty(quoteMsgId.get()) && message.message.getOperation() == BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT_VALUE && message.message.getMsgId().equals(quoteMsgId.get())) {
                    quoteMsgText.set("");
                    showQuoteRevertDialog();
                    quoteMsgId.set("");
                }

                // Revoked or edited messages are removed, re-added and re-sorted by create time,
                // so the changed entry ends up at its timestamp position. The view then scrolls to
                // the bottom and recounts visible messages.
                if (message.message.getOperation() == BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT_VALUE || message.message.getOperation() == BaseDefine.MsgOptType.MSG_OPT_TYPE_MODIFY_VALUE) {
                    if (msgList.contains(message.message)) {
                        msgList.remove(message.message);
                    }
                    msgList.add(message.message);
                    bubbleSort();
                    if (iView != null) {
                        iView.delayedScrollBottom();
                    }
                    iView.countVisibleMessage();
                }
                // The updated message is persisted for every update event, not only for revokes
                // and edits.
                IMDataControl.getInstance().updateMessage(message.message);
            }
        } else if (message.changeType == EventDict.EventMessage.recive) {
            if (msgList != null) {
                // Removing an equal message first avoids a duplicate row when a received message
                // is already in the list.
                if (msgList.contains(message.message)) {
                    msgList.remove(message.message);
                }
                msgList.add(message.message);
                // Received messages may arrive out of order. Sorting after the append puts the new
                // one at its createTime position before scrolling to the bottom.
                bubbleSort();
                if (iView != null) {
                    iView.scrollBottom();
                }
                iView.countVisibleMessage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(OnLocalMessageChanged event) {
        // A locally changed message without a payload is ignored. Otherwise the matching entry is
        // removed from the list.
        if (event.message == null) {
            return;
        }
        msgList.remove(event.message);
    }

    /**
     * 历史消息按照时间由小到大排序
     */
    private void bubbleSort() {
        Message temp;
        // An in-place ascending sort by createTime. Only strictly greater neighbours are swapped,
        // so messages with equal times keep their order. For times [5, 3, 4], the first pass gives
        // [3, 4, 5] and the second pass swaps nothing.
        for (int i = 0; i < msgList.size() - 1; i++) {
            for (int j = 0; j < msgList.size() - i - 1; j++) {
                // Sorting goes through set() on msgList, so each swap notifies the bound adapter.
                if (msgList.get(j).getCreateTime() > msgList.get(j + 1).getCreateTime()) {
                    temp = msgList.get(j);
                    msgList.set(j, msgList.get(j + 1));
                    msgList.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * 搜索加载消息入口
     *
     * @param isSearch  是否需要跳转到搜索
     * @param timeStamp 指定本地或服务器加载消息起始时间
     */
    public void loadMsgList(boolean isSearch, long timeStamp) {
        // Plain loads never request a post-merge scroll for a list that is already populated.
        loadMsgList(isSearch, timeStamp, false);
    }

    /**
     * 添加到加载缓存重新加载消息
     */
    public void loadMsgList(boolean reload, boolean isSearch, long localTimeStamp, long backTimeStamp) {
        // On reload, the current messages are parked in cacheMsgList and msgList is emptied, so
        // the shared loader takes the first-page path and adds the new page without merging into
        // old rows.
        if (reload) {
            this.backTimeStamp = backTimeStamp;
            cacheMsgList.addAll(msgList);
            msgList.clear();
        }
        // The localTimeStamp argument becomes the load's start time. backTimeStamp is only stored,
        // not passed on.
        loadMsgList(isSearch, localTimeStamp, false);
    }

    /**
     * 最底层的加载入口，其余入口最终都会走到这里
     *
     * @param isSearch  是否需要跳转到搜索
     * @param timeStamp 指定本地或服务器加载消息起始时间
     * @param refresh   是否需要刷新
     */
    public void loadMsgList(boolean isSearch, long timeStamp, boolean refresh) {
        // Search mode switches history loading to non-reversed order.
        if (isSearch) {
            isReverse.set(false);
        }
        // First-page status is captured before any result arrives, because both result paths may
        // add to msgList before firstPageLoadFinish is called.
        boolean isloadFirstPage = false;
        if (getContext() instanceof SessionActivity) {
            ((SessionActivity) getContext()).startProcess();
        }
        // For an empty list, the caller's timeStamp is used unchanged. Otherwise the oldest loaded
        // message's createTime overrides it, so every load into a populated list pages backward
        // from index 0.
        if (msgList.size() == 0) {
            isloadFirstPage = true;
        } else {
            timeStamp = msgList.get(0).getCreateTime();
        }

        boolean finalIsloadFirstPage = isloadFirstPage;
        // The size before loading. The merge step compares it with the size at merge time to find
        // how many rows were added meanwhile, for example by the local callback.
        final int msgTotalNum = msgList.size();

        // Two result paths: the callback delivers a list that is applied only to an empty msgList,
        // and the returned observable delivers a MessageListResult that is always merged at the
        // front.
        IMDataControl.getInstance().asyncGetHistoryMessageList(sessionPageDataSource.getSession(), timeStamp, isSearch, false, new SessionMsgCallback() {
            @Override
            public void onResult(List<Message> list) {
                // The callback may arrive off the main thread, so the list is only touched inside
                // a runnable posted to the main handler.
                UIMApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && list.size() > 0) {
                            // The default scroll target is the last, newest message of the page. A
                            // matching search or quote id replaces it with that message's index.
                            // With several matches, the last one wins.
                            final int[] scrollToIndex = {list.size() - 1};

                            // An id is compared with both the data source's target message and the
                            // local quote target. For a page of 20 where index 7 matches, the
                            // target becomes 7 instead of 19.
                            if (!TextUtils.isEmpty(sessionPageDataSource.getMsgId()) || !TextUtils.isEmpty(localQuoteMsgId.get())) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getMsgId().equals(sessionPageDataSource.getMsgId()) || list.get(i).getMsgId().equals(localQuoteMsgId.get())) {
                                        scrollToIndex[0] = i;
                                    }
                                }
                            }
                            // Whether msgList was empty when this page arrived. Only then is a
                            // search jump performed, and otherwise only a refresh scrolls.
                            final boolean[] finalScrollBottom = {msgList.size() == 0};
                            if (null == list || list.size() == 0) {
                                return;
                            }
                            buildQuoteMsg(list).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Message>>() {
                                @Override
                                public void accept(List<Message> messages) throws Exception {
                                    // The local page is only used to fill an empty list. Once
                                    // anything is shown, the merge in the observable path takes
                                    // over.
                                    if (msgList != null && msgList.size() > 0) {
                                        return;
                                    }
                                    msgList.addAll(0, messages);
                                    if (iView != null) {
                                        if (getContext() instanceof SessionActivity) {
                                            ((SessionActivity) getContext()).stopProcess();
                                        }
                                        iView.endRefreshing();

                                        if (finalScrollBottom[0]) {
                                            if (isSearch) {
                                                iView.scrollToIndex(scrollToIndex[0]);
                                            }
                                        } else {
                                            if (refresh) {
                                                iView.scrollToIndex(scrollToIndex[0]);
                                            }
                                        }
                                        // firstPageLoadFinish can be called by both paths for the
                                        // same load, because each checks the flag captured before
                                        // the request.
                                        if (finalIsloadFirstPage) {
                                            iView.firstPageLoadFinish();
                                        }
                                    }
                                }
                            });
                        }
                        KLog.i("本地数据加载。。。。。。。");
                    }
                });
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<MessageListResult>() {
            @Override
            public void accept(MessageListResult messageListResult) throws Exception {
                KLog.i("本地数据加载。。。。。。。111111");
                // A null list means nothing more is available: refreshing stops and
                // pull-to-refresh is disabled. Without a view, only the return happens.
                if (messageListResult.msgList == null) {
                    if (iView != null) {
                        if (getContext() instanceof SessionActivity) {
                            ((SessionActivity) getContext()).stopProcess();
                        }
                        iView.endRefreshing();
                        canRefreshMessages.set(false);
                    }
                    return;
                }
                List<Message> tempMessages = new ArrayList<>();
                tempMessages.addAll(messageListResult.msgList);
                // An empty page ends refreshing the same way. Unlike the null branch, this branch
                // calls iView without a null check.
                if (tempMessages.size() == 0) {
                    if (getContext() instanceof SessionActivity) {
                        ((SessionActivity) getContext()).stopProcess();
                    }
                    iView.endRefreshing();
                    canRefreshMessages.set(false);
                    return;
                }
                buildQuoteMsg(tempMessages).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        List<Message> quoteMessages = new ArrayList<>();
                        if (messages != null) {
                            quoteMessages.addAll(messages);
                        }
                        //用来跳转指定位置（搜索或者回复）
                        final int[] scrollToIndex = {quoteMessages.size() - 1};
                        // Same target search as the local path, run over the page after quotes
                        // have been attached.
                        if (!TextUtils.isEmpty(sessionPageDataSource.getMsgId()) || !TextUtils.isEmpty(localQuoteMsgId.get())) {
                            for (int i = 0; i < quoteMessages.size(); i++) {
                                if (quoteMessages.get(i).getMsgId().equals(sessionPageDataSource.getMsgId()) || quoteMessages.get(i).getMsgId().equals(localQuoteMsgId.get())) {
                                    scrollToIndex[0] = i;
                                }
                            }
                        }

                        // Measured before the merge below, so it reports whether this page is the
                        // first content in the list.
                        boolean finalScrollBottom = msgList.size() == 0;
                        List<Message> tempMsgList;
                        int msgListSize = msgList.size();
                        int tempMsgList2Size;
                        if (msgList != null && msgListSize > 0) {
                            tempMsgList = messages;
                            tempMsgList2Size = tempMsgList.size();
                            // repeatSize counts rows added to msgList since the request started.
                            // If it is 0, the page is prepended. If it equals the page size, the
                            // page overwrites the first rows. Otherwise the extra leading rows are
                            // inserted and the rest overwrite.
                            int repeatSize = msgListSize - msgTotalNum;
                            if (repeatSize == 0) {
                                msgList.addAll(0, messages);
                            } else if (repeatSize == tempMsgList2Size) {
                                for (int i = 0; i < tempMsgList2Size; i++) {
                                    msgList.set(i, tempMsgList.get(i));
                                }
                            } else {
                                // Example: 3 rows arrived locally and the page has 5, so threshold
                                // is 2. Indices 0 and 1 are inserted, which pushes the 3 local
                                // rows to 2..4, and indices 2..4 then overwrite them.
                                int threshold = tempMsgList2Size - repeatSize;
                                for (int i = 0; i < tempMsgList2Size; i++) {
                                    if (i < threshold) {
                                        msgList.add(i, tempMsgList.get(i));
                                    } else {
                                        msgList.set(i, tempMsgList.get(i));
                                    }
                                }
                            }
                        } else {
                            msgList.addAll(0, messages);
                        }

                        // hasNext decides whether a later pull-to-refresh may load older history.
                        if (messageListResult.hasNext) {
                            canRefreshMessages.set(true);
                        } else {
                            canRefreshMessages.set(false);
                        }

                        if (iView != null) {
                            if (getContext() instanceof SessionActivity) {
                                ((SessionActivity) getContext()).stopProcess();
                            }
                            iView.endRefreshing();
                            // Same scroll rule as the local path: a first page jumps only in
                            // search mode, a later page only when refresh was requested.
                            if (finalScrollBottom) {
                                if (isSearch) {
                                    iView.scrollToIndex(scrollToIndex[0]);
                                }
                            } else {
                                if (refresh) {
                                    iView.scrollToIndex(scrollToIndex[0]);
                                }
                            }
                            if (finalIsloadFirstPage) {
                                iView.firstPageLoadFinish();
                            }
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Load failures are only logged. The progress indicator and refresh animation are
                // not stopped on this path.
                KLog.e(throwable);
            }
        });
    }

    /**
     * Attaches each message's quoted message before display and emits the whole list once every
     * lookup has finished. The Message objects passed in are modified in place.
     */
    public Observable<List<Message>> buildQuoteMsg(List<Message> list) {
        return Observable.fromIterable(list).flatMap(new Function<Message, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(Message message) throws Exception {
                // A lookup is made only when the message names a quote id and has no quote
                // attached yet, so messages that already carry a quote are passed through without
                // a query.
                if (!TextUtils.isEmpty(message.getQuote_msg_id()) && message.getQuoteMsg() == null) {
                    return IMDataControl.getInstance().findMessageById(message.getQuote_msg_id()).flatMap(new Function<Message, ObservableSource<Message>>() {
                        @Override
                        public ObservableSource<Message> apply(Message msg) throws Exception {
                            if (msg != null) {
                                message.setQuoteMsg(msg);
                                return Observable.just(message);
                            } else {
                                return Observable.just(message);
                            }
                        }
                    }).onErrorResumeNext((Throwable throwable) -> {
                        // A failed lookup leaves the message without a quote instead of failing
                        // the whole list, so a single missing quote cannot block a page from
                        // loading.
                        return Observable.just(message);
                    });
                } else {
                    return Observable.just(message);
                }
            }
        }).toList().toObservable();
    }

    public void loadMoreMsgList() {
        // Pages forward from the newest loaded message's createTime. The call assumes msgList is
        // not empty, which onLoadMoreCommand ensures through its size check.
        Message message = msgList.get(msgList.size() - 1);
        long timeStamp = message.getCreateTime();
        // The loadMore argument is true here, and the callback is empty, so only the observable's
        // result is used.
        IMDataControl.getInstance().asyncGetHistoryMessageList(sessionPageDataSource.getSession(), timeStamp, sessionPageDataSource.isSearch(), true, new SessionMsgCallback() {
            @Override
            public void onResult(List<Message> list) {

            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<MessageListResult>() {
            @Override
            public void accept(MessageListResult messageListResult) throws Exception {
                if (messageListResult.msgList == null) {
                    return;
                }
                List<Message> tempMessages = new ArrayList<>();
                tempMessages.addAll(messageListResult.msgList);
                int dex = tempMessages.size() - 1;
                // Computed before the append, so the later scroll happens only when the list was
                // empty. In that case search mode jumps to dex, the last index of the new page.
                boolean finalScrollBottom = msgList.size() == 0;
                buildQuoteMsg(tempMessages).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        // The raw result list is appended rather than the emitted one. Both hold
                        // the same Message instances, and buildQuoteMsg set quotes on those
                        // objects, so the attached quotes are still present.
                        msgList.addAll(messageListResult.msgList);
                        if (iView != null) {
                            iView.endLoading();
                            if (finalScrollBottom) {
                                if (sessionPageDataSource.isSearch()) {
                                    iView.scrollToIndex(dex);
                                } else {
                                    iView.scrollBottom();
                                }
                            }
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendMsg() {
        if (TextUtils.isEmpty(sessionPageDataSource.getMsgEditText().get())) {
            ToastUtils.showShort("不能发送空消息");
            return;
        }
        String text = sessionPageDataSource.getMsgEditText().get();
        sessionPageDataSource.setMsgEditText("");
        // When mentioned members are pending in AitManager, the text goes out as a mention
        // message. Otherwise it goes out as plain text. Both branches consume and clear the quote
        // the same way.
        if (AitManager.ins().getAitTeamMember().size() > 0) {
            String referID = quoteMsgId.get();
            quoteMsgId.set("");
            quoteMsgText.set("");
            IMDataControl.getInstance().sendAITMessage(text, sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), referID).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.loseError()).subscribe();
        } else {
            String referID = quoteMsgId.get();
            quoteMsgId.set("");
            quoteMsgText.set("");
            IMDataControl.getInstance().sendTextMessage(text, sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), referID).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.loseError()).subscribe();
        }
    }

    /**
     * 传入已经压缩过的文件路径
     */
    public void sendImgMsg(String originalPath, String current) {
        // Same quote handling as every send: read the referenced id, then clear the quote UI
        // before the request starts.
        String referID = quoteMsgId.get();
        quoteMsgId.set("");
        quoteMsgText.set("");
        // Takes the path of the original image and of the already compressed one. The emitted
        // Message is ignored, and failures are only logged.
        IMDataControl.getInstance().sendImageMessage(sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), originalPath, current, getContext(), referID).subscribeOn(Schedulers.io()).subscribe(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e("发送图片消息异常-----" + throwable.getLocalizedMessage());
            }
        });
    }

    public void sendAudioMsg(String audioPath, int audioTime) {
        String referID = quoteMsgId.get();
        quoteMsgId.set("");
        quoteMsgText.set("");
        IMDataControl.getInstance().sendAudioMessage(audioPath, audioTime, sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), referID).subscribeOn(Schedulers.io()).subscribe(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e("发送语音消息异常-----" + throwable.getLocalizedMessage());
            }
        });
    }

    public void sendVideoMsg(String videoPath, String imageFilePath, int videoTime) {
        String referID = quoteMsgId.get();
        quoteMsgId.set("");
        quoteMsgText.set("");
        IMDataControl.getInstance().sendVideoMessage(videoPath, imageFilePath, videoTime, sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), referID).subscribeOn(Schedulers.io()).subscribe(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e("发送视频消息异常-----" + throwable.getLocalizedMessage());
            }
        });
    }

    public void sendFileMsg(List<String> fileList) {
        String referID = quoteMsgId.get();
        quoteMsgId.set("");
        quoteMsgText.set("");
        // All files share the one referID read above. Each file is sent in its own independent
        // request, so one failure does not stop the others.
        for (String file : fileList) {
            IMDataControl.getInstance().sendFileMessage(file, sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), referID).subscribeOn(Schedulers.io()).subscribe(new Consumer<Message>() {
                @Override
                public void accept(Message message) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.e("发送文件消息异常-----" + throwable.getLocalizedMessage());
                }
            });
        }
    }

    //读的通知消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReadMessage(com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify message) {
        if (message == null) {
            return;
        }
        // The session id is rebuilt from the notice's from, to and session type, so only read
        // notices for this conversation mark messages.
        String sessionId = TranceferUtil.getSessionId4FromTo(message.getFrom(), message.getTo(), message.getSessionType().getNumber());
        if (!TextUtils.equals(sessionId, sessionPageDataSource.getSession().getSessionId())) {
            return;
        }
        // Ids that are not currently loaded are skipped. Only messages present in msgList change
        // to READED.
        for (String msgId : message.getMsgIdListList()) {
            Message msg = msgList.get(msgId);
            if (msg != null) {
                msg.setUnReadStatus(Contant.MessageReadStatus.READED);
            }
        }
    }

    /**
     * 通知已读
     */
    public void visiblePost(int firstPostion, int lastPotion) {
        // The server is told the session was read only when the unread count is non-zero. The
        // local count and SessionStore are zeroed first, so repeated scrolls do not resend the
        // notice.
        if (sessionPageDataSource.getSession().getUnreadCnt() != 0) {
            sessionPageDataSource.getSession().setUnreadCnt(0);
            SessionStore.ins().updateSessionUnread(sessionPageDataSource.getSession());
            IMDataControl.getInstance().readChatSession(sessionPageDataSource.getSession().getSessionId(),
                    sessionPageDataSource.getSession().getSessionType())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.loseError())
                    .compose(RxUtils.bindToLifecycle(getContext())).subscribe();
        }
        // Any pending @-mention marker is cleared each time rows become visible.
        sessionPageDataSource.getSession().setLatestAtMsgId("");
        // The range must be non-empty and inside the list. A callback with -1 positions, for
        // example before layout, does nothing further.
        if (firstPostion >= 0 && lastPotion >= firstPostion && lastPotion < msgList.size()) {
            KLog.i(" ----- firstPos = " + firstPostion + " lastPos = " + lastPotion);
            // The end is widened by one row beyond the last visible one and capped at the size.
            // Example: with first 3, last 7 and size 8, the end of 9 is capped to 8, so indices
            // 3..7 are checked. With size 10, indices 3..8 are checked.
            List<Message> needReadMessageList = msgList.subList(firstPostion, (lastPotion + 2) > msgList.size() ? msgList.size() : (lastPotion + 2));
            List<Message> unReadMessageList = new ArrayList<>();
            for (Message message : needReadMessageList) {
                if (message.getUnReadStatus() == Contant.MessageReadStatus.UNREAD) {
                    unReadMessageList.add(message);
                }
            }
            if (unReadMessageList.size() > 0) {
                // Per-message receipts are sent only while a SessionActivity is the top activity,
                // so rows that become visible behind another screen stay unread.
                if (UIMApp.getsTopActivityWeakRef().get() instanceof SessionActivity) {
                    IMDataControl.getInstance().readMsg(sessionPageDataSource.getSession().getSessionId(), sessionPageDataSource.getSession().getSessionType(), unReadMessageList).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.i("readMsg-------" + throwable.getLocalizedMessage());
                        }
                    });
                }
            }
        }

    }

    public boolean onBackPressed() {
        // Returns the listener's verdict on whether back was consumed. Without a listener, false
        // lets the caller handle it.
        if (backListener != null) {
            return backListener.backPressed();
        }
        return false;
    }

    public Observable<List<EssFile>> checkEssFileList(List<EssFile> datas) {
        return Observable.fromIterable(datas).flatMap(new Function<EssFile, ObservableSource<EssFile>>() {
            @Override
            public ObservableSource<EssFile> apply(EssFile file) throws Exception {
                // Files picked only by content Uri are copied into a local cache, so each one gets
                // a filesystem path before sending. Files that already have a path pass through
                // unchanged.
                if (TextUtils.isEmpty(file.getAbsolutePath())) {
                    Uri uri = file.getUri();
                    //将文件缓存到本地以获取路径
                    String realPath = FileUtils.cacheFilePathByUri(iView.getContext(), file.getName(), uri);
                    file.setAbsolutePath(realPath);
                }
                return Observable.just(file);
            }
        }).toList().toObservable();
    }

    public boolean getIsMenuVisible() {
        // Unboxes the observable value. The field starts as true and is only changed by
        // initSpecialConfig.
        return menuVisible.get();
    }

    public void addExpandContent(String text) {
        if (iView != null) {
            iView.addExpandContent(text);
        }
    }

    /**
     * Lets the screen take over back presses, for example to close a panel first, through
     * backListener.
     */
    public interface OnBackPressed {
        boolean backPressed();
    }

    /**
     * A single-button notice without a title that tells the user the quoted message was revoked.
     * The button only dismisses it.
     */
    private void showQuoteRevertDialog() {
        NormalDialog dialog = new NormalDialog(getContext());
        dialog.dividerColor(Color.parseColor("#e5e5e5"));
        dialog.style(1);
        dialog.btnNum(1);
        dialog.widthScale((float) 0.8);
        dialog.btnText("确定");
        dialog.btnTextColor(Color.parseColor("#606a8b"));
        dialog.titleLineColor(Color.parseColor("#e5e5e5"));
        dialog.isTitleShow(false);//不显示标题
        // The text is loaded from resources through getContext(), so the dialog must be built
        // while that context is still alive.
        dialog.content(getContext().getResources().getString(R.string.quote_revert));
        dialog.cornerRadius(5);
        dialog.contentTextSize(16);
        dialog.isBtnBlod(true);//按钮的文字是否加粗
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
