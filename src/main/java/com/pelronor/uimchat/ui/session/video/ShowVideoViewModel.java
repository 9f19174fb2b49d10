/*
 * Resolves the video and its thumbnail to local paths and pushes them to IVideoView. Plain paths
 * go straight to the view, while values starting with "fsid:" are treated as file ids: the stored
 * download task is checked and its local file is used, or a download is started or resumed.
 * Finished downloads arrive through EventBus, so init registers this model, onDestroy unregisters
 * it, and onEventMessage forwards a file once its progress equals its size.
 */
package com.pelronor.uimchat.ui.session.video;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowVideoViewModel extends BaseViewModel<IVideoView> {
    /**
     * For "fsid:" inputs these hold the stripped file ids, which onEventMessage matches against
     * event file ids; for plain inputs they hold the paths themselves.
     */
    String videoPath;
    String thumbPath;
    String videoName;

    public ShowVideoViewModel(@NonNull Application application) {
        super(application);
    }

    public ShowVideoViewModel(@NonNull Application application, IVideoView iView) {
        super(application, iView);
    }

    public void init(String videoPath, String videoName,String thumbPath) {
        // Registration happens before the empty check, so the model stays registered until
        // onDestroy even when nothing is shown.
        EventBus.getDefault().register(this);
        // Both a video and a thumbnail are required; if either is null or empty, only the toast is
        // shown.
        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(thumbPath)) {
            this.thumbPath = thumbPath;
            this.videoName = videoName;
            if (thumbPath.startsWith("fsid:")) {
                // replace removes every occurrence of the prefix, so "fsid:42" becomes the id
                // "42".
                this.thumbPath = thumbPath.replace("fsid:","");
                // The fields must be set before initUniImg and initUniFile run, since both read
                // the ids from the fields, not from arguments.
                initUniImg();
            } else {
                iView.updateThumbImage(thumbPath);
            }

            if (videoPath.startsWith("fsid:")) {
                this.videoPath = videoPath.replace("fsid:","");
                initUniFile();
            } else {
                this.videoPath = videoPath;
                iView.updateVideoParam(videoName,videoPath);
            }
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventDict.EventMessage msg) {
        // Only file updates are handled, and one is used only when its file id equals a stored id
        // and its progress has reached its size.
        if (msg.changeType == EventDict.EventMessage.fileUpdate) {
            if (!TextUtils.isEmpty(videoPath) && TextUtils.equals(videoPath, msg.file.getFileId())) {
                File file = msg.file;
                // A file of size 500 with progress 500 is passed on; progress 499 is ignored until
                // a later event.
                if (file.getProcess() == file.getFileSize()) {
                    iView.updateVideoParam(file.getFileName(),file.getFilePath());
                }
            }
            if (!TextUtils.isEmpty(thumbPath) && TextUtils.equals(thumbPath, msg.file.getFileId())) {
                File file = msg.file;
                if (file.getProcess() == file.getFileSize()) {
                    iView.updateThumbImage(file.getFilePath());
                }
            }
        }
    }

    public void initUniFile() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The stored task decides the result. A finished task whose local file exists
                // yields that path. A finished task whose file is gone is deleted and downloaded
                // again. An unfinished task is resumed by its task id, and no task starts a new
                // download.
                TransportTask task = IMDataControl.getInstance().getUniDownloadTask(videoPath);
                File file = new File();
                file.setFileId(videoPath);
                file.setFileName(videoName);
                if (task != null) {
                    if (task.getStatus() == TransportTask.FINISH) {//下载成功
                        String localFilePath = task.getDownloadLocalPath();
                        java.io.File localFile = new java.io.File(localFilePath);
                        if (localFile.exists()) {
                            emitter.onNext(localFilePath);
                        } else {//文件不存在
                            IMDataControl.getInstance().deleteTask(task.getTaskId());
                            IMDataControl.getInstance().downloadUniFile(file, videoPath);
                            // The empty string means "not ready yet": the subscriber ignores it,
                            // and the view is updated later from onEventMessage.
                            emitter.onNext("");
                        }
                    } else {//任务未完成
                        IMDataControl.getInstance().downloadUniFile(file,task.getTaskId(), videoPath);
                        emitter.onNext("");
                    }
                } else {//无此下载任务，新增下载任务
                    IMDataControl.getInstance().downloadUniFile(file, videoPath);
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        })
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                if (!TextUtils.isEmpty(url)) {
                    iView.updateVideoParam(videoName,url);
                }
            }
        });
    }

    public void initUniImg() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The same lookup as initUniFile, keyed by the thumbnail id and with no file name
                // set.
                TransportTask task = IMDataControl.getInstance().getUniDownloadTask(thumbPath);
                File file = new File();
                file.setFileId(thumbPath);
                if (task != null) {
                    if (task.getStatus() == TransportTask.FINISH) {//下载成功
                        String localFilePath = task.getDownloadLocalPath();
                        java.io.File localFile = new java.io.File(localFilePath);
                        if (localFile.exists()) {
                            emitter.onNext(localFilePath);
                        } else {//文件不存在
                            IMDataControl.getInstance().deleteTask(task.getTaskId());
                            IMDataControl.getInstance().downloadUniFile(file, thumbPath);
                            emitter.onNext("");
                        }
                    } else {//任务未完成
                        IMDataControl.getInstance().downloadUniFile(file,task.getTaskId(), thumbPath);
                        emitter.onNext("");
                    }
                } else {//无此下载任务，新增下载任务
                    IMDataControl.getInstance().downloadUniFile(file, thumbPath);
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        })
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                if (!TextUtils.isEmpty(url)) {
                    iView.updateThumbImage(url);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events stop reaching this model after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
