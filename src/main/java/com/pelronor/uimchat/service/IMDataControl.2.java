package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import com.pelronor.msgsearch.MsgSearchApi;
import com.pelronor.msgsearch.model.SearchMsgEntity;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.saferoom.SafeHelperFactory;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.EventGroupChange;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.utils.DBSignatureUtils;
import com.pelronor.uimchat.utils.dialog.MDDialog;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteException;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class IMDataControl {

    /**
     * Fixed pool of five threads with an unbounded queue, so submitted tasks queue rather than
     * being rejected.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    DataOrmDomain mDataOrmDomain = new DataOrmDomain();

    DataSyncDomain mDataSyncDomain = new DataSyncDomain();

    DBStorage db;

    private static String DATABASE_PATH;


    private String getSessionId(com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify uimMsgReadNotify) {
        String sessionId = "";
        // For single and OOGE sessions the id is the other party: "to" when the login user sent
        // it, otherwise "from". Group sessions use "to". Any other type gives an empty string.
        if (uimMsgReadNotify.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_SINGLE) {
            if (uimMsgReadNotify.getFrom().equals(MainStore.ins().getLoginUid())){
                sessionId = uimMsgReadNotify.getTo();
            }else{
                sessionId = uimMsgReadNotify.getFrom();
            }
        } else if (uimMsgReadNotify.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
            sessionId = uimMsgReadNotify.getTo();
        } else if (uimMsgReadNotify.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_OOGE){
            if (MainStore.ins().getLoginUid().equals(uimMsgReadNotify.getFrom())){
                sessionId = uimMsgReadNotify.getTo();
            }else{
                sessionId = uimMsgReadNotify.getFrom();
            }
        }
        return sessionId;
    }

    /**
     * 构建 MessageRead
     */
    private List<MessageRead> buildMsgRead(com.pelronor.uimchat.service.protobuf.Message.UIMMsgReadNotify uimMsgReadNotify) {
        // Every record gets the notify time and is attributed to the login user as reader.
        List<String> mMsgIdListList = uimMsgReadNotify.getMsgIdListList();
        long time = uimMsgReadNotify.getTime();

        String optUid = getSessionId(uimMsgReadNotify);

        List<MessageRead> messageReadList = new ArrayList<>();
        // A null or empty id list yields an empty list, not null.
        if (mMsgIdListList != null && mMsgIdListList.size() > 0) {
            for (int i = 0; i < mMsgIdListList.size(); i++) {
                String msgReadId = mMsgIdListList.get(i);
                // One row per message per reader: message "m1" read by login uid "u9" gets id
                // "m1|u9", so repeated notifies for the same message map to the same id.
                String uniId = msgReadId + "|" + MainStore.ins().getLoginUid();
                MessageRead mMessageRead = new MessageRead();
                mMessageRead.setId(uniId);
                mMessageRead.setMsgReadId(msgReadId);
                mMessageRead.setReadUid(MainStore.ins().getLoginUid());
                mMessageRead.setOpt_time(time);
                messageReadList.add(mMessageRead);
                mMessageRead.setSessionReadId(optUid);
            }
        }

        return messageReadList;
    }


    /**
     * 处理 接收的消息
     */
    public void dealUIMMsgNotifyNewData(com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData uimMsgNotifyNewData) {
        // Fire and forget: the result is ignored and errors are only logged.
        dealUIMMsgNotifyNewDataOb(uimMsgNotifyNewData).compose(RxUtils.<Boolean>schedulersTransformerSingle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.i("dealUIMMsgNotifyNewData异常：" + throwable.getLocalizedMessage());
            }
        });
    }


    /**
     * 处理 接收的消息
     */
    public Observable<Boolean> dealUIMMsgNotifyNewDataOb(final com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData uimMsgNotifyNewData) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                com.pelronor.uimchat.service.model.Message oldmsg = transforLocMsg(uimMsgNotifyNewData);
                if (db != null) {
                    if (oldmsg.getOperation() == Contant.MessageOptType.MODIFY) {
                        com.pelronor.uimchat.service.model.Message msg = db.messageDao().findById(oldmsg.getMsgId());
                        // A MODIFY never overwrites a stored message that is already REVERT. The
                        // subscriber returns before emitting, so no EventMessage is posted and the
                        // observable neither emits nor completes.
                        if (msg.getOperation() == Contant.MessageOptType.REVERT) {
                            return;
                        } else {
                            db.messageDao().insert(oldmsg);
                        }
                    } else if (oldmsg.getOperation() == Contant.MessageOptType.DELETE || oldmsg.getOperation() == Contant.MessageOptType.REVERT) {
                        // DELETE and REVERT drop the search entry before the row is stored, so a
                        // recalled or deleted message can no longer be found by search.
                        deleteMsgSearch(oldmsg.getMsgId());
                        db.messageDao().insert(oldmsg);
                    } else {
                        //新消息，插入到搜索索引
                        insertAndUpdateSearchTable(oldmsg);
                        db.messageDao().insert(oldmsg);
                    }
                }

                //如果是群事件的话
                if (uimMsgNotifyNewData.getMsgType() == BaseDefine.MsgType.MSG_TYPE_EVENT) {
                    dateToStamp("事件消息-----------" + uimMsgNotifyNewData.getMsgData().getEventMsg().getGroupChangeName() +
                            "---:" + uimMsgNotifyNewData.getMsgData().getEventMsg().getGroupChangeMember().getCurrentUidListList().size());
                    handGroupEventMsg(uimMsgNotifyNewData.getMsgData().getEventMsg());
                }

                // Events are posted only after storage, so subscribers reading the database see
                // the new row. MODIFY, DELETE and REVERT share type 3; anything else posts type 2.
                if (oldmsg.getOperation() == Contant.MessageOptType.MODIFY) {
                    EventBus.getDefault().post(new EventDict.EventMessage(3, oldmsg.getMsgId(), oldmsg));
                } else if (oldmsg.getOperation() == Contant.MessageOptType.DELETE || oldmsg.getOperation() == Contant.MessageOptType.REVERT) {
                    EventBus.getDefault().post(new EventDict.EventMessage(3, oldmsg.getMsgId(), oldmsg));
                } else {
                    KLog.d("watch--- 发送消息 <--------- 线程名称\u3000" + Thread.currentThread().getName());
                    KLog.d("watch--- 发送消息 ---------> " + oldmsg.toString());
                    EventBus.getDefault().post(new EventDict.EventMessage(2, oldmsg.getMsgId(), oldmsg));
                }
                e.onNext(true);
                e.onComplete();
            }
        });
    }


    /**
     * Reads the in-memory contact map only. It returns null when the map is not loaded or the user
     * is absent, and never touches the database.
     */
    public User findUserByIdSysn(String uid) {
        User user = null;
        ContactStore.ins();
        if (ContactStore.userMaps != null) {
            user = (User) ContactStore.ins().getMapDomain().getUser(uid);
            return user;
        } else {
            return user;
        }
    }

    /**
     * When the contact cache misses, this queries Room, so it must run off the main thread.
     */
    public User findUserByIdOnIo(String uid) {
        User user = null;
        ContactStore.ins();
        if (ContactStore.userMaps != null) {
            user = (User) ContactStore.ins().getMapDomain().getUser(uid);
        }
        if (user == null) {
            user = db.userDao().findByUid(uid);
        }
        return user;
    }

    public Observable<Boolean> isRobot(com.pelronor.uimchat.service.model.Session session) {
        // Only session type 1 is checked; every other session emits false.
        if (session.getSessionType() == 1) {
            return isRobot(session.getSessionId());
        }
        return Observable.just(false);
    }

    /**
     * 把protobuf转成本地消息
     */
    public com.pelronor.uimchat.service.model.Message transforLocMsg(com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData uimMsgNotifyNewData) {
        com.pelronor.uimchat.service.model.Message msg = TranceferUtil.proto2ModelMessage(uimMsgNotifyNewData);
        // Every converted message gets status 5 regardless of its protobuf content.
        msg.setStatus(5);
        if (msg.getMsgData() != null &&
                msg.getMsgData().getTextMsg() != null) {
            User user = findUserByIdOnIo(msg.getOptUid());
            String name = null;
            // Display name order: the login user is "你", then a non-empty nickname, and otherwise
            // "系统".
            if (MainStore.ins().getLoginUid().equals(msg.getOptUid())) {
                name = "你";
            } else if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                name = user.getNickName();
            } else {
                name = "系统";
            }
            if (msg.getOperation() == Contant.MessageOptType.REVERT) {
                // Protobuf messages are immutable, so a recalled text is rebuilt through builders
                // with mergeFrom. Only the text is replaced with the name plus the recall string;
                // other fields are kept.
                String text = name + UIMApp.getContext().getString(com.pelronor.uimchat.R.string.recall_message);
                BaseDefine.MsgData msgData = msg.getMsgData();
                BaseDefine.TextMsg textMsg = BaseDefine.TextMsg.newBuilder().mergeFrom(msgData.getTextMsg()).setText(text).build();
                msgData = BaseDefine.MsgData.newBuilder().mergeFrom(msgData).setTextMsg(textMsg).build();
                msg.setMsgData(msgData);
            }
        }
        return msg;
    }

    /**
     * 插入会删除相同的,这里做更新或者插入
     */
    public void insertAndUpdateSearchTableAsync(final com.pelronor.uimchat.service.model.Message... messages) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                insertAndUpdateSearchTable(messages);
                e.onNext(true);
                e.onComplete();
            }
        }).compose(RxUtils.<Boolean>schedulersSub2Io()).compose(RxUtils.<Boolean>loseError()).subscribe();
    }

    public void insertAndUpdateSearchTable(final com.pelronor.uimchat.service.model.Message... messages) {
        List<SearchMsgEntity> list = new ArrayList<SearchMsgEntity>();
        List<SearchMsgEntity> npdlist = new ArrayList<SearchMsgEntity>();
        for (com.pelronor.uimchat.service.model.Message message : messages) {
            //撤回消息不进行搜索
            if (message.getOperation() == Contant.MessageOptType.REVERT) {
                continue;
            }
            SearchMsgEntity entity = new SearchMsgEntity();
            entity.setFromId(message.getFrom());
            // Content comes from the part of MsgData matching the type. Any type not listed leaves
            // content null, and the entity is still written.
            switch (message.getMsgType()) {
                case 1:
                    entity.setContent(message.getMsgData().getTextMsg().getText());
                    break;
                case 18:
                    entity.setContent(message.getMsgData().getAtMsg().getText());
                    break;
                case 4:
                    entity.setContent(message.getMsgData().getFileMsg().getName());
                    break;
                case 6:
                    entity.setContent(message.getMsgData().getLinkMsg().getHerf());
                    break;
                case 16:
                    List<BaseDefine.TransmitMsg> transmitMsgList = message.getMsgData().getMergeMsg().getTransmitMsgListList();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Only the first three forwarded items go into the content. A merge of 5 items
                    // indexes items 0, 1 and 2 concatenated.
                    for (int i = 0; i < transmitMsgList.size(); i++) {
                        if (i < 3) {
                            stringBuffer.append(TranceferUtil.buildSessionMergeContent(transmitMsgList.get(i)));
                        }
                    }
                    entity.setContent(stringBuffer.toString());
                    break;
            }
            // Session type 1 is keyed by the other party, the same way as getSessionId; every
            // other type is keyed by "to".
            if (message.getSessionType() == 1) {
                entity.setSessionId(message.getFrom());
                if (message.getFrom().equals(MainStore.ins().getLoginUid())) {
                    entity.setSessionId(message.getTo());
                }
            } else {
                entity.setSessionId(message.getTo());
            }
            if (!TextUtils.isEmpty(entity.getContent())) {
                // Commas are stored as "&#44". Anything reading search content back has to reverse
                // this.
                entity.setContent(entity.getContent().replace(",", "&#44"));
            }
            entity.setAssociation_id(message.getMsgId());
            entity.setCreateTime(message.getCreateTime());
            entity.setType(message.getMsgType());
            // Existing entries are updated one by one; new ones are collected and written in a
            // single batch insert. This costs one lookup per message.
            boolean result = MsgSearchApi.ins().findSearchMsgEntity(message.getMsgId());
            if (result) {
                MsgSearchApi.ins().updateSearches(entity);
            } else {
                list.add(entity);
            }
        }
        if (list.size() > 0) {
            SearchMsgEntity[] arraySearchMsgEnity = new SearchMsgEntity[list.size()];
            list.toArray(arraySearchMsgEnity);
            MsgSearchApi.ins().insertSearches(arraySearchMsgEnity);
        }
    }

    public void deleteMsgSearch(String msgid) {
        MsgSearchApi.ins().deleteSearcheMsg(msgid);
    }

    /**
     * 插入搜索表
     */
    private void insertSearcnTable(final com.pelronor.uimchat.service.model.Message... messages) {
        // Inserts every message as given, with no existence check, no recall filter and no comma
        // escaping. Use insertAndUpdateSearchTable where entries may already exist.
        SearchMsgEntity[] searchMsgEntities = new SearchMsgEntity[messages.length];
        int index = -1;
        for (com.pelronor.uimchat.service.model.Message message : messages) {
            index++;
            SearchMsgEntity entity = new SearchMsgEntity();

            entity.setFromId(message.getFrom());
            switch (message.getMsgType()) {
                case 1:
                    entity.setContent(message.getMsgData().getTextMsg().getText());
                    break;
                case 18:
                    entity.setContent(message.getMsgData().getAtMsg().getText());
                    break;
                case 6:
                    entity.setContent(message.getMsgData().getLinkMsg().getHerf());
                    break;
                case 16:
                    List<BaseDefine.TransmitMsg> transmitMsgList = message.getMsgData().getMergeMsg().getTransmitMsgListList();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < transmitMsgList.size(); i++) {
                        if (i < 3) {
                            stringBuffer.append(TranceferUtil.buildSessionMergeContent(transmitMsgList.get(i)));
                        }
                    }
                    entity.setContent(stringBuffer.toString());
                    break;
            }
            if (message.getSessionType() == 1) {
                entity.setSessionId(message.getFrom());
                if (message.getFrom().equals(MainStore.ins().getLoginUid())) {
                    entity.setSessionId(message.getTo());
                }
            } else {
                entity.setSessionId(message.getTo());
            }
            entity.setAssociation_id(message.getMsgId());
            entity.setCreateTime(message.getCreateTime());
            entity.setType(message.getMsgType());
            searchMsgEntities[index] = entity;
        }
        MsgSearchApi.ins().insertSearches(searchMsgEntities);
    }


    /**
     * 处理群事件消息
     */
    private boolean handGroupEventMsg(final BaseDefine.EventMsg msg) {
        String groupId = "";
        int groupVersion = 0;
        BaseDefine.EventMsgType eventMsg = msg.getEventMsgType();
        // Only name, member and announcement changes carry a group version. Dismiss sets only the
        // group id and leaves the version at 0.
        switch (eventMsg) {
            case EVENT_MSG_TYPE_GROUP_CHENGED_GROUP_NAME://群名称改变
                groupId = msg.getGroupChangeName().getGroupId();
                groupVersion = msg.getGroupChangeName().getGroupVersion();
                break;
            case EVENT_MSG_TYPE_GROUP_CHANGE_MEMBER://群成员修改了
                groupId = msg.getGroupChangeMember().getGroupId();
                groupVersion = msg.getGroupChangeMember().getGroupVersion();
                break;
            case EVENT_MSG_TYPE_GROUP_CHENGED_ANNOUNCEMENT://群公告改变
                groupId = msg.getGroupChangeAnnouncement().getGroupId();
                groupVersion = msg.getGroupChangeAnnouncement().getGroupVersion();
                break;
            case EVENT_MSG_TYPE_GROUP_HAS_DISMISS://群解散了
                groupId = msg.getGroupDismiss().getGroupId();
                break;
        }
        final int finalGroupVersion = groupVersion;
        final String finalGroupId = groupId;
        mDataOrmDomain.getGroup(groupId).subscribe(new Consumer<Group>() {
            @Override
            public void accept(final Group group) throws Exception {
                // The group is fetched from the network only when the server version is newer than
                // the local one. Repeated or stale events therefore cause no request.
                if (group.getGroupVersion() < finalGroupVersion) {
                    final com.pelronor.uimchat.service.model.Session curSession = SessionStore.ins().getSession(finalGroupId);
                    mDataOrmDomain.getGroupByNet(finalGroupId).map(new Function<Group, Group>() {
                        @Override
                        public Group apply(Group group) throws Exception {
                            // The title is recomputed only when a session for this group exists,
                            // and is written to both the session and the fetched group.
                            if (curSession != null) {
                                String name = TranceferUtil.getGroupTitleOnIo(group);
                                curSession.setTitle(name);
                                group.setGroupName(name);
                            }
                            return group;
                        }
                    }).compose(RxUtils.<Group>schedulersTransformer()).subscribe(new Consumer<Group>() {
                        @Override
                        public void accept(final Group groupNet) throws Exception {
                            ContactStore.ins().updateGroupInfo(groupNet);
                            if (curSession != null) {
                                curSession.notifiUpdateHeadImage();
                            }
                            if (groupNet != null && UIMClient.uimGroupChangeListener != null) {
                                UIMClient.uimGroupChangeListener.onReciveGroupChange(groupNet);
                            }
                            // If the login uid is no longer a member, event 6 is posted. Event 7
                            // is posted only for a dismiss in which the user is still listed.
                            if (groupNet.getMemberList() != null &&
                                    !groupNet.getMemberList().contains(MainStore.ins().getLoginUid())) {
                                EventBus.getDefault().post(new EventGroupChange(finalGroupId, 6));
                            } else if (msg.getEventMsgType() == BaseDefine.EventMsgType.EVENT_MSG_TYPE_GROUP_HAS_DISMISS) {
                                EventBus.getDefault().post(new EventGroupChange(finalGroupId, 7));
                            }
                        }
                    });
                }
            }
        });
        // Always returns false. The group refresh is asynchronous and has not finished when this
        // returns.
        return false;
    }

    private boolean isExitGroupBySelf(BaseDefine.EventGrourpChangeMemberMsg grourpChangeMemberMsg) {
        // True only when the login user made the change and is also in the changed uid list, i.e.
        // removed themselves.
        if (!TextUtils.equals(MainStore.ins().getLoginUid(), grourpChangeMemberMsg.getChangedUid())) {
            return false;
        }
        List<String> changeUidList = grourpChangeMemberMsg.getChangeUidListList();
        for (String uid : changeUidList) {
            if (TextUtils.equals(MainStore.ins().getLoginUid(), grourpChangeMemberMsg.getChangedUid()) &&
                    TextUtils.equals(MainStore.ins().getLoginUid(), uid)) {
                return true;
            }
        }
        return false;
    }

    public boolean openDB(String tag) {
        boolean needUpdate = false;
        if (db != null) {
            if (!tag.equals(db.getDbTag())) {
                db.close();
                db = null;
            }
        }
        if (db == null) {
            // The file is named tag + ".db" and opened through SafeHelperFactory with the
            // signature as key. Switching to another tag closes the old handle first, so only one
            // account database is open at a time.
            db = Room.databaseBuilder(UIMApp.getContext(), DBStorage.class, tag + ".db")
                    .openHelperFactory(new SafeHelperFactory(DBSignatureUtils.getDBSignature().toCharArray()))
                    .addMigrations(DBStorage.MIGRATION_11_12, DBStorage.MIGRATION_9_12, DBStorage.MIGRATION_12_13, DBStorage.MIGRATION_13_14)
                    .build();
            db.setDbTag(tag);
            try {
                // Room opens the database lazily, so this probe query forces the open. A
                // SQLiteException here (for example a key that does not match) drops and recreates
                // the file. The method then returns true so the caller knows the data must be
                // rebuilt.
                db.userDao().findByUid(tag);
            } catch (SQLiteException e) {
                e.printStackTrace();
                deleteDb(tag);
                return true;
            }
        }
        return needUpdate;
    }

    /**
     * 删除db
     */
    public void deleteDb(String tag) {
        if (db != null) {
            if (!tag.equals(db.getDbTag())) {
                db.close();
                db = null;
            }
        }
        // The existing file is removed if present, and a new handle is built under the same name
        // and set as db.
        String dbName = tag + ".db";
        if (isExistDB(dbName)) {
            deleteDBPath(dbName);
        }
        db = Room.databaseBuilder(UIMApp.getContext(), DBStorage.class, tag + ".db")
                .openHelperFactory(new SafeHelperFactory(DBSignatureUtils.getDBSignature().toCharArray()))
                .addMigrations(DBStorage.MIGRATION_11_12)
                .build();
        db.setDbTag(tag);
    }

    private String getDatabasePath() {
        if (DATABASE_PATH == null) {
            // Cached after the first call. With a data directory of "/data" and package "p" this
            // gives "/data/data/p/databases".
            DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
                    + UIMApp.getApp().getPackageName() + "/databases";
        }
        return DATABASE_PATH;
    }

    private void cpAssertDbToDataBase(Context context, String assertDB, String dbTitle) {
        String dbpath = getDBPath(dbTitle);
        java.io.File dirFile = new java.io.File(getDatabasePath());
        // mkdir creates only the last directory level.
        if (!dirFile.exists()) {
            boolean result = dirFile.mkdir();
        }
        // Copies only when the target is absent, so an existing database is never overwritten.
        if (!new java.io.File(dbpath).exists()) {
            InputStream is;
            FileOutputStream fos;
            try {
                is = context.getResources().getAssets().open(assertDB);
                fos = new FileOutputStream(dbpath);

                byte[] buffer = new byte[2048];
                int count = 0;

                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                // A failed copy deletes the partial file, so the next call tries again instead of
                // keeping a truncated database.
                new java.io.File(dbpath).delete();
            }
        }
    }


    /**
     * 清除用户和部门相关的db数据
     */
    public Observable<Boolean> deleteUserAndDepartDb() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (db != null) {
                    db.userDao().deleteAll();
                    db.departDao().deleteAll();
                    db.departUserDao().deleteAll();
                    // Sync versions are cleared together with the tables, so the next sync starts
                    // with no stored version. Without an open db the tables are left alone, but
                    // the observable still emits true.
                    if (mDataSyncDomain != null) {
                        mDataSyncDomain.clearDataVersion();
                    }
                    db.versionDao().deleteDateVersion(new int[]{2, 1});
                }
                e.onNext(true);
                e.onComplete();
            }
        });
    }


    public void showProgress(Context context, String message, boolean canCancel) {
        try {
            // Only one dialog is shown at a time; a call made while one is showing is ignored.
            if (proDialog != null && proDialog.isShowing()) {
                return;
            }
            proDialog = MDDialog.getProgerssDialog(context);
            proDialog.setCanceledOnTouchOutside(!canCancel);
            proDialog.setMessage(message);
            proDialog.setCancelable(!canCancel);
            // The context is cast to Activity, so it must be one. The dialog is not shown while
            // the activity is finishing, and any exception is only logged.
            if (!((Activity) context).isFinishing()) {
                proDialog.show();
            }
        } catch (Exception e) {
            KLog.e(e.getLocalizedMessage());
        }
    }


    private ProgressDialog proDialog;

    private String getDBPath(String fileName) {
        return getDatabasePath() + "/" + fileName;
    }

    // 判断数据库文件是否存在
    private boolean isExistDB(String fileName) {
        String path = getDBPath(fileName);
        boolean res = true;
        java.io.File f = new java.io.File(path);
        if (!f.exists()) {
            res = false;
        }
        return res;
    }

    // delete
    private boolean deleteDBPath(String fileName) {
        String path = getDBPath(fileName);
        java.io.File f = new java.io.File(path);
        boolean res = false;
        if (f.exists()) {
            res = f.delete();
        }
        return res;
    }

}
