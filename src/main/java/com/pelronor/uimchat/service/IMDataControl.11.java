package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.exception.UIMException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Session;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Many subscribe calls here discard their Disposable.
 */
@SuppressLint("CheckResult")
public class IMDataControl {
    boolean isInitedSessionList = false;
    DBStorage db;
    /**
     * Static, so every instance shares one socket client.
     */
    static SockectClient socket;

    /**
     * Fixed pool of five threads. core equals max, so the zero keep-alive never applies. The queue
     * is unbounded, so tasks are never rejected and instead wait in the queue.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5,0L, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());


    //群添加成员
    public Observable<Group> addGroupMember(String groupId,String... uidStrings) {
        return socket.changeMemberAction(groupId, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_ADD,uidStrings)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp rsp) throws Exception {

                        Group group = null;
                        // Only a RESULT_TYPE_NONE response is converted and stored. The database
                        // write happens before the in-memory stores are updated.
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group!=null){
                            db.groupDao().insert(group);
                        }
                        return group;
                    }
                })
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);
                        // The session title is recomputed from the changed group, so a title built
                        // from members reflects the new membership.
                        String title = TranceferUtil.getGroupTitleOnIo(group);
                        SessionStore.ins().updateSessionTitle(group.getGroupId(),title,true);
                    }
                });
    }



    //群移除成员
    public Observable<Group> removeGroupMember(String groupId,String... uidStrings) {
        return socket.changeMemberAction(groupId, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_DEL, uidStrings)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            // Same flow as adding members: convert on success, insert the group
                            // row, then refresh the contact and session title.
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group!=null){
                            db.groupDao().insert(group);
                        }
                        return group;
                    }
                })
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);
                        String title = TranceferUtil.getGroupTitleOnIo(group);
                        SessionStore.ins().updateSessionTitle(group.getGroupId(),title,true);
                    }
                });
    }

    //退出群
    public Observable<Group> exitGroup(String groupId) {
        // Leaving the group sends a member-delete change with the logged-in user's own uid.
        return socket.changeMemberAction(groupId, BaseDefine.GroupMemberChangeType.GROUP_MEMBER_CHANGED_DEL,MainStore.ins().getLoginUid())
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangeMemberRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp != null && rsp.getResultCode()==BaseDefine.ResultType.RESULT_TYPE_NONE){
                            if(rsp.getResultCode()==BaseDefine.ResultType.RESULT_TYPE_NONE){
                                group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                            }
                            if(group!=null){
                                db.groupDao().insert(group);
                            }
                        }
                        return group;
                    }
                })
                .compose(RxUtils.schedulersObs2UI())
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        if(group != null){
                            ContactStore.ins().updateGroupInfo(group);
                            SessionStore.ins().getSession(group.getGroupId());
                            SessionStore.ins().sortSession();
                        }

                    }
                })
                .compose(RxUtils.schedulersObs2Io());
    }

    //群更改群名称
    public Observable<Group> updateGroupName(String groupId,String newname) {
        return socket.changeGroupNameAction(groupId,newname)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedGroupNameRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedGroupNameRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group != null){
                            // Uses updateGroup, whereas member changes use insert.
                            db.groupDao().updateGroup(group);
                        }
                        return group;
                    }
                }).doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);

                       //更新session
                        com.pelronor.uimchat.service.model.Session session = SessionStore.ins().getSession(group.getGroupId());
                        if(session!=null){
                            // The session title here is the raw group name, unlike member changes,
                            // which use getGroupTitleOnIo.
                            session.setTitle(group.getGroupName());
                        }

                    }
                });
    }


    public Observable<Group> updateGroupAnnouncement(String groupId,String newAnnouncement) {
        return socket.changeGroupAnnouncementAction(groupId,newAnnouncement).map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedAnnouncementRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupChangedAnnouncementRsp rsp) throws Exception {
                        Group group = null;
                        if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                            group = TranceferUtil.proto2ModelGroup(rsp.getGroupInfo());
                        }
                        if(group != null){
                            // Only the group row and the contact store are refreshed; the session
                            // is not changed.
                            db.groupDao().updateGroup(group);
                        }
                        return group;
                    }
                }).doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().updateGroupInfo(group);
                    }
                });
    }

    //置顶消息接口
    public Observable<com.pelronor.uimchat.service.model.Session> setSessionStickTop(String groupId,boolean nowStatus,long sortTime) {
        // nowStatus is sent as 1 (stick) or 0 (unstick), and the same value is stored in is_stick
        // below.
        return HttpClient.setChatSessionTop(groupId,nowStatus?1:0).map(new Function<ReVert, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(ReVert reVert) throws Exception {
                boolean isSuccess = reVert!=null && reVert.isSuccess();
                if(isSuccess){
                    com.alibaba.fastjson.JSONObject retobj = com.alibaba.fastjson.JSONObject.parseObject(reVert.getData());
                    // The server's update time is used as the sort time. A value of 0 falls back
                    // to the caller's sortTime, so 0 never becomes a sort key.
                    long updateTime = retobj.getLong("updateTime");
                    com.pelronor.uimchat.service.model.Session session = SessionStore.ins().getSession(groupId);
                    if(session!=null){
                        if(updateTime!=0){
                            session.setSortTime(updateTime);
                        }else{
                            session.setSortTime(sortTime);
                        }
                        session.setIs_stick(nowStatus?1:0);
                        db.sessionDao().insert(session);
                        return session;
                    }else{
                        return null;
                    }

                }else{
                    return null;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<com.pelronor.uimchat.service.model.Session>() {
            @Override
            public void accept(com.pelronor.uimchat.service.model.Session session) throws Exception {
               SessionStore.ins().sortSession(SessionStore.ins().sessionList);
            }
        });
    }

    public Observable<com.pelronor.uimchat.service.model.Session> deleteSession(String sessionId,int sessionType) {
        return socket.removeSessionAction(sessionId, BaseDefine.SessionType.forNumber(sessionType)).map(new Function<Session.UIMRemoveSessionRsp, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(Session.UIMRemoveSessionRsp rsp) throws Exception {
               com.pelronor.uimchat.service.model.Session session = null;
               // Local data is removed only when the server reports success and the session is
               // known to SessionStore; otherwise nothing local is deleted.
               if(rsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                   session =  SessionStore.ins().getSession(sessionId);
                   if(session!=null){
                       // Order of removal: the session row, its messages, its read records, then
                       // its search entries.
                       db.sessionDao().delete(session);
                       db.messageDao().deleteSessionMessage(sessionId);
                       db.messageReadDao().deleteBySessionId(sessionId);
                       deleteSearchMsgBySessionId(sessionId);
                   }

                }
                return session;
            }
        }).doOnNext(new Consumer<com.pelronor.uimchat.service.model.Session>() {
            @Override
            public void accept(com.pelronor.uimchat.service.model.Session session) throws Exception {
                // The in-memory session is removed after the database rows are deleted.
                SessionStore.ins().removeSession(session.getSessionId());
            }
        });
    }

    public Observable<com.pelronor.uimchat.service.model.Session> setSessionShield(String sessionId, int sessionType, int shieldStatus) {
        return socket.setShieldAction(sessionId, BaseDefine.SessionType.forNumber(sessionType), BaseDefine.ShieldType.forNumber(shieldStatus)).map(new Function<Session.UIMSessionSetShieldRsp, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(Session.UIMSessionSetShieldRsp rsp) throws Exception {
                com.pelronor.uimchat.service.model.Session session = null;
                if (rsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    session = SessionStore.ins().getSession(sessionId);
                    if (session != null) {
                        // Stores the shield type echoed by the server, not the requested
                        // shieldStatus.
                        session.setShieldStatus(rsp.getShieldType().getNumber());
                        // The list is re-sorted in memory before the row is written to the
                        // database.
                        SessionStore.ins().sortSession();
                        db.sessionDao().updateSessions(session);
                    }
                }
                return session;
            }
        }).doOnNext(new Consumer<com.pelronor.uimchat.service.model.Session>() {
            @Override
            public void accept(com.pelronor.uimchat.service.model.Session session) throws Exception {

            }
        });
    }

    //消息通知全局免打扰接口
    public Observable<Login.UIMSetPushShieldRsp> setPushShieldStatus(int status) {
        // Passes straight through to the socket with no local caching.
        return socket.setPushShieldAction(status);
    }

    //查询消息全局免打扰接口
    public Observable<Login.UIMQueryPushShieldRsp> getPushShieldStatus() {
        return socket.queryPushShieldAction();
    }

    //查询当前用户所有的会话列表
    public Observable<List<com.pelronor.uimchat.service.model.Session>> getSessionList()  {
        KLog.i("getSessionList------执行");
        return Observable.create(new ObservableOnSubscribe<List<com.pelronor.uimchat.service.model.Session>>() {
            @Override
            public void subscribe(ObservableEmitter<List<com.pelronor.uimchat.service.model.Session>> emitter) throws Exception {
                List<com.pelronor.uimchat.service.model.Session> sessions = db.messageDao().findRecentSessionList(MainStore.ins().getLoginUid());
                // User info is preloaded before emitting, so the cache is filled before
                // SessionStore receives the list.
                preLoadUserInfo(sessions);
                // Marked as initialised even when the query returns an empty list.
                isInitedSessionList = true;
                emitter.onNext(sessions);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<com.pelronor.uimchat.service.model.Session>>() {
                    @Override
                    public void accept(List<com.pelronor.uimchat.service.model.Session> list) throws Exception {
                        // An empty result leaves SessionStore untouched.
                        if(list != null && list.size()>0){
                            SessionStore.ins().addAllSession(list);
                        }
                    }
                });
    }

    public void preLoadUserInfo(List<com.pelronor.uimchat.service.model.Session> sessions){
        // Runs only while the user cache is empty; once any user is cached, the whole preload is
        // skipped, even for new sessions.
        if(ContactStore.ins().getMapDomain().userMaps != null && ContactStore.ins().getMapDomain().userMaps.size()>0){
            return;
        }
        Set<String> userIds = new HashSet<>();
        if(sessions == null){
            return;
        }
        // Iterate over a copy because matching sessions are removed from the caller's list inside
        // the loop; removing from the list being iterated would throw
        // ConcurrentModificationException.
        List<com.pelronor.uimchat.service.model.Session> sessions1 = new ArrayList<>();
        sessions1.addAll(sessions);
        for (com.pelronor.uimchat.service.model.Session session : sessions1){
            // Sessions with an empty id or with the logged-in user's own id are dropped from the
            // caller's list itself, so getSessionList emits the pruned list.
            if(session != null && (TextUtils.isEmpty(session.getSessionId()) || MainStore.ins().getLoginUid().equals(session.getSessionId()) )){
                sessions.remove(session);
                continue;
            }
            String msgId = session.getCurrentMsgId();
            if(TextUtils.isEmpty(msgId)){
                continue;
            }
            com.pelronor.uimchat.service.model.Message message;
            // A failed message lookup is logged and the session is skipped, so one bad row does
            // not stop the preload.
            try {
                message = IMDataControl.getInstance().findMessageByIdSync(msgId);
                if(message == null){
                    continue;
                }
            }catch (Exception e){
                KLog.i("Exception消息id为--------"+msgId);
                continue;
            }

            int type = message.getMsgType();
            // The sender of each session's last message is always collected.
            userIds.add(message.getFrom());
            // 群事件消息：把变动成员也一并预加载
            if(type == 9) {
                BaseDefine.EventMsg eventMsg = message.getMsgData().getEventMsg();

                if (eventMsg.getGroupChangeMember() != null) {
                    if (!TextUtils.isEmpty(eventMsg.getGroupChangeMember().getChangedUid())) {
                        userIds.add(eventMsg.getGroupChangeMember().getChangedUid());
                    }
                    List<String> uids = eventMsg.getGroupChangeMember().getChangeUidListList();
                    if (uids != null && uids.size() > 0) {
                        userIds.addAll(uids);
                    }
                }

            }
        }
        if(userIds.size()>0){
            // A zero-length array serves only as the type for toArray, which allocates an array of
            // the right size.
            String[] userIds1 = new String[0];
            List<User> userList = db.userDao().getUserInListByKey("",userIds.toArray(userIds1));
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                // Cached by uid; a later put for the same uid replaces the earlier entry.
                ContactStore.ins().getMapDomain().putUser(user.getUid(), user);
            }
        }

    }

    //通过本地数据库校验保存会话  且 更新数据  只有全部查询完毕。才返回。
    public Observable<com.pelronor.uimchat.service.model.Session> checkSession(com.pelronor.uimchat.service.model.Session session) {

        // Returned as is when there is nothing to refresh: already marked last, or an update is
        // already in flight.
        if(session == null || session.isSession_isLast()|| session.isAsyncUpdateData() ){
            return Observable.just(session);
        }
        // Set before the async work starts, so a second call for the same object returns it
        // unchanged instead of starting a parallel update. It is cleared only inside the zip
        // combiner.
        session.setAsyncUpdateData(true);
        Observable<String> title = getInstance().bindSessionTitle(session.getSessionId(),session.getSessionType());
        // A failed options lookup falls back to an unshielded, non-stuck session, so zip still
        // gets a value and still completes.
        Observable<com.pelronor.uimchat.service.model.Session> optSession = getInstance().getSessionOpt(session.getSessionId()).onErrorReturn(new Function<Throwable, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(Throwable throwable) throws Exception {
                com.pelronor.uimchat.service.model.Session session = new com.pelronor.uimchat.service.model.Session();
                session.setShieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber());
                session.setIs_stick(0);
                return session;
            }
        });

        // zip emits only after the session, its title and its options have all arrived, which is
        // why this call returns only once every query has finished.
        return Observable.zip(Observable.just(session),title,optSession, new Function3<com.pelronor.uimchat.service.model.Session, String, com.pelronor.uimchat.service.model.Session, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(com.pelronor.uimchat.service.model.Session session1, String title, com.pelronor.uimchat.service.model.Session optSession) throws Exception {
                // The combined result is a fresh copy. Apart from the async flag, the passed-in
                // session is not modified.
                com.pelronor.uimchat.service.model.Session session = new com.pelronor.uimchat.service.model.Session();
                session.copyData(session1);
                session.setTitle(title);
                session.setShieldStatus(optSession.getShieldStatus());
                session.setIs_stick(optSession.getIs_stick());
                // The row is written before it is marked as latest data and pushed into
                // SessionStore.
                db.sessionDao().insert(session);
                session.setIsLastData(true);
                SessionStore.ins().updateSession(session);
                session1.setAsyncUpdateData(false);
                return session;
            }
        });


    }



    public void checkSessionContent(com.pelronor.uimchat.service.model.Session session){
        // The flag stays false until the content is rebuilt asynchronously. Sessions with no
        // current message return early with the flag still false.
        session.setSession_isLast(false);
        String msgId = session.getCurrentMsgId();
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        // Synchronous lookup on the caller's thread.
        com.pelronor.uimchat.service.model.Message message = getInstance().findMessageByIdSync(msgId);
        TranceferUtil.buildSessionContent(session.getSessionId(),message.getOperation(),
                BaseDefine.SessionType.forNumber(session.getSessionType()),
                message.getMsgData(), BaseDefine.MsgType.forNumber(message.getMsgType()),message.getFrom())
                .compose(RxUtils.schedulersTransformer()).map(new Function<String, com.pelronor.uimchat.service.model.Session>() {
            @Override
            public com.pelronor.uimchat.service.model.Session apply(String s) throws Exception {
                //at 消息id
                String unCheckAtId = session.getLatestAtMsgId();
                if(!TextUtils.isEmpty(unCheckAtId)){
                    com.pelronor.uimchat.service.model.Message at = IMDataControl.getInstance().findMessageByIdSync(unCheckAtId);
                    // The pending @ message id is cleared unless the @ text contains the logged-in
                    // user's nickname or the content contains "@所有人".
                    if(!at.getMsgData().getAtMsg().getText().contains("@" + MainStore.ins().getLoginUser().getNickName()) && !s.contains("@所有人")){
                        session.setLatestAtMsgId("");
                    }
                }
                session.setContent(s);
                session.setSession_isLast(true);
                return session;
            }
        }).subscribe();
    }

    //会话title的绑定。为了方便。一律拆为单独的可观察对象
    public Observable<String> bindSessionTitle(String sessionId,int type) {

        Observable<String> observable = null;
        // Type 1 uses the user's nickname, 2 the computed group title, 3 the OOGE name; any other
        // type gets "未知".
        if (type == 1) {
            observable = getInstance().getUserInfo(sessionId).map(new Function<User, String>() {
                @Override
                public String apply(User user) throws Exception {
                    return user.getNickName();
                }
            });
        } else if (type == 2) {
            observable = getInstance().getGroupInfo(sessionId).map(new Function<Group, String>() {
                @Override
                public String apply(Group group) throws Exception {
                    String groupTitle = TranceferUtil.getGroupTitleOnIo(group);
                    return groupTitle;
                }
            });
        } else if (type == 3) {
            observable = getInstance().getOOGEInfo(sessionId).map(new Function<com.pelronor.uimchat.service.model.OOGE, String>() {
                @Override
                public String apply(com.pelronor.uimchat.service.model.OOGE ooge) throws Exception {
                    return ooge.getOogeName();
                }
            });
        }else {
            observable = Observable.just("未知");
        }
        // Every lookup error becomes the "未知" title, so this observable emits a title instead of
        // failing.
        return observable.onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "未知";
            }
        });

    }



    //通过sessionid 和 sessiontype 从服务器中取出user group or ooge。再新建 session 加入 SessionStore
    public Observable<com.pelronor.uimchat.service.model.Session> buildBaseSession(String sessionId,int sessionType) {
        return bindSessionTitle(sessionId,sessionType).flatMap(new Function<String, ObservableSource<com.pelronor.uimchat.service.model.Session>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Session> apply(String title) throws Exception {
                // Because errors already map to "未知", this check rejects only an empty title, not
                // a missing user.
                if(TextUtils.isEmpty(title)){
                    throw new UIMException("用户不存在");
                }
                com.pelronor.uimchat.service.model.Session session = buildBaseSession(sessionId,sessionType,title);
                // The new session is put into SessionStore before it is emitted to the subscriber.
                SessionStore.ins().addSession(session);
                return Observable.just(session);
            }
        });
    }

    private com.pelronor.uimchat.service.model.Session buildBaseSession(String sessionId, int sessionType, String title) {
        // Defaults for a new session: no unread messages, unshielded, not stuck, no current
        // message. time and sortTime come from separate clock reads and may differ by a
        // millisecond.
        return  new TranceferUtil.SessionBuilder()
                .to(sessionId)
                .lastMsgFrom("")
                .unReadCount(0)
                .time(System.currentTimeMillis())
                .shieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber())
                .sessionType(sessionType)
                .stick(false)
                .sortTime(System.currentTimeMillis())
                .hasDel(false)
                .currentMsgid("")
                .latestAtMsgId("")
                .msgData(null)
                .title(title)
                .operation(Contant.MessageOptType.INSERT)
                .msgType(0)
                .build();

    }

    //获取用户近期会话
    public static Observable<Session.UIMRecentSessionRsp> getRecentSessionAction() {
        // The request carries only the logged-in uid.
        Session.UIMRecentSessionReq req = Session.UIMRecentSessionReq.newBuilder()
                .setUid(MainStore.ins().getLoginUid())
                .build();
        return HttpClient.httpRequestProtobuf(Config.MSG_HTTP_URL+"/uim/chatSession/getRecentSession",req.toByteArray() )
                .map(response -> {
                    // Malformed bytes make parseFrom throw, which arrives as an error on the
                    // stream.
                    return Session.UIMRecentSessionRsp.parseFrom(response.body());
                });


    }

}
