/*
 * Drives a file detail screen in one of two modes. init looks up a chat message attachment by
 * message id, and initReader looks up a standalone file by file id. Both modes turn a transfer
 * status into a call to one of the show methods, which set the bound fields for button label,
 * status text and download button visibility. EventBus update events that match the current id
 * copy fresh data into the shared message or fileMsg and re-render the screen.
 * btnClickDownloadFile uses the same status to either start a download or open the local file, and
 * a null message id selects reader mode; onDestroy unregisters from EventBus and pauses the
 * message's download task.
 */
package com.pelronor.uimchat.ui.session.file;

import android.app.Application;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimchat.ui.session.message.IToastView;
import com.pelronor.uimchat.utils.FileOpenUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileDetailViewModel extends BaseViewModel<IFileView> {
    /**
     * Starts as an empty Message rather than null and is only filled in init mode; throughout the
     * class, message.getMsgId() != null is the test that tells message mode from reader mode.
     */
    public Message message = new Message();
    /**
     * In reader mode this is either replaced by the stored record from getFile or filled in place
     * from the arguments passed to initReader.
     */
    public File fileMsg = new File();
    /**
     * Set to false only by showDownloading; every other show method sets it back to true.
     */
    public ObservableField<Boolean> showDownload = new ObservableField<>(true);

    public ObservableField<Boolean> showUpload = new ObservableField<>(true);
    public ObservableField<String> btnShowContent = new ObservableField<>("下载并打开");
    public ObservableField<String> btnShowUploadContent = new ObservableField<>("上传并返回");
    public ObservableField<String> fileStatusContent = new ObservableField<>();
    public ObservableField<Integer> fileIconSrc = new ObservableField<>(R.drawable.file_blank);
    public ObservableField<String> titleName = new ObservableField<>();
    public ObservableField<String> fileModel = new ObservableField<>();

    public ObservableField<Boolean> uploadShow = new ObservableField<>();
    public ObservableField<String> fileNewPath = new ObservableField<>();

    public ObservableField<Integer> uploadProgress = new ObservableField<>();
    /**
     * Set to true at the end of the getFile consumer, so the doOnComplete fallback in initReader
     * runs only when the lookup completed without emitting a File.
     */
    public boolean isGetFile = false;
    public ObservableField<Boolean> totastBool = new ObservableField<>();
    /**
     * A Handler built with no Looper argument binds to the creating thread's looper; download
     * callbacks post what == 0 here so the toast is shown on that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                ToastUtils.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                ToastUtils.showShort("已被清理！");
            }
        }
    };


    public FileDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Delivered on the main thread. Update events match when either the event's msgId or its
     * message's id equals msgId, and fileUpdate events match on the event's msgId or its file's
     * id; in reader mode msgId holds the file id, so both comparisons work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventDict.EventMessage eventMessage) {
        if (eventMessage.changeType == EventDict.EventMessage.update) {
            if(TextUtils.equals(msgId,eventMessage.msgId) || TextUtils.equals(msgId,eventMessage.message.getMsgId())){
                TranceferUtil.copyValue2Mesasge(eventMessage.message,message);
                showContent();
            }
        } else if (eventMessage.changeType == EventDict.EventMessage.fileUpdate) {
            if(TextUtils.equals(msgId,eventMessage.msgId)|| TextUtils.equals(msgId,eventMessage.file.getFileId())) {
                TranceferUtil.copyValue2File(eventMessage.file, fileMsg);
                showReaderContent();
            }
        }
    }

    /**
     * Holds the message id after init and the file id after initReader; btnbackClick passes it to
     * pauseDownload in either mode.
     */
    String msgId;

    @Override
    public void setiView(IFileView iView) {
        super.setiView(iView);
    }

    /**
     * Entry point for message mode; it resets the title and upload state, registers for events,
     * and then loads the message asynchronously.
     */
    public void init(String msgId) {
        this.msgId = msgId;
        totastBool.set(false);
        titleName.set("");

        showUpload.set(true);
        EventBus.getDefault().register(this);
        IMDataControl.getInstance().findMessageById(msgId).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(getContext()))
                .compose(RxUtils.loseError())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Any emission that is not a Message is ignored, which leaves the screen
                        // in its initial state.
                        if (o != null && o instanceof Message) {
                            TranceferUtil.copyValue2Mesasge((Message) o, message);
                            titleName.set(message.getMsgData().getFileMsg().getName());
                            // The extension comes from the attachment path first; if the path has
                            // none, the display name is used, so a name such as "report.pdf" still
                            // yields "pdf" for the icon.
                            String fileType = FileUtils.getFileExtension(message.getMsgData().getFileMsg().getPath());
                            if (TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(titleName.get())) {
                                fileType = FileUtils.getFileExtension(titleName.get());
                            }
                            fileIconSrc.set(AttachFileUtils.getMimeType(fileType));
                            showContent();
                            // status 2: downloading
                            if (message.getAttachFileTransferStatus() == Contant.MessageAttachFileTransferStatus.LOADING) {
                                IMDataControl.getInstance().pauseDownloadTask(message);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化阅读器中的file文件
     *
     * @param fileId
     */
    public void initReader(String fileId, String fileName, String path, long size, String md5) {
        // Entry point for reader mode; the file id is stored in msgId so that fileUpdate events
        // and btnbackClick match this file.
        this.msgId = fileId;
        EventBus.getDefault().register(this);
        IMDataControl.getInstance().getFile(fileId).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(getContext()))
                .compose(RxUtils.loseError())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!isGetFile) {
                            fileMsg.setFileId(fileId);
                            fileMsg.setFileName(fileName);
                            fileMsg.setFilePath(path);
                            fileMsg.setFileSize(size);
                            fileMsg.setFileMd5(md5);

                            // The fileDownStatus entry is written only when no download task
                            // exists for this id, so the entry for a running task is not
                            // overwritten.
                            if (IMDataControl.getInstance().getDownloadTask(fileId) == null) {
                                FileStore.ins().fileDownStatus.put(fileMsg.getFileId(), 1);
                            }
                            // The title is the text before the first dot, so "a.b.pdf" shows as
                            // "a", while the icon comes from the extension of the full name.
                            if (fileName.contains(".")){
                                titleName.set(fileName.substring(0,fileName.indexOf(".")));
                                fileIconSrc.set(AttachFileUtils.getMimeType(FileUtils.getFileExtension(fileName)));
                            }else {
                                titleName.set(fileName);
                                if(!TextUtils.isEmpty(fileMsg.getFilePath())) {
                                    // When the name has no dot, the icon is taken from the last
                                    // segment of the file path, and only if a path is present.
                                    fileIconSrc.set(AttachFileUtils.getMimeType(FileUtils.getFileExtension(getImDownloadUrlName(fileMsg.getFilePath()))));
                                }
                            }
                            showReaderContent();
                        }


                    }
                })
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File f) throws Exception {
                        // A stored record is used only when it has a non-empty file id; otherwise
                        // fileMsg is filled from the initReader arguments, so the screen still
                        // renders.
                        if (f != null && !TextUtils.isEmpty(f.getFileId())) {
                            fileMsg = f;

                        } else {
                            //若本地数据库没存，也显示
                            fileMsg.setFileId(fileId);
                            fileMsg.setFileName(fileName);
                            fileMsg.setFilePath(path);
                            fileMsg.setFileSize(size);
                            fileMsg.setFileMd5(md5);
                            if (IMDataControl.getInstance().getDownloadTask(fileId) == null) {
                                FileStore.ins().fileDownStatus.put(fileMsg.getFileId(), 1);
                            }
                        }
                        if (fileName.contains(".")){
                            titleName.set(fileName.substring(0,fileName.indexOf(".")));
                            fileIconSrc.set(AttachFileUtils.getMimeType(FileUtils.getFileExtension(fileName)));
                        }else {
                            titleName.set(fileName);
                            if(!TextUtils.isEmpty(fileMsg.getFilePath())) {
                                fileIconSrc.set(AttachFileUtils.getMimeType(FileUtils.getFileExtension(getImDownloadUrlName(fileMsg.getFilePath()))));
                            }
                        }
                        showReaderContent();
                        isGetFile = true;
                    }
                });
    }

    private String getImDownloadUrlName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * If fileMaps lists this file but its status is not DOWNLOADED, the stored file record is
     * deleted asynchronously before the status is shown.
     */
    private void showReaderContent() {
        int flag = AttachFileUtils.getDonwloadFileReaderStatus(fileMsg);
        if (FileStore.ins().fileMaps.containsKey(fileMsg.getFileId())) {
            if (flag == AttachFileUtils.DOWNLOADED) {
                showDownloaded();
            } else {
                IMDataControl.getInstance().deleteFile(fileMsg.getFileId()).compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.bindToLifecycle(getContext()))
                        .compose(RxUtils.loseError())
                        .subscribe();
                showDownloadWithStatus(flag);
            }
        } else {
            showDownloadWithStatus(flag);
        }
    }

    private void showContent() {
        int flag;
        // For paths carrying the "fsid:" prefix, the status is read directly from the message's
        // transfer status instead of being computed by AttachFileUtils.
        if ((message.getMsgData() != null && message.getMsgData().getFileMsg() != null && message.getMsgData().getFileMsg().getPath() != null && message.getMsgData().getFileMsg().getPath().startsWith("fsid:"))) {
            flag = message.getAttachFileTransferStatus();
        } else {
            flag = AttachFileUtils.getDonwloadFileMsgStatus(message);
        }

        // The sender's own uploaded attachment counts as downloaded while its local file still
        // exists, so it opens without a download; a null local path becomes "" and fails the
        // exists check.
        if ((TextUtils.equals(message.getFrom(), MainStore.ins().getLoginUid()))) {
            String path = message.getAttachFileLocalPath() == null ? "" : message.getAttachFileLocalPath();
            java.io.File file = new java.io.File(path);
            if (message.getAttachFileTransferType() == Contant.MessageAttachFileTransferType.UPLOAD && file.exists()) {
                showDownloaded();
            } else {
                showDownloadWithStatus(flag);
            }
        } else {
            showDownloadWithStatus(flag);
        }
    }

    /**
     * A status that matches none of these constants leaves every bound field unchanged.
     */
    private void showDownloadWithStatus(int status) {
        if (status == AttachFileUtils.UNDOWNLOAD) {
            showGoDownload();
        } else if (status == AttachFileUtils.DOWNLOADPAUSE) {
            showPause();
        } else if (status == AttachFileUtils.DOWNLOADING) {
            showDownloading();
        } else if (status == AttachFileUtils.DOWNLOADERROR) {
            showDownloadError();
        } else if (status == AttachFileUtils.DOWNLOADED) {
            showDownloaded();
        }
    }

    private void showGoDownload() {
        showDownload.set(true);
        btnShowContent.set("下载并打开");
        if (message != null && message.getMsgData() != null && message.getMsgData().getFileMsg() != null) {
            fileStatusContent.set(FileUtils.byte2FitMemorySize(message.getMsgData().getFileMsg().getSize()));
        } else {
            // A size of 0 clears the status text instead of showing a zero size.
            if (fileMsg.getFileSize() == 0) {
                fileStatusContent.set(null);
            } else {
                fileStatusContent.set(FileUtils.byte2FitMemorySize(fileMsg.getFileSize()));
            }
        }
    }

    private void showPause() {
        showDownload.set(true);
        btnShowContent.set("继续下载");
        if (message != null && message.getMsgData() != null && message.getMsgData().getFileMsg() != null) {
            fileStatusContent.set("已下载..." + FileUtils.byte2FitMemorySize(message.getProcess()) + "/" +
                    FileUtils.byte2FitMemorySize(message.getTotalSize()));
        } else {
            fileStatusContent.set("已下载..." + FileUtils.byte2FitMemorySize(fileMsg.getProcess()) + "/" +
                    FileUtils.byte2FitMemorySize(fileMsg.getFileSize()));
        }
    }

    private void showDownloading() {
        showDownload.set(false);
        if (message != null && message.getMsgData() != null && message.getMsgData().getFileMsg() != null) {
            fileStatusContent.set("正在下载..." + FileUtils.byte2FitMemorySize(message.getProcess()) + "/" +
                    FileUtils.byte2FitMemorySize(message.getTotalSize()));
        } else {
            fileStatusContent.set("正在下载..." + FileUtils.byte2FitMemorySize(fileMsg.getProcess()) + "/" +
                    FileUtils.byte2FitMemorySize(fileMsg.getFileSize()));
        }
    }

    /**
     * After updating the labels, this runs btnClickDownloadFile, which recomputes the status and
     * opens the file when it is DOWNLOADED; in message mode the activity is finished as well.
     */
    private void showDownloaded() {
        showDownload.set(true);
        btnShowContent.set("选择其他应用打开");
        if (message != null && message.getMsgData() != null && message.getMsgData().getFileMsg() != null) {
            fileStatusContent.set(FileUtils.byte2FitMemorySize(message.getMsgData().getFileMsg().getSize()));
        } else {
            fileStatusContent.set(FileUtils.byte2FitMemorySize(fileMsg.getFileSize()));
        }
        //default execute
        btnClickDownloadFile.execute();
        if (message.getMsgId() != null){
            getContext().finish();
        }
    }

    /**
     * In reader mode only the button label changes, and the status text keeps its previous value.
     */
    private void showDownloadError() {
        showDownload.set(true);
        btnShowContent.set("重新下载");
        if (message != null && message.getMsgData() != null && message.getMsgData().getFileMsg() != null) {
            fileStatusContent.set(FileUtils.byte2FitMemorySize(message.getMsgData().getFileMsg().getSize()));
        }
    }

    /**
     * Recomputes the status when pressed instead of trusting the displayed state. Reader mode uses
     * getDonwloadReaderStatus here, whereas showReaderContent uses getDonwloadFileReaderStatus.
     */
    public BindingCommand btnClickDownloadFile = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            int status;
            if (message.getMsgData() != null && message.getMsgData().getFileMsg() != null && message.getMsgData().getFileMsg().getPath() != null && message.getMsgData().getFileMsg().getPath().startsWith("fsid:")) {
                status = message.getAttachFileTransferStatus();
            } else {
                if (message.getMsgId() != null) {
                    status = AttachFileUtils.getDonwloadFileMsgStatus(message);
                } else {
                    status = AttachFileUtils.getDonwloadReaderStatus(fileMsg);
                }
            }

            switch (status) {
                // not downloaded, paused or failed: start the download
                case AttachFileUtils.UNDOWNLOAD:
                case AttachFileUtils.DOWNLOADPAUSE:
                case AttachFileUtils.DOWNLOADERROR:
                    if (message.getMsgId() != null) {
                        // The callback ignores its boolean argument and always posts what == 0,
                        // which makes mHandler show the cleaned-up toast.
                        IMDataControl.getInstance().downloadIMFile(message, new IToastView() {
                            @Override
                            public void OnListener(boolean msg) {
                                mHandler .sendEmptyMessage(0);
                            }
                        });
                    } else {
                        // A reader download starts only when a file id is known; otherwise the
                        // press does nothing.
                        if (fileMsg.getFileId() != null) {
                            IMDataControl.getInstance().downloadReaderFile(fileMsg,new IToastView() {
                                @Override
                                public void OnListener(boolean msg) {
                                    mHandler .sendEmptyMessage(0);
                                }
                            });
                        }
                    }
                    break;
                // downloaded: open the local file
                case AttachFileUtils.DOWNLOADED:
                    if (message.getMsgId() != null) {
                        // The file is opened with the application context rather than the
                        // activity, and then the view is closed.
                        FileOpenUtils.openFile(UIMApp.getContext(), message.getAttachFileLocalPath());
                        iView.finish();
                    } else {
                        if (fileMsg.getFileId() != null) {
                            FileOpenUtils.openFile(UIMApp.getContext(), fileMsg.getFilePath());
                            iView.finish();
                        }
                    }
                    break;
            }
        }
    });


    public BindingCommand btnClickUploadFile = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only hides the upload control; no transfer is started here.
            showUpload.set(false);


        }
    });
    public BindingCommand btnClickPauseUploadFile = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand btnClickPauseDonloadFile = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Acts on message, so in reader mode it pauses using the empty Message object.
            IMDataControl.getInstance().pauseDownloadTask(message);
        }
    });
    public BindingCommand btnbackClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Pauses by msgId, which is the file id in reader mode, and then closes the view.
            IMDataControl.getInstance().pauseDownload(msgId);
            iView.finish();
        }
    });

    /**
     * Compares case-sensitively against bare extensions without a dot, so "DOC" or ".doc" return
     * false, and a null argument throws NullPointerException.
     */
    public static boolean IsWPSFile(String fileType) {
        return fileType.equals("doc") || fileType.equals("dot") ||
                fileType.equals("wps") || fileType.equals("wpt") ||
                fileType.equals("docx") || fileType.equals("dotx") ||
                fileType.equals("docm") || fileType.equals("dotm") ||
                fileType.equals("rtf") || fileType.equals("xls") ||
                fileType.equals("xlt") || fileType.equals("et") ||
                fileType.equals("ett") || fileType.equals("xlsx") ||
                fileType.equals("xltx") || fileType.equals("csv") ||
                fileType.equals("xlsb") || fileType.equals("xlsm") ||
                fileType.equals("xml") || fileType.equals("html") ||
                fileType.equals("htm") || fileType.equals("ppt") ||
                fileType.equals("pptx") || fileType.equals("dps") ||
                fileType.equals("pot") || fileType.equals("pps") ||
                fileType.equals("dpt") || fileType.equals("potx") ||
                fileType.equals("ppsx") || fileType.equals("pptm") ||
                fileType.equals("potm") || fileType.equals("txt") ||
                fileType.equals("ppsm");
    }

    /**
     * Undoes the EventBus registration made by init or initReader and pauses any download of the
     * message.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        IMDataControl.getInstance().pauseDownloadTask(message);
    }


}
