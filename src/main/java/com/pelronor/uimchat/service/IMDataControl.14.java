package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.exception.ErrorException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.domain.handler.async.AsyncHandler;
import com.pelronor.uimchat.service.domain.handler.async.AsyncInfo;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.GroupRule;
import com.pelronor.uimchat.service.model.MessageRead;
import com.pelronor.uimchat.service.model.TransportFile;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.vo.PushNotify;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * IM数据控制器（本地数据库，远程请求）
 */
@SuppressLint("CheckResult")
public class IMDataControl {
    DBStorage db;
    /**
     * Shared by every instance: exactly five threads that never time out, with an unbounded queue,
     * so extra tasks wait instead of being rejected.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    private void setDbMsgList(List<com.pelronor.uimchat.service.model.Message> list) {
    }


    private void setIDataNodePersonCount(List<Depart> list) {
    }

    public void pauseTask(long taskId) {
        // Pauses only on the group-file transport; message-file tasks are not reached through
        // here.
        groupFileTransportApi.pauseTask(taskId);
    }

    public Observable<TransportTaskFile> cancelTask(long taskId, boolean type) {
        // The source emits the id once and never calls onComplete, so subscribers get one onNext
        // or onError but no completion.
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                e.onNext(taskId);
            }
        }).map(new Function<Long, TransportTaskFile>() {
            @Override
            public TransportTaskFile apply(Long aLong) throws Exception {
                TransportTask transportTask;
                // A true type cancels on the message-file transport and false on the group-file
                // transport; the ids are looked up in that transport only.
                if (type) {
                    transportTask = messageFileTransportApi.cancelTask(taskId);
                } else {
                    transportTask = groupFileTransportApi.cancelTask(taskId);
                }
                // A null task from the transport becomes onError here; a file row missing from the
                // database also ends in onError, as a NullPointerException.
                if (transportTask == null) throw new Exception();
                TransportFile transportFile = db.transportFileDao().getFile(transportTask.getFileId());
                TransportTaskFile taskFile = new TransportTaskFile();
                taskFile.setFileId(transportFile.getFileId());
                taskFile.setGroupId(transportFile.getGroupId());
                taskFile.setName(transportFile.getName());
                taskFile.setFileType(transportFile.getFileType());
                taskFile.setTotalSize(transportFile.getTotalSize());
                taskFile.setUploadUserId(transportFile.getUploadUserId());
                taskFile.setCreateTime(transportFile.getCreateTime());
                taskFile.setType(transportTask.getType());
                return taskFile;
            }
        }).subscribeOn(Schedulers.io()).compose(RxUtils.schedulersObs2UI());
    }

    //群文件传输
    TransportApi groupFileTransportApi;
    //消息文件传输
    TransportApi messageFileTransportApi;

    //向服务端登记群文件并回调结果
    public void addGroupFile(final String tempFileId, final TransportTask transportTask, final TransportFile transportFile) {
        HttpClient.addGroupFile(transportFile).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final Boolean aBoolean) {
                // Both outcomes pass back the same combined file with delete permission set; only
                // the code differs: 0 when the server accepted it, -1 when it answered false.
                if (taskListener == null) return;
                TransportTaskFile taskFile = combineTaskAndFile(transportFile, transportTask);
                taskFile.setHasDeleteAuth(true);
                if (aBoolean) {
                    taskListener.onProgressCallback(0, tempFileId, taskFile);
                } else {
                    taskListener.onProgressCallback(-1, tempFileId, taskFile);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The task is marked as failed on the group transport before the listener check,
                // so its state is recorded even when nobody listens. ErrorException passes on the
                // server code and message; any other error uses -1 and its toString().
                TransportTaskFile taskFile = combineTaskAndFile(transportFile, transportTask);
                if (e instanceof ErrorException) {
                    groupFileTransportApi.errorTask(transportTask.getTaskId(), ((ErrorException) e).getErrorCode(), ((ErrorException) e).getErrorMsg());
                } else {
                    groupFileTransportApi.errorTask(transportTask.getTaskId(), -1, e.toString());
                }
                if (taskListener == null) return;
                taskListener.onProgressCallback(-1, tempFileId, taskFile);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void cleanListener() {
        // Only the group transport's listener is removed.
        if (groupFileTransportApi != null) groupFileTransportApi.unRegisterListener();
    }

    /**
     * In this class code 0 means the group file was registered and -1 means it was rejected or
     * failed.
     */
    public interface TaskListener {
        void onProgressCallback(int code, String tempFileId, TransportTaskFile transportTaskFile);
    }

