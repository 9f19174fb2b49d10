package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.utils.Const;
import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.download.DownloadTask;
import com.pelronor.lzy.okserver.upload.UploadListener;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.callback.FileDownLoadCallback;
import com.pelronor.uimchat.service.http.entity.IMFileDownloads;
import com.pelronor.uimchat.service.http.entity.UploadRsp;
import com.pelronor.uimchat.service.http.entity.UploadZipRsp;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.TransportFile;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.session.message.IToastView;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends attachment messages and moves their files through HTTP or the transport API, keeping the
 * database and UI events in step.
 */
@SuppressLint("CheckResult")
public class IMDataControl {

    DBStorage db;
    /**
     * This is static so that the static buildAttatchFileMessage can read the login uid.
     */
    static SockectClient socket;


    /**
     * Maps a transport task id to the message it uploads. Entries are added in uploadMessageFile.
     */
    Map<Long, com.pelronor.uimchat.service.model.Message> taskMessages;
    /**
     * Maps a transport file id to the File being downloaded through transFileTransportApi.
     */
    Map<String, File> transFileMsg;

    private static ExecutorService service = new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    TransportApi transFileTransportApi;//分享文件的传输工具api
    TransportApi messageFileTransportApi;//消息文件上传下载工具api


    //--------------发送消息----------------


    //发送视频消息

