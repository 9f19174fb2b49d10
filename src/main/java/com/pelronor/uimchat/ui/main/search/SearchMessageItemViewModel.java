/*
 * Backs one row of the chat-history search results. onBind sorts the Session's content by its
 * "format:" prefix into an itemType and fills the observable fields the row layout binds to,
 * loading image, audio or merged-message details in the background. onCreate picks the parent list
 * view model from the view's module type, and the tap and load-more commands send their work back
 * through that parent and its view. The row registers on EventBus in onCreate and unregisters in
 * onDestroy. While it is registered, image download events can update imgSrc.
 */
package com.pelronor.uimchat.ui.main.search;

import android.app.Application;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.databinding.ItemSearchMessageBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.search.member.MemberMessageViewModel;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMessageItemViewModel extends BaseItemViewModel<ISearchMsgView, ItemSearchMessageBinding, Session> {
    /**
     * Parent list view model chosen in onCreate. Its runtime type decides which branch each
     * command takes; when it is null or of another type, the commands do nothing.
     */
    public UIMBaseViewModel<ISearchMsgView> searchMessageViewModel;
    /**
     * Set at the end of onBind. The load-more commands read it, and onImageLoaded matches event
     * message ids against it.
     */
    public ObservableField<Session> mSession = new ObservableField<>();
    public List<Session> mSessionList = new ArrayList<>();
    /**
     * For the ALL and GROUP modules, onCreate replaces this with the parent's own searchText
     * instance, so the row sees the live query.
     */
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableField<String> imgSrc = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    /**
     * mergeMsg1 to mergeMsg3 hold summary lines for the first, second and third entries of a
     * merged message, filled in that order.
     */
    public ObservableField<String> mergeMsg1 = new ObservableField<>();
    public ObservableField<String> mergeMsg2 = new ObservableField<>();
    public ObservableField<String> mergeMsg3 = new ObservableField<>();
    public ObservableArrayList<BaseDefine.TransmitMsg> msgList = new ObservableArrayList<>();
    /**
     * Scratch holder for the summary line being built; each loop pass overwrites it before copying
     * it into one of mergeMsg1 to mergeMsg3.
     */
    public ObservableField<String> mergeContact = new ObservableField<>("");
    public ObservableField<String> msgId = new ObservableField<>("");
    public String fileName;
    /**
     * Row kind chosen in onBind: 5 for image, 4 for file, 2 for audio, 16 for merged, and 1 for
     * everything else.
     */
    public int itemType;
    public int mPos;
    /**
     * Audio length read from the stored message's audio data once the background lookup finds it.
     */
    public ObservableField<Long> duration = new ObservableField<>();
    /**
     * Copied from a SearchMessageViewModel parent in onCreate; the parent's query is shared the
     * same way.
     */
    private IDataOpreate mIDataOpreate;

    /**
     * Row tap. A SearchMessageViewModel parent with no session means global results, so the tapped
     * item itself is passed on. Otherwise the parent's session is passed, together with this
     * item's message id and time.
     */
    public BindingCommand btnOnItemOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (searchMessageViewModel instanceof SearchMessageViewModel) {
                if (((SearchMessageViewModel) searchMessageViewModel).session == null) {
                    // Pinned items (is_stick == 1) pass true and their own time. All others pass
                    // time 0 and a flag that is true only when the item has no content.
                    if (item.getIs_stick() == 1) {
                        searchMessageViewModel.getiView().onClick(true, item, ((SearchMessageViewModel) searchMessageViewModel).searchText.get(), item.getCurrentMsgId(), item.getTime());
                    } else {
                        if (TextUtils.isEmpty(item.getContent())) {
                            searchMessageViewModel.getiView().onClick(true, item, ((SearchMessageViewModel) searchMessageViewModel).searchText.get(), item.getCurrentMsgId(), 0L);
                        } else {
                            searchMessageViewModel.getiView().onClick(false, item, ((SearchMessageViewModel) searchMessageViewModel).searchText.get(), item.getCurrentMsgId(), 0L);
                        }
                    }
                } else {
                    // With an empty query, the content with "format:file-" removed is passed in
                    // place of the query text, so "format:file-report.pdf" becomes "report.pdf".
                    if (TextUtils.isEmpty(((SearchMessageViewModel) searchMessageViewModel).searchText.get())) {
                        String content = item.getContent().replace("format:file-", "");
                        searchMessageViewModel.getiView().onClick(true, ((SearchMessageViewModel) searchMessageViewModel).session, content, item.getCurrentMsgId(), item.getTime());
                    } else {
                        searchMessageViewModel.getiView().onClick(true, ((SearchMessageViewModel) searchMessageViewModel).session, ((SearchMessageViewModel) searchMessageViewModel).searchText.get(), item.getCurrentMsgId(), item.getTime());
                    }
                }
            } else if (searchMessageViewModel instanceof MemberMessageViewModel) {
                // A member-search parent always gets true, its own session, the item's raw
                // content, id and time.
                searchMessageViewModel.getiView().onClick(true, ((MemberMessageViewModel) searchMessageViewModel).session, item.getContent(), item.getCurrentMsgId(), item.getTime());
            }
        }
    });
    /**
     * Asks the parent to load more single-chat results for the bound session; it has no effect
     * with a MemberMessageViewModel parent.
     */
    public BindingCommand onLoadMoreUser = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (searchMessageViewModel instanceof SearchMessageViewModel) {
                ((SearchMessageViewModel) searchMessageViewModel).loadMore(mSession.get(), BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
            }
        }
    });

    /**
     * Group-session counterpart of onLoadMoreUser, passing the group session type value instead.
     */
    public BindingCommand onLoadMoreGroup = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (searchMessageViewModel instanceof SearchMessageViewModel) {
                ((SearchMessageViewModel) searchMessageViewModel).loadMore(mSession.get(), BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
            }
        }
    });

    public SearchMessageItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void setItem(Session item) {
        super.setItem(item);
        KLog.i(item.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, the bus keeps this row and keeps
        // delivering download events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // GROUP_MEMBER uses MemberMessageViewModel, and ALL and GROUP share
        // SearchMessageViewModel. Any other value leaves searchMessageViewModel unset.
        switch (iView.getModuleType()) {
            case SearchModel.GROUP_MEMBER:
                searchMessageViewModel = getViewModel(MemberMessageViewModel.class);
                break;
            case SearchModel.ALL:
            case SearchModel.GROUP:
                searchMessageViewModel = getViewModel(SearchMessageViewModel.class);
                if (searchMessageViewModel != null) {
                    mIDataOpreate = ((SearchMessageViewModel) searchMessageViewModel).mIDataOpreate;
                    searchText = ((SearchMessageViewModel) searchMessageViewModel).searchText;
                }
                break;
        }
        initListener();
        // Registering needs at least one @Subscribe method, which onImageLoaded provides. This
        // happens last, after the parent is resolved.
        EventBus.getDefault().register(this);
    }


    @Override
    public int getItemDataVariableId() {
        // The layout receives the item as variable "session" and this view model as "vm".
        return BR.session;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.vm;
    }

    @Override
    public void onBind(List<Session> list, int pos, Session item) {
        mPos = pos;
        mSessionList = list;
        // Prefixes are tested in the order image, file, audio, merge. Null, empty or unprefixed
        // content falls through to the text type.
        if (!TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("format:img-")) {
            itemType = 5;
            imgSrc.set(item.getContent().replace("format:img-", ""));
            // An "fsid:" source means the image must be fetched. For "format:img-fsid:abc", imgSrc
            // first becomes "fsid:abc" and fsId "abc". A thumbnail download then starts, and its
            // event later replaces imgSrc.
            if (!TextUtils.isEmpty(imgSrc.get()) && imgSrc.get().startsWith("fsid:")) {
                String fsId = imgSrc.get().replace("fsid:", "");
                String currentMsgId = item.getCurrentMsgId();
                // The lookup result is mapped only for its side effect. loseError swallows
                // failures, and the Boolean is discarded.
                IMDataControl.getInstance().findMessageById(currentMsgId).map(new Function<Message, Boolean>() {
                    @Override
                    public Boolean apply(Message message) throws Exception {
                        if (message != null) {
                            IMDataControl.getInstance().downloadImg(true, fsId, true, message);

                        }
                        return true;
                    }
                }).compose(RxUtils.schedulersTransformerSingle()).compose(RxUtils.<Boolean>loseError()).subscribe();

            }
        } else if (!TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("format:file-")) {
            itemType = 4;
            // Kept for the imgType binding adapter, which picks an icon from the file's extension.
            fileName = item.getContent().replace("format:file-", "");
        } else if (!TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("format:audio-")) {
            itemType = 2;
            // The synchronous lookup runs inside the observable on the background scheduler. It
            // emits only when a message is found, so accept never gets null, and a missing message
            // leaves duration untouched.
            Observable.create(new ObservableOnSubscribe<Message>() {
                @Override
                public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                    Message found = IMDataControl.getInstance().findMessageByIdSync(item.getCurrentMsgId());
                    if (found != null) {
                        emitter.onNext(found);
                    }
                    emitter.onComplete();

                }
            }).compose(RxUtils.schedulersTransformerSingle()).subscribe(new Consumer<Message>() {
                @Override
                public void accept(Message message) throws Exception {
                    duration.set((long) message.getMsgData().getAudioMsg().getDuration());
                }
            });
        } else if (!TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("format:merge-")) {
            itemType = 16;
            // Same lookup pattern as the audio branch, used here to read the merged message's
            // title, id and entries.
            Observable.create(new ObservableOnSubscribe<Message>() {
                @Override
                public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                    Message found = IMDataControl.getInstance().findMessageByIdSync(item.getCurrentMsgId());
                    if (found != null) {
                        emitter.onNext(found);
                    }
                    emitter.onComplete();

                }
            }).compose(RxUtils.schedulersTransformerSingle())
                    .subscribe(new Consumer<Message>() {
                        @Override
                        public void accept(Message message) throws Exception {
                            title.set(message.getMsgData().getMergeMsg().getTitle());
                            msgId.set(message.getMsgId());
                            // msgList is emptied before this message's entries are added. Only the
                            // first three entries are summarized.
                            msgList.clear();
                            msgList.addAll(message.getMsgData().getMergeMsg().getTransmitMsgListList());
                            for (int i = 0; i < msgList.size(); i++) {//解析合并中的消息体，显示在界面
                                // Stops after index 2, so at most three summary lines are built no
                                // matter how many entries the merge holds.
                                if (i > 2) {
                                    break;
                                }
                                mergeContact.set(TranceferUtil.buildSessionMergeContent(msgList.get(i)));
                                switch (i) {
                                    case 0:
                                        mergeMsg1.set(mergeContact.get());
                                        break;
                                    case 1:
                                        mergeMsg2.set(mergeContact.get());
                                        break;
                                    case 2:
                                        mergeMsg3.set(mergeContact.get());
                                        break;
                                }
                            }
                        }
                    });
        } else {//类型1：文本类型消息
            itemType = 1;
        }
        // Set after the branch work has been started; the background callbacks above may complete
        // after this point.
        mSession.set(item);
    }


    /**
     * Handles the layout attribute imgType by turning the file name's extension into an icon
     * resource through AttachFileUtils.
     */
    @BindingAdapter(value = {"imgType"}, requireAll = false)
    public static void onFileImageLoad(ImageView view, final String fileName) {
        view.setImageResource(AttachFileUtils.getMimeType(FileUtils.getFileExtension(fileName)));
    }

    /**
     * Called from onCreate before EventBus registration; currently it adds no listeners.
     */
    public void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoaded(ImgDownloadEvent event) {
        // Runs on the main thread. It reacts only to events for this row's current message id, and
        // only to thumbnail downloads, ignoring full-size ones.
        if (event.msgId.equals(mSession.get().getCurrentMsgId())) {
            if (event.isThumb) {
                imgSrc.set(event.path);
            }
        }
    }
}
