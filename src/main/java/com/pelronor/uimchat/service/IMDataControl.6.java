package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.DataSyncDomain;
import com.pelronor.uimchat.service.event.EventMsgIsNotContinu;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.session.SessionMsgCallback;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads session messages from the local database, checks that their preMsgId links are continuous,
 * and asks DataSyncDomain to fill gaps before reading again.
 */
@SuppressLint("CheckResult")
public class IMDataControl {
    /**
     * Core and maximum size are both 5, so at most five tasks run at once and the rest wait in the
     * unbounded queue instead of being rejected.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * db is not assigned in this class and must be set before findDBMessageList or findMsgFromDb
     * runs.
     */
    DBStorage db;
    DataSyncDomain mDataSyncDomain = new DataSyncDomain();

    /**
     * Builds a chain from the middle message by following preMsgId links in both directions.
     * The first list is the ordered chain, the second holds the messages that could not be linked.
     */
    public Pair<List<com.pelronor.uimchat.service.model.Message>, List<com.pelronor.uimchat.service.model.Message>> sortMsgList(
            List<com.pelronor.uimchat.service.model.Message> messageList) {

        // Null input and one-element input are returned unchanged as the chain, paired with an
        // empty unlinked list.
        if (messageList == null || messageList.size() < 2) {
            return new Pair<>(messageList, new ArrayList<>());
        }
        // messageMap finds a message by its own id. Entries are removed as they are linked, so
        // whatever is left at the end is the unlinked remainder. If two messages share a msgId,
        // only the last one seen is kept.
        Map<String, com.pelronor.uimchat.service.model.Message> messageMap = new HashMap<>();
        // messageMap2 maps a preMsgId to the message that names it, so it leads from a message to
        // its successor. If two messages share one preMsgId, only the last is kept and the chain
        // follows that one.
        Map<String, com.pelronor.uimchat.service.model.Message> messageMap2 = new HashMap<>();
        for (com.pelronor.uimchat.service.model.Message message : messageList) {
            messageMap.put(message.getMsgId(), message);
            if (!TextUtils.isEmpty(message.getPreMsgId())) {
                messageMap2.put(message.getPreMsgId(), message);
            }
        }
        // The walk starts in the middle (index 2 for five messages) and grows in both directions.
        // A broken link on one side cuts off only the messages beyond it.
        int middleIndex = messageList.size() / 2;
        com.pelronor.uimchat.service.model.Message preMsg = messageList.get(middleIndex);
        com.pelronor.uimchat.service.model.Message nextMsg = messageList.get(middleIndex);
        List<com.pelronor.uimchat.service.model.Message> sList = new ArrayList<>();
        List<com.pelronor.uimchat.service.model.Message> eList = new ArrayList<>();
        boolean flagPre = false;
        boolean flagNext = false;
        if (!TextUtils.isEmpty(messageList.get(middleIndex).getMsgId()) && messageMap.containsKey(preMsg.getPreMsgId())) {
            flagPre = true;
        }
        if (messageMap2.containsKey(messageList.get(middleIndex).getMsgId())) {
            flagNext = true;
        }
        eList.add(nextMsg);
        messageMap.remove(nextMsg.getMsgId());


        // Example: [A, B, C] with B.pre = A and C.pre = B starts at B. One pass adds A to sList
        // and C to eList, both flags turn false, and the result is ([A, B, C], []).
        while (flagPre || flagNext) {
            // The eList.contains checks stop the walk once the successor is already in the chain,
            // so a loop of preMsgId links cannot run forever.
            if (flagPre && !eList.contains(messageMap2.get(nextMsg.getMsgId()))) {
                sList.add(messageMap.get(preMsg.getPreMsgId()));
                String preMsgId = preMsg.getPreMsgId();
                preMsg = messageMap.get(preMsgId);
                messageMap.remove(preMsgId);
                if (preMsg != null && !TextUtils.isEmpty(preMsg.getPreMsgId()) && messageMap.containsKey(preMsg.getPreMsgId())) {
                    flagPre = true;
                } else {
                    flagPre = false;
                }
            } else {
                flagPre = false;
            }
            if (flagNext && !eList.contains(messageMap2.get(nextMsg.getMsgId()))) {
                eList.add(messageMap2.get(nextMsg.getMsgId()));
                messageMap.remove(messageMap2.get(nextMsg.getMsgId()).getMsgId());
                nextMsg = messageMap2.get(nextMsg.getMsgId());
                if (nextMsg != null && messageMap2.containsKey(nextMsg.getMsgId())) {
                    flagNext = true;
                } else {
                    flagNext = false;
                }
            } else {
                flagNext = false;
            }

            KLog.i("sortMessage  preMsg ", preMsg.toString());
            KLog.i("sortMessage  nextMsg ", nextMsg.toString());
        }
        // sList was collected walking backwards from the middle, so it is reversed before the
        // forward part is appended.
        Collections.reverse(sList);
        sList.addAll(eList);
        List<com.pelronor.uimchat.service.model.Message> eMsgList = new ArrayList<>();
        Iterator<com.pelronor.uimchat.service.model.Message> iterator = messageMap.values().iterator();
        while (iterator.hasNext()) {
            com.pelronor.uimchat.service.model.Message message = iterator.next();
            eMsgList.add(message);
        }
        messageMap.clear();
        messageMap2.clear();
        return new Pair<>(sList, eMsgList);
    }