    @SuppressLint("CheckResult")
    public Observable<com.pelronor.uimchat.service.model.Message> sendVideoMessage(String path, String thImagePath, int duration, String peerID, int sessionType, String quoteMsgId) {
        String md5 = FileUtils.getFileMD5ToString(path);
        long fileSize = FileUtils.getFileLength(path);
        BaseDefine.VideoMsg videoinitaliza = BaseDefine.VideoMsg.newBuilder().setMd5(md5).setSize((int) fileSize).setPath(path).setDuration(duration).build();
        com.pelronor.uimchat.service.model.Message sendMessage = buildAttatchFileMessage(peerID, 3, sessionType, path, BaseDefine.MsgData.newBuilder().setVideoMsg(videoinitaliza).build());
        sendMessage.setThumbPhotoPath(thImagePath);
        if (!TextUtils.isEmpty(quoteMsgId)) {
            sendMessage.setQuote_msg_id(quoteMsgId);
        }
        // The message is saved and announced with action 1 before any upload, so it shows in the
        // conversation while its attachment is still being sent.
        return insertAndEventMsg(1, sendMessage).flatMap(new Function<com.pelronor.uimchat.service.model.Message, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull com.pelronor.uimchat.service.model.Message message) throws Exception {
                return sendVideoMessage(message);
            }
        });
    }
    /**
     * 发送视频消息
     */
    public Observable<com.pelronor.uimchat.service.model.Message> sendVideoMessage(com.pelronor.uimchat.service.model.Message sendMessage) {
        // zip waits for both uploads and pairs their results. If either upload fails, the chain
        // fails and the message is not sent. Both uploads here update the local message.
        return Observable.zip(uploadMessageFile(sendMessage, sendMessage.getAttachFileLocalPath(), true, false), uploadMessageFile(sendMessage, sendMessage.getThumbPhotoPath(), true, true), new BiFunction<UploadRsp, UploadRsp, UploadZipRsp>() {
            @Override
            public UploadZipRsp apply(UploadRsp originUploadRsp, UploadRsp thumbUploadRsp) throws Exception {
                return new UploadZipRsp(originUploadRsp, thumbUploadRsp);
            }
        }).flatMap(new Function<UploadZipRsp, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull UploadZipRsp uploadZipRsp) throws Exception {
                // md5, size and duration are kept from the local message. Only the path is
                // replaced by the uploaded reference.
                BaseDefine.VideoMsg.Builder builder = BaseDefine.VideoMsg.newBuilder()
                        .setMd5(sendMessage.getMsgData().getVideoMsg().getMd5())
                        .setSize(sendMessage.getMsgData().getVideoMsg().getSize())
                        .setDuration(sendMessage.getMsgData().getVideoMsg().getDuration())
                        .setPath(uploadZipRsp.originUploadRsp.path);
                // The thumbnail path is copied only when the thumbnail upload returned a URL.
                // Otherwise the built message has no thumbnail path.
                if (!TextUtils.isEmpty(uploadZipRsp.thumbUploadRsp.thumbnailUrl)) {
                    builder.setThumbImagePath(uploadZipRsp.thumbUploadRsp.thumbnailUrl);
                }

                BaseDefine.VideoMsg newVideoMsg = builder.build();
                BaseDefine.MsgData msgData = BaseDefine.MsgData.newBuilder().setVideoMsg(newVideoMsg).build();
                sendMessage.setMsgData(msgData);
                return sendMessage(sendMessage);
            }
        });
    }


    //发送文件消息

    public Observable<com.pelronor.uimchat.service.model.Message> sendFileMessage(String filePath, String to, int sessionType, String quoteMsgId) {
        String md5 = FileUtils.getFileMD5ToString(filePath);
        long fileSize = FileUtils.getFileLength(filePath);
        String name = FileUtils.getFileName(filePath);
        BaseDefine.FileMsg messageFile = BaseDefine.FileMsg.newBuilder().setName(name).setMd5(md5).setSize(fileSize).setPath(filePath).build();
        com.pelronor.uimchat.service.model.Message sendMessage = buildAttatchFileMessage(to, 4, sessionType, filePath, BaseDefine.MsgData.newBuilder().setFileMsg(messageFile).build());
        if (!TextUtils.isEmpty(quoteMsgId)) {
            sendMessage.setQuote_msg_id(quoteMsgId);
        }
        return insertAndEventMsg(1, sendMessage).flatMap(new Function<com.pelronor.uimchat.service.model.Message, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
            @Override
            public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull com.pelronor.uimchat.service.model.Message message) throws Exception {
                return sendFileMessage(message);
            }
        });
    }


    //发送文件消息
    public Observable<com.pelronor.uimchat.service.model.Message> sendFileMessage(com.pelronor.uimchat.service.model.Message sendMessage) {
        return sendFileMessage(sendMessage, false);
    }

    /**
     * 发送文件消息
     * isUpload 为 true 时表示附件已上传，直接发送
     */
    public Observable<com.pelronor.uimchat.service.model.Message> sendFileMessage(com.pelronor.uimchat.service.model.Message sendMessage, boolean isUpload) {
        // The file is uploaded only when there is a local attachment and isUpload is false.
        // Otherwise the message is sent as it is.
        if (!TextUtils.isEmpty(sendMessage.getAttachFileLocalPath()) && !isUpload) {
            return uploadMessageFile(sendMessage).flatMap(new Function<UploadRsp, ObservableSource<com.pelronor.uimchat.service.model.Message>>() {
                @Override
                public ObservableSource<com.pelronor.uimchat.service.model.Message> apply(@NonNull UploadRsp uploadRsp) throws Exception {

                    // Name, md5 and size come from the local FileMsg. Only the path becomes the
                    // server path returned by the upload.
                    BaseDefine.FileMsg fileMsg = BaseDefine.FileMsg.newBuilder()
                            .setName(sendMessage.getMsgData().getFileMsg().getName())
                            .setMd5(sendMessage.getMsgData().getFileMsg().getMd5())
                            .setSize(sendMessage.getMsgData().getFileMsg().getSize())
                            .setPath(uploadRsp.path)
                            .build();
                    BaseDefine.MsgData msgData = BaseDefine.MsgData.newBuilder().setFileMsg(fileMsg).build();
                    sendMessage.setMsgData(msgData);
                    return sendMessage(sendMessage);
                }
            });
        } else {
            return sendMessage(sendMessage);
        }
    }

    /**
     * Unlike in sendVideoMessage, the thumbnail upload here does not update the local message.
     */
    public Observable<UploadZipRsp> zipUploadFile(com.pelronor.uimchat.service.model.Message message, String videoSavePath, String thumbPath) {
        return Observable.zip(uploadMessageFile(message, videoSavePath, true, false),
                uploadMessageFile(message, thumbPath, false, true), new BiFunction<UploadRsp, UploadRsp, UploadZipRsp>() {
                    @Override
                    public UploadZipRsp apply(UploadRsp uploadRsp, UploadRsp uploadRsp2) throws Exception {
                        return new UploadZipRsp(uploadRsp, uploadRsp2);
                    }
                });
    }

    public Observable<UploadRsp> uploadFile(String path, String fileKey, String uploadId, boolean autoInvoke, UploadListener<String> listener) {
        return HttpClient.getInstance().uploadFile(path, fileKey, uploadId, autoInvoke, listener);
    }

    public Observable<UploadRsp> uploadFile(String to, int sessionType, String msgId, String userId, String path, boolean autoInvoke, UploadListener<String> listener) {
        return HttpClient.getInstance().uploadFile(to, sessionType, msgId, userId, path, autoInvoke, listener);
    }

    public void uploadFile(String path, long taskId, String userid, TransportApi.StartUploadCallback transportTaskCallback) {
        messageFileTransportApi.startUpload(path, taskId, userid, transportTaskCallback);
    }


    /**
     * 构建附带文件的消息实体
     */
    public static com.pelronor.uimchat.service.model.Message buildAttatchFileMessage(String peerId, int msgType, int sessionType, String attachPath, BaseDefine.MsgData msgData) {
        // This reads the static socket's loginUid, so the socket must be set before the call. A
        // random UUID becomes the message id, and the peer id doubles as the session id. Status
        // starts at 2, the same value the upload's onStart sets, and transfer status starts at 0.
        com.pelronor.uimchat.service.model.Message sendMessage = new com.pelronor.uimchat.service.model.Message();
        sendMessage.setMsgId(UUID.randomUUID().toString());
        sendMessage.setFrom(socket.loginUid);
        sendMessage.setTo(peerId);
        sendMessage.setCreateTime(System.currentTimeMillis());
        sendMessage.setMsgType(msgType);
        sendMessage.setSessionType(sessionType);
        sendMessage.setMsgData(msgData);
        sendMessage.setStatus(2);

        sendMessage.setAttachFileLocalPath(attachPath);
        sendMessage.setAttachFileTransferStatus(0);

        sendMessage.setSession_id(peerId);
        return sendMessage;
    }

    /**
     * The work runs on subscribe, so every subscription inserts the message again. The order is
     * search table, then message table, then the UI event, after which the same instance is
     * emitted.
     */
    private Observable<com.pelronor.uimchat.service.model.Message> insertAndEventMsg(int action, com.pelronor.uimchat.service.model.Message sendMessage) {
        return Observable.create(new ObservableOnSubscribe<com.pelronor.uimchat.service.model.Message>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<com.pelronor.uimchat.service.model.Message> emitter) throws Exception {
                //更新搜索表
                insertAndUpdateSearchTable(sendMessage);
                //插入数据库
                db.messageDao().insert(sendMessage);

                //通知界面更新
                EventBus.getDefault().post(new EventDict.EventMessage(action, sendMessage.getMsgId(), sendMessage));
                emitter.onNext(sendMessage);
                emitter.onComplete();
            }
        });
    }


    /**
     * 上传文件消息的附件
     */
    public Observable<UploadRsp> uploadMessageFile(final com.pelronor.uimchat.service.model.Message sendMessage) {

        // When a file name is present, the local path is replaced by a cache path built from the
        // name and the old path. The message is changed in place before the upload reads it.
        if (!TextUtils.isEmpty(sendMessage.getMsgData().getFileMsg().getName())) {
            sendMessage.setAttachFileLocalPath(FileUtils.cacheFilePath(sendMessage.getMsgData().getFileMsg().getName(), sendMessage.getAttachFileLocalPath()));
        }
        return uploadMessageFile(sendMessage, sendMessage.getAttachFileLocalPath(), true, false).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure both statuses become 4, the row is saved, and action 3 is posted so
                // the UI shows the failure.
                sendMessage.setAttachFileTransferStatus(4);
                sendMessage.setStatus(4);
                db.messageDao().update(sendMessage);
                EventBus.getDefault().post(new EventDict.EventMessage(3, sendMessage));
            }
        });
    }

    /**
     * @param message        发送的消息
     * @param filePath       上传的文件路径
     * @param updateLocalMsg 是否更新本地消息实体 true = 上传中的部分通知界面更新
     */
    public Observable<UploadRsp> uploadMessageFile(final com.pelronor.uimchat.service.model.Message message, final String filePath, final boolean updateLocalMsg) {

        // The upload is keyed by the message id, the same key pauseUploadMessage passes, and
        // autoInvoke is false.
        Observable<UploadRsp> uploadRspObservable = uploadFile(message.getTo(), message.getSessionType(), message.getMsgId(), socket.loginUid, filePath, false,
                new UploadListener<String>(message.getMsgId()) {
                    // This flag is set on error, finish and remove so that late progress callbacks
                    // do not post events over a final state.
                    boolean isComplate = false;

                    @Override
                    public void onStart(Progress progress) {
                        KLog.i("onStart   " + progress.toString());
                        isComplate = false;
                        if (updateLocalMsg) {
                            message.setStatus(2);
                            EventBus.getDefault().post(new EventDict.EventMessage(3, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        KLog.i("onProgress   " + progress.toString());
                        if (updateLocalMsg && !isComplate) {
                            EventBus.getDefault().post(new EventDict.EventMessage(3, TranceferUtil.process2Message(progress, message)));
                        }
                    }

                    @Override
                    public void onError(Progress progress) {
                        KLog.i("onError   " + progress.toString());
                        isComplate = true;
                        if (updateLocalMsg) {
                            message.setStatus(4);
                            EventBus.getDefault().post(new EventDict.EventMessage(3, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                        }
                    }

                    @Override
                    public void onFinish(String t, Progress progress) {
                        isComplate = true;
                        // Finish leaves the status as it was set earlier. It only posts progress
                        // and saves the row.
                        if (updateLocalMsg) {
                            EventBus.getDefault().post(new EventDict.EventMessage(3, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                            KLog.i("上传完成");
                        }
                    }

                    @Override
                    public void onRemove(Progress progress) {
                        KLog.i("onRemove   " + progress.toString());
                        isComplate = true;
                        if (updateLocalMsg) {
                            EventBus.getDefault().post(new EventDict.EventMessage(3, TranceferUtil.process2Message(progress, message)));
                            db.messageDao().update(message);
                        }
                    }
                });
        // This is logged when the Observable is built, not when the upload ends.
        KLog.i("执行完成");
        return uploadRspObservable;
    }


    /**
     * There are two upload routes. If Const.UNIFIEDSTORAGEPATH is empty, the HTTP upload is used
     * and fsidSaveThumbImage has no effect. Otherwise the transport API uploads the file and the
     * result is reported as an "fsid:" reference. The flag chooses which task id of the message is
     * used and which UploadRsp field is filled.
     */
    public Observable<UploadRsp> uploadMessageFile(final com.pelronor.uimchat.service.model.Message message, final String uploadFilePath, final boolean updateLocalMsg, boolean fsidSaveThumbImage) {
        if (TextUtils.isEmpty(Const.UNIFIEDSTORAGEPATH)) {
            return uploadMessageFile(message, uploadFilePath, updateLocalMsg);
        }
        return Observable.create(new ObservableOnSubscribe<UploadRsp>() {
            @Override
            public void subscribe(ObservableEmitter<UploadRsp> emitter) throws Exception {
                // Thumbnails keep their task in taskIdExt and originals keep theirs in taskId, so
                // each of a video's two uploads tracks its own task. A value of 0 means no earlier
                // task exists.
                long taskId = fsidSaveThumbImage ? message.getTaskIdExt() : message.getTaskId();
                // The third argument receives a per-session directory under the app files dir,
                // such as ".../files/upload/<session id>".
                String fileSaveDir = UIMApp.getContext().getFilesDir().getPath() + java.io.File.separator + "upload" + java.io.File.separator + message.getSession_id();
                uploadFile(uploadFilePath, taskId,  fileSaveDir, new TransportApi.StartUploadCallback() {
                    @Override
                    public void onResponse(final TransportTask transportTask) {
                        // Each callback's database work is wrapped in its own Observable with
                        // RxUtils.schedulersTransformer and subscribed at once. Its result is not
                        // observed.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter1) throws Exception {
                                // A null task resets the stored id to 0 so the next attempt starts
                                // a new task. Nothing is emitted on the outer emitter in this
                                // case.
                                if (transportTask == null) {
                                    if (fsidSaveThumbImage) {
                                        message.setTaskIdExt(0);
                                    } else {
                                        message.setTaskId(0);
                                    }
                                    return;
                                }
                                // The task id and the taskMessages entry are recorded only for
                                // uploads that update the local message.
                                if (updateLocalMsg) {
                                    if (fsidSaveThumbImage) {
                                        message.setTaskIdExt(transportTask.getTaskId());
                                    } else {
                                        message.setTaskId(transportTask.getTaskId());
                                    }
                                    db.messageDao().update(message);
                                    taskMessages.put(transportTask.getTaskId(), message);
                                }
                                // taskId is the value read before the upload began, so the file
                                // row is written only for a fresh upload. A stored task id of 17,
                                // for example, skips this block.
                                if (taskId == 0) {
                                    // 上传文件，在文件表保存文件信息，以便上传成功后依然可以显示
                                    String[] arrays = uploadFilePath.split("/");
                                    String fileName = arrays[arrays.length-1];
                                    String[] fileNameArr = fileName.split("\\.");
                                    String extension = fileNameArr.length>1?fileNameArr[fileNameArr.length-1]:"";
                                    String session_id = message.getSession_id() == null? message.getTo():message.getSession_id();
                                    TransportFile transportFile = new TransportFile(transportTask.getFileId(), session_id,  fileName, extension, transportTask.getTotalSize(), MainStore.ins().getLoginUid(), transportTask.getCreateTime());
                                    db.transportFileDao().insertFile(transportFile);
                                }
                            }
                        }).compose(RxUtils.<String>schedulersTransformer()).subscribe();
                    }

                    @Override
                    public void onFinish(final TransportTask transportTask, String filePath, String requestId, long fileLength) {
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter1) throws Exception {
                                if (updateLocalMsg) {
                                    message.setAttachFileTransferStatus(5);
                                    message.setProcess(transportTask.getTotalSize());
                                    message.setTotalSize(transportTask.getTotalSize());

                                    EventBus.getDefault().post(new EventDict.EventMessage(3, message));
                                    db.messageDao().update(message);
                                }

                                UploadRsp uploadRsp = new UploadRsp();
                                // sendVideoMessage reads path from the original's response and
                                // thumbnailUrl from the thumbnail's, so each flag value must fill
                                // its own field.
                                if (fsidSaveThumbImage) {
                                    uploadRsp.thumbnailUrl = "fsid:" + requestId;
                                } else {
                                    uploadRsp.path = "fsid:" + requestId;
                                }
                                uploadRsp.status = true;
                                // The result is emitted on the outer emitter from inside this
                                // callback's own Observable.
                                emitter.onNext(uploadRsp);
                                emitter.onComplete();
                            }
                        }).compose(RxUtils.<String>schedulersTransformer()).subscribe();
                    }
                });
            }
        });
    }

    public void pauseUploadMessage(com.pelronor.uimchat.service.model.Message message) {
        HttpClient.getInstance().pauseUploadFile(message.getMsgId());
    }

    /**
     * The OkDownload task stored under the message id is reused when one exists. Otherwise a fresh
     * download starts with no toast view.
     */
    public void restartDownloadIMFile(com.pelronor.uimchat.service.model.Message message) {
        DownloadTask task = OkDownload.getInstance().getTask(message.getMsgId());
        if (task != null) {
            task.restart();
        } else {
            downloadIMFile(message, null);
        }

    }

    /**
     * 文件下载时的取名方法，为了保证下载时文件保存为同文件名，否则重复下载于已下载的文件名会不一致
     */
    private String getImDownloadUrlName(String filepath) {
        // This keeps the text after the last "/", so "/files/ab/report.pdf" gives "report.pdf". A
        // path with no "/" is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0.
        return filepath.substring(filepath.lastIndexOf("/") + 1);
    }

    /**
     * @param file       内容实体
     */
    public void downloadReaderFile(final File file, IToastView iToastView) {
        String path = file.getFilePath();
        String md5 = file.getFileMd5();
        long size = file.getFileSize() != 0 ? file.getFileSize() : 0;

        String filePath = path.replace(Config.fileServerUrl, "");
        String fileNameUrl = getImDownloadUrlName(filePath);
        // The stored file name is used instead when it has a dot.
        if (!TextUtils.isEmpty(file.getFileName()) && file.getFileName().contains(".")) {
            fileNameUrl = file.getFileName();
        }

        //如果fileNameUrl中存在 .则保存的文件路径需要特殊化处理
        String fileSavePath = fileNameUrl.contains(".") ? Config.getFileSaveDir() + fileNameUrl.substring(0, fileNameUrl.indexOf(".")) + System.currentTimeMillis() + fileNameUrl.substring(fileNameUrl.indexOf(".")) : Config.getFileSaveDir() + fileNameUrl + ".txt";

        if (filePath.startsWith("http://") || filePath.startsWith("/")) {
            //网络链接内容文件
            HttpClient.getInstance().downloadIMFile(file.getFileId(), MainStore.ins().getLoginUid(), file.getFileName(), filePath, md5, size, new FileDownLoadCallback<IMFileDownloads>(file.getFileId()) {
                @Override
                protected void onSuccess(Response<IMFileDownloads> response) {
                    // Only code 200 counts as success. State 1 goes with the completed toast and
                    // state 3 with the failed one, and insert records the outcome either way.
                    if (response.code() == 200) {
                        file.setFilePath(response.body().saveFullPath);
                        file.setState(1);
                        db.fileDao().insert(file);
                        if (iToastView != null) {
                            iToastView.showToast("下载完成");
                        }
                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.DOWNLOADMOMENTFILE, file));
                    } else {
                        file.setState(3);
                        db.fileDao().insert(file);
                        if (iToastView != null) {
                            iToastView.showToast("下载失败");
                        }

                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.DOWNFAILD, file));

                    }
                }

                @Override
                protected void onError(Response<IMFileDownloads> response) {
                    file.setState(3);
                    db.fileDao().insert(file);
                    if (iToastView != null) {
                        iToastView.showToast("下载失败");
                    }

                    EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.DOWNFAILD, file));

                }

                @Override
                public void downloadProgress(Progress progress) {
                    //下载中
                    file.setState(0);
                    // Progress is posted with action 0 and keyed by file id. The file is not saved
                    // here.
                    EventBus.getDefault().post(new EventDict.EventMessage(0, TranceferUtil.formatShareFileProcess(progress, file.getFileId())));
                }
            });
        } else if (filePath.startsWith("fsid:")) {
            //云存储
            downloadUniFile(file, filePath.replace("fsid:", ""));
        }
    }

    public void downloadUniFile(File file, String fileId) {
        // A task id of 0 asks for a new download task.
        downloadUniFile(file, 0, fileId);
    }
    public void downloadUniFile(final  File file, long taskId, final String fileId) {
        //云存储
        transFileTransportApi.startDownload(fileId, taskId, new TransportApi.StartDownloadListener() {
            @Override
            public void onReady(final TransportTask task) {
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The transport file id is mapped to the File so later transport events
                        // can find it. The map put and the insert run through ThreadPoolUtils.
                        transFileMsg.put(task.getFileId(), file);
                        db.fileDao().insert(file);
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
    }
    public void downloadIMFile(com.pelronor.uimchat.service.model.Message earMessage, IToastView iToastView) {

        String path = null;
        String md5 = null;
        long size = 0;
        String saveDir = "";
        String fileSuffix = "";

        if (earMessage.getMsgType() == 3) {
            //视频
            path = earMessage.getMsgData().getVideoMsg().getPath();
            md5 = earMessage.getMsgData().getVideoMsg().getMd5();
            size = earMessage.getMsgData().getVideoMsg().getSize();
            saveDir = Config.getVideoSaveDir() + FileUtils.getFileNameNoExtension(earMessage.getMsgData().getVideoMsg().getPath());
            fileSuffix = FileUtils.getFileExtension(earMessage.getMsgData().getVideoMsg().getPath());
        } else if (earMessage.getMsgType() == 2) {
            //音频
            path = earMessage.getMsgData().getAudioMsg().getPath();
            md5 = earMessage.getMsgData().getAudioMsg().getMd5();
            size = earMessage.getMsgData().getAudioMsg().getSize();
            saveDir = Config.getAudioSaveDir() + FileUtils.getFileNameNoExtension(earMessage.getMsgData().getAudioMsg().getPath());
            fileSuffix = FileUtils.getFileExtension(earMessage.getMsgData().getAudioMsg().getPath());
        } else if (earMessage.getMsgType() == 4) {
            //文件
            path = earMessage.getMsgData().getFileMsg().getPath();
            md5 = earMessage.getMsgData().getFileMsg().getMd5();
            size = earMessage.getMsgData().getFileMsg().getSize();
            // For files the save name comes from the FileMsg name, while video and audio use the
            // remote path.
            saveDir = Config.getFileSaveDir() + FileUtils.getFileNameNoExtension(earMessage.getMsgData().getFileMsg().getName());
            fileSuffix = FileUtils.getFileExtension(earMessage.getMsgData().getFileMsg().getName());
        }
        // Message types other than 2, 3 and 4, and messages missing a path or md5 or with size 0,
        // return here without any event or toast.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5) || size == 0) {
            return;
        }

        path = path.replace(Config.fileServerUrl, "");
        String filePath = saveDir + System.currentTimeMillis() + "." + fileSuffix;
        if (path.startsWith("http://") || path.startsWith("/")) {
            // The file name argument is empty here, unlike in downloadReaderFile.
            HttpClient.getInstance().downloadIMFile(earMessage.getMsgId(), MainStore.ins().getLoginUid(), "", path, md5, size, new FileDownLoadCallback<IMFileDownloads>(earMessage.getMsgId()) {
                @Override
                protected void onSuccess(Response<IMFileDownloads> response) {
                    if (response.code() == 200) {
                        // On success only the local path changes. The status stays as it was.
                        earMessage.setAttachFileLocalPath(response.body().saveFullPath);
                        db.messageDao().update(earMessage);
                        if (iToastView != null) {
                            iToastView.showToast("下载完成");
                        }
                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.PROGRESS, earMessage));
                    } else {
                        if (iToastView != null) {
                            iToastView.showToast("下载失败");
                        }
                        // Status 3 marks the failed download, and MSG_FAILURE tells the UI.
                        earMessage.setStatus(3);
                        db.messageDao().update(earMessage);
                        EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.MSG_FAILURE, earMessage));
                    }
                }

                @Override
                protected void onError(Response<IMFileDownloads> response) {
                    if (iToastView != null) {
                        iToastView.showToast("下载失败");
                    }
                    earMessage.setStatus(3);
                    db.messageDao().update(earMessage);
                    EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.MSG_FAILURE, earMessage));
                }

                @Override
                public void downloadProgress(Progress progress) {
                    //下载中
                    earMessage.setProcess(progress.currentSize);
                    earMessage.setTotalSize(progress.totalSize);
                    // This flag is set on every progress callback, so the message counts as a
                    // local download from the first one.
                    earMessage.setLocalDownLoadFile(true);
                    EventBus.getDefault().post(new EventDict.EventMessage(TranceferUtil.PROGRESS, earMessage));
                }
            });
        } else if (path.startsWith("fsid:")) {
            //云存储
            String fileSaveDir = UIMApp.getContext().getFilesDir().getPath() + java.io.File.separator + "download" + java.io.File.separator + earMessage.getSession_id();
            // Passing the stored task id lets the transport layer reuse an earlier task. A value
            // of 0 means there is none.
            messageFileTransportApi.startDownload(path.replace("fsid:", ""), earMessage.getTaskId(), fileSaveDir, new TransportApi.StartDownloadListener() {
                @Override
                public void onReady(final TransportTask task) {
                    // Persisting the task id lets a later call pass it back for this download.
                    earMessage.setTaskId(task.getTaskId());
                    db.messageDao().update(earMessage);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
