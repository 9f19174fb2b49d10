/*
 * Resolves users, groups, OOGE records and files through a three-level lookup: the in-memory
 * stores first, then the local database, then the socket or HTTP server, writing network results
 * back into both lower levels. Every typed getter goes through getCacheData with an IGetCacheData
 * adapter. It returns cached or stored data at once and refreshes stale entries in the background.
 * Concurrent network requests for one user or group id share one observable, kept in a per-type
 * map until the result is saved or fails. Stale users are gathered into a set that a two-second
 * timer, started by init, sends as one HTTP batch request. The root department id is fetched once
 * and kept both in memory and in shared preferences.
 */
package com.pelronor.uimchat.service.domain;

import android.text.TextUtils;

import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.handler.RxHandle;
import com.pelronor.uimchat.service.domain.orm.IGetCacheData;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.vo.RXData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class DataOrmDomain {
    /**
     * Source of the per-id user, group and OOGE requests; its loginUid is the member removed from
     * groups the user has been taken out of.
     */
    SockectClient socket;

    EventBus logicEventBus;

    DBStorage db;

    /**
     * When true, rows read from the database are marked current and no background refresh starts
     * for them; when false they are marked stale and refreshed once.
     */
    boolean isSyncData = false;

    /**
     * In-flight shared network requests keyed by user id. An entry is removed when netDataOb or
     * syncDbDate handles the result, or when the request errors, so the next lookup starts a fresh
     * request.
     */
    Map<String, Observable<User>> obDataOrmUserMap;

    /**
     * Same role as obDataOrmUserMap, keyed by group id.
     */
    Map<String, Observable<Group>> obDataOrmGroupMap;


    /**
     * Two-second batch loop for stale users; only while it exists and is not disposed does
     * getCacheData queue users for it instead of fetching them.
     */
    public Disposable userInfoQueryLoop;

    /**
     * Shared-preferences key under which the last fetched root department id is kept.
     */
    private static final String ROOTDEPTIDWHAT="rootDeptIdWhat";


    /**
     * Last known root department id; it starts at "0" and is also the default when nothing is
     * stored under the preferences key.
     */
    private String rootDepartID="0";

    /**
     * Built on the first call and handed to every later caller until a fetch succeeds.
     */
    Observable<String> fetchRootDeptIdOb;

    // 定时器重试次数
    private AtomicInteger intervalTime=new AtomicInteger(0);

    /**
     * Set only after a successful fetch; from then on getRootDeptId answers from memory without
     * any request.
     */
    private AtomicBoolean isLastRootId = new AtomicBoolean(false);

    // 等待更新的数据池
    private Set<String> userIdBatchSet = Collections.synchronizedSet(new HashSet<>());

    //批量查询的id
    private Set<String> userIdBatchTotalSet=Collections.synchronizedSet(new HashSet<>());


    /**
     * Must run before any lookup: it creates the maps that getUserByNet and getGroupByNet
     * synchronize on, and starts the user batch timer.
     */
    public void init(SockectClient socketClient, EventBus logicBus, DBStorage database, boolean isSyncInfo) {
        socket = socketClient;
        logicEventBus = logicBus;
        db = database;
        isSyncData = isSyncInfo;
        obDataOrmUserMap = new ConcurrentHashMap<>();
        obDataOrmGroupMap = new ConcurrentHashMap<>();
        startTimer();
    }

    /**
     * A network error yields the id stored in SPUtils, or "0" if that cannot be read. The fallback
     * does not go through the flatMap below, so it is not stored and the id is fetched again later.
     */
    public Observable<String> getRootDeptId() {
        // After one success the id is answered from memory, so later calls make no request.
        if (isLastRootId.get()){
            return Observable.just(rootDepartID);
        }
        if (fetchRootDeptIdOb == null) {
            fetchRootDeptIdOb=HttpClient.getInstance().getRootDeptId()
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String s) throws Exception {
                            // Persisted so the error fallback below can still return it when a
                            // request made by a new instance fails.
                            SPUtils.getInstance().put(ROOTDEPTIDWHAT,s);
                            rootDepartID=s;
                            isLastRootId.set(true);
                            return Observable.just(rootDepartID);
                        }
                    })
                    .onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            return SPUtils.getInstance().getString(ROOTDEPTIDWHAT,rootDepartID);
                        }
                    })
                    .onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            return "0";
                        }
                    });
        }
        return fetchRootDeptIdOb;
    }

    /**
     * Group lookup through getCacheData; the readers use groupId directly, which always equals the
     * key passed in, and the network step already writes the group to the database.
     */
    public Observable<Group> getGroup(final String groupId) {
        return getCacheData(groupId, new IGetCacheData<Group>() {
            @Override
            public Group getCacheData(String key) {
                return ContactStore.ins().getGroupInCache(groupId);
            }

            @Override
            public void setCacheData(String key, Group group) {
                ContactStore.ins().updateGroupInfo(group);
            }

            @Override
            public Group getDBData(String key) {
                return db.groupDao().findById(groupId);
            }

            @Override
            public void saveDBData(String key, Group data) {
                db.groupDao().insert(data);
            }

            @Override
            public Observable<Group> getNetData(String key) {
                return getGroupByNet(key);
            }
        });
    }

    /**
     * User lookup through getCacheData; stale users found in memory or the database usually go to
     * the batch timer instead of a single request (see getCacheData).
     */
    public Observable<User> getUser(String userId) {
        return getCacheData(userId, new IGetCacheData<User>() {
            @Override
            public User getCacheData(String key) {
                return ContactStore.ins().getMapDomain().getUser(userId);
            }

            @Override
            public void setCacheData(String key, User user) {
                ContactStore.ins().getMapDomain().putUser(key,user);
            }

            @Override
            public User getDBData(String key) {
               return db.userDao().findByUserId(key);
            }

            @Override
            public void saveDBData(String key, User data) {
                // Rows without an id are not inserted, but netDataOb and syncDbDate still update
                // the memory cache after this call.
                if (!TextUtils.isEmpty(data.getId())){
                    db.userDao().insert(data);
                }
            }

            @Override
            public Observable<User> getNetData(String key) {
                return getUserByNet(key);
            }
        });
    }

    // 单个获取网络数据的方法，
    public Observable<User> getUserByNet(String userId) {
        // The lock makes the check-and-put atomic, so two callers asking for the same id at once
        // share one request.
        synchronized (obDataOrmUserMap) {
            if (!obDataOrmUserMap.containsKey(userId)) {
                Observable<User> ob = socket.getUserInfoAction(userId)
                        .map(new Function<OrgBuddy.UIMUserInfoRsp, User>() {
                            @Override
                            public User apply(OrgBuddy.UIMUserInfoRsp uimUserInfoRsp) throws Exception {
                                User user = null;
                                BaseDefine.UserInfo newUser = uimUserInfoRsp.getUserInfo();

                                if (newUser != null) {
                                    user = TranceferUtil.proto2ModelUser(newUser);
                                }
                                return user;
                            }

                        }).share().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors drop the entry so a later lookup retries; a successful result is
                        // removed in netDataOb or syncDbDate instead.
                        if (obDataOrmUserMap.containsKey(userId)) {
                            obDataOrmUserMap.remove(userId);
                        }
                    }
                });
                // Only non-empty ids are remembered; for an empty id the request is returned but
                // not shared.
                if (!TextUtils.isEmpty(userId) && ob != null) {
                    obDataOrmUserMap.put(userId, ob);
                }
                return ob;
            }
            // A request for this id is already running, so the same shared observable is handed
            // out.
            return obDataOrmUserMap.get(userId);
        }
    }

    /**
     * Same in-flight sharing as getUserByNet, but the mapping step also writes to the database
     * itself, depending on the result code.
     */
    public Observable<Group> getGroupByNet(String groupId) {
        synchronized (obDataOrmGroupMap) {
            if (!obDataOrmGroupMap.containsKey(groupId)) {
                Observable<Group> ob = socket.getGroupInfoAction(groupId)
                        .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupInfoRsp, Group>() {
                            @Override
                            public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupInfoRsp uimGroupInfoRsp) throws Exception {
                                Group group = null;
                                // 更新群组
                                BaseDefine.ResultType resultType = uimGroupInfoRsp.getResultCode();
                                // Normal result: the converted group is written here, before
                                // netDataOb or syncDbDate may save it again.
                                if (resultType == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                                    group = TranceferUtil.proto2ModelGroup(uimGroupInfoRsp.getGroupInfo());
                                    db.groupDao().updateGroup(group);
                                } else if (resultType == BaseDefine.ResultType.RESULT_TYPE_NOT_IN_GROUP) {
                                    //目前这里主要是用户自己被移除了群，
                                    group = db.groupDao().findById(groupId);
                                    // Caller is no longer a member: the stored group loses the
                                    // login uid and is flagged as exited; without a stored row a
                                    // placeholder exited group with a fixed notice as its name is
                                    // inserted.
                                    if (group != null) {
                                        group.getMemberList().remove(socket.loginUid);
                                        group.setExit(true);
                                        db.groupDao().updateGroup(group);
                                    } else {
                                        group = new Group();
                                        group.setGroupId(groupId);
                                        group.setExit(true);
                                        group.setGroupName("您已被移出群聊");
                                        db.groupDao().insert(group);
                                    }
                                    // The cached group is updated through a copy whose member list
                                    // is rebuilt as a new ArrayList, so the list read from the
                                    // copy is not changed in place; the store receives the copy.
                                    Group g = ContactStore.ins().getGroupInCache(groupId);
                                    Group copyGroup = new Group();
                                    TranceferUtil.copyValue2Group(g, copyGroup);
                                    List<String> list = copyGroup.getMemberList();
                                    if (list != null) {
                                        List<String> remainingMembers = new ArrayList<>(list);
                                        remainingMembers.remove(socket.loginUid);
                                        copyGroup.setMemberList(remainingMembers);
                                        copyGroup.setExit(true);
                                        ContactStore.ins().updateGroupInfo(copyGroup);
                                    }
                                } else if (resultType == BaseDefine.ResultType.RESULT_TYPE_GROUP_DISMISS) {
                                    // Dismissed group: a cached group is only flagged in memory
                                    // and not written to the database; otherwise the stored row is
                                    // flagged and updated.
                                    group = ContactStore.ins().getGroupInCache(groupId);
                                    if (group != null) {
                                        group.setDisMiss(true);
                                    } else {
                                        group = db.groupDao().findById(groupId);
                                        if (group != null) {
                                            group.setDisMiss(true);
                                            db.groupDao().updateGroup(group);
                                        } else {
                                            // 如果数据库里面也没有值，那么直接新生成一遍
                                            group = new Group();
                                            // Placeholder with the login uid as owner and sole
                                            // member and version 0, written with updateGroup
                                            // rather than insert.
                                            group.setGroupId(groupId);
                                            group.setGroupName("群聊已解散");
                                            group.setOwnerUid(MainStore.ins().getLoginUid());
                                            List<String> memberList = new ArrayList<>();
                                            memberList.add(MainStore.ins().getLoginUid());
                                            group.setMemberList(memberList);
                                            group.setGroupVersion(0);
                                            group.setDisMiss(true);
                                            db.groupDao().updateGroup(group);
                                        }

                                    }

                                }

                                // For result codes not handled above, group is still null here.
                                return group;
                            }

                        }).share().doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (obDataOrmGroupMap.containsKey(groupId)) {
                            obDataOrmGroupMap.remove(groupId);
                        }
                    }
                });
                // Unlike getUserByNet, the entry is stored for any group id, including an empty
                // one.
                obDataOrmGroupMap.put(groupId, ob);
                return ob;
            }
            return obDataOrmGroupMap.get(groupId);
        }
    }

    /**
     * OOGE lookup through getCacheData, backed by the map domain and the oogeDaog table.
     */
    public Observable<OOGE> getOOGE(final String oogeId) {
        return getCacheData(oogeId, new IGetCacheData<OOGE>() {
            @Override
            public OOGE getCacheData(String key) {
                return ContactStore.ins().getMapDomain().getOoge(oogeId);
            }

            @Override
            public void setCacheData(String key, OOGE ooge) {
                ContactStore.ins().getMapDomain().putOoge(key,ooge);
            }

            @Override
            public OOGE getDBData(String key) {
                return  db.oogeDaog().findByOogeId(key);
            }

            @Override
            public void saveDBData(String key, OOGE data) {
                db.oogeDaog().insert(data);
            }

            @Override
            public Observable<OOGE> getNetData(String key) {
                return getOOGEByNet(key);
            }
        });
    }

    public Observable<OOGE> getOOGEByNet(final String oogeId) {
        // No in-flight sharing here: every call sends its own request.
        return socket.getOOGEInfo(oogeId)
                .map(new Function<com.pelronor.uimchat.service.protobuf.OOGE.UIMOOGEInfoRsp, OOGE>() {
                    @Override
                    public OOGE apply(com.pelronor.uimchat.service.protobuf.OOGE.UIMOOGEInfoRsp rsp) throws Exception {
                        OOGE res = null;
                        // Only a successful result code is converted; anything else, or a null
                        // conversion, becomes RXDataNullException, so the subscriber sees an error
                        // instead of an item.
                        if (rsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE){
                            res = TranceferUtil.proto2ModelOOGE(rsp.getOogeInfo());
                        }

                        if (res == null){
                            throw new RXDataNullException();
                        }
                        // Saves and merges into the cache itself; when reached through netDataOb,
                        // the generic branch there saves and merges the same object once more.
                        db.oogeDaog().insert(res);
                        OOGE oldOoge = ContactStore.ins().getMapDomain().getOoge(oogeId);
                        if (oldOoge != null) {
                            oldOoge.copyData(res);
                        } else {
                            ContactStore.ins().getMapDomain().putOoge(oogeId,res);
                        }
                        return res;
                    }
                });
    }



    /**
     * Files come only from memory or the database: the network source is empty, so a file missing
     * from both yields an observable that completes without an item.
     */
    public Observable<File> getFile(final String fileId) {
        return getCacheData(fileId, new IGetCacheData<File>() {
            @Override
            public File getCacheData(String key) {
                return FileStore.ins().fileMaps.get(key);
            }

            @Override
            public void setCacheData(String key, File file) {
                FileStore.ins().fileMaps.put(key,file);
            }

            @Override
            public File getDBData(String key) {
                return  db.fileDao().findByFileId(key);
            }

            @Override
            public void saveDBData(String key, File data) {
                db.fileDao().insert(data);
            }

            @Override
            public Observable<File> getNetData(String key) {
                return Observable.empty();
            }
        });
    }

    /**
     * Resolves key in the order memory, database, network, and returns the first hit at once. A
     * hit whose isLastData is false starts at most one background refresh per key, gated by
     * isBatchIDed: stale users go into the batch set while the timer lives, and other types are
     * refreshed from the network. Only a miss at both lower levels makes the caller wait for the
     * network through netDataOb. Example: with isSyncData false, a database row is returned marked
     * stale, cached, and then refreshed once.
     */
    public <T extends IORMCacheData> Observable<T> getCacheData(final String key, final IGetCacheData<T> iGetCacheData) {
        // Deferred: the database is read only if the memory cache misses and the returned
        // observable is subscribed.
        Observable<T> dbOb = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                T res = iGetCacheData.getDBData(key);

                if (res != null) {
                    // A false isSyncData makes every database hit stale and so schedules a refresh
                    // for it.
                    if (isSyncData) {
                        res.setIsLastData(true);
                    } else {
                        res.setIsLastData(false);
                    }
                    //数据库拿到数据就关掉，后面去同步网络数据到界面
                    emitter.onNext(res);
                    emitter.onComplete();
                } else {
                    // A missing row is signalled as an error; the flatMap below treats an RXData
                    // with a null value as a miss and goes to the network.
                    emitter.onError(new RXDataNullException());
                }
            }
        });

        // The memory cache is read synchronously on the calling thread.
        T t = iGetCacheData.getCacheData(key);

        if (t != null) {
            // Order matters: isBatchIDed marks the key while checking it, so it runs only for
            // stale data. A second lookup of the same key is not refreshed again until a failure
            // clears the mark.
            if (!t.isLastData()&&!isBatchIDed(key)){
                if (t instanceof User){
                    // 用户交给批量定时器处理
                    if (userInfoQueryLoop!=null&&!userInfoQueryLoop.isDisposed()){
                        // Queued by uid for dealUserInfoList; if the loop is not running, the user
                        // is neither queued nor fetched, although the key stays marked.
                        userIdBatchSet.add(((User) t).getUid());
                    }
                }else {
                    // Fire-and-forget refresh; the caller already holds t, and netDataOb merges
                    // the fresh data into it through saveOrUpdateCache.
                    netDataOb(key, iGetCacheData)
                            .compose(RxUtils.<T>schedulersTransformer())
                            .subscribe(new Consumer<T>() {
                                @Override
                                public void accept(T t) throws Exception {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Clearing the mark lets a later lookup retry the refresh.
                                    deleteBatchID(key);
                                    KLog.i("--netDataOb--------" + throwable.getLocalizedMessage());
                                }
                            });
                }

            }
            return Observable.just(t);
        } else {
            return dbOb.compose(RxHandle.<T>schedulersNull2RxData()).flatMap(new Function<RXData<T>, ObservableSource<T>>() {
                @Override
                public ObservableSource<T> apply(RXData<T> vo) throws Exception {
                    if (vo.getT() != null) {
                        // The stored row becomes the cached entry before any refresh, so later
                        // lookups hit memory.
                        iGetCacheData.setCacheData(key, vo.getT());
                        if (!vo.getT().isLastData()&&!isBatchIDed(key)) {
                            // Users go to the batch only while the loop is alive; otherwise,
                            // unlike the memory-hit branch, a stale user is still refreshed singly
                            // through syncDbDate.
                            if (vo.getT() instanceof User&&userInfoQueryLoop!=null&&!userInfoQueryLoop.isDisposed()){
                                userIdBatchSet.add(((User) vo.getT()).getUid());
                            }else {
                                    syncDbDate(key, iGetCacheData, vo.getT())
                                            .compose(RxUtils.<T>schedulersTransformer())
                                            .subscribe(new Consumer<T>() {
                                                @Override
                                                public void accept(T t) throws Exception {
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    deleteBatchID(key);
                                                    KLog.i("--syncDbDate--------" + throwable.getLocalizedMessage());
                                                }
                                            });
                            }

                        }
                        return Observable.just(vo.getT());
                    } else {
                        // Miss at every level: the caller's observable is the network request
                        // itself.
                        return netDataOb(key, iGetCacheData);
                    }
                }
            });
        }
    }

    /**
     * Fetches key from the network, marks the result current, and writes it to the database and
     * the memory cache.
     */
    public <T extends IORMCacheData> Observable<T> netDataOb(final String key, final IGetCacheData<T> iGetCacheData) {
        Observable<T> netOb = iGetCacheData.getNetData(key);
        return netOb.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) throws Exception {
                t.setIsLastData(true);
                // For users and groups the write happens only while the in-flight entry is still
                // present. With a shared request several subscribers run this step, and only the
                // first one, which removes the entry, saves the result.
                if (t instanceof User) {
                    if (obDataOrmUserMap.containsKey(key)) {
                        obDataOrmUserMap.remove(key);
                        iGetCacheData.saveDBData(key, t);
                        saveOrUpdateCache(iGetCacheData,key,t);
                    }
                } else if (t instanceof Group) {
                    if (obDataOrmGroupMap.containsKey(key)) {
                        obDataOrmGroupMap.remove(key);
                        iGetCacheData.saveDBData(key, t);
                        saveOrUpdateCache(iGetCacheData,key,t);
                    }
                }else {
                    // Other types, such as OOGE, are saved on every call.
                    iGetCacheData.saveDBData(key, t);
                    saveOrUpdateCache(iGetCacheData,key,t);
                }

                return Observable.just(t);
            }
        });
    }

    /**
     * Refreshes a stored entry: fetches from the network and keeps the stored object if its update
     * time matches; otherwise it saves the network object to the database and merges it into the
     * cache. Example: a stored group with version 5 and a fetched group with version 5 keep the
     * stored object, now marked current, with no write; a fetched version 6 is saved. A stored
     * time of -1 always takes the network data.
     */
    private <T extends IORMCacheData> Observable<T> syncDbDate(final String key, final IGetCacheData<T> iGetCacheData, final T dbData) {
        Observable<T> netOb = iGetCacheData.getNetData(key);
        return netOb.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T netData) throws Exception {
                T currentData = dbData;
                long currentTime = getUpdateTime(currentData);
                if (currentTime != -1 && getUpdateTime(netData) == currentTime) {
                    currentData.setIsLastData(true);
                    netData = currentData;
                } else {
                    netData.setIsLastData(true);
                    iGetCacheData.saveDBData(key, netData);
                    saveOrUpdateCache(iGetCacheData,key,netData);
                }
                // Unlike netDataOb, the in-flight entry is removed after the write decision, so
                // every subscriber of a shared request may save.
                if (netData instanceof User){
                    if (obDataOrmUserMap.containsKey(key)) {
                        obDataOrmUserMap.remove(key);
                    }
                }else if (netData instanceof Group){
                    if (obDataOrmGroupMap.containsKey(key)) {
                        obDataOrmGroupMap.remove(key);
                    }
                }

                return Observable.just(netData);
            }
        });
    }

    // 获取更新时间，-1表示不做判断，总是使用网络数据替换原有数据
    private <T extends IORMCacheData> long getUpdateTime(T data) {
        // Sessions compare by rz_msg_time and groups by groupVersion; every other type uses
        // getUpdatedTime.
        if (data instanceof Session) {
            return ((Session) data).getRz_msg_time();
        } else if (data instanceof Group) {
            return ((Group) data).getGroupVersion();
        }
        return data.getUpdatedTime();
    }

    /**
     * Merges into the existing cached object when there is one, so references held elsewhere see
     * the new values; otherwise newData becomes the entry.
     */
    private <T extends IORMCacheData> void saveOrUpdateCache(IGetCacheData<T> cacheGetter,String key,T newData){
        T oldData = cacheGetter.getCacheData(key);
        if (oldData != null) {
            oldData.copyData(newData);
        } else {
            cacheGetter.setCacheData(key, newData);
        }
    }

    /**
     * One timer tick: sends every queued uid in one HTTP request, stores all returned users with a
     * single insert, marks them current and merges them into the memory cache by uid. Queued ids
     * leave the batch set only when the response reports success, so they are sent again on the
     * next tick after an unsuccessful reply or an error. An error also clears them from
     * userIdBatchTotalSet, so later lookups may queue them again.
     */
    private void dealUserInfoList() {
        if (userIdBatchSet.size() == 0) {
            return;
        }
        // The synchronized HashSet accepts null, for example from a user whose uid is null; nulls
        // are stripped before the request list is built.
        userIdBatchSet.removeAll(Collections.singleton(null));
        // Snapshot: ids queued while the request runs stay for the next tick, because only these
        // ids are removed on success.
        final List<String> userParams = new ArrayList<>(userIdBatchSet);
        getUserInfoList(userParams)
                .doOnNext(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                        User[] userArray = users.toArray(new User[users.size()]);
                        if (userArray != null && userArray.length > 0) {
                            db.userDao().insert(userArray);
                        }
                        // Each user is flagged current before merging, so later lookups of it do
                        // not schedule another refresh.
                        for (User user : users) {
                            user.setIsLastData(true);
                            User oldUser = ContactStore.ins().getMapDomain().getUser(user.getUid());
                            if (oldUser != null) {
                                oldUser.copyData(user);
                            } else {
                                ContactStore.ins().getMapDomain().putUser(user.getUid(), user);
                            }
                        }
                    }
                })
          .compose(RxUtils.<List<User>>schedulersTransformerSingle())
          .subscribe(new Consumer<List<User>>() {
                    @Override
                    public void accept(List<User> users) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //删除异常的batchUserId，不然永远无法再从请求了
                        userIdBatchTotalSet.removeAll(userParams);
                        KLog.i("dealUserInfoList 异常----------" + throwable.getLocalizedMessage());
                    }
                });

    }
    /**
     * Check-and-mark: returns true if the key was already scheduled; otherwise it records the key
     * and returns false, so only the first caller for a key refreshes it. Keys leave the set only
     * through deleteBatchID or a failed batch, never after success.
     */
    private boolean isBatchIDed(String userId){
        boolean res=userIdBatchTotalSet.contains(userId);
        if (!res){
            userIdBatchTotalSet.add(userId);
        }

        return  res;
    }

    /**
     * Unmarks a key after a failed refresh so the next lookup can schedule it again.
     */
    private void deleteBatchID(String userId){
        if (userIdBatchTotalSet.contains(userId)){
            userIdBatchTotalSet.remove(userId);
        }
    }

    /**
     * Uses a fresh result list for each call; a reply without success, or without a users array,
     * produces an empty list.
     */
    private Observable<List<User>> getUserInfoList(final List<String> userParams) {
        final List<User> resultUserList = new ArrayList<>();

        return HttpClient.getUserInfoListAction(userParams,MainStore.ins().getLoginUid())
                .flatMap(new Function<ReVert, ObservableSource<List<User>>>() {
                    @Override
                    public ObservableSource<List<User>> apply(ReVert reVert) throws Exception {
                        if (reVert.isSuccess()) {
                            // Removing the ids only on success is what keeps unanswered ids queued
                            // for the next tick.
                            userIdBatchSet.removeAll(userParams);
                            JSONArray userInfos = JSON.parseObject(reVert.getData()).getJSONArray("users");
                            if (userInfos != null && userInfos.size() > 0) {
                                for (int j = 0; j < userInfos.size(); j++) {
                                    // Each array element is serialized back to a string and parsed
                                    // into User.
                                    String jsonString = JSON.toJSONString(userInfos.getJSONObject(j));
                                    User user = JSON.parseObject(jsonString, User.class);
                                    resultUserList.add(user);
                                }
                            }
                        }
                        return Observable.just(resultUserList);
                    }
                });
    }

    /**
     * Starts the batch loop unless one is alive. It ticks every two seconds: ticks 1 to 19 each
     * process the batch, and tick 20, at about 40 seconds, resets the counter and disposes the
     * loop. After that getCacheData stops queueing users until startTimer runs again.
     */
    public void startTimer() {
        if (userInfoQueryLoop != null && (userInfoQueryLoop == null || !userInfoQueryLoop.isDisposed())) {
            KLog.d("data------用户循环进行中");
        } else {
            userInfoQueryLoop = Observable.interval(2, TimeUnit.SECONDS).flatMap(val -> {
                if (intervalTime.addAndGet(1) >= 20) {
                    intervalTime.set(0);
                    userInfoQueryLoop.dispose();
                } else {
                    dealUserInfoList();
                }
                // The emitted value is not used; the flatMap only drives the side effects.
                return Observable.just(2);
            }).subscribe();
        }
    }

    /**
     * Resetting the counter gives a later startTimer a full 20-tick run.
     */
    public void stop() {
        intervalTime.set(0);
        if (userInfoQueryLoop != null) {
            userInfoQueryLoop.dispose();
        }
    }


}
