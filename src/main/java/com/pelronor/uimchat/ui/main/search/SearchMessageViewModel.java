/*
 * Drives a message search screen in two modes, chosen by whether the session field is set. With no
 * current chat, each change of searchText zips four lookups (users, groups, messages, OOGE
 * entries) into one sectioned list of Session rows. With a chat set, it lists that chat's message
 * hits, optionally narrowed to message type 4 while title holds the file label. Every load ends in
 * sessionList, with msgNumText as a count label, and loadMore pages global sections five rows at a
 * time from paired full and shown lists. initData must supply the data source before searchText
 * changes, because the listener registered in onCreate calls it on every change.
 */
package com.pelronor.uimchat.ui.main.search;

import android.app.Application;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.pictureselector.GlideEngine;
import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.GoupDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SearchDataSource;
import com.pelronor.uimchat.ui.main.contact.opreate.IDataOpreate;
import com.pelronor.uimchat.ui.main.contact.opreate.impl.CreateGroupOpreate;
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactsTreeFragment;
import com.pelronor.uimchat.ui.main.search.calender.CalenderMessageFragment;
import com.pelronor.uimchat.utils.KeyboardUtils;
import com.pelronor.uimchat.utils.TextViewUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchMessageViewModel extends UIMBaseViewModel<ISearchMsgView> {

    /**
     * Type-filter label shown in the header. An empty value means no filter, and the text listener
     * switches on its exact content, so the label set in fileClick also acts as the filter key.
     */
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Set only by the chat-scoped loads: true when a load returned no rows, false otherwise. The
     * global search never changes it.
     */
    public ObservableField<Boolean> isShowSearchNoResult = new ObservableField<>(false);
    /**
     * Rows on screen: section headers, hits and load-more rows in global mode, message hits in
     * chat mode. Each load clears it before adding, and loadMore inserts into it in place.
     */
    public ObservableArrayList<Session> sessionList = new ObservableArrayList<>();
    /**
     * 当前聊天对象
     */
    public Session session;
    public ObservableField<Boolean> showSearch = new ObservableField<>(false);
    /**
     * Count label: a number followed by the msg_History string. Global mode counts every hit in
     * all four sections (searchSumSize), not only the rows shown, while chat mode counts rows.
     */
    public ObservableField<String> msgNumText = new ObservableField<>();
    /**
     * Search hint, taken from the SearchDataSource in initData.
     */
    public ObservableField<String> searchIndex = new ObservableField<>();
    /**
     * Current search key; every change runs the listener registered in initListeren.
     */
    public ObservableField<String> searchText = new ObservableField<>();

    /**
     * Copied from the SearchDataSource; when it is false, updateTitle returns an empty string.
     */
    public boolean isShowTitle;
    /**
     * Every user hit of the last global search, and the hits already placed in sessionList.
     * showedUsers is filled only when the first batch was cut to five, which is also the only case
     * that adds a load-more row for loadMore to act on.
     */
    public List<Session> searchUsers = new ArrayList<>();
    public List<Session> showedUsers = new ArrayList<>();

    /**
     * Same pairing for group hits.
     */
    public List<Session> searchGroups = new ArrayList<>();
    public List<Session> showedGroups = new ArrayList<>();

    /**
     * Same pairing for OOGE hits.
     */
    public List<Session> searchOOGEs = new ArrayList<>();
    public List<Session> showedOOGEs = new ArrayList<>();


    /**
     * Total hits of the last global search across all four sections; clearSearchData resets it to
     * 0.
     */
    public int searchSumSize = 0;
    /**
     * Every row, header or hit, uses item_search_message bound to SearchMessageItemViewModel, and
     * each item gets this view model's iView.
     */
    public BindingRecyclerViewAdapter<Session> adapter = new BindingRecyclerViewAdapter<Session>() {
        @Override
        protected int getItemTypeLayoutId(int viewType, Session entity) {
            return R.layout.item_search_message;
        }

        @Override
        protected Class injectDataBing(int viewType) {
            return SearchMessageItemViewModel.class;
        }

        @Override
        protected Object getIView() {
            return iView;
        }
    };

    /**
     * Set by initData and read by the text listener without a null check, so it must be set before
     * searchText first changes.
     */
    IDataSource mIDataSource;
    IDataOpreate mIDataOpreate;
    public ObservableField<CompositeDisposable> mCompositeDisposable = new ObservableField<>();
    /**
     * Holds the global zip subscription so that onDestroy can dispose a search still in flight.
     */
    private final CompositeDisposable searchDisposables = new CompositeDisposable();


    /**
     * Opens the current chat with an empty message id and file name and a time of 0.
     */
    public BindingCommand btnOnItemOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ContactHandler.getInstance().goSession(session, "", "", 0);
        }
    });

    /**
     * Back works in two stages. With a type filter set (title not empty), it drops the filter and
     * reloads the chat's hits; otherwise it hides the keyboard and closes the screen.
     */
    public BindingCommand backClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!TextUtils.isEmpty(title.get())) {
                clearEntry();
            } else {
                KeyboardUtils.hideSoftInput(getContext());
                iView.finish();
            }
        }
    });

    public SearchMessageViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        // Registers the search-key listener; setting searchText before this runs starts no search.
        initListeren();
    }

    private void initListeren() {
        searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The key is forwarded on every change, in both modes, so the data source's later
                // queries use it.
                mIDataSource.setSearchKey(searchText.get());
                if (session != null) {
                    mIDataSource.setSearchKey(searchText.get());
                    // With no type filter, reload all of this chat's hits for the new key.
                    if (TextUtils.isEmpty(title.get())) {
                        setDateSource();
                    } else {
                        // Only the file label reloads; any other non-empty title leaves the list
                        // as it is. An empty key lists every type-4 hit, otherwise the key narrows
                        // them.
                        switch (title.get()) {
                            case "文件 | ":
                                if (TextUtils.isEmpty(searchText.get())) {
                                    setDateSource(new int[]{4});
                                } else {
                                    setDateSource(new int[]{4}, searchText.get());
                                }
                                break;
                        }
                    }
                } else {
                    // Global mode: forget the previous search's section lists first, so that
                    // loadMore never mixes old and new hits.
                    clearSearchData();
                    if (TextUtils.isEmpty(searchText.get())) {
                        // An empty key shows no rows and a count of 0.
                        sessionList.clear();
                        msgNumText.set(sessionList.size() + getContext().getResources().getString(R.string.msg_History));
                    } else {
                        // Message hits become rows through getMultMsg, which reads searchText when
                        // the results arrive, not when the query started.
                        io.reactivex.Observable<List<Session>> msgData = IMDataControl.getInstance().findMsgDateByDB(searchText.get()).map(new Function<List<SearchMsgEntity>, List<Session>>() {
                            @Override
                            public List<Session> apply(List<SearchMsgEntity> searchMsgEntities) throws Exception {
                                return getMultMsg(searchMsgEntities, searchText.get());
                            }
                        });
                        // Each group hit becomes a group-type row titled with the group name.
                        io.reactivex.Observable<List<Session>> groupData = IMDataControl.getInstance().findGroupByKey(searchText.get()).map(new Function<List<Group>, List<Session>>() {
                            @Override
                            public List<Session> apply(List<Group> groups) throws Exception {
                                List<Session> list = new ArrayList<>();
                                for (Group group : groups) {
                                    Session session = new Session();
                                    session.setTitle(group.getGroupName());
                                    session.setSessionId(group.getGroupId());
                                    session.setSessionType(BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE);
                                    list.add(session);
                                }
                                return list;
                            }
                        });

                        // Each user hit becomes a single-type row titled with the nickname.
                        io.reactivex.Observable<List<Session>> userData = IMDataControl.getInstance().findUser(searchText.get()).map(new Function<List<User>, List<Session>>() {
                            @Override
                            public List<Session> apply(List<User> users) throws Exception {
                                List<Session> list = new ArrayList<>();
                                for (User user : users) {
                                    // Users whose operation is 0 are left out.
                                    if (user.getOperation() == 0) {
                                        continue;
                                    }
                                    Session session = new Session();
                                    session.setTitle(user.getNickName());
                                    session.setSessionId(user.getUserId());
                                    session.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
                                    list.add(session);
                                }
                                return list;
                            }
                        });
                        // Each OOGE hit becomes an OOGE-type row titled with its name.
                        io.reactivex.Observable<List<Session>> OOGEData = IMDataControl.getInstance().findOOGEByKey(searchText.get()).map(new Function<List<OOGE>, List<Session>>() {
                            @Override
                            public List<Session> apply(List<OOGE> ooges) throws Exception {
                                List<Session> list = new ArrayList<>();
                                for (OOGE ooge : ooges) {
                                    Session session = new Session();
                                    session.setTitle(ooge.getOogeName());
                                    session.setSessionId(ooge.getOogeId());
                                    session.setSessionType(BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE);
                                    list.add(session);
                                }
                                return list;
                            }
                        });
                        // Key this search was started for. The result is compared against it
                        // twice, so a slower, older search cannot overwrite the rows of a newer
                        // one.
                        String tag = searchText.get();
                        // zip waits for all four lookups and emits once, with their lists in the
                        // order users, groups, messages, OOGE.
                        searchDisposables.add(io.reactivex.Observable.zip(userData.observeOn(AndroidSchedulers.mainThread()), groupData.observeOn(AndroidSchedulers.mainThread()), msgData.observeOn(AndroidSchedulers.mainThread()), OOGEData.observeOn(AndroidSchedulers.mainThread()), new Function4<List<Session>, List<Session>, List<Session>, List<Session>, List<Session>>() {
                            @Override
                            public List<Session> apply(List<Session> sessions1, List<Session> sessions2, List<Session> sessions3, List<Session> sessions4) throws Exception {
                                List<Session> list = new ArrayList<>();
                                // If the key changed meanwhile, return an empty list; the
                                // subscriber drops it anyway.
                                if (!tag.equals(searchText.get())) {
                                    return list;
                                }
                                // Counts all hits, including those beyond the first five of a
                                // section. Example: 7 users, 2 groups, 3 messages and no OOGE give
                                // 12. The list gets 13 rows: a header, 5 users and a load-more
                                // row; a header and 2 groups; a header and 3 messages.
                                searchSumSize = sessions1.size() + sessions3.size() + sessions2.size() + sessions4.size();
                                // Sections are built OOGE first, then users, groups and messages.
                                // A header row carries only its caption as content.
                                if (sessions4 != null && sessions4.size() > 0) {
                                    searchOOGEs = sessions4;
                                    Session session = new Session();
                                    session.setContent("应用号");
                                    list.add(session);
                                    // Fewer than five hits are shown in full. Five or more show
                                    // the first five plus a load-more row typed -1, so exactly
                                    // five hits also get a load-more row.
                                    if (sessions4.size() < 5) {
                                        list.addAll(sessions4);
                                    } else {
                                        for (int i = 0; i < 5; i++) {
                                            list.add(sessions4.get(i));
                                            showedOOGEs.add(sessions4.get(i));
                                        }
                                        Session more = new Session();
                                        more.setSessionType(-1);
                                        more.setContent("点击加载更多");
                                        list.add(more);
                                    }
                                }
                                // Users follow the same rule, and their load-more row is also
                                // typed -1.
                                if (sessions1 != null && sessions1.size() > 0) {
                                    searchUsers = sessions1;
                                    Session session = new Session();
                                    session.setContent("联系人");
                                    list.add(session);
                                    if (sessions1.size() < 5) {
                                        list.addAll(sessions1);
                                    } else {
                                        for (int i = 0; i < 5; i++) {
                                            list.add(sessions1.get(i));
                                            showedUsers.add(sessions1.get(i));
                                        }
                                        Session more = new Session();
                                        more.setSessionType(-1);
                                        more.setContent("点击加载更多");
                                        list.add(more);
                                    }
                                }
                                // Groups follow the same rule, with the load-more row typed -2.
                                if (sessions2 != null && sessions2.size() > 0) {
                                    searchGroups = sessions2;
                                    Session session = new Session();
                                    session.setContent("群聊");
                                    list.add(session);

                                    if (sessions2.size() < 5) {
                                        list.addAll(sessions2);

                                    } else {
                                        for (int i = 0; i < 5; i++) {
                                            list.add(sessions2.get(i));
                                            showedGroups.add(sessions2.get(i));
                                        }
                                        Session more = new Session();
                                        more.setSessionType(-2);
                                        more.setContent("点击加载更多");
                                        list.add(more);

                                    }
                                }
                                // Message hits are never cut and get no load-more row.
                                if (sessions3 != null && sessions3.size() > 0) {
                                    Session session = new Session();
                                    session.setContent("消息");
                                    list.add(session);
                                    list.addAll(sessions3);
                                }
                                return list;
                            }
                        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Session>>() {
                            @Override
                            public void accept(List<Session> sessions) throws Exception {
                                // drop results of an outdated search key or of a chat-scoped screen
                                if (!tag.equals(searchText.get()) || session != null) {
                                    return;
                                }
                                // The count label uses the total hits, which can exceed the number
                                // of rows shown.
                                msgNumText.set(searchSumSize + getContext().getResources().getString(R.string.msg_History));
                                if (sessionList != null && sessionList.size() > 0) {
                                    sessionList.clear();
                                }
                                if (sessions != null && sessions.size() > 0) {
                                    sessionList.addAll(sessions);
                                }
                            }
                        }));

                    }
                }
            }
        });
    }

    /**
     * Empties every section list and the total; runs before each global search.
     */
    private void clearSearchData() {
        searchUsers.clear();
        showedUsers.clear();
        searchGroups.clear();
        showedGroups.clear();
        searchOOGEs.clear();
        showedOOGEs.clear();
        searchSumSize = 0;
    }

    /**
     * Builds one row from a single hit, like getMultMsg but without key matching. It returns null
     * for a hit with no session id or with a session missing from SessionStore. The row's session
     * id becomes the sender id, and its title becomes the sender's nickname once getUserInfo
     * emits, when the sender is not the session itself.
     */
    private Session getSingleMsg(SearchMsgEntity entity, String key) {
        if (entity == null || TextUtils.isEmpty(entity.getSessionId())) {
            return null;
        }
        Session session = SessionStore.ins().sessionList.get(entity.getSessionId());
        if (session == null) {
            return null;
        }
        Session nowsession = TranceferUtil.proto2ModelSession(session);
        if (!entity.getFromId().equals(entity.getSessionId())) {
            IMDataControl.getInstance().getUserInfo(entity.getFromId()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<User>() {
                @Override
                public void accept(User user) throws Exception {
                    nowsession.setTitle(user.getNickName());
                }
            });
        }
        nowsession.setCurrentMsgId(entity.getAssociation_id());
        nowsession.setSessionId(entity.getFromId());
        // Several comma-separated ids make a summary row: time 0, is_stick 0 and content reading
        // the count plus msg_History. A single id keeps its time and content and gets is_stick 1.
        List listId = Arrays.asList(entity.getAssociation_id().split(","));
        if (listId.size() == 1) {
            nowsession.setTime(entity.getCreateTime());
        } else {
            nowsession.setTime(0);
        }
        if (listId.size() > 1) {
            nowsession.setContent(listId.size() + getContext().getResources().getString(R.string.msg_History));
            nowsession.setIs_stick(0);
        } else {
            if (this.session != null) {
                nowsession.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
            }
            nowsession.setIs_stick(1);
            nowsession.setContent(entity.getContent());
        }
        return nowsession;
    }


    /**
     * Turns message-index hits into list rows, one per hit whose session is in SessionStore. Hits
     * with no session id or an unknown session are dropped, and an empty store gives an empty
     * list. association_id holds comma-separated message ids, and with several ids the content is
     * split on commas alongside it.
     */
    private List<Session> getMultMsg(List<SearchMsgEntity> entities, String key) {
        List<Session> list = new ArrayList<>();
        // Without any stored sessions no hit can be resolved, so the empty list is returned at
        // once.
        if (SessionStore.ins().sessionList == null || SessionStore.ins().sessionList.size() < 1) {
            return list;
        }
        for (SearchMsgEntity entity : entities) {
            if (entity == null || TextUtils.isEmpty(entity.getSessionId())) {
                continue;
            }
            Session session = SessionStore.ins().sessionList.get(entity.getSessionId());
            if (session == null) {
                continue;
            }
            Session nowsession = TranceferUtil.proto2ModelSession(session);
            // A missing title is filled in when bindSessionTitle emits, on both the stored session
            // and the row.
            if (TextUtils.isEmpty(nowsession.getTitle())) {
                IMDataControl.getInstance().bindSessionTitle(nowsession.getSessionId(), nowsession.getSessionType()).compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                session.setTitle(s);
                                nowsession.setTitle(s);
                            }
                        });
            }

            // The whole association_id is looked up as one message id. For an image or file
            // message, the content is rewritten to format:img- plus the thumbnail path, or
            // format:file- plus the file name. The key match below then runs on that text.
            String association_id = entity.getAssociation_id();
            Message msg = IMDataControl.getInstance().findMessageByIdSync(association_id);
            if (msg != null) {
                switch (msg.getMsgType()) {
                    case BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE:
                        entity.setContent("format:img-" + msg.getThumbPhotoPath());
                        break;
                    case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                        entity.setContent("format:file-" + msg.getMsgData().getFileMsg().getName());
                        break;
                }
            }
            // Contents are split on commas only when there are several ids, so a single message
            // keeps any commas in its own content. Example: ids a,b,c with content hi,hello,hey
            // give three contents to match.
            List listId = Arrays.asList(entity.getAssociation_id().split(","));
            List listcontent = listId.size() > 1 ? Arrays.asList(entity.getContent().split(",")) : Arrays.asList(entity.getContent());
            // In a chat-scoped search, the row is keyed by the sender. When the sender is not the
            // session id, its title becomes the sender's nickname once getUserInfo emits.
            if (this.session != null) {
                nowsession.setSessionId(entity.getFromId());
                if (!entity.getFromId().equals(entity.getSessionId())) {
                    IMDataControl.getInstance().getUserInfo(entity.getFromId()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            nowsession.setTitle(user.getNickName());
                        }
                    });
                }
            }
            nowsession.setCurrentMsgId(entity.getAssociation_id());
            // Only a single hit keeps its creation time; a summary row uses 0.
            if (listId.size() == 1) {
                nowsession.setTime(entity.getCreateTime());
            } else {
                nowsession.setTime(0);
            }
            // Summary row: counts the contents where getKeyIndex finds the key, and with no key
            // the count stays 0. With hi,hello,hey and key he, if two contents match, the content
            // reads 2 followed by msg_History. Summary rows are added even with 0 matches.
            if (listId.size() > 1) {
                int matchCount = 0;
                if (!TextUtils.isEmpty(key)) {
                    for (String content : (List<String>) listcontent) {
                        int keyIndex = TextViewUtils.getKeyIndex(content, key);
                        if (keyIndex > -1) {
                            matchCount++;
                        }
                    }
                }
                nowsession.setIs_stick(0);
                nowsession.setContent(matchCount + getContext().getResources().getString(R.string.msg_History));
                list.add(nowsession);
            } else {
                // A single hit is added only when getKeyIndex finds the key in its content. With a
                // null or empty key, as the type-filtered loads pass, it is always added.
                // Single-hit rows get is_stick 1, and in chat mode they are typed as single
                // sessions.
                if (!TextUtils.isEmpty(key)) {
                    int keyIndex = TextViewUtils.getKeyIndex(listcontent.get(0).toString(), key);
                    if (keyIndex > -1) {
                        nowsession.setContent(listcontent.get(0).toString());
                        if (this.session != null) {
                            nowsession.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
                        }
                        nowsession.setIs_stick(1);
                        list.add(nowsession);
                    }
                } else {
                    nowsession.setContent(listcontent.get(0).toString());
                    if (this.session != null) {
                        nowsession.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
                    }
                    nowsession.setIs_stick(1);
                    list.add(nowsession);
                }
            }
        }

        return list;
    }

    /**
     * Only a SearchDataSource sets the hint, key, current session and title flag. On a first call
     * the text listener is not registered yet (onCreate runs after initData), so setting searchText
     * runs no search; should it run, the global results are dropped once session is set.
     * setDateSource then loads the chat's hits when the initial key is not empty.
     */
    public void initData(IDataSource mIDataSource, IDataOpreate mIDataOpreate) {
        this.mIDataSource = mIDataSource;
        this.mIDataOpreate = mIDataOpreate;
        if (mIDataSource instanceof SearchDataSource) {
            searchIndex.set(((SearchDataSource) this.mIDataSource).getSearchHint(getContext()));
            searchText.set(mIDataSource.getSearchKey());
            if (!TextUtils.isEmpty(mIDataSource.getSearchKey())) {
                setDateSource();
            }
            session = ((SearchDataSource) mIDataSource).getCurrentSession();
            isShowTitle = ((SearchDataSource) mIDataSource).isShowTitle();
        }
    }

    /**
     * Loads every hit in the current chat through findMsgDateBySessionDB and rebuilds the list
     * with the current key. It does nothing unless the source is a SearchDataSource.
     */
    private void setDateSource() {
        if (mIDataSource != null && mIDataSource instanceof SearchDataSource) {
            ((SearchDataSource) mIDataSource).findMsgDateBySessionDB().flatMap(new Function<List<SearchMsgEntity>, ObservableSource<List<Session>>>() {
                @Override
                public ObservableSource<List<Session>> apply(List<SearchMsgEntity> entities) throws Exception {
                    return io.reactivex.Observable.just(getMultMsg(entities, searchText.get()));
                }
            }).compose(RxUtils.schedulersTransformer()).compose(RxUtils.<List<Session>>loseError())
                    .subscribe(new Consumer<List<Session>>() {
                        @Override
                        public void accept(List<Session> sessions) throws Exception {
                            // The count is in rows, so a summary row counts as one. An empty
                            // result clears the list and raises the no-result flag.
                            msgNumText.set(sessions.size() + getContext().getResources().getString(R.string.msg_History));
                            sessionList.clear();
                            if (sessions.size() == 0) {
                                isShowSearchNoResult.set(true);
                            } else {
                                isShowSearchNoResult.set(false);
                                sessionList.addAll(sessions);
                            }
                        }
                    });

        }
    }

    /**
     * Loads hits of the given message types with no key, so getMultMsg keeps every single hit.
     */
    private void setDateSource(int[] types) {
        if (mIDataSource != null && mIDataSource instanceof SearchDataSource) {
            ((SearchDataSource) mIDataSource).searchMsgByType(types).flatMap(new Function<List<SearchMsgEntity>, ObservableSource<List<Session>>>() {
                @Override
                public ObservableSource<List<Session>> apply(List<SearchMsgEntity> entities) throws Exception {
                    return io.reactivex.Observable.just(getMultMsg(entities, null));
                }
            }).compose(RxUtils.schedulersTransformer()).compose(RxUtils.<List<Session>>loseError())
                    .subscribe(new Consumer<List<Session>>() {
                        @Override
                        public void accept(List<Session> sessions) throws Exception {
                            msgNumText.set(sessions.size() + getContext().getResources().getString(R.string.msg_History));
                            sessionList.clear();
                            if (sessions.size() == 0) {
                                isShowSearchNoResult.set(true);
                            } else {
                                isShowSearchNoResult.set(false);
                                sessionList.addAll(sessions);
                            }
                        }
                    });
        }
    }

    /**
     * Same as above, but the source also filters by key. getMultMsg again gets no key, so it drops
     * nothing and summary rows show a count of 0.
     */
    private void setDateSource(int[] types, String key) {
        if (mIDataSource != null && mIDataSource instanceof SearchDataSource) {
            ((SearchDataSource) mIDataSource).searchMsgByTypeAndKey(types, key).flatMap(new Function<List<SearchMsgEntity>, ObservableSource<List<Session>>>() {
                @Override
                public ObservableSource<List<Session>> apply(List<SearchMsgEntity> entities) throws Exception {
                    return io.reactivex.Observable.just(getMultMsg(entities, null));
                }
            }).compose(RxUtils.schedulersTransformer()).compose(RxUtils.<List<Session>>loseError())
                    .subscribe(new Consumer<List<Session>>() {
                        @Override
                        public void accept(List<Session> sessions) throws Exception {
                            msgNumText.set(sessions.size() + getContext().getResources().getString(R.string.msg_History));
                            sessionList.clear();
                            if (sessions.size() == 0) {
                                isShowSearchNoResult.set(true);
                            } else {
                                isShowSearchNoResult.set(false);
                                sessionList.addAll(sessions);
                            }
                        }
                    });
        }
    }

    /**
     * Shortens a title for the header when isShowTitle is set. More than four characters keep the
     * first three plus "...", so abcdef becomes abc... while abcd stays whole. With isShowTitle
     * false it returns an empty string.
     */
    private String updateTitle(String title) {
        if (isShowTitle) {
            if (title.length() > 4) {
                return title.substring(0, 3) + "...";
            }
            return title;
        }
        return "";
    }

    /**
     * Drops the type filter and reloads the chat's hits for the current key.
     */
    public void clearEntry() {
        title.set("");
        setDateSource();
    }

    public BindingCommand groupMemberClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The member page reads its search source under dataSourceSearchFromSession, so this
            // page's source (which may be the global one, narrowed to this chat) is put there.
            ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_SEARCHFROMSESSION, mIDataSource);
            // The current chat's member list is registered under dataSourceGroup and the
            // search-people operation under dataOperateMemberMessageSearch; the bundle below names
            // both keys.
            ContactHandler.getInstance().addIDataSource("dataSourceGroup", new GoupDataSource(session.getSessionId()));
            ContactHandler.getInstance().addIDataOpreate("dataOperateMemberMessageSearch", new CreateGroupOpreate(session.getSessionId(), new ArrayList<>(), CreateGroupOpreate.SEARCHPEOPLE));
            Bundle bundle = new Bundle();
            bundle.putString("data_source_what", "dataSourceGroup");
            bundle.putString("data_opreate_what", "dataOperateMemberMessageSearch");
            ContactsTreeFragment contactsTreeFragment = ContactsTreeFragment.newInstance("dataSourceGroup", "dataOpreateDepartment");
            // setArguments replaces any arguments that newInstance set, so the fragment gets this
            // bundle.
            contactsTreeFragment.setArguments(bundle);
            iView.goToFragment(contactsTreeFragment);
        }
    });

    public BindingCommand dateClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The calendar reads its search source under dataSourceSearchFromSession.
            ContactHandler.getInstance().addIDataSource(ContactHandler.DATA_SOURCE_SEARCHFROMSESSION, mIDataSource);
            CalenderMessageFragment fragment = new CalenderMessageFragment();
            iView.goToFragment(fragment);
        }
    });

    public BindingCommand videoImgClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The gallery is limited to this chat's download folder under the app's files
            // directory. It allows one item and no camera, and the confirm button shows the text
            // set just below.
            String sandboxDir = getContext().getFilesDir() + File.separator + "download" + File.separator + session.getSessionId();
            PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
            SelectMainStyle mainStyle = new SelectMainStyle();
            mainStyle.setSelectText("查看上下文");
            selectorStyle.setSelectMainStyle(mainStyle);
            PictureSelector.create(getContext()).openGallery(SelectMimeType.ofImageVideo()).setImageEngine(GlideEngine.createGlideEngine()).isWithSelectVideoImage(true).isOriginalSkipCompress(true).setQuerySandboxDir(sandboxDir).isOnlyObtainSandboxDir(true).setMaxSelectNum(1).isDisplayCamera(false).setTitle(session.getTitle()).setSelectorUIStyle(selectorStyle)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                   @Override
                                   public void onResult(ArrayList<LocalMedia> result) {
                                       LocalMedia localMedia = result.get(0);
                                       String filePath = localMedia.getRealPath();
                                       IMDataControl.getInstance().findMessageByFilePath(session.getSessionId(), filePath).observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new Consumer<List<Message>>() {
                                                   @Override
                                                   public void accept(List<Message> messages) throws Exception {
                                                       if (messages.size() > 0) {
                                                           Message message = messages.get(0);
                                                           ContactHandler.getInstance().goSession(session, message.getMsgId(), localMedia.getFileName(), message.getCreateTime());
                                                           iView.finish();
                                                       }
                                                   }
                                               });

                                   }

                                   @Override
                                   public void onCancel() {

                                   }
                               }
                    );
        }
    });


    public BindingCommand fileClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Sets the file label, which the text listener also checks, and lists every message of
            // type 4 in this chat.
            title.set("文件 | ");
            setDateSource(new int[]{4});
        }
    });

    /**
     * Pages a global-search section by type. When more than five hits remain hidden, the next five
     * go right after the last shown row and it returns false. Otherwise the rest go there, the
     * load-more row passed in as session is removed, and it returns true. Example: 12 users with 5
     * shown add 5 (10 shown, false), then 2 more with the row removed (true). Other types change
     * nothing and return true.
     */
    public boolean loadMore(Session session, int type) {
        switch (type) {
            case BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE:
                if (searchUsers.size() - showedUsers.size() > 5) {
                    List<Session> sessions = searchUsers.subList(showedUsers.size(), showedUsers.size() + 5);
                    // Relies on showedUsers being non-empty and on its last row being found in
                    // sessionList. An index of -1 would put the batch at the top of the list.
                    Session showedlast = showedUsers.get(showedUsers.size() - 1);
                    sessionList.addAll(sessionList.indexOf(showedlast) + 1, sessions);
                    showedUsers.addAll(sessions);
                    return false;
                } else {
                    // With exactly five hits this range is empty, so only the load-more row is
                    // removed.
                    List<Session> sessions = searchUsers.subList(showedUsers.size(), searchUsers.size());
                    Session showedlast = showedUsers.get(showedUsers.size() - 1);
                    sessionList.addAll(sessionList.indexOf(showedlast) + 1, sessions);
                    showedUsers.addAll(sessions);
                    sessionList.remove(session);
                    return true;
                }
            case BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE:
                // Groups page the same way.
                if (searchGroups.size() - showedGroups.size() > 5) {
                    List<Session> sessions = searchGroups.subList(showedGroups.size(), showedGroups.size() + 5);
                    Session showedlast = showedGroups.get(showedGroups.size() - 1);
                    sessionList.addAll(sessionList.indexOf(showedlast) + 1, sessions);
                    showedGroups.addAll(sessions);
                    return false;
                } else {
                    List<Session> sessions = searchGroups.subList(showedGroups.size(), searchGroups.size());
                    Session showedlast = showedGroups.get(showedGroups.size() - 1);
                    sessionList.addAll(sessionList.indexOf(showedlast) + 1, sessions);
                    showedGroups.addAll(sessions);
                    sessionList.remove(session);
                    return true;
                }
            case BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE:
                // OOGE hits page the same way.
                if (searchOOGEs.size() - showedOOGEs.size() > 5) {
                    List<Session> sessions = searchOOGEs.subList(showedOOGEs.size(), showedOOGEs.size() + 5);
                    Session showedlast = showedOOGEs.get(showedOOGEs.size() - 1);
                    sessionList.addAll(sessionList.indexOf(showedlast) + 1, sessions);
                    showedOOGEs.addAll(sessions);
                    return false;
                } else {
                    List<Session> sessions = searchOOGEs.subList(showedOOGEs.size(), searchOOGEs.size());
                    Session showedlast = showedOOGEs.get(showedOOGEs.size() - 1);
                    sessionList.addAll(sessionList.indexOf(showedlast) + 1, sessions);
                    showedOOGEs.addAll(sessions);
                    sessionList.remove(session);
                    return true;
                }

        }
        return true;
    }


    @Override
    public ISearchMsgView getiView() {
        return this.iView;
    }

    @Override
    public void onDestroy() {
        // Disposes a global search still running before the base class tears down.
        searchDisposables.clear();
        super.onDestroy();
    }
}
