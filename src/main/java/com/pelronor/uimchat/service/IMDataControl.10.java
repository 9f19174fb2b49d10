package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DeptCountDomain;
import com.pelronor.uimchat.service.domain.info.DeptCountInfo;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.OnlineUser;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.vo.OnlineUserResult;
import com.pelronor.uimchat.service.vo.RXData;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class IMDataControl {
    /**
     * Five fixed threads with an unbounded queue: extra tasks wait in the queue and are never
     * rejected.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Every Observable here reads db only when subscribed, so it must be set before then.
     */
    DBStorage db;
    List<User> userList;
    DataOrmDomain mDataOrmDomain =new DataOrmDomain();
    DeptCountDomain mDeptCountDomain=new DeptCountDomain();

    /**
     * Static, so one client is shared by all instances; it must be set before getOnlineUserList,
     * createGroup or updateUserInfo is called.
     */
    static SockectClient socket;

    public  Observable<List<User>> getUserInfoList(List<String> hdrs) {
        final List<Observable<User>> us = new ArrayList<>();
        // Zip over an empty list of sources completes without emitting, so this early return is
        // what gives the caller an empty list.
        if (hdrs == null || hdrs.size() == 0) {
            return Observable.just(new ArrayList<User>());
        }
        for (String hdr : hdrs) {
            us.add(getUserInfoOrLoc(hdr));
        }
        // Zip keeps the order of hdrs, and any inner error fails the whole list.
        Observable<List<User>> userListTemp=Observable.zip(us, new Function<Object[], List<User>>() {
            @Override
            public List<User> apply(Object[] objects) throws Exception {
                List<User> userList = new ArrayList<>();
                for (Object o : objects) {
                    if (o instanceof User) {
                        userList.add((User) o);
                    }
                }
                return userList;
            }
        });
        return userListTemp;
    }

    /**
     * 获取所有用户信息
     * @return
     */
    public  Observable<List<User>> getAllUser(){
        // Observable.create is lazy; the query runs on whatever thread subscribes.
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                emitter.onNext(db.userDao().getAll());
                emitter.onComplete();
            }

        });
    }
    public Observable<Boolean> getOnlineUserList() {
        return socket.getOnlineUserList().map(new Function<Other.GetOnlineUserRsp,Boolean>() {
            @Override
            public Boolean apply(Other.GetOnlineUserRsp getOnlineUserRsp) throws Exception {
                if(getOnlineUserRsp!=null){
                    if(getOnlineUserRsp.getResultCode()== BaseDefine.ResultType.RESULT_TYPE_NONE){
                        // The table is emptied here, before the zip below is subscribed, so the
                        // rows written by setOnlineUsers are a full replacement from this response
                        // and not merged with older rows.
                        db.onlineUserDao().deleteAll();
                        //网络获取在线用户
                        List<Other.UserOnlineInfo> userOnlineInfos=getOnlineUserRsp.getUserList();
                        KLog.i("获取用户在线离线状态　网络请求返回..."+userOnlineInfos.size() );
                        List<String> uids=new ArrayList<>();
                        for (int i = 0; i < userOnlineInfos.size(); i++) {
                            uids.add(userOnlineInfos.get(i).getUid());
                        }
                        KLog.i("获取用户在线离线状态　网络请求返回111111..."+uids.size() );

                        // Zip pairs the uid-to-status map with the department rows for the same
                        // uids, and runs only after both queries finish; each source emits once,
                        // so the zip function runs once.
                        Observable.zip(setOnlineUsers(userOnlineInfos), selectOnlineUsers(uids), new BiFunction<Map<String, Integer>, List<OnlineUserResult>, Boolean>() {
                            @Override
                            public Boolean apply(Map<String, Integer> map, List<OnlineUserResult> onlineUserResults) throws Exception {
                                //清除部门所有在线用户信息 准备添加在线信息
                                clearOnlineUser(new DeptCountDomain.ClearOnlineUserCallback() {
                                    @Override
                                    public void onNext() {
                                        KLog.i("获取用户在线离线状态　网络请求返回22222..." + onlineUserResults.size());
                                        // 为每个部门准备计算所需要的在线用户
                                        for (OnlineUserResult onlineUserResult : onlineUserResults) {
                                            String uid = onlineUserResult.getUid();
                                            String deptintid = onlineUserResult.getDeparts();
                                            // Departs is a comma-separated list of department ids,
                                            // so "12,34" counts the same uid once in department 12
                                            // and once in department 34.
                                            List<String> deptids = Arrays.asList(deptintid.split(","));
                                            for (String deptid : deptids) {
                                                // The value is 1 for online, 2 for online on other
                                                // clients only and 3 for offline; a 2 changes no
                                                // department count.
                                                int type = map.get(uid);
                                                DeptCountInfo deptCountInfo = getDeptCountInfo(deptid);
                                                if (type == 1) {
                                                    //在线
                                                    deptCountInfo.onlineUid(uid);
                                                } else if (type == 3) {
                                                    //离线
                                                    deptCountInfo.offlineUid(uid);
                                                }
                                            }
                                        }
                                    }
                                });
                                return true;
                            }
                        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean){
                                    // deptCountOnlineReady runs only when the zip function returns
                                    // true, after the callback has been handed to clearOnlineUser.
                                    mDeptCountDomain.deptCountOnlineReady();
                                }
                                KLog.i("获取用户在线离线状态　serOnlineInfos...完成"+aBoolean );
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e("getOnlineUserList-----"+throwable.getLocalizedMessage());
                            }
                        });
                    }
                }

                // The result is true whenever a response arrives, even when its result code is not
                // RESULT_TYPE_NONE; the department counts are updated by a separate subscription
                // on the io scheduler, so true does not mean they are ready.
                return true;
            }
        });
    }

    /**
     * Splits a list into chunks of groupSize. For 7 items and groupSize 3, num is 2 and the chunks
     * are [0,3), [3,6) and [6,7). The chunks are subList views of the input, not copies, so the
     * input must not be structurally changed while they are used.
     */
    public static <T> List<List<T>> splistList(List<T> list,int groupSize){
        //　拆分list
        int length = list.size();
        // 计算可以分成多少组
        int num = length / groupSize;
        List<List<T>> newList = new ArrayList<List<T>>();
        List<T> newList2 = new ArrayList<T>();
        for (int i = 0; i <= num; i++) {
            // 开始位置
            int fromIndex = i * groupSize;
            // 结束位置
            int toIndex = (fromIndex+groupSize);
            if(i==num){
                newList2 = list.subList(fromIndex, list.size() );
            }else{
                newList2 = list.subList(fromIndex, toIndex);
            }

            // When the size is an exact multiple, the last pass gives an empty subList: 6 items
            // with groupSize 3 make [6,6), which is dropped here. An empty input gives an empty
            // result for the same reason.
            if (newList2.size()>0) {
                newList.add(newList2);
            }
        }
        return newList;
    }
    /**
     * 更新单个用户的在线状态并写入数据库，按客户端发出 1 在线、2 其他客户端在线、3 离线
     * @param userOnlineInfo
     * @return
     */
    public Observable<Integer> setFirstOnlineUser(Other.UserOnlineInfo userOnlineInfo) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String uid=userOnlineInfo.getUid();
                List<BaseDefine.ClientType> clientTypeList=userOnlineInfo.getClientTypesList();
                int onlineStatus=userOnlineInfo.getOnlineStatus().getNumber();
                OnlineUser onlineUser=new OnlineUser();
                onlineUser.setUid(uid);
                onlineUser.setOnlineStatus(onlineStatus);
                // One value is emitted for each client type that matches a branch. An empty client
                // list completes without emitting, and OFFLINE from client types other than 1 and
                // 2 emits nothing.
                for (BaseDefine.ClientType clientType : clientTypeList) {
                    if(onlineStatus== BaseDefine.OnlineStatus.ONLINE.getNumber()){
                        if(clientType.getNumber()== 2 || clientType.getNumber()== 1){
                            // Deleting by uid and client before the insert keeps one row per user
                            // and client.
                            db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            db.onlineUserDao().insert(onlineUser);
                            emitter.onNext(1);
                        }else{
                            //不做处理
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            emitter.onNext(2);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.OFFLINE.getNumber()){
                        if(clientType.getNumber()== 2 || clientType.getNumber()== 1){
                            // Offline from client 1 or 2 deletes every row for the uid, whatever
                            // client it was stored for.
                            db.onlineUserDao().deleteByUid(uid);
                            emitter.onNext(3);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.LEAVE.getNumber()){
                        //清除原有部门在线用户信息 准备添加在线信息
                        db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                        onlineUser.setOnlineClient(clientType.getNumber()+"");
                        db.onlineUserDao().insert(onlineUser);
                        emitter.onNext(1);
                    }

                }

                emitter.onComplete();
            }
        });
    }

    /**
     * 批量保存用户在线状态，返回 uid 与状态（1 在线、2 其他客户端在线、3 离线）的对应关系
     * @param userOnlineInfos
     * @return
     */
    public Observable<Map<String,Integer>> setOnlineUsers(List<Other.UserOnlineInfo> userOnlineInfos) {
        return Observable.create(new ObservableOnSubscribe<Map<String,Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Integer>> emitter) throws Exception {
                // Holds one entry per uid that reached a branch that writes it; a uid whose
                // OFFLINE status comes only from client types other than 1 and 2 gets no entry.
                Map<String,Integer> stringMap=new ConcurrentHashMap<>();
                List<OnlineUser> onlineUserList=new ArrayList<>();
                List<String> offlineStringList=new ArrayList<>();
                for (Other.UserOnlineInfo userOnlineInfo : userOnlineInfos) {
                    String uid=userOnlineInfo.getUid();
                    List<BaseDefine.ClientType> clientTypeList=userOnlineInfo.getClientTypesList();
                    int onlineStatus=userOnlineInfo.getOnlineStatus().getNumber();
                    OnlineUser onlineUser=new OnlineUser();
                    onlineUser.setUid(uid);
                    onlineUser.setOnlineStatus(onlineStatus);
                    for (BaseDefine.ClientType clientType : clientTypeList) {
                        if(onlineStatus== BaseDefine.OnlineStatus.ONLINE.getNumber()){
                            if(clientType.getNumber()== 2 || clientType.getNumber()== 1){
                                onlineUser.setOnlineClient(clientType.getNumber()+"");
                                onlineUserList.add(onlineUser);
                                stringMap.put(uid,1);
                            }else{
                                //不做处理
                                onlineUser.setOnlineClient(clientType.getNumber()+"");
                                // Values for one uid overwrite each other in client order, so
                                // ONLINE with clients [1, 3] puts 1 and then 2, and the map keeps
                                // 2.
                                stringMap.put(uid,2);
                            }
                        }else if(onlineStatus== BaseDefine.OnlineStatus.OFFLINE.getNumber()){
                            if(clientType.getNumber()== 2 || clientType.getNumber()== 1){
                                offlineStringList.add(uid);
                                stringMap.put(uid,3);
                            }
                        }else if(onlineStatus== BaseDefine.OnlineStatus.LEAVE.getNumber()){
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            onlineUserList.add(onlineUser);
                            stringMap.put(uid,1);
                        }

                    }

                }
                //清除原有部门在线用户信息 准备添加在线信息
                if(offlineStringList.size()>0){
                    db.onlineUserDao().deleteByUids(offlineStringList);
                }

                if(onlineUserList.size()>0){
                    OnlineUser[]  onlineUsers=new OnlineUser[onlineUserList.size()];
                    db.onlineUserDao().insert(onlineUserList.toArray(onlineUsers));
                }
                KLog.i("获取用户在线离线状态　setOnlineUsers22222..."+stringMap.size()+"----"+offlineStringList.size()+"----"+ onlineUserList.size());
                emitter.onNext(stringMap);
                emitter.onComplete();
            }
        });
    }


    /**
     * 更新单个用户的在线状态并写入数据库，按客户端发出 1 在线、2 其他客户端在线、3 离线
     *
     * @param userOnlineInfo
     * @return
     */
    public Observable<Integer> setOnlineUser(Other.UserOnlineInfo userOnlineInfo) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String uid=userOnlineInfo.getUid();
                List<BaseDefine.ClientType> clientTypeList=userOnlineInfo.getClientTypesList();
                int onlineStatus=userOnlineInfo.getOnlineStatus().getNumber();
                OnlineUser onlineUser=new OnlineUser();
                onlineUser.setUid(uid);
                onlineUser.setOnlineStatus(onlineStatus);
                // Same per-client rules as setFirstOnlineUser: 1 for clients 1 and 2 when ONLINE
                // or for any client when LEAVE, 2 for other clients when ONLINE, 3 for clients 1
                // and 2 when OFFLINE.
                for (BaseDefine.ClientType clientType : clientTypeList) {
                    if(onlineStatus== BaseDefine.OnlineStatus.ONLINE.getNumber()){
                        if(clientType.getNumber()== 2 || clientType.getNumber()== 1){
                            db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            db.onlineUserDao().insert(onlineUser);
                            emitter.onNext(1);
                        }else{
                            //不做处理
                            onlineUser.setOnlineClient(clientType.getNumber()+"");
                            emitter.onNext(2);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.OFFLINE.getNumber()){
                        if(clientType.getNumber()== 2 || clientType.getNumber()== 1){
                            db.onlineUserDao().deleteByUid(uid);
                            emitter.onNext(3);
                        }
                    }else if(onlineStatus== BaseDefine.OnlineStatus.LEAVE.getNumber()){
                        //清除原有部门在线用户信息 准备添加在线信息
                        db.onlineUserDao().deleteByUidAndClient(uid,clientType.getNumber()+"");
                        onlineUser.setOnlineClient(clientType.getNumber()+"");
                        db.onlineUserDao().insert(onlineUser);
                        emitter.onNext(1);
                    }

                }

                emitter.onComplete();
            }
        });
    }

    /**
     * 查询在线用户，不在线时发出错误
     *
     * @param uid
     * @return
     */
    public Observable<OnlineUser> findOnlineUserByUid(String uid) {
        return Observable.create(new ObservableOnSubscribe<OnlineUser>() {
            @Override
            public void subscribe(ObservableEmitter<OnlineUser> emitter) throws Exception {
                OnlineUser onlineUser=db.onlineUserDao().findByUid(uid);
                if(onlineUser!=null){
                    emitter.onNext(onlineUser);
                    emitter.onComplete();
                }else{
                    // No row is reported as an error, not as an empty completion, so callers must
                    // treat onError as "not online".
                    emitter.onError(new Throwable("用户未在线"));
                }

            }
        });
    }

    /**
     * 清除数据库中所有在线用户
     *
     * @return
     */
    public Observable<Boolean> clearOnlineUser() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(db!=null&&db.onlineUserDao()!=null){
                    db.onlineUserDao().deleteAll();
                }
                // True is emitted even when db or its DAO is null and nothing is deleted.
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * 查询用户所在部门
     *
     * @param uid
     * @return
     */
    public Observable<List<OnlineUserResult>> selectOnlineUsers(List<String> uid) {
        return Observable.create(new ObservableOnSubscribe<List<OnlineUserResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OnlineUserResult>> emitter) throws Exception {
                        List<OnlineUserResult> deptintid= null;
                        KLog.i("获取用户在线离线状态　selectOnlineUsers...");
                        // One query covers all uids; each result carries a uid and its
                        // comma-separated department ids.
                        deptintid = db.departUserDao().findDepartIdByUids(uid);
                        KLog.i("获取用户在线离线状态　selectOnlineUsers1111111...");
                        emitter.onNext(deptintid);
                        emitter.onComplete();
            }
        });
    }
    /**
     * 查询单个用户所在部门id
     *
     * @param uid
     * @return
     */
    public Observable<List<String>> selectOnlineUser(String uid) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> deptintid=db.departUserDao().findDepartIdByUid(uid);
                emitter.onNext(deptintid);
                emitter.onComplete();
            }
        });
    }
    /**
     * 优先获取本地缓存信息
     * @param hdr
     * @return
     */
    public Observable<User> getUserInfoOrLoc(final String hdr){
        return Observable.create(new ObservableOnSubscribe<Pair<String,User>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<String,User>> emitter) throws Exception {
                User user=db.userDao().findByUid(hdr);
                emitter.onNext(new Pair<String,User>(hdr,user));
                emitter.onComplete();

            }
        }).flatMap(new Function<Pair<String, User>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(Pair<String, User> pair) throws Exception {
                // RxJava 2 does not allow null in onNext, so the looked-up user travels in a Pair
                // with its hdr; a missing local row falls back to getUserInfo for that same hdr.
                if(pair.second!=null){
                    return Observable.just(pair.second);
                }else {
                    return getUserInfo(pair.first);
                }
            }
        });
    }

    /**
     * 按关键字在指定用户中查询
     * @return
     */
    public Observable<List<User>> getUserInListByKey(String key,String[] uids){
        return Observable.create(new ObservableOnSubscribe<List<User>>() {
            @Override
            public void subscribe(ObservableEmitter<List<User>> emitter) throws Exception {
                emitter.onNext(db.userDao().getUserInListByKey(key,uids));
                emitter.onComplete();

            }
        });
    }

    /**
     * 获取用户信息
     */
    public Observable<User> getUserInfo(final String hdr){
        return mDataOrmDomain.getUser(hdr);
    }

    public Observable<Group> getGroupInfoByCache(String id){
        // A null or empty id fails at once, before any cache lookup.
        if (TextUtils.isEmpty(id)) {
            return Observable.error(new RXDataNullException() );
        }
        return Observable.create(new ObservableOnSubscribe<RXData<Group>>() {
            @Override
            public void subscribe(ObservableEmitter<RXData<Group>> emitter) throws Exception {

                Group g= (Group) ContactStore.ins().getMapDomain().getGroup(id);
                // The group is wrapped in RXData because a cached miss would otherwise mean
                // emitting null; a miss falls back to getGroupInfo.
                RXData<Group> rxData=new RXData<Group>();
                rxData.setT(g);
                emitter.onNext(rxData);
                emitter.onComplete();
            }
        }).flatMap(new Function<RXData<Group>, ObservableSource<Group> >() {
            @Override
            public ObservableSource<Group> apply(RXData<Group> rxData) throws Exception {
                if (rxData.getT()!=null) {
                    return Observable.just(rxData.getT());
                } else {
                    return getGroupInfo(id);
                }
            }
        });
    }

    public Observable<Group> getGroupInfos(Set<String> groupIds) {
        // flatMap merges the inner lookups as they finish, so groups can arrive in a different
        // order from the set.
        return Observable.fromIterable(groupIds).flatMap(new Function<String, ObservableSource<Group>>() {
            @Override
            public ObservableSource<Group> apply(String s) throws Exception {

                return getGroupInfo(s);
            }
        });
    }

    /**
     * 获取组信息
     */
    public Observable<Group> getGroupInfo(final String id) {
        return mDataOrmDomain.getGroup(id);
    }

    /**
     * 创建组
     */
    public Observable<Group> createGroup(String ListIds, final String... ids) {
        return socket.createGroupAction(ListIds, ids)
                .map(new Function<com.pelronor.uimchat.service.protobuf.Group.UIMGroupCreateRsp, Group>() {
                    @Override
                    public Group apply(com.pelronor.uimchat.service.protobuf.Group.UIMGroupCreateRsp pbCreateGroupRsp) throws Exception {
                        Group group = null;
                        if (pbCreateGroupRsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                            group = TranceferUtil.proto2ModelGroup(pbCreateGroupRsp.getGroupInfo());
                        }
                        List<String> mList=group.getMemberList();
                        // Passing members through a HashSet drops duplicate ids, and the original
                        // member order is not kept.
                        Set<String> stringSet=new HashSet<>();
                        List<String> stringList=new ArrayList<>();
                        stringSet.addAll(mList);
                        stringList.addAll(stringSet);
                        group.setMemberList(stringList);

                        if (group != null) {
                            db.groupDao().insert(group);
                        }
                        return group;
                    }

                }).doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        ContactStore.ins().getMapDomain().putGroup(group.getGroupId(),group);
                        final com.pelronor.uimchat.service.model.Session session = new TranceferUtil.SessionBuilder()
                                .to(group.getGroupId())
                                .unReadCount(0)
                                .time(System.currentTimeMillis())
                                .shieldStatus(BaseDefine.ShieldType.SHIELD_NONE.getNumber())
                                .sessionType(2)
                                .stick(false)
                                .sortTime(System.currentTimeMillis())
                                .hasDel(false)
                                .operation(Contant.MessageOptType.INSERT)
                                .build();
                        // The session row is written on a pool thread while the in-memory session
                        // is added at once, so SessionStore can hold the session before it is in
                        // the database.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                db.sessionDao().insert(session);
                            }
                        });
                        SessionStore.ins().addSession(session);
                    }
                });
    }

    /**
     * 更新自身用户信息
     */
    public Observable<User> updateUserInfo(final User userNew) {
        return socket.updateUserInfoAction(userNew).map(new Function<OrgBuddy.UIMChangeUserInfoRsp, User>() {
            @Override
            public User apply(OrgBuddy.UIMChangeUserInfoRsp pbChangeUserInfoRsp) throws Exception {
                List<BaseDefine.UserInfo> lstUserinfo = pbChangeUserInfoRsp.getUserInfoListList();
                User user = null;
                // The user sent back by the server is preferred; when the response holds none, the
                // local userNew is written and returned instead.
                if (lstUserinfo != null && lstUserinfo.size() > 0) {
                    user = TranceferUtil.proto2ModelUser(lstUserinfo.get(0));
                }
                if (user != null) {
                    db.userDao().updateUser(user);
                } else {
                    db.userDao().updateUser(userNew);
                    user=userNew;
                }
                return user;
            }
        }).doOnNext(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                ContactStore.ins().updateUserInfo(user);
            }
        }).compose(RxUtils.schedulersTransformer());
    }
    /**
     * 收到用户信息变更通知后更新本地用户信息
     */
    public void UIMUserInfoChangedNotifyUpdateUser(User userNew) {
         // Fire-and-forget: the result is ignored and errors are only logged.
         Observable.create(new ObservableOnSubscribe<User>() {
            @Override
            public void subscribe(ObservableEmitter<User> emitter) throws Exception {
                // With a null user nothing is emitted and the stream never completes, so neither
                // consumer runs.
                if (userNew != null) {
                    db.userDao().updateUser(userNew);
                    emitter.onNext(userNew);
                    emitter.onComplete();
                }
            }
        }).doOnNext(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                ContactStore.ins().updateUserInfo(user);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<User>() {
             @Override
             public void accept(User user) throws Exception {
            }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 KLog.i("UIMUserInfoChangedNotifyUpdateUser更新异常-----"+throwable.getLocalizedMessage());
             }
         });
    }


}