    /**
     * Returns a page of messages for the session, oldest first after reversal. Local rows go to
     * the callback first, and a sync runs only when the rows' preMsgId links or their neighbours
     * show a gap.
     */
    Observable<List<com.pelronor.uimchat.service.model.Message>> findDBMessageList(com.pelronor.uimchat.service.model.Session session,
            long timeStamp, int limitCount, boolean isSearch, boolean isLoadMore, SessionMsgCallback mSessionMsgCallback) {
        String SessionId = session.getSessionId();
        int SessionType = session.getSessionType();
        long tmpTimeStamp = timeStamp;
        // 0 means no upper time bound
        if (timeStamp == 0) {
            tmpTimeStamp = 9000000000000l;
        }
        long finalTimeStamp = tmpTimeStamp;
        String serverName;
        int indexs = Config.MSG_HTTP_URL.indexOf("://");
        int indexE = Config.MSG_HTTP_URL.lastIndexOf(":");
        if (indexs == indexE) {
            serverName = Config.MSG_HTTP_URL.substring(indexs + 3);
        } else {
            serverName = Config.MSG_HTTP_URL.substring(indexs + 3, indexE);
        }
        boolean isOnline = NetworkUtils.isConnected();
        List<com.pelronor.uimchat.service.model.Message> messageRemote = new ArrayList<>();
        List<com.pelronor.uimchat.service.model.Message> messageLocal = new ArrayList<>();
        String logUid = MainStore.ins().getLoginUid();
        List<com.pelronor.uimchat.service.model.Message> searchList;
        List<com.pelronor.uimchat.service.model.Message> moreList;
        if (!isSearch) {
            if (SessionType == 2) {
                if (isLoadMore) {
                    messageLocal = db.messageDao().findGroupMessageListLoadMore(SessionId, logUid, finalTimeStamp, limitCount);
                } else {
                    messageLocal = db.messageDao().findGroupMessageList(SessionId, logUid, finalTimeStamp, limitCount);
                }
            } else {
                if (isLoadMore) {
                    messageLocal = db.messageDao().findContactMessageListLoadMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                } else {
                    KLog.i("查找数据库本地数据-------start");
                    messageLocal = db.messageDao().findContactMessageList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                    KLog.i("查找数据库本地数据-------end");
                }
            }
        } else {
            searchList = new ArrayList<>();
            moreList = new ArrayList<>();
            if (SessionType == 2) {
                if (isLoadMore) {
                    moreList = db.messageDao().findGroupMessageSearchListMore(SessionId, finalTimeStamp, limitCount);
                } else {
                    searchList = db.messageDao().findGroupMessageSearchList(SessionId, finalTimeStamp, limitCount);
                    moreList = db.messageDao().findGroupMessageSearchListMore(SessionId, finalTimeStamp, limitCount - 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            } else {
                if (isLoadMore) {
                    moreList = db.messageDao()
                            .findContactMessageSearchListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                } else {
                    searchList = db.messageDao()
                            .findContactMessageSearchList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                    moreList = db.messageDao()
                            .findContactMessageSearchListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            }
            // In search mode, moreList (limitCount - 1 rows, reversed unless loading more) goes
            // before searchList (limitCount rows). For example, limitCount 20 gives at most 39
            // rows.
            messageLocal.addAll(moreList);
            messageLocal.addAll(searchList);
        }


        // The callback gets a reversed copy, so the caller can show local rows at once while
        // messageLocal keeps its query order for the checks below.
        if (mSessionMsgCallback != null && messageLocal != null && messageLocal.size() > 0) {
            List<com.pelronor.uimchat.service.model.Message> sendlist = new ArrayList<>();
            sendlist.addAll(messageLocal);
            Collections.reverse(sendlist);
            mSessionMsgCallback.onResult(sendlist);
        }
        // The second pass repeats the same queries with a trailing argument 1. These rows drive
        // the continuity checks, while messageLocal is what gets returned when no sync is needed.
        if (!isSearch) {
            if (SessionType == 2) {
                if (isLoadMore) {
                    messageRemote = db.messageDao().findGroupMessageListMore(SessionId, logUid, finalTimeStamp, limitCount, 1);
                } else {
                    messageRemote = db.messageDao().findGroupMessageList(SessionId, logUid, finalTimeStamp, limitCount, 1);
                }
            } else {
                if (isLoadMore) {
                    messageRemote = db.messageDao()
                            .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                } else {
                    KLog.i("查找数据库远端数据-------start");
                    messageRemote = db.messageDao()
                            .findContactMessageList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                    KLog.i("查找数据库远端数据-------end");
                }
            }
        } else {

            searchList = new ArrayList<>();
            moreList = new ArrayList<>();
            if (SessionType == 2) {
                if (isLoadMore) {
                    moreList = db.messageDao().findGroupMessageListMore(SessionId, logUid, finalTimeStamp, limitCount, 1);
                } else {
                    searchList = db.messageDao().findGroupMessageSearchList(SessionId, finalTimeStamp, limitCount, 1);
                    moreList = db.messageDao().findGroupMessageListMore(SessionId, logUid, finalTimeStamp, limitCount - 1, 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            } else {
                if (isLoadMore) {
                    moreList = db.messageDao()
                            .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                } else {
                    searchList = db.messageDao()
                            .findContactMessageSearchList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount, 1);
                    moreList = db.messageDao()
                            .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1, 1);
                    if (moreList != null && moreList.size() > 0) {
                        Collections.reverse(moreList);
                    }
                }
            }
            messageRemote.addAll(moreList);
            messageRemote.addAll(searchList);
        }


        // When offline, no continuity check or sync is tried, and local rows are returned
        // reversed.
        if (!isOnline) {
            if (messageLocal != null && messageLocal.size() > 0) {
                Collections.reverse(messageLocal);
            }
            setDbMsgList(messageLocal);
            return Observable.just(messageLocal);
        }
        if (messageRemote != null && messageRemote.size() > 0) {
            com.pelronor.uimchat.service.model.Message firstMsg = messageRemote.get(0);
            com.pelronor.uimchat.service.model.Message lastMsg;
            if (messageRemote.size() > 1) {
                lastMsg = messageRemote.get(messageRemote.size() - 1);
            } else {
                lastMsg = messageRemote.get(0);
            }
            // firstPreMessage is the one neighbouring row queried at firstMsg's time. The head
            // counts as continuous only if that row's preMsgId is firstMsg's id.
            long startTime = firstMsg.getCreateTime();
            List<com.pelronor.uimchat.service.model.Message> firstPreMessage;
            if (SessionType == 2) {
                firstPreMessage = db.messageDao().findGroupMessageListMore(SessionId, logUid, startTime, 1, 1);
            } else {
                firstPreMessage = db.messageDao()
                        .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, startTime, 1, 1);
            }
            // indexes where the chain of preMsgId links is broken
            List<Integer> arrayList = new ArrayList<>();
            // Each row's preMsgId must equal the id of the row after it. Every index i where it
            // does not marks a gap between rows i and i+1. Example: [C, A] with C.pre = B records
            // index 0.
            for (int i = 0; i < messageRemote.size() - 1; i++) {
                com.pelronor.uimchat.service.model.Message m1 = messageRemote.get(i);
                com.pelronor.uimchat.service.model.Message m2 = messageRemote.get(i + 1);
                if (!m1.getPreMsgId().equals(m2.getMsgId())) {
                    arrayList.add(i);
                }
            }
            // Without ServerStoreData the gaps found above are not acted on, and local rows are
            // returned reversed.
            if (!SessionStore.ins().ServerStoreData) {
                Collections.reverse(messageLocal);
                return Observable.just(messageLocal);
            }
            // This is the shortcut path: no internal gaps, a linked head, and not loading more.
            // Local rows are then returned without any sync. If there is no neighbour row,
            // firstMsg must instead be the session's current message.
            if (arrayList.size() == 0 && !isLoadMore) {
                if (firstPreMessage != null && firstPreMessage.size() > 0) {
                    if (firstPreMessage.get(0).getPreMsgId().equals(firstMsg.getMsgId())) {
                        if (messageLocal != null && messageLocal.size() > 0) {
                            Collections.reverse(messageLocal);
                        }
                        return Observable.just(messageLocal);
                    }
                } else {
                    if (session.getCurrentMsgId().equals(firstMsg.getMsgId())) {
                        if (messageLocal != null && messageLocal.size() > 0) {
                            Collections.reverse(messageLocal);
                        }
                        return Observable.just(messageLocal);
                    }
                }
            }
            // Each check defaults to just(true), so a side that needs no sync still emits one item
            // and the zip in checkMsgSource can complete.
            Observable<Boolean> firstMsgPreObser = Observable.just(true);
            Observable<Boolean> lastMsgNextObser = Observable.just(true);
            Observable<Boolean> middleMsgObser = Observable.just(true);
            if (firstPreMessage != null && firstPreMessage.size() > 0) {
                com.pelronor.uimchat.service.model.Message firstPreMsg = firstPreMessage.get(0);
                if (!firstPreMsg.getPreMsgId().equals(firstMsg.getMsgId())) {
                    firstMsgPreObser = mDataSyncDomain.asyncGetMessageList(firstMsg, firstPreMsg, SessionId, SessionType);
                }
            } else {
                if (!session.getCurrentMsgId().equals(firstMsg.getMsgId())) {
                    firstMsgPreObser = mDataSyncDomain.asyncGetMessageList(firstMsg, null, SessionId, SessionType);
                }
            }

            long lastTime = lastMsg.getCreateTime();
            List<com.pelronor.uimchat.service.model.Message> lastNextMessage;
            if (SessionType == 2) {
                lastNextMessage = db.messageDao().findGroupMessageList(SessionId, logUid, lastTime, 1, 1);
            } else {
                lastNextMessage = db.messageDao()
                        .findContactMessageList(MainStore.ins().getLoginUid(), SessionId, lastTime, 1, 1);
            }
            // lastMsg's preMsgId must be the id of the neighbouring row queried at lastMsg's time.
            // With no such row, a non-empty preMsgId means earlier history is missing, and it is
            // requested with null as the other bound.
            if (lastNextMessage != null && lastNextMessage.size() > 0) {
                com.pelronor.uimchat.service.model.Message lastNextMsg = lastNextMessage.get(0);
                if (!lastMsg.getPreMsgId().equals(lastNextMsg.getMsgId())) {
                    lastMsgNextObser = mDataSyncDomain.asyncGetMessageList(lastNextMsg, lastMsg, SessionId, SessionType);
                }
            } else {
                if (!TextUtils.isEmpty(lastMsg.getPreMsgId())) {
                    lastMsgNextObser = mDataSyncDomain.asyncGetMessageList(null, lastMsg, SessionId, SessionType);
                }
            }

            Observable<Boolean> checkMsgState = checkMsgContinueOverOne(arrayList, messageRemote, SessionId, SessionType);

            return checkMsgSource(isLoadMore, isSearch, firstMsgPreObser, lastMsgNextObser, checkMsgState, session,
                    finalTimeStamp, limitCount, messageLocal);

        } else {
            // This alias is kept for the lambdas below. Both names refer to one list, so in-place
            // reversals of messageLocal affect it too.
            List<com.pelronor.uimchat.service.model.Message> finalMessageLocal = messageLocal;
            // With no remote rows and no current message id, local rows are returned if there are
            // any. Otherwise a full sync from time 0 runs and the database is read again.
            if (TextUtils.isEmpty(session.getCurrentMsgId())) {
                if (messageLocal != null && messageLocal.size() > 0) {
                    Collections.reverse(messageLocal);
                    return Observable.just(messageLocal);
                }
                return mDataSyncDomain.loadMoreMsgListDataSync(0l, SessionId, SessionType)
                        .flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
                            @Override
                            public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount)
                                            .compose(RxUtils.schedulersTransformer());
                                } else {
                                    return Observable.just(finalMessageLocal);
                                }
                            }
                        })
                        .compose(RxUtils.schedulersTransformer());
            }
            // Callers must handle a null Observable here.
            if (messageLocal == null) {
                return null;
            }
            // endMsgTime comes from the first local row, or is 0 when there are none. The two
            // queries below fetch the neighbouring rows around that time.
            long endMsgTime = 0l;
            if (messageLocal.size() != 0) {
                endMsgTime = messageLocal.get(0).getCreateTime();
            }
            List<com.pelronor.uimchat.service.model.Message> messageList;
            List<com.pelronor.uimchat.service.model.Message> messageNext;
            if (SessionType == 2) {
                messageList = db.messageDao().findGroupMessageList(SessionId, logUid, endMsgTime, 1, 1);
                messageNext = db.messageDao().findGroupMessageListMore(SessionId, logUid, endMsgTime, 1, 1);
            } else {
                messageList = db.messageDao()
                        .findContactMessageList(MainStore.ins().getLoginUid(), SessionId, endMsgTime, 1, 1);
                messageNext = db.messageDao()
                        .findContactMessageListMore(MainStore.ins().getLoginUid(), SessionId, endMsgTime, 1, 1);
            }
            com.pelronor.uimchat.service.model.Message nextMsg = null;
            if (messageNext != null && messageNext.size() > 0) {
                nextMsg = messageNext.get(0);
            }
            com.pelronor.uimchat.service.model.Message endMsg = null;
            if (messageList != null && messageList.size() > 0) {
                endMsg = messageList.get(0);
            }
            if (!SessionStore.ins().ServerStoreData) {
                return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount).compose(RxUtils.schedulersTransformer());
            } else if (nextMsg != null && endMsg != null) {
                if (nextMsg.getPreMsgId().equals(endMsg.getMsgId())) {
                    if (messageLocal != null && messageLocal.size() > 0) {
                        Collections.reverse(messageLocal);
                    }
                    return Observable.just(messageLocal);
                } else {
                    EventBus.getDefault().post(new EventMsgIsNotContinu());
                    return mDataSyncDomain.asyncGetMessageList(endMsg, nextMsg, SessionId, SessionType)
                            .flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
                                @Override
                                public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount)
                                                .compose(RxUtils.schedulersTransformer());
                                    } else {
                                        return Observable.just(finalMessageLocal);
                                    }
                                }
                            })
                            .compose(RxUtils.schedulersTransformer());
                }
            } else {
                // When a neighbour is missing, sync resumes from nextMsg's time, or from 0 when
                // there is no nextMsg.
                long endMsgTimes = 0l;
                if (nextMsg != null) {
                    endMsgTimes = nextMsg.getCreateTime();
                }
                return mDataSyncDomain.loadMoreMsgListDataSync(endMsgTimes, SessionId, SessionType)
                        .flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
                            @Override
                            public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    return findMsgFromDb(isLoadMore, isSearch, SessionId, SessionType, finalTimeStamp, limitCount)
                                            .compose(RxUtils.schedulersTransformer());
                                } else {
                                    return Observable.just(finalMessageLocal);
                                }
                            }
                        })
                        .compose(RxUtils.schedulersTransformer());
            }
        }

    }

    /**
     * 检测消息来源
     *
     * @param checkMsgContinueOverOne 消息是否完整
     * @return 如果从服务器获取了数据，或者没有数据到到本地查找
     */
    public Observable<List<com.pelronor.uimchat.service.model.Message>> checkMsgSource(boolean isLoadMore, boolean isSearch,
            Observable<Boolean> firstMsgPreObser, Observable<Boolean> lastMsgNextObser, Observable<Boolean> checkMsgContinueOverOne,
            com.pelronor.uimchat.service.model.Session session,
            long finalTimeStamp, int limitCount, List<com.pelronor.uimchat.service.model.Message> messageLocal) {
        // The zip emits true only when all three checks report true. In that case the database is
        // read again; otherwise messageLocal is returned reversed. Each source must emit at least
        // once, or nothing is emitted.
        return Observable.zip(firstMsgPreObser, lastMsgNextObser, checkMsgContinueOverOne, new Function3<Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean firstMsg, Boolean lastMsg, Boolean checkMsgState) throws Exception {
                if (firstMsg && lastMsg && checkMsgState) {
                    return true;
                } else {
                    return false;
                }
            }
        }).flatMap(new Function<Boolean, ObservableSource<List<com.pelronor.uimchat.service.model.Message>>>() {
            @Override
            public ObservableSource<List<com.pelronor.uimchat.service.model.Message>> apply(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return findMsgFromDb(isLoadMore, isSearch, session.getSessionId(), session.getSessionType(), finalTimeStamp, limitCount)
                            .compose(RxUtils.schedulersTransformer());
                } else {
                    if (messageLocal != null && messageLocal.size() > 0) {
                        Collections.reverse(messageLocal);
                    }
                    return Observable.just(messageLocal);
                }
            }
        }).compose(RxUtils.schedulersTransformer());
    }

    /**
     * @return Observable<List < Message>>  根据条件从数据库查数据
     */
    private Observable<List<com.pelronor.uimchat.service.model.Message>> findMsgFromDb(boolean isLoadMore, boolean isSearch,
            String SessionId, int SessionType, long finalTimeStamp, int limitCount) {
        // The queries run on subscription. Rows are reversed before emission, matching the order
        // findDBMessageList returns for messageLocal.
        return Observable.create(e -> {
            String logUid = MainStore.ins().getLoginUid();
            List<com.pelronor.uimchat.service.model.Message> messageList = new ArrayList<>();
            if (isSearch) {
                List<com.pelronor.uimchat.service.model.Message> searchList = new ArrayList<>();
                List<com.pelronor.uimchat.service.model.Message> moreList = new ArrayList<>();
                // When loading more in search mode, only the ASC list is read, with limitCount - 1
                // rows and no searchList.
                if (isLoadMore) {
                    if (SessionType == 2) {
                        moreList = db.messageDao().findGroupMessageSearchListMoreASC(SessionId, finalTimeStamp, limitCount - 1);
                    } else {
                        moreList = db.messageDao()
                                .findContactMessageSearchListMoreASC(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1);
                    }
                } else {
                    if (SessionType == 2) {
                        searchList = db.messageDao().findGroupMessageSearchList(SessionId, finalTimeStamp, limitCount);
                        moreList = db.messageDao().findGroupMessageSearchListMoreASC(SessionId, finalTimeStamp, limitCount - 1);
                    } else {
                        searchList = db.messageDao()
                                .findContactMessageSearchList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                        moreList = db.messageDao()
                                .findContactMessageSearchListMoreASC(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount - 1);
                    }
                }
                if (moreList != null && moreList.size() > 0) {
                    Collections.reverse(moreList);
                }
                messageList.addAll(moreList);
                messageList.addAll(searchList);
            } else {
                if (SessionType == 2) {
                    messageList = db.messageDao().findGroupMessageList(SessionId, logUid, finalTimeStamp, limitCount);
                } else {
                    messageList = db.messageDao().findContactMessageList(MainStore.ins().getLoginUid(), SessionId, finalTimeStamp, limitCount);
                }
            }
            if (messageList != null && messageList.size() > 0) {
                Collections.reverse(messageList);
            }
            setDbMsgList(messageList);
            if (messageList != null) {
                e.onNext(messageList);
                e.onComplete();
            }
        });
    }
}
