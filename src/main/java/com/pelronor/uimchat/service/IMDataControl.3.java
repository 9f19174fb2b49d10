package com.pelronor.uimchat.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.utils.Const;
import com.pelronor.filetransport.utils.HttpOperation;
import com.pelronor.msgsearch.MsgSearchApi;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.exception.LoginException;
import com.pelronor.uimchat.exception.NetworkException;
import com.pelronor.uimchat.exception.UIMException;
import com.pelronor.uimchat.service.db.DBStorage;
import com.pelronor.uimchat.service.db.SPStorage;
import com.pelronor.uimchat.service.domain.DataOrmDomain;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.http.HttpClient;
import com.pelronor.uimchat.service.http.entity.ReVert;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.sokect.SockectClient;
import com.alibaba.fastjson.JSONArray;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.utils.DBSignatureUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.JNIUtils;
import com.pelronor.uimchat.utils.MDBuildConfigUtil;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.uimchat.utils.RsaUtil;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CheckResult")
/**
 * 服务类
 */
public class IMDataControl {

    DataOrmDomain mDataOrmDomain = new DataOrmDomain();
    DBStorage db;
    static SockectClient socket;
    Map<Long, com.pelronor.uimchat.service.model.Message> taskMessages;
    Map<String, File> transFileMsg;
    Map<String, UniDownloadCallback> uniDownloadMap;
    MsgSearchApi msgSearchApi = null;
    TransportApi messageFileTransportApi = null;
    TransportApi groupFileTransportApi = null;
    TransportApi transFileTransportApi = null;
    TransportApi normalFileTransportApi = null;
    private static ExecutorService service = new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public Observable<Boolean> isRobot(final String uid) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                User user = findUserByIdOnIo(uid);
                if (user != null ) {
                    String ext = user.getExt();
                    if (!TextUtils.isEmpty(ext)) {
                        JSONObject jsonObject = new JSONObject(ext);
                        emitter.onNext(jsonObject.optBoolean("isRobot"));
                        emitter.onComplete();
                    }
                }
                emitter.onNext(false);
                emitter.onComplete();
            }
        });
    }
    public Boolean isRobotOnIo(final String uid) {
        User user = findUserByIdOnIo(uid);
        if (user != null ) {
            String ext = user.getExt();
            if (!TextUtils.isEmpty(ext)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject != null && jsonObject.optBoolean("isRobot");
            }
        }
        return false;
    }

    public Observable<List<String>> buildHeadImage(List<String> uids) {
        return Observable.fromIterable(uids).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return IMDataControl.getInstance().getUserInfo(s).flatMap(new Function<User, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(User user) throws Exception {
                        if (user != null) {
                            return Observable.just(UrlUtils.getOriginPhotoUrl(user.getAvatar()));
                        } else {
                            return Observable.just("");
                        }
                    }
                });
            }
        }).toList().toObservable();
    }

    public Observable<Depart> findDepartById(final String departId) {
        return Observable.create(emitter -> {
            Depart depart = null;
            // 优先获得内存中获取
            if(null != ContactStore.ins().departMaps) {
                depart =  ContactStore.ins().getMapDomain().getDepart(departId);
            }
            if (depart == null) {
                depart = db.departDao().findByDepartId(departId);
            }
            if (depart != null) {
                emitter.onNext(depart);
                emitter.onComplete();
            }
        });
    }

    public Observable<Boolean> deleteFile(String fileName) {
        return Observable.create(emitter -> {
            File file = db.fileDao().findByName(fileName);
            if (file != null) {
                db.fileDao().delete(file.getFileId());
                FileStore.ins().fileMaps.remove(fileName);
            }
        });
    }

    public Observable<Boolean> sendRecall(String sessionId, com.pelronor.uimchat.service.model.Message msg, int msgType) {
        return HttpClient.sendRecall(sessionId, msg, msgType);
    }

    public Observable<Boolean> validateRoom(String sessionKey) {
        return HttpClient.validateRoom(sessionKey).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                if (integer == BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_DISMISS.getNumber()) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    public Observable<ReVert> setChatSessionTop(String sessionId, int top) {
        return HttpClient.setChatSessionTop(sessionId, top);
    }

    public Observable<File> getFile(String fileId) {
        if(mDataOrmDomain!=null){
            return mDataOrmDomain.getFile(fileId);
        }else{
            return Observable.empty();
        }

    }

    public interface UniDownloadCallback {
        public void onFinish(String localPath);

        public void onError(String reason);
    }

    public Observable<Login.UIMLoginRsp> login(final String loginName, String loginPass, String deviceId, final boolean needSyncData) {
        if (!NetworkUtils.isConnected()) {
            return Observable.error(new NetworkException());
        }
        try {
            String publicKey = (String)MDBuildConfigUtil.getBuildConfigValue(UIMApp.getContext(),"PUBLIC_KEY" );
            if(!TextUtils.isEmpty(publicKey)){
                loginPass = RsaUtil.encrypt(loginPass, publicKey);
            }
        } catch (Exception e) {
            KLog.i(e.getLocalizedMessage());
        }
        final String finalPwd = loginPass;
        Login.UIMLoginReq loginReq = Login.UIMLoginReq.newBuilder()
                .setClientType(BaseDefine.ClientType.CLIENT_TYPE_ANDROID)
                .setUid(loginName)
                .setPassword(finalPwd)
                .setPhoneNumber("")
                .setMsgCode("")
                .setDeviceId(deviceId)
                .setLoginToken("")
                .setLoginType(BaseDefine.LoginType.LOGIN_TYPE_PASSWORD)
                .build();
        // http获取过程中登录数据
        KLog.w("write","*****************************************************");
        KLog.w("write","*****************************************************");
        KLog.w("write","*****************************************************");
        KLog.w("write","/uim/uimLogin开始登录");
        return HttpClient.getInstance().loginAction(loginReq)
                .map(rsp -> {
                    if (rsp.getResultCode() != BaseDefine.ResultType.RESULT_TYPE_NONE) {
                        throw exceptionLoginRsp(rsp);
                    }
                    KLog.w("write","/uim/uimLogin登录成功返回");
                    MainStore.ins().triggerTime.set("Login");
                    MainStore.ins().loginState.set(2);
                    resetIMToken(rsp);
                    User loginUser = TranceferUtil.proto2ModelUser(rsp.getUserInfo());
                    MainStore.ins().setLoginUser(loginUser);
                    this.initSocketClient();
                    return rsp;
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        KLog.w("write","初始化操作开始");
                        initSocketEventAndDomain();
                        final User loginUser = MainStore.ins().getLoginUser();
                        socket.setLoginOutWithDisconnect(false);
                        socket.setLoginUid(loginUser.getUid());
                        boolean needDropDb = openDB(loginUser.getUid());
                        initMsgSearch(loginUser, needDropDb);
                        initTransport(loginUser, MainStore.ins().imTokenValue.get());
                        resetDoingTask().compose(RxUtils.schedulersSub2Io()).compose(RxUtils.loseError()).subscribe();
                        MainStore.ins().setLoginUser(loginUser);
                        MainStore.ins().getPushStatus();
                        SPStorage.getInstance().setAutoLogin(loginName, finalPwd, MainStore.ins().imTokenKey.get(),MainStore.ins().imTokenValue.get());
                        saveLoginUserDB(loginUser);

                        KLog.w("write","初始化操作完成，连接socket");
                        socketConnect().flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                                KLog.w("write","socket操作完成，执行initData");
                                return initData(needSyncData).compose(RxUtils.schedulersObs2Io());
                            }
                        }).compose(RxUtils.schedulersObs2Io()).subscribe();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.w("write","异常产生----"+throwable.getLocalizedMessage());
                        KLog.d(">>>>>>>>>> onFailure>>>>>>>>>"+throwable.getLocalizedMessage());
                        throw new UIMException(throwable.getLocalizedMessage());
                    }
                });
    }

    public Exception exceptionLoginRsp(Login.UIMLoginRsp rsp) {
        try {
            JSONArray jsonArray = JSONArray.parseArray(rsp.getResultString());
            if (jsonArray != null && jsonArray.size() > 0) {
                if (!TextUtils.isEmpty(jsonArray.getJSONObject(0).getString("msg"))) {
                    String message = "";
                    switch (jsonArray.getJSONObject(0).getString("errorCode")) {
                        case "10000":
                            return new LoginException("认证失败!");
                        case "10001":
                            message = "token不可用!";
                            break;
                        case "10002":
                            message = "token未生效!";
                            break;
                        case "10003":
                            message = "token已过期!";
                            break;
                        case "10004":
                            message = "签名认证失败!";
                            break;
                        case "10005":
                            message = "服务不可用!";
                            break;
                        case "10006":
                            return new LoginException("token未找到!" );
                        case "10007":
                            return new LoginException("token类型不匹配!" );
                        default:
                            message = jsonArray.getJSONObject(0).getString("msg");
                            break;
                    }
                    return new UIMException(message);
                }
                return new LoginException("登录失败");
            } else {
                return new LoginException( "登录失败");
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(rsp.getResultString())) {
                return new UIMException(rsp.getResultString());
            }
            return new UIMException(e.getMessage());
        }
    }

    public void saveLoginUserDB(User newUser) {
        try {
            if (db.userDao().findByUid(newUser.getUid()) != null) {
                db.userDao().updateUser(newUser);
            } else {
                db.userDao().insert(newUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<List<com.pelronor.uimchat.service.model.Message>> getLastMsgSourceMsg() {
        return Observable.create(emitter -> {
            List<com.pelronor.uimchat.service.model.Message> messages = db.messageDao().findLastMsgSourceMessage();
            if (messages != null) {
                emitter.onNext(messages);
            } else {
                emitter.onNext(new ArrayList<com.pelronor.uimchat.service.model.Message>());
            }
            emitter.onComplete();
        });
    }

    private void initMsgSearch(User loginUser, boolean isdropDb) {
        msgSearchApi = MsgSearchApi.ins();
        msgSearchApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        if(isdropDb) {
            msgSearchApi.deleteDb(loginUser.getUid(), DBSignatureUtils.getDBSignature());
        }
    }

    private void initTransport(final User loginUser, String imToken) {

        Map<String,String > reqHeads = new HashMap<String, String>();
        reqHeads.put(MainStore.ins().imTokenKey.get(),MainStore.ins().imTokenValue.get());
        TransportApi.setBaseFileServer(Config.MSG_HTTP_URL,reqHeads);
        if(TextUtils.isEmpty(Const.ACCESSKEYID)||
                TextUtils.isEmpty(Const.ACCESSKEYSECRET)||TextUtils.isEmpty(Const.BUCKETID)){
            Map<String,String> tempMap =new HashMap<>();
            Map<String,String> headMap =new HashMap<>();
            tempMap.put("uimToken",imToken);
            HttpOperation.getInstance().asyncGet(TransportApi.baseFileServer + "/uim/clientConfig/getSecurityConfig", tempMap, headMap, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject tempJsObject = new JSONObject(response.body());
                        JSONObject dataObject = tempJsObject.optJSONObject("data");
                        if(null != dataObject){
                            String config = dataObject.optString("config");
                            if(!TextUtils.isEmpty(config)) {
                                config = JNIUtils.decryptString(config);
                                if( !TextUtils.isEmpty(config) ) {
                                    JSONObject jsonObject = new JSONObject(config);
                                    Const.BUCKETID = jsonObject.optString("Bucketid");
                                    Const.ACCESSKEYSECRET = jsonObject.optString("SecretKey");
                                    Const.ACCESSKEYID = jsonObject.optString("SecretId");
                                    Const.UNIFIEDSTORAGEPATH = jsonObject.optString("YhdcsServerUrl");
                                    Const.YHBCPUPLOADMETHOD  = jsonObject.optString("YhbcpUploadMethod","PUT");
                                    SessionStore.ins().ServerStoreData = jsonObject.optInt("ServerStoreData") == 1? true : false;
                                    JSONObject UimServerRedirectUrlJSONObject = jsonObject.optJSONObject("UimServerRedirectUrl");
                                    if (UIMClient.uimTokenCallback!=null){
                                        UIMClient.uimTokenCallback.onSuccess(UimServerRedirectUrlJSONObject);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        }
        groupFileTransportApi = new TransportApi();
        groupFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        groupFileTransportApi.setChannel("YHDCS");
        uniDownloadMap = new HashMap<>();
        normalFileTransportApi = new TransportApi();
        normalFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        normalFileTransportApi.setChannel("YHDCS");
        normalFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int i, TransportTask transportTask, long l) {
                UniDownloadCallback downloadCallback = uniDownloadMap.get(transportTask.getFileId());
                if(null != downloadCallback) {
                    if(transportTask.getStatus() == 5) {
                        downloadCallback.onFinish(transportTask.getDownloadLocalPath());
                    }else if(transportTask.getStatus() == 4) {
                        downloadCallback.onError(null);
                    }
                }
            }
        });
        //聊天文件消息
        transFileTransportApi =  new TransportApi();
        transFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        transFileTransportApi.setChannel("YHDCS");
        transFileMsg = new HashMap<>();
        transFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int type, final TransportTask task, long l) {
                 final File file = transFileMsg.get(task.getFileId());
                 if(null != file) {
                     ThreadPoolUtils.getInstance().execute(new Runnable() {
                         @Override
                         public void run() {
                             if (task.getStatus() == 5) {
                                 file.setFileMd5(task.getMd5());
                                 file.setFilePath(task.getDownloadLocalPath());
                                 TranceferUtil.process2File(task.getProgress(), task.getTotalSize(), file);
                                 FileStore.ins().fileMaps.put(file.getFileId(), file);
                                 EventBus.getDefault().post(new EventDict.EventMessage(4, file));
                                 db.fileDao().insert(file);
                             } else {
                                 TranceferUtil.process2File(task.getProgress(), task.getTotalSize(), file);
                                 EventBus.getDefault().post(new EventDict.EventMessage(4, file));
                             }
                             KLog.i("下载完成");
                         }
                     });
                 }
            }
        });
        messageFileTransportApi = new TransportApi();
        messageFileTransportApi.initWithUID(UIMApp.getContext(), loginUser.getUid(), DBSignatureUtils.getDBSignature());
        messageFileTransportApi.setChannel("YHDCS");
        taskMessages = new HashMap<>();
        messageFileTransportApi.addTaskListener(new TransportApi.TaskListener() {
            @Override
            public void onProgressCallback(int code, final TransportTask task, long completedSize) {
                final com.pelronor.uimchat.service.model.Message message = taskMessages.get(task.getTaskId());
                if (null != message) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            message.setStatus(task.getStatus());
                            message.setAttachFileTransferStatus(task.getStatus());
                            message.setProcess(task.getProgress());
                            message.setTotalSize(task.getTotalSize());
                            if (task.getType() == 2 && task.getStatus() == 5) {
                                String fileId = task.getFileId();
                                if(message.getMsgData().getImageMsg().getPath().contains(fileId) ||
                                        message.getMsgData().getVideoMsg().getPath().contains(fileId) ||
                                        message.getMsgData().getAudioMsg().getPath().contains(fileId) ||
                                        message.getMsgData().getFileMsg().getPath().contains(fileId)) {
                                    if (task.getDownloadLocalPath().equals(message.getAttachFileLocalPath())
                                            && FileUtils.isFileExists(message.getAttachFileLocalPath())) {
                                        return;
                                    } else {
                                        message.setAttachFileLocalPath(task.getDownloadLocalPath());
                                    }
                                    boolean isThumb = false;
                                    if (TextUtils.isEmpty(message.getMsgData().getImageMsg().getThumbImagePath())
                                            && TextUtils.isEmpty(message.getThumbPhotoPath())) {
                                        isThumb = true;
                                        message.setThumbPhotoPath(task.getDownloadLocalPath());
                                    }
                                    if (message.getMsgType() == 5 || message.getMsgType() == 3 || message.getMsgType() == 2) {
                                        EventBus.getDefault().post(new ImgDownloadEvent(message.getMsgId(), isThumb,message.getAttachFileLocalPath()));
                                    }
                                }else if(message.getMsgData().getImageMsg().getThumbImagePath().contains(fileId) ||
                                        message.getMsgData().getVideoMsg().getThumbImagePath().contains(fileId)){
                                    message.setThumbPhotoPath(task.getDownloadLocalPath());
                                    if (message.getMsgType() == 5 || message.getMsgType() == 3) {
                                        EventBus.getDefault().post(new ImgDownloadEvent(message.getMsgId(), true,message.getThumbPhotoPath()));
                                    }
                                }
                            } else if (code == 500) {
                                messageFileTransportApi.deleteTask(task.getTaskId());
                                messageFileTransportApi.deleteUploadeTask(task.getFileId());
                                message.setTaskId(0l);
                            }
                            db.messageDao().update(message);
                            if (message.getMsgType() == 4 || message.getMsgType() == 3) {
                                KLog.i("download:" + message.getProcess());
                                EventBus.getDefault().post(new EventDict.EventMessage(3, message));
                            }
                        }
                    }).compose(RxUtils.schedulersTransformer()).subscribe();
                }
            }
        });
    }

    public interface TaskListener {
        public void onProgressCallback(int code, String tag, TransportTaskFile wTask);
    }

}