    /**
     * The match is exact and case-sensitive, without a leading dot, so "DOCX" or ".docx" give
     * false; a null extension throws NullPointerException.
     */
    public static boolean IsWPSFile(String extension) {
        return (extension.equals("doc") || extension.equals("dot") ||
                extension.equals("wps") || extension.equals("wpt") ||
                extension.equals("docx") || extension.equals("dotx") ||
                extension.equals("docm") || extension.equals("dotm") ||
                extension.equals("rtf")
                || extension.equals("xls") || extension.equals("xlt") ||
                extension.equals("et") || extension.equals("ett") ||
                extension.equals("xlsx") || extension.equals("xltx") ||
                extension.equals("csv") || extension.equals("xlsb") ||
                extension.equals("xlsm") || extension.equals("xml") || extension.equals("html") || extension.equals("htm")
                ||
                extension.equals("ppt") || extension.equals("pptx") ||
                extension.equals("dps") || extension.equals("pot") ||
                extension.equals("pps") || extension.equals("dpt") ||
                extension.equals("potx") || extension.equals("ppsx") ||
                extension.equals("pptm") || extension.equals("txt") ||
                extension.equals("potm") ||
                extension.equals("ppsm"));
    }

    TaskListener taskListener;

    public void getOutLinePushMsgList() {

        HttpClient.getOutLinePushMsgList().map(new Function<com.pelronor.uimchat.service.protobuf.Message.UIMGetOutlinePushNotifyRsp, List<String>>() {
            @Override
            public List<String> apply(com.pelronor.uimchat.service.protobuf.Message.UIMGetOutlinePushNotifyRsp response) throws Exception {
                List<String> pushIds = new ArrayList<>();
                // Any result code other than RESULT_TYPE_NONE leaves the list empty, so an
                // acknowledgement with no ids is still sent.
                if (response.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    List<com.pelronor.uimchat.service.protobuf.Message.PushNotify> push = response.getPushNotifyList();
                    if (push == null || push.size() <= 0) {
                    } else {
                        for (com.pelronor.uimchat.service.protobuf.Message.PushNotify notify : push) {
                            // Every id is acknowledged, even one that is not reposted.
                            pushIds.add(notify.getId());
                            // A notice with the same id as the one held in
                            // SessionStore.pushNotiMsg, which getPushNotify stores, is not posted
                            // again.
                            if (SessionStore.ins().pushNotiMsg.get() != null) {
                                if (!notify.getId().equals(SessionStore.ins().pushNotiMsg.get().getId())) {
                                    EventBus.getDefault().post(notify);
                                }

                            } else
                                EventBus.getDefault().post(notify);

                        }

                    }
                }
                return pushIds;
            }
        }).flatMap(new Function<List<String>, ObservableSource<ReVert>>() {
            @Override
            public ObservableSource<ReVert> apply(List<String> pushIds) throws Exception {
                // 回执已收到的离线推送
                return sendPushMsgAckAction(pushIds);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ReVert>() {
            @Override
            public void accept(ReVert reVert) throws Exception {

            }
        }, new Consumer<Throwable>() {
            // Failures in fetching or acknowledging are only logged, and the caller is not told.
            @Override
            public void accept(Throwable e) throws Exception {
                KLog.i("\u79bb\u7ebf\u63a8\u9001\u53d1\u9001\u56de\u6267\u5f02\u5e38\uff1a------" + e.getLocalizedMessage());
            }
        });
    }

    public interface UniDownloadCallback {
        void onError(String errorMsg);

        void onFinish(String localPath);
    }

    public interface DownloadReady {
        void onReady(TransportTaskFile taskFile);

        void onFail();
    }

    public interface UploadReady {
        void onReady(TransportTaskFile taskFile);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    /// 消息推送相关：
    public Observable<ReVert> getPushSessionList() {
        return HttpClient.getPushSessionList();
    }

    /**
     * Reload is needed when nothing was loaded yet (lastData is 0) or the count changed. For
     * example, (3, 0, 3, x) gives true, (3, 5, 3, x) gives false and (3, 5, 4, x) gives true.
     */
    boolean isInitData(int oldcount, long lastData, int newCount, long newData) {
        boolean result = false;
        if (lastData == 0) {
            result = true;
        } else if (oldcount != newCount) {
            result = true;
        }
        return result;
    }


    /// 推送相关：
    public Observable<ReVert> sendPushMsgAckAction(List<String> list) {
        return HttpClient.sendPushMsgAckAction(list);
    }

    /**
     * @return 获取未读的消息数
     */
    public Observable<Integer> getUnReadCount(String sessionId, String readMsgId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The count is limited to the logged-in user; a null from the query is reported as
                // 0.
                Integer unRead = db.messageDao().findUnReadMsgCountByReadMsgId(sessionId, readMsgId, MainStore.ins().getLoginUid());
                e.onNext(unRead == null ? new Integer(0) : unRead);
                e.onComplete();
            }
        });
    }

