package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.exception.UIMException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.domain.DeptCountDomain;
import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.event.EventUserToDepartFinish;
import com.pelronor.uimchat.service.http.entity.TokenInfo;
import com.pelronor.uimchat.service.model.DataVersion;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.vo.AutoLogin;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class IMDataControl {
    DBStorage db;
    TransportApi                    messageFileTransportApi;
    TransportApi                    groupFileTransportApi;
    static         SockectClient       socket;
    DataSyncDomain    mDataSyncDomain = new DataSyncDomain();
    DataOrmDomain     mDataOrmDomain = new DataOrmDomain();
    DeptCountDomain mDeptCountDomain = new DeptCountDomain();

    /**
     * Pauses uploading group-file tasks before waiting ones, then emits true once.
     */
    private Observable<Boolean> resetDoingTask() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                groupFileTransportApi.pauseAllUploadTask();
                groupFileTransportApi.pauseAllWaitingTask();
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Acts only when taskId > 0, the task exists, and its status is 3. The message then gets
     * status 4 and that transfer status, and is written on a pool thread so the caller does not
     * wait on the database.
     */
    public void updateMessageFileStatus(final com.pelronor.uimchat.service.model.Message message) {
            long taskId = message.getTaskId();
            if(taskId > 0) {
                TransportTask task = messageFileTransportApi.getTaskById(taskId);
                if (task != null) {
                    int status = task.getStatus();
                    if (status == 3) {
                        message.setStatus(4);
                        message.setAttachFileTransferStatus(status);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                db.messageDao().insert(message);
                            }
                        });
                    }
                }
            }
        }

    /**
     * Token key and value are read at subscription time, not when the Observable is created.
     */
    public Observable<TokenInfo> getToken() {

        return Observable.create(new ObservableOnSubscribe<TokenInfo>() {
            @Override
            public void subscribe(ObservableEmitter<TokenInfo> emitter) throws Exception {

                emitter.onNext(new TokenInfo(MainStore.ins().bTokenKey.get(),MainStore.ins().getBTokenValue()));
                emitter.onComplete();

            }
        });

}

    public Observable<Boolean> relogin() {

                return socket.reloginAction();
    }

    /**
     * Client type is always Android here.
     */
    public Observable<Other.UIMDeviceTokenRep> pushToken(String uid, String token) {
        Other.UIMDeviceToken deviceToken = Other.UIMDeviceToken.newBuilder()
                .setUid(uid)
                .setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID)
                .setDeviceToken(token).build();
        return socket.pushAction(deviceToken);

    }
    /**
     * Two paths. With no connected socket, the saved password and auto-login flag are cleared at
     * once and a default logout response is returned without contacting the server. With a
     * connected socket, nothing is cleared until the server's logout response arrives.
     */
    public Observable<Login.UIMLogoutRsp> logout() {
        if (socket == null || !socket.getConnect()) {
            SPStorage.getInstance().savePwd(null);
            SPStorage.getInstance().saveIsAutoLogin(false);

            // The result is not observed; this subscription only triggers the clear.
            clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
            // Store clearing is posted to the main handler, so it runs after this method has
            // returned and after any caller code already running on the main thread.
            UIMApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    groupFileTransportApi = null;
                    ContactStore.ins().clear();
                    MainStore.ins().clear();
                    SessionStore.ins().clear();
                    FileStore.ins().clear();
                    mDataSyncDomain.clear();
                }
            });
            // The exception is thrown and caught right here only to print a stack trace; callers
            // never receive it and still get the default response.
            try {
                throw new UIMException("socket\u672a\u8fde\u63a5");
            } catch (UIMException e) {
                e.printStackTrace();
            }
        } else {
            return socket.loginOutAction().map(new Function<Login.UIMLogoutRsp, Login.UIMLogoutRsp>() {
                @Override
                public Login.UIMLogoutRsp apply(Login.UIMLogoutRsp uimLogoutRsp) throws Exception {
                    SPStorage.getInstance().savePwd(null);
                    SPStorage.getInstance().saveIsAutoLogin(false);
                    return uimLogoutRsp;
                }
            }).doAfterNext(new Consumer<Login.UIMLogoutRsp>() {
                @Override
                public void accept(Login.UIMLogoutRsp uimLogoutRsp) throws Exception {
                    clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
                    UIMApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            groupFileTransportApi = null;
                            ContactStore.ins().clear();
                            MainStore.ins().clear();
                            SessionStore.ins().clear();
                            FileStore.ins().clear();

                            mDataSyncDomain.init(socket,db);
                            socket.disConnect();
                        }
                    });
                }
            });
        }
        // Reached only from the disconnected branch, because the connected branch returns earlier.
        return Observable.just(Login.UIMLogoutRsp.getDefaultInstance());
    }

    /**
     * Same local cleanup as a disconnected logout, but nothing happens until the Observable is
     * subscribed.
     */
    public Observable<Boolean> pickUserOut() {
        return Observable.create(emitter -> {
            SPStorage.getInstance().savePwd(null);
            SPStorage.getInstance().saveIsAutoLogin(false);
            clearOnlineUser().compose(RxUtils.schedulersTransformer()).subscribe();
            UIMApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    groupFileTransportApi = null;
                    ContactStore.ins().clear();
                    MainStore.ins().clear();
                    SessionStore.ins().clear();
                    FileStore.ins().clear();
                    mDataSyncDomain.clear();
                }
            });
            emitter.onNext(true);
            emitter.onComplete();
        });

            }


    public Login.UIMLoginReq getAutoLoginReq(){
        return SPStorage.getInstance().getLonginReq();
    }

    public String getLoginToken() {
        return SPStorage.getInstance().getLoginToken();
    }

    public AutoLogin getAutoLogin() {
        return SPStorage.getInstance().getAutoLogin();
    }

    public void saveAutoLogin(AutoLogin autoLogin) {
        SPStorage.getInstance().saveAutoLogin(autoLogin);
    }


    public String getPwd() {
        return SPStorage.getInstance().getPwd();
    }


    public boolean getIsMeeting() {
        return SPStorage.getInstance().getIsMeeting();
    }

    public String getPhoneNum() {
        return SPStorage.getInstance().getPhoneNum();
    }

    public List<File> getFileList() {
        return db.fileDao().getAll();
    }


    /**
     * zip waits for one item from each of the three sources; each emits once, so the result is a
     * single true. Map filling happens during subscription, on the subscribing thread, because
     * none of the sources sets a scheduler. A null list makes its source fail, and zip then
     * errors.
     */
    public Observable<Boolean> getIDatNodeMap(List<User> users, List<Depart> departs, List<Group> groups) {
        // This log runs when the Observable is built, not when it is subscribed.
        dateToStamp("20getIDatNodeMap\u5f00\u59cb----");
        Observable<List<User>> observable1=setUserMap(users);
        Observable<List<Depart>> observable2=setDepartMap(departs);
        Observable<List<Group>> observable3=setGroupMap(groups);
        return Observable.zip(observable1, observable3, observable2, new Function3<List<User>, List<Group>, List<Depart>, Boolean>() {
            @Override
            public Boolean apply(List<User> users, List<Group> groups, List<Depart> departs) throws Exception {
                dateToStamp("20getIDatNodeMap\u7ed3\u675f----");
                return true;
            }
        });
    }


    /**
     * Keys users by uid. Unlike the group pass, there is no null check, so a null entry fails the
     * stream.
     */
    private Observable<List<User>> setUserMap(final List<User> users) {
        dateToStamp("12getBaseData--userMaps\u5904\u7406----");
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                for (User user : users) {

                    ContactStore.ins().getMapDomain().putUser(user.getUid(),user);
                }
                emitter.onNext(users);
                emitter.onComplete();
                dateToStamp("12getBaseData--userMaps\u5b8c\u6210----");

            }
        });
    }

    /**
     * 填充部门数据
     */
    private Observable<List<Depart>> setDepartMap(final List<Depart> departs) {
        dateToStamp("12getBaseData--DepartMap\u5904\u7406----");
        return Observable.create(new ObservableOnSubscribe<List<Depart>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {
                for (Depart depart : departs) {
                    // Departs with operation 0 are left out of the map but are still emitted in
                    // the returned list.
                    if (depart.getOperation() != 0){
                        ContactStore.ins().getMapDomain().putDepart(depart.getDeptId(),depart);
                    }
                }

                emitter.onNext(departs);
                emitter.onComplete();
                dateToStamp("12getBaseData--DepartMap\u5b8c\u6210----");
            }
        });
    }

    /**
     * 填充群组数据
     */
    private Observable<List<Group>> setGroupMap(final List<Group> groups) {
        dateToStamp("12getBaseData--GroupMap\u5904\u7406----");
        return Observable.create(new ObservableOnSubscribe<List<Group>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Group>> emitter) throws Exception {
                for (Group g : groups) {
                    // Null entries are skipped.
                    if (g != null) {
                        ContactStore.ins().getMapDomain().putGroup(g.getGroupId(), g);
                    }
                }
                emitter.onNext(groups);
                emitter.onComplete();
                dateToStamp("12getBaseData--GroupMap\u5b8c\u6210----");
            }
        });
    }

    /**
     * Walks up the depart chain in the contact map and adds one DepartToUser with isUnder 0 for
     * each ancestor of groupId. Example: user in C, C's parent is B, B's parent is root A. The
     * call for C adds B, the call for B adds A, and the call for A stops at the root check, so the
     * list gains [B, A]. The parent chain must reach the root id, "0", or an id missing from the
     * map, or the recursion does not end.
     */
    public void setParentUser(String groupId, String uid, List<DepartToUser> userToDepartRespList) {
            if (ContactStore.ins().departMaps == null) {
                return;
            }
            // The root and "0" checks apply only while rootDepartId holds a non-empty value.
            // Otherwise the walk ends only at an unmapped id.
            if (MainStore.ins().rootDepartId != null && !TextUtils.isEmpty(MainStore.ins().rootDepartId.get()) && (groupId.equals(MainStore.ins().rootDepartId.get()) || groupId.equals("0"))) {
                return;
            }
            Depart depart = (Depart) ContactStore.ins().getMapDomain().getDepart(groupId);
            if (depart == null) {
                return;
            }
            DepartToUser departToUser = new DepartToUser();
            departToUser.setDeptId(depart.getParentDeptId());
            departToUser.setUid(uid);
            departToUser.setIsUnder(0);
            userToDepartRespList.add(departToUser);
            setParentUser(depart.getParentDeptId(), uid, userToDepartRespList);
    }

    /**
     * A null DAO result becomes an RXDataNullException error; an empty list is emitted normally.
     */
    public Observable<List<User>> getUserListByParentDeptId(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {

                List<User> listUser = getDb().userDao().findByDepartId(departId);
                if (listUser == null) {
                    emitter.onError(new RXDataNullException());

                } else {
                    emitter.onNext(listUser);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * The read runs on the io scheduler, whatever thread subscribes.
     */
    private Observable<DataVersion> getVersion(final int versionType) {
        return Observable.create(new ObservableOnSubscribe<DataVersion>() {
            @Override
            public void subscribe(ObservableEmitter<DataVersion> emitter) throws Exception {

                emitter.onNext(getVersionSync(versionType));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private DataVersion getVersionSync(int versionType) {

        DataVersion version = db.versionDao().findVersion(versionType);
        // A missing row gives a version of 0 and 0 for this type. The default is not saved.
        if (version == null) {
            version = new DataVersion(versionType, 0L, 0);
        }

        return version;
    }

    public Observable<String> getRootDeptId() {
        return mDataOrmDomain.getRootDeptId();
    }

    public Observable<List<IDataNode>> getRootDeptAndUser() {
        return mDataOrmDomain.getRootDeptId().flatMap(new Function<String, ObservableSource<List<IDataNode>>>() {
            @Override
            public ObservableSource<List<IDataNode>> apply(String rootDeptId) throws Exception {
                return getDeptAndUser(rootDeptId);
            }
        });
    }

    /**
     * Fixed pool of 5 threads with an unbounded queue, shared by all instances. Submissions are
     * never rejected; they queue instead.
     */
    static private ExecutorService service = new ThreadPoolExecutor(5, 5, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Emits one list of the direct child departs and the users of departId, with users first and
     * departs after. Everything runs on the subscribing thread.
     */
    public Observable<List<IDataNode>> getDeptAndUser(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<IDataNode>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IDataNode>> emitter) throws Exception {
                List<Depart> dbDepartList = getDb().departDao().findByParentDepartId(departId);
                List<String> dbIdList = getDb().departDao().findIdByParentDepartId(departId);
                // Every call appends the child ids again; nothing here removes earlier entries.
                ContactStore.ins().departOpenList.addAll(dbIdList);
                dateToStamp(departId + "----:getDeptAndUser-------");
                dateToStamp(departId + "----:getDeptAndUser\u5b8c\u6210-------");

                List<IDataNode> localSourceTotal = new ArrayList<>();
                // A null or empty result gives an empty list, not an error.
                if (dbDepartList != null && dbDepartList.size() > 0) {
                    localSourceTotal.addAll(dbDepartList);
                }
                emitter.onNext(localSourceTotal);
                emitter.onComplete();

            }
        }).flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
            @Override
            public ObservableSource<List<IDataNode>> apply(List<IDataNode> deptDataNodes) throws Exception {
                return getUserListByDepartId(departId).map(new Function<List<IDataNode>, List<IDataNode>>() {
                    @Override
                    public List<IDataNode> apply(List<IDataNode> iDataNodes) throws Exception {
                        // Departs are appended to the user list, so users come before departs, the
                        // reverse of getDeptAndUserAndChild.
                        iDataNodes.addAll(deptDataNodes);
                        return iDataNodes;
                    }
                });
            }
        });


    }

    /**
     * DAO exceptions are logged and an empty list is emitted instead of an error. A null DAO
     * result is passed to onNext, and RxJava 2 turns that into a NullPointerException error.
     */
    public Observable<List<String>> getDeptUids(String deptId) {

        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> list = new ArrayList<String>();
                try {
                    list = db.departUserDao().findByDepartId(deptId);
                } catch (Exception e) {
                    KLog.e("getDeptUids-----" + deptId + "-------" + e.getLocalizedMessage() + "-----" + Thread.currentThread().getName());
                }

                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    public DeptCountInfo getDeptCountInfo(String dept_id) {
        return mDeptCountDomain.getDeptCountInfo(dept_id);
    }

    public void clearOnlineUser(DeptCountDomain.ClearOnlineUserCallback callback) {
        mDeptCountDomain.clearOnlineUser(callback);
    }

    /**
     * EventBus delivers this on the main thread each time the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineDataReady(EventUserToDepartFinish event) {
            mDeptCountDomain.deptCountRefresh();
    }


    /**
     * Emits child departs from findChildDepart first, then users from the "no under" query.
     */
    public Observable<List<IDataNode>> getDeptAndUserAndChild(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<IDataNode>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IDataNode>> emitter) throws Exception {
                List<IDataNode> localSourceTotal = new ArrayList<>();
                List<Depart> dbDepartList = findDepartAndChild(departId);
                if (dbDepartList != null && dbDepartList.size() > 0) {
                    localSourceTotal.addAll(dbDepartList);
                }
                emitter.onNext(localSourceTotal);
                emitter.onComplete();
            }
        }).flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
            @Override
            public ObservableSource<List<IDataNode>> apply(List<IDataNode> iDataNodes) throws Exception {
                return getUserListNoUnderByDepartId(departId)
                        .flatMap(new Function<List<IDataNode>, ObservableSource<List<IDataNode>>>() {
                            @Override
                            public ObservableSource<List<IDataNode>> apply(List<IDataNode> userlist) throws Exception {

                                iDataNodes.addAll(userlist);

                                return Observable.just(iDataNodes);
                            }
                        });
            }
        });
    }

    private Observable<List<IDataNode>> getUserListNoUnderByDepartId(String departId) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                List<User> localSource = new ArrayList<User>();
                localSource.addAll(db.departDao().refindUserNoUnderByDeptId(departId));

                emitter.onNext(localSource);
                emitter.onComplete();

            }
        }).map(new Function<List<User>, List<IDataNode>>() {
            @Override
            public List<IDataNode> apply(List<User> users) throws Exception {
                List<IDataNode> list = new ArrayList<IDataNode>();
                list.addAll(users);
                return list;
            }
        });

    }

    /**
     * Concatenates the users of each id in the order the ids are given, with no de-duplication. A
     * user returned for two ids appears twice. Null or no ids give an empty list.
     */
    private Observable<List<IDataNode>> getUserListByDepartId(String... departIds) {
        return Observable.create(new ObservableOnSubscribe<List<User>>() {


            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                List<User> localSource = new ArrayList<User>();
                if (departIds != null && departIds.length > 0) {
                    for (String departId : departIds) {
                        localSource.addAll(db.departDao().refindUserByDeptId(departId));
                    }
                }
                emitter.onNext(localSource);
                emitter.onComplete();

            }
        }).map(new Function<List<User>, List<IDataNode>>() {
            @Override
            public List<IDataNode> apply(List<User> users) throws Exception {
                List<IDataNode> list = new ArrayList<IDataNode>();
                for (User u : users)
                    list.add(u);
                return list;
            }
        });


    }

    public List<Depart> findDepartAndChild(String departId) {
        return getDb().departDao().findChildDepart(departId);
    }

    /**
     * Observable form of findDepartAndChild; a null result becomes an RXDataNullException error.
     */
    public Observable<List<Depart>> getDepartAndChild(final String departId) {
        return Observable.create(new ObservableOnSubscribe<List<Depart>>(){
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {
                List<Depart> departs = getDb().departDao().findChildDepart(departId);
                if(departs == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(departs);
                    emitter.onComplete();
                }

            }
        });

    }

    public Observable<List<Depart>> getParentDepartByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<List<Depart>>(){
            @Override
            public void subscribe(ObservableEmitter<List<Depart>> emitter) throws Exception {

                List<Depart> departs = getDb().departDao().findParentDepart(departId);
                if(departs == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(departs);
                    emitter.onComplete();
                }

            }
        });
    }

    public Observable<List<String>> getParentDepartIdByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // The query is bounded by the current root depart id; a null result is logged and
                // becomes an error.
                List<String> idList = getDb().departDao().findParentDepartId(departId,MainStore.ins().rootDepartId.get());
                if (idList == null) {
                    KLog.i("\u7ed3\u679c\u4e3a\u7a7a\uff1a-----------" + departId);
                    emitter.onError(new RXDataNullException());
                } else {
                    emitter.onNext(idList);
                    emitter.onComplete();
                }

            }
        });
    }

    /**
     * Appends ancestors nearest first to the given list and returns that same list. Example:
     * C→B→A, where A has an empty parent id, yields [B, A]. It stops on a missing row, an empty
     * parent id, or a parent row that is not found.
     */
    private List<Depart>addParentDepart(String departId,List<Depart> list){
        Depart depart = getDb().departDao().findByDepartId(departId);
        if(depart != null){
            if(TextUtils.isEmpty(depart.getParentDeptId())){
                return list;
            }
            Depart newDepart = getDb().departDao().findByDepartId(depart.getParentDeptId());
            if(newDepart == null){
                return list;
            }
            list.add(newDepart);
            addParentDepart(newDepart.getDeptId(),list);
        }
        return list;
    }


    /**
     * Looks up the depart only, without child ids; a missing row becomes an RXDataNullException
     * error.
     */
    public Observable<Depart> getDpByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<Depart>() {

            @Override
            public void subscribe(ObservableEmitter<Depart> emitter) throws Exception {
                Depart depart = getDb().departDao().findByDepartId(departId);
                if(depart == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(depart);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Child depart ids and user ids are attached before emitting; a missing depart becomes an
     * RXDataNullException error.
     */
    public Observable<Depart> getDepartByDepartId(final String departId){
        return Observable.create(new ObservableOnSubscribe<Depart>(){
            @Override
            public void subscribe(ObservableEmitter<Depart> emitter) throws Exception {

                Depart depart = getDb().departDao().findByDepartId(departId);
                if(depart != null){
                    List<String> departIds = getDb().departDao().findDepatIdsByParentDepartId(departId);
                    List<String>uids = getDb().userDao().findUidsByDepartId(departId);
                    depart.setChildUserIds(uids);
                    depart.setChildDepartIds(departIds);
                }

                if(depart == null){
                    emitter.onError(new RXDataNullException());
                }else{
                    emitter.onNext(depart);
                    emitter.onComplete();
                }
            }
        });
    }

}
