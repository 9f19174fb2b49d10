/*
 * Searches messages by group member and turns each hit into a Session row for the result list.
 * initData sets up the SearchDataSource, runs the search, maps the SearchMsgEntity hits through
 * getMultMsg and replaces sessionList with the outcome. The adapter binds each row to
 * SearchMessageItemViewModel and passes it the fragment as its view. getMultMsg joins each hit
 * with its SessionStore entry and its stored message, and marks non-text content with "format:"
 * prefixes. It then sets the row's time, pin flag and content from how many comma-separated ids
 * the hit carries.
 */
package com.pelronor.uimchat.ui.main.search.member;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SearchDataSource;
import com.pelronor.uimchat.ui.main.search.ISearchMsgView;
import com.pelronor.uimchat.ui.main.search.SearchMessageItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberMessageViewModel extends UIMBaseViewModel<ISearchMsgView> {
    /**
     * Rows bound to the result list; replaced as a whole each time a search completes.
     */
    public ObservableArrayList<Session> sessionList;
    public boolean isShowSearchNoResult;  //是否显示搜索无结果
    public String title;
    /**
     * Session taken from the data source in initData. When it is non-null, getMultMsg keys each
     * row by its sender id and marks it a single session.
     */
    public Session session;
    public BindingRecyclerViewAdapter<Session> adapter;

    public MemberMessageViewModel(@NonNull Application application) {
        super(application);
        sessionList = new ObservableArrayList<>();
        title = "按群成员查找";
        // Every row uses the same layout and item view model; getIView hands each item the
        // fragment so it can reach the view.
        adapter =new BindingRecyclerViewAdapter<Session>(){
            @Override
            protected int getItemTypeLayoutId(int postion, Session item) {
                return R.layout.item_search_message;
            }

            @Override
            protected Class injectDataBing(int position) {
                return SearchMessageItemViewModel.class;
            }

            @Override
            protected Object getIView() {
                return iView;
            }
        };
    }


    public void initData(String uid, IDataSource dataSource) {
        if (dataSource != null && dataSource instanceof SearchDataSource) {
            SearchDataSource searchDataSource = (SearchDataSource) dataSource;
            session = searchDataSource.getCurrentSession();
            // The member uid is set as the search name before the query runs.
            searchDataSource.setSearchName(uid);
            searchDataSource.searchMsgDateByGroupMember().map(new Function<List<SearchMsgEntity>, List<Session>>() {
                @Override
                public List<Session> apply(List<SearchMsgEntity> searchMsgInfoList) throws Exception {
                    // A null or empty hit list raises the no-result flag and yields an empty list,
                    // so the subscriber below still clears the old rows.
                    if (searchMsgInfoList == null || searchMsgInfoList.size() == 0) {
                        isShowSearchNoResult = true;
                        return new ArrayList<>();
                    } else {
                        isShowSearchNoResult = false;
                        return getMultMsg(searchMsgInfoList);
                    }
                }
            }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<Session>>() {
                @Override
                public void accept(List<Session> sessions) throws Exception {
                    // Clearing first makes a repeated search replace the previous rows instead of
                    // appending to them.
                    if (sessionList.size() > 0) {
                        sessionList.clear();
                    }
                    sessionList.addAll(sessions);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the error is only printed, and sessionList keeps its previous
                    // rows.
                    throwable.printStackTrace();
                }
            });
        }
    }
    private List<Session> getMultMsg(List<SearchMsgEntity> searchMsgInfos) {
        List<Session> sortMessages = new ArrayList<>();
        // Hits can only be shown for sessions found in SessionStore; with a null or empty store
        // the result is an empty list.
        if (SessionStore.ins().sessionList==null||SessionStore.ins().sessionList.size()<1){return sortMessages;}
        for (SearchMsgEntity searchmessage : searchMsgInfos) {
            // Hits without a session id, or whose session is not in the store, are skipped.
            if(searchmessage==null|| TextUtils.isEmpty(searchmessage.getSessionId())){continue;}

            Session existSession = SessionStore.ins().sessionList.get(searchmessage.getSessionId());
            if (existSession == null){continue;}
            // Rows are built on the Session returned by proto2ModelSession; the title callback
            // below updates both it and the stored entry.
            Session nowsession = TranceferUtil.proto2ModelSession(existSession);
            if (TextUtils.isEmpty(nowsession.getTitle())) {
                // The title arrives asynchronously, possibly after this list has been returned and
                // shown. Writing it to the stored entry as well lets later lookups find it.
                IMDataControl.getInstance().bindSessionTitle(nowsession.getSessionId(),nowsession.getSessionType())
                        .compose(RxUtils.<String>schedulersTransformer()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        existSession.setTitle(s);
                        nowsession.setTitle(s);
                    }
                });
            }
            String association_id = searchmessage.getAssociation_id();
            // The message is fetched synchronously by the association id; hits whose message
            // cannot be found are dropped.
            Message message = IMDataControl.getInstance().findMessageByIdSync(association_id);
            if(message==null){continue;}


            /**
             * 判断消息类型 建立格式化标志
             */
            switch (message.getMsgType()) {
                // Image hits fall back to the thumbnail path in the message data when the
                // message's own thumb path is empty. Only searchmessage gets the marker here; it
                // reaches the row later, and only when the hit carries a single id.
                case BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE:
                    String imagePath =message.getThumbPhotoPath();
                    if (TextUtils.isEmpty(imagePath)){
                        imagePath = message.getMsgData().getImageMsg().getThumbImagePath();
                    }
                    searchmessage.setContent("format:img-"+imagePath);
                    break;
                case BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE:
                    searchmessage.setContent("format:audio-");
                    nowsession.setContent("format:audio-");
                    break;
                case BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE:
                    searchmessage.setContent("format:merge-");
                    nowsession.setContent("format:merge-");
                    break;
                case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                    searchmessage.setContent("format:file-" + message.getMsgData().getFileMsg().getName());
                    break;
                // continue skips the rest of the loop body, so event messages produce no row at
                // all.
                case BaseDefine.MsgType.MSG_TYPE_EVENT_VALUE:  //不显示
                    continue;
                default:
                    break;

            }

            // With a current session, the row is keyed by the sender's id. When the sender differs
            // from the session id, the title is replaced asynchronously by the sender's nickname.
            if (session != null) {
                nowsession.setSessionId(searchmessage.getFromId());
                if (!searchmessage.getFromId().equals(searchmessage.getSessionId())) {
                    IMDataControl.getInstance().getUserInfo(searchmessage.getFromId())
                            .compose(RxUtils.<User>schedulersTransformer()).subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            nowsession.setTitle(user.getNickName());
                        }
                    });
                }
            }

            nowsession.setCurrentMsgId(searchmessage.getAssociation_id());
            // Example: "m1" gives one id, so the row gets the hit's create time, its content and
            // is_stick 1. "m1,m2" gives two ids, so time is 0, is_stick is 0 and content is "0"
            // followed by the msg_History string.
            List<String> strings = Arrays.asList(searchmessage.getAssociation_id().split(","));

            if (strings.size() == 1){
                nowsession.setTime(searchmessage.getCreateTime());
            }else {
                nowsession.setTime(0L);
            }

            if (strings.size() > 1) {
                nowsession.setIs_stick(0);
                nowsession.setContent("0"+getContext().getResources().getString(R.string.msg_History));
            }else {

                if (!TextUtils.isEmpty(searchmessage.getContent())){
                    nowsession.setContent(searchmessage.getContent());
                }
                if (session!=null){
                    // Only single-id rows are retyped as single sessions, and only when a current
                    // session exists.
                    nowsession.setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE);
                }
                nowsession.setIs_stick(1);
            }
            sortMessages.add(nowsession);
        }
        return sortMessages;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Closes the screen through the fragment's finish, which pops the back stack.
            iView.finish();
        }
    });


}