    /**
     * @return 更新消息的已读状态
     */
    public Observable<Boolean> updateMessageRead(final MessageRead messageRead) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Emits true after the insert but never completes.
                db.messageReadDao().insert(messageRead);
                e.onNext(true);
            }
        });
    }


    //会话定制相关
    //会话定制--单会话

    public Observable<com.pelronor.uimchat.service.model.Session> getSessionOpt(String sessionId) {
        return HttpClient.getInstance().getSessionInfo(sessionId);
    }

    //会话定制--自定义群组

    public Observable<Boolean> setCustomGroupStatus(String groupId, boolean status) {
        // True collects the group and false cancels the collection.
        if (status) {
            return HttpClient.collectGroup(groupId);
        } else {
            return HttpClient.cancelCollectGroup(groupId);
        }
    }

    //会话定制--固定群组

    public Observable<List<Group>> getFixedGroup() {
        return HttpClient.getFixedGroup();
    }

    //会话定制--用户添加的群组

    public Observable<List<Group>> getUserCollectGroup() {
        return HttpClient.getUserCollectGroup();
    }


    /*会话管理 -- 消息提醒规则相关  begin**/

    /**
     * @return 获取所有的群组规则
     */
    public Observable<Map<String, GroupRule>> getGroupRule() {
        return HttpClient.getGroupRule();
    }

    public Observable<GroupRule> getGroupRuleById(String groupId) {
        return HttpClient.getGroupRuleById(groupId);
    }

    /**
     * @return 群组是否被用户收藏
     */
    public Observable<Boolean> groupIsUserCollect(String groupId) {
        return HttpClient.groupIsUserCollect(groupId);
    }

    /*会话管理 -- 消息提醒规则相关  end**/


    /**
     * 更新单条消息
     */
    public void updateMessage(final com.pelronor.uimchat.service.model.Message message) {
        // Runs without handing anything back: the caller gets no result and cannot tell when the
        // update has finished.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                db.messageDao().update(message);
                e.onNext(true);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }

    /**
     * 删除单条消息
     */
    public void removeMessage(final String messageId) {
        // Runs without handing anything back, as updateMessage does.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                db.messageDao().delete(messageId);
                e.onNext(true);
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe();
    }

    /**
     * 获取某条推送通知
     */
    public Observable<PushNotify> getPushNotify(String id) {
        return HttpClient.getInstance().getPushNotify(id).map(new Function<com.pelronor.uimchat.service.protobuf.Message.UIMGetPushNotifyRsp, PushNotify>() {
            @Override
            public PushNotify apply(com.pelronor.uimchat.service.protobuf.Message.UIMGetPushNotifyRsp rsp) throws Exception {
                PushNotify notify = null;
                // Any other result code makes the mapper return null, which RxJava 2 turns into
                // onError with a NullPointerException.
                if (rsp.getResultCode() == BaseDefine.ResultType.RESULT_TYPE_NONE) {
                    notify = TranceferUtil.proto2ModelPushNotify(rsp.getPushNotify());
                    // Stores the current notice so the offline-push pass does not repost it.
                    SessionStore.ins().pushNotiMsg.set(notify);

                }
                return notify;
            }
        });
    }


    public <T> ObservableTransformer<T, T> waitInitData() {
        ObservableTransformer<T, T> result = new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                AsyncHandler.getInstance().ob("initData").flatMap(new Function<Object, Observable<T>>() {
                    @Override
                    public Observable<T> apply(Object o) throws Exception {
                        return (Observable<T>) upstream;
                    }
                });
                return upstream;
            }
        };
        return result;
    }

    public <T> Observable<T> waitInitData(final Observable<T> origin) {
        // Subscribes to origin once for each event on the "initData" channel, so nothing runs
        // until that channel emits and each later emission subscribes again.
        return AsyncHandler.getInstance().ob("initData").flatMap(new Function<AsyncInfo, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(AsyncInfo asyncInfo) throws Exception {
                return origin;
            }
        });
    }


    public <T> Observable<T> waitInitMsg(final Observable<T> origin) {
        // Same as waitInitData, keyed on the "initMsg" channel.
        return AsyncHandler.getInstance().ob("initMsg").flatMap(new Function<AsyncInfo, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(AsyncInfo asyncInfo) throws Exception {
                return origin;
            }
        });
    }
}
