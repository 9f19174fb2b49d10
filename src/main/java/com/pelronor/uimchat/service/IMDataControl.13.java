package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.exception.ErrorException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.dao.TransportFileDao;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.EventNetConnect;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.TransportFile;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Other;
import com.pelronor.uimchat.service.protobuf.WebRTC;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.service.sokect.SocketData;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.AppUtils;
import com.pelronor.uimchat.utils.Base64Utils;
import com.pelronor.uimchat.utils.FileOpenUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.MimeTypeUtils;
import com.pelronor.uimchat.utils.NetworkMonitor;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class IMDataControl {

    /**
     * Core and maximum size are both five and the queue is unbounded, so the pool never grows past
     * five threads; extra tasks wait in the queue.
     */
    private static ExecutorService service = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    TaskListener taskListener;
    TransportApi groupFileTransportApi;

    /**
     * Static, so every instance shares one socket; readers copy it to a local before the null
     * check so the check and the use see the same reference.
     */
    static SockectClient socket;
    DBStorage db;

    NetworkMonitor networkMonitor;
    NetworkMonitor.NetworkMonitorCallback mNetworkMonitorCallback;


    /**
     * Builds a group event message and only stores it locally and posts it on the EventBus. The
     * session string travels in the group-name field of the change-name event. Building runs on
     * the subscribing thread, the database writes on io, and the post on the main thread.
     */
    public void groupRoomDissmis(String encryptedSession, String groupId) {
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                BaseDefine.EventMsg eventMsg = BaseDefine.EventMsg.newBuilder()
                        .setEventMsgType(BaseDefine.EventMsgType.EVENT_MSG_TYPE_NONE)
                        .setGroupChangeName(BaseDefine.EventGrourpChangeNameMsg.newBuilder()
                                .setChangedUid("")
                                .setGroupId(groupId)
                                .setGroupVersion(0)
                                .setGroupName(encryptedSession)
                                .build())
                        .build();
                BaseDefine.MsgData msgdata = BaseDefine.MsgData.newBuilder()
                        .setEventMsg(eventMsg)
                        .build();
                Message message = new Message();
                message.setTo(groupId);
                // A random UUID gives each locally built message its own id, so repeated calls
                // never collide on the message key.
                message.setMsgId(UUID.randomUUID().toString());
                message.setCreateTime(System.currentTimeMillis());
                message.setMsgType(9);
                message.setSessionType(2);
                message.setStatus(5);
                message.setMsgData(msgdata);
                // The session id is the group id, so the message files under that group's
                // conversation.
                message.setSession_id(groupId);
                emitter.onNext(message);
            }
        }).observeOn(Schedulers.io())
                .doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        insertAndUpdateSearchTable(message);
                        // Both database writes stay on the io scheduler. Moving them after the
                        // observeOn to the main thread would put disk access on the UI thread.
                        getDb().messageDao().insert(message);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        EventBus.getDefault().post(new EventDict.EventMessage(5, message));
                    }
                });

    }

    /**
     * Returns true only when the payload decodes to a new-message notification or an RTC call
     * initiation. Empty input or any other decoded type returns false. For the call case, true is
     * returned before the room check finishes, because that check completes asynchronously.
     */
    public boolean composeOfflineData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        Object o = parseMsgToObj(data);
        if (o instanceof com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData) {
            final com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData msgData = ((com.pelronor.uimchat.service.protobuf.Message.UIMMsgNotifyNewData) o);
            String sessionId;
            // Group messages are keyed by the recipient, which is the group, and single chats by
            // the sender. This way both open the conversation the user expects.
            if (msgData.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP) {
                sessionId = msgData.getTo();
            } else {
                sessionId = msgData.getFrom();
            }
            ContactHandler.getInstance().goSession(sessionId, msgData);
        } else if (o instanceof WebRTC.UIMRTCNotifyNewInitiate) {
            WebRTC.UIMRTCNotifyNewInitiate avdata = (WebRTC.UIMRTCNotifyNewInitiate) o;
            // A still-valid room opens the call UI. Otherwise the user lands in the single chat
            // with the caller.
            validateRoom(avdata.getRoomInfo().getRoomId())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(avalid -> {
                                if (avalid) {
                                    UIMApp.uiEventHandler.onEventInitAV(avdata);
                                } else {
                                    String fromUid = avdata.getFromUid();
                                    ContactHandler.getInstance().goSession(fromUid, BaseDefine.SessionType.SESSION_TYPE_SINGLE.getNumber(), null);
                                }
                            },
                            e -> ToastUtils.showShort(e.getLocalizedMessage()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns null only for null input. Any decode or parse failure returns the input unchanged,
     * prefix included, so callers must check the result with instanceof rather than assume a
     * protobuf type.
     */
    public static Object parseMsgToObj(String done) {
        KLog.i("bytesToMessage-----messageData :" + done);

        if (done == null) {
            return null;
        }

        // strip the optional "uim:" prefix before decoding
        String msgdata = done;
        // For example, "uim:QUJD" is decoded as "QUJD". Input without the prefix is decoded as-is.
        if (msgdata.startsWith("uim:")) {
            msgdata = msgdata.substring(4);
        }

        SocketData data;
        try {
            // This log line sits inside the try. A malformed percent escape makes URLDecoder
            // throw, and the raw input is then returned even if the Base64 itself would have
            // decoded.
            KLog.i("bytesToMessage-----data :" + URLDecoder.decode(msgdata, "UTF-8"));
            data = SockectClient.bytesToMessage(Base64Utils.dcodeToByte(msgdata));
        } catch (Exception e) {
            e.printStackTrace();
            return done;
        }
        if (data == null) {
            return done;
        }

        try {
            return SockectClient.parseSocketDataToObj(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return done;
        }
    }

    /**
     * An empty token falls back to the overload that sends the login uid in the token position.
     */
    public Observable<ReVert> registerPushToken(String token, String deviceUUid, String pushData) {
        if (TextUtils.isEmpty(token)) {
            return registerPushToken(deviceUUid, pushData);
        }
        return HttpClient.setDeviceInfo(token, deviceUUid, pushData);
    }

    public Observable<ReVert> registerPushToken(String deviceUUid, String pushData) {
        return HttpClient.setDeviceInfo(MainStore.ins().getLoginUid(), deviceUUid, pushData);
    }

    public Observable<ReVert> setCategoryStatus(String token,
                                                int status, String categoryIds) {
        return HttpClient.setCategoryStatus(token, status, categoryIds);
    }

    public Observable<ReVert> userMsgCategoryList(String token) {
        return HttpClient.userMsgCategoryList(token);
    }

    public User getCurrentUserInfo() {
        return MainStore.ins().getLoginUser();
    }

    /**
     * Does nothing until logged in. The monitor and its callback are created once and reused, and
     * every call starts monitoring again.
     */
    public void touchConnect(Context context) {
        if (!isLogined()) {
            return;
        }
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(context);
            mNetworkMonitorCallback = new NetworkMonitor.NetworkMonitorCallback() {
                // Starts true, so a connect callback right after monitoring starts does not count
                // as a recovery. Only a connect that follows a disconnect sends a heartbeat and
                // posts EventNetConnect(true).
                AtomicBoolean netConnet = new AtomicBoolean(true);

                @Override
                public void onNetworkConnected() {
                    KLog.d("watch--- 网络恢复");
                    if (!netConnet.get()) {
                        if (socket != null) {
                            socket.sendHeartBeatAction(10);
                        }
                        EventBus.getDefault().post(new EventNetConnect(true));
                    }
                    // Monitoring stops after any connect callback. A later touchConnect is what
                    // restarts it.
                    networkMonitor.stopMonitoring();
                }

                @Override
                public void onNetworkDisconnected() {
                    netConnet.set(false);
                    EventBus.getDefault().post(new EventNetConnect(false));
                    KLog.d("watch--- 网络还没好");
                }
            };
        }
        networkMonitor.startMonitoring(mNetworkMonitorCallback);
    }

    public Observable<Boolean> sendPing() {
        Observable<Boolean> pingObservable;
        // Local copy of the static field, so a concurrent reassignment cannot null it between the
        // check and the call.
        SockectClient socket = IMDataControl.socket;
        if (socket != null) {
            // Emits true on the first heartbeat reply and errors if none arrives within ten
            // seconds. Without a socket it errors immediately with code -2.
            pingObservable = socket.sendHeartBeatAction(10)
                    .flatMap(new Function<Other.UIMHeartBeat, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Other.UIMHeartBeat uimHeartBeat) throws Exception {
                            KLog.d("watch---　touchConnect 心跳正常...");
                            return Observable.just(true);
                        }
                    })
            .timeout(10,TimeUnit.SECONDS);
        }else{
            pingObservable =  Observable.error(new ErrorException(-2,"socket 为空，未登录"));
        }
        return pingObservable;
    }


    /**
     * Page 1 clears the group's cached rows except files with unfinished transfers. The returned
     * page is then those unfinished ids plus this page's server ids. On later pages, only this
     * page's ids are used.
     */
    public Observable<List<TransportTaskFile>> getGroupFileList(String groupId, int pageNum, int pageSize, String searchfiletype) {
        return HttpClient.getGroupFile(groupId, pageNum, pageSize, searchfiletype)
                .map(new Function<List<TransportFile>, List<TransportTaskFile>>() {
                    @Override
                    public List<TransportTaskFile> apply(List<TransportFile> files) throws Exception {
                        TransportFileDao transportFileDao = db.transportFileDao();
                        List<String> groupFileFilter = new ArrayList<>();
                        if (pageNum == 1) {
                            List<String> unfinishFileIds = groupFileTransportApi.getUnfinishFileIds();
                            transportFileDao.deleteAllFile(groupId, unfinishFileIds);
                            for (String fid : unfinishFileIds) {
                                groupFileFilter.add(fid);
                            }
                        }
                        transportFileDao.insertFile(files);
                        for (TransportFile tf : files) {
                            groupFileFilter.add(tf.getFileId());
                        }
                        List<TransportFile> fileByPage = transportFileDao.getFileByPage(groupId, groupFileFilter);

                        List<String> fileIds = new ArrayList<>();
                        for (TransportFile transportFile : fileByPage) {
                            fileIds.add(transportFile.getFileId());
                        }
                        List<TransportTask> tasks = groupFileTransportApi.getTaskListWithFileIds(fileIds);

                        List<TransportTaskFile> taskFiles = new ArrayList<>();
                        for (TransportFile file : fileByPage) {
                            TransportTaskFile taskfile = new TransportTaskFile();
                            taskfile.setFileId(file.getFileId());
                            taskfile.setGroupId(file.getGroupId());
                            taskfile.setName(file.getName());
                            taskfile.setFileType(file.getFileType());
                            taskfile.setTotalSize(file.getTotalSize());
                            taskfile.setUploadUserId(file.getUploadUserId());
                            taskfile.setCreateTime(file.getCreateTime());
                            // The delete permission comes only from the server list. A file kept
                            // only because its transfer is unfinished keeps the default value.
                            for (TransportFile file1 : files) {
                                if (file.getFileId().equals(file1.getFileId())) {
                                    taskfile.setHasDeleteAuth(file1.isHasDeleteAuth());
                                }
                            }

                            // Only the first task with a matching file id is merged. Files with no
                            // task keep empty transfer fields.
                            for (TransportTask task : tasks) {
                                if (file.getFileId().equals(task.getFileId())) {
                                    taskfile.setTaskId(task.getTaskId());
                                    taskfile.setMd5(task.getMd5());
                                    taskfile.setType(task.getType());
                                    taskfile.setStatus(task.getStatus());
                                    taskfile.setProgress(task.getProgress());
                                    taskfile.setDownloadFilePath(task.getDownloadFilePath());
                                    taskfile.setDownloadLocalPath(task.getDownloadLocalPath());
                                    taskfile.setUploadOriginPath(task.getUploadOriginPath());
                                    taskfile.setUploadTempPath(task.getUploadTempPath());
                                    break;
                                }
                            }
                            taskFiles.add(taskfile);
                        }
                        return taskFiles;
                    }
                });
    }

    /**
     * Only the last TaskListener is stored. Each call registers another callback with the
     * transport API, so calling this twice makes both listeners receive every update.
     */
    public void addGroupTaskListener(TaskListener listener) {
        this.taskListener = listener;
        groupFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int code, TransportTask task, long speed) {
                // The database lookup runs on io, so the listener is called on an io thread and
                // not on the transport's thread.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // A null task is still reported, with the code and a null file.
                        if (task == null) {
                            listener.onProgressCallback(code, "", null);
                        } else {
                            String taskFileId = task.getFileId();
                            TransportFile file = db.transportFileDao().getFile(taskFileId);
                            TransportTaskFile taskfile = combineTaskAndFile(file, task);
                            taskfile.setSpeed(speed);
                            listener.onProgressCallback(code, "", taskfile);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe();
            }
        });
    }


    /**
     * Removes the task, the downloaded file, the upload temp file, each of their parent
     * directories, and the database row. File.delete removes a directory only when it is empty.
     * Always returns true, even when nothing was found.
     */
    public boolean deleteLocalGroupFile(String fileTaskId) {
        TransportTask taskByFileId = groupFileTransportApi.getTaskByFileId(fileTaskId);
        if (taskByFileId != null) {
            groupFileTransportApi.deleteTask(taskByFileId.getTaskId());
            String downloadLocalPath1 = taskByFileId.getDownloadLocalPath();
            File file1 = new File(downloadLocalPath1);
            if (file1.exists()) {
                File file2 = new File(file1.getParent());
                file1.delete();
                file2.delete();
            }

            File file3 = new File(taskByFileId.getUploadTempPath());
            if (file3.exists()) {
                File file4 = new File(file3.getParent());
                file3.delete();
                file4.delete();
            }
        }
        TransportFile file = db.transportFileDao().getFile(fileTaskId);
        if (file != null) {
            db.transportFileDao().delete(file);
        }
        return true;
    }

    public interface DownloadReady {
        public void onReady(TransportTaskFile task);

        public void onFail();
    }

    public void startDownload(String fileId, long startPos, DownloadReady downloadReady) {
        groupFileTransportApi.startDownload(fileId, startPos, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(TransportTask task) {
                // The database read is moved off the transport callback thread, so onReady arrives
                // on a ThreadPoolUtils thread. onFail is called on whatever thread the transport
                // uses.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        TransportFile file =
                                db.transportFileDao().getFile(fileId);

                        TransportTaskFile tf = combineTaskAndFile(file, task);
                        if (downloadReady != null) {
                            downloadReady.onReady(tf);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                if (downloadReady != null) {
                    downloadReady.onFail();
                }
            }
        });
    }

    public interface UploadReady {
        public void onReady(TransportTaskFile task);
    }

    public void startUpload(String filePath, long startPos, String groupId,
                            UploadReady uploadReady) {
        // The per-group temp directory, e.g. group "g1" gives <filesDir>/group_upload/g1.
        String s2 = UIMApp.getContext().getFilesDir().getPath() + File.separator + "group_upload" + File.separator + groupId;
        groupFileTransportApi.startUpload(filePath, startPos, s2, new TransportApi.StartUploadCallback() {
            @Override
            public void onResponse(TransportTask task) {
                if (task != null) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // A start position of 0 means a new upload, so a row is inserted. Any
                            // other value resumes an upload and reads the existing row.
                            if (startPos == 0) {
                                //新文件
                                final String[] split = filePath.split("/");
                                // The name is the text after the last "/", and the suffix is the
                                // text after the last ".". For example, "a.tar.gz" gives "gz" and
                                // "README" gives "". The name ".bashrc" splits into "" and
                                // "bashrc", so it gives "bashrc".
                                final String name = split[split.length - 1];
                                final String[] split1 = name.split("\\.");
                                String suffix = "";
                                if (split1.length > 1) {
                                    suffix = split1[split1.length - 1];
                                }

                                TransportFile file = new TransportFile(task.getFileId(), groupId, name, suffix, task.getTotalSize(), MainStore.ins().getLoginUid(), task.getCreateTime());

                                db.transportFileDao().insertFile(file);
                                TransportTaskFile tf = combineTaskAndFile(file, task);
                                tf.setResume(false);
                                uploadReady.onReady(tf);
                            } else {
                                String taskFileId = task.getFileId();
                                // The row may be missing. combineTaskAndFile then fills only the
                                // task fields.
                                TransportFile file = db.transportFileDao().getFile(taskFileId);
                                TransportTaskFile tf1 = combineTaskAndFile(file, task);
                                tf1.setResume(true);
                                uploadReady.onReady(tf1);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .subscribe();
                } else {
                    // A null task is reported as onReady(null), so callers must handle null.
                    uploadReady.onReady(null);
                }
            }

            @Override
            public void onFinish(TransportTask task, String fileId, String url, long fileSize) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //更新本地FileID
                        db.transportFileDao().updateFileId(fileId, url);
                        TransportFile file = db.transportFileDao().getFile(url);
                        addGroupFile(fileId, task, file);
                    }
                }).start();
            }
        });
    }

    public interface TaskListener {
        public void onProgressCallback(int code, String userid, TransportTaskFile task);
    }

    /**
     * A null file leaves the file fields at their defaults. The task is always read, so it must
     * not be null.
     */
    public TransportTaskFile combineTaskAndFile(TransportFile file, TransportTask task) {
        TransportTaskFile taskfile = new TransportTaskFile();
        if (file != null) {
            taskfile.setFileId(file.getFileId());
            taskfile.setGroupId(file.getGroupId());
            taskfile.setName(file.getName());
            taskfile.setFileType(file.getFileType());
            taskfile.setTotalSize(file.getTotalSize());
            taskfile.setUploadUserId(file.getUploadUserId());
            taskfile.setCreateTime(file.getCreateTime());
            taskfile.setHasDeleteAuth(file.isHasDeleteAuth());
        }
        taskfile.setTaskId(task.getTaskId());
        taskfile.setMd5(task.getMd5());
        taskfile.setType(task.getType());
        taskfile.setStatus(task.getStatus());
        taskfile.setProgress(task.getProgress());
        taskfile.setDownloadFilePath(task.getDownloadFilePath());
        taskfile.setDownloadLocalPath(task.getDownloadLocalPath());
        taskfile.setUploadOriginPath(task.getUploadOriginPath());
        taskfile.setUploadTempPath(task.getUploadTempPath());
        return taskfile;
    }


    public void lookUpFile(String fileId, DownloadReady downloadReady) {

        TransportTask taskByFileId = groupFileTransportApi.getTaskByFileId(fileId);
        String filePath;
        // Type 2 reads the download path and type 1 reads the upload temp path. Any other type
        // leaves the path null.
        if (taskByFileId.getType() == 2) {
            filePath = taskByFileId.getDownloadLocalPath();
        } else if (taskByFileId.getType() == 1) {
            filePath = taskByFileId.getUploadTempPath();
        } else {
            filePath = null;
        }
        File file = new File(filePath);

        if (file.exists()) {
            String fileExtension = FileUtils.getFileExtension(filePath);
            if (IsWPSFile(fileExtension)) {
                // Extensions that IsWPSFile accepts open in the WPS app when it is installed.
                // Otherwise the store page for it is opened.
                if (AppUtils.isInstallApp("cn.wps.moffice_eng")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("OpenMode", "Normal");
                    bundle.putBoolean("SendSaveBroad", true);
                    bundle.putBoolean("SendCloseBroad", false);
                    bundle.putBoolean("ClearTrace", true);
                    bundle.putString("SavePath", filePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
                    File myfile = new File(filePath);
                    if (!myfile.exists()) {
                        ToastUtils.showShort("文件不存在！");
                        return;
                    }
                    String fileType = MimeTypeUtils.getMimeType(filePath);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(UIMApp.getContext(), UIMApp.getContext().getPackageName() + ".fileProvider", myfile);
                        intent.setDataAndType(contentUri, fileType);
                    } else {
                        intent.setDataAndType(Uri.fromFile(myfile), fileType);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtras(bundle);
                    try {
                        ActivityUtils.startActivity(UIMApp.getContext(), intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 跳转应用市场
                    Uri uri = Uri.parse("market://details?id=cn.wps.moffice_eng");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ActivityUtils.startActivity(UIMApp.getContext(), intent);
                }
            } else {
                FileOpenUtils.openFile(UIMApp.getContext(), filePath);
            }
        } else {
            // A task with status 5 is deleted first, so the download below starts from position 0
            // instead of resuming it.
            if (taskByFileId.getStatus() == 5) {
                groupFileTransportApi.deleteTask(taskByFileId.getTaskId());
            }
            startDownload(fileId
                    , 0,
                    downloadReady);
        }
    }


}
