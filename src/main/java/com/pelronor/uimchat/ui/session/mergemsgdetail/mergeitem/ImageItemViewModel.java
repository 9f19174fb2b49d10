/*
 * Row model for an image entry in a merged-message list, with two ways of showing the full
 * picture. onBind stores the message, its formatted time and a per-session download directory.
 * onCreate obtains the shared MergeMsgViewModel and an ImageWatcherHelper. On tap, an image
 * already downloaded is shown in place through the watcher, with the back key routed to it via
 * MergeMsgViewModel.backListener. One not yet downloaded is fetched and then opened in
 * ShowBigHeadImageActivity, and a plain path is opened there directly as an origin-photo URL.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem;

import android.app.Application;
import android.content.Context;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.SparseArray;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.databinding.ItemMergeImageBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.component.showbigimage.showhead.ShowBigHeadImageActivity;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgViewModel;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ImageItemViewModel extends BaseItemViewModel<IContactsView, ItemMergeImageBinding, BaseDefine.TransmitMsg> {
    //图片查看
    public ImageWatcherHelper imageWatcherHelper;

    private MergeMsgViewModel mergeMsgViewModel;

    public ObservableField<String> msgTime = new ObservableField<>();

    public ObservableField<BaseDefine.TransmitMsg> mTransmitMsg = new ObservableField<>();

    public ObservableField<String> localPath = new ObservableField<>();

    public BindingCommand btnOnItemOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Set before branching, so each launch of ShowBigHeadImageActivity below receives it.
            bundle.putBoolean("isHead",false);
            String path = mTransmitMsg.get().getMsgData().getImageMsg().getPath();
            if(path.startsWith("fsid:")){

                String fileId = path.replace("fsid:","");
                TransportTask transportTask = IMDataControl.getInstance().getUniDownloadTask(fileId);
                Uri uri = null;
                // status 5: download finished
                if(transportTask!=null&&transportTask.getStatus() == TransportTask.FINISH){
                    uri = getFileUri(iView.getContext(),transportTask.getDownloadLocalPath());
                    bundle.putString("url",transportTask.getDownloadLocalPath());
                    // The watcher takes a position-keyed view array and a parallel Uri list. Here
                    // both hold the single image at index 0, with tvContent as the view the
                    // preview opens from.
                    SparseArray<ImageView> mImageViewSparseArray = new SparseArray<>();
                    List<Uri> mUriList =  new ArrayList<>();
                    mImageViewSparseArray.put(0,binding.tvContent);
                    mUriList.add(uri);
                    imageWatcherHelper.show(binding.tvContent, mImageViewSparseArray, mUriList);
                    // Replacing backListener lets the merged-message screen pass back presses to
                    // this row's watcher, and the result of handleBackPressed is returned
                    // unchanged.
                    mergeMsgViewModel.backListener = new SessionViewModel.OnBackPressed() {
                        @Override
                        public boolean backPressed() {
                            boolean  result = imageWatcherHelper.handleBackPressed();
                            return result;
                        }
                    };
                }else{
                    // Built from the localPath set in onBind, so files/download/42 becomes
                    // files/download/42/origin, and the click must come after onBind.
                    String savePath = (localPath.get()+File.separator+"origin");
                    IMDataControl.getInstance().downloadNormalImg(fileId, savePath, new IMDataControl.UniDownloadCallback() {
                        @Override
                        public void onFinish(String localPath) {
                            // The callback's localPath parameter shadows the field of the same
                            // name and holds the downloaded file's path. onError does nothing, so
                            // a failed download opens no viewer.
                            bundle.putString("url",localPath);
                            ActivityUtils.startActivity(UIMApp.getContext(), bundle, ShowBigHeadImageActivity.class);
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }
                    });
                }
            }else{
                // Paths without the fsid: prefix are passed to UrlUtils to form the origin-photo
                // URL that the activity shows.
                bundle.putString("url",UrlUtils.getOriginPhotoUrl(mTransmitMsg.get().getMsgData().getImageMsg().getPath()));
                ActivityUtils.startActivity(UIMApp.getContext(), bundle, ShowBigHeadImageActivity.class);
            }

        }
    });



    /**
     * On Android N and later this builds a content Uri from the app's FileProvider with authority
     * packageName + .fileProvider, because file Uris may not be exposed there. Below N it builds a
     * plain file Uri. Any exception from FileProvider is swallowed and null is returned.
     */
    @Nullable
    private static Uri getFileUri(Context context, String filePath) {
        Uri result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                result = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", new File(filePath));
            } catch (Exception ignore) {
            }
        } else {
            result = Uri.fromFile(new File(filePath));
        }
        return result;
    }


    public ImageItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The click handler needs both objects, so onCreate must run before any tap. The two
        // watcher listeners do nothing.
        mergeMsgViewModel = getViewModel(MergeMsgViewModel.class);
        imageWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView iv, Uri url, int pos) {
            }
        });
    }

    @Override
    public int getItemDataVariableId() {
        return BR.transmitMsg;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.vm;
    }

    @Override
    public void onBind(List<BaseDefine.TransmitMsg> items, int position, BaseDefine.TransmitMsg item) {
        mTransmitMsg.set(item);
        msgTime.set(MsgTimeUtils.getMergeMsgFormatTime(mTransmitMsg.get().getCreateTime(),"yyyy-MM-dd  HH:mm"));
        MergeMsgViewModel mergeMsgViewModel = getViewModel(MergeMsgViewModel.class);
        long timeCurrent = new Date().getTime();
        // The download folder is the app's files directory, then download, then the session id of
        // the merged message held by MergeMsgViewModel. For example, session 42 gives
        // <filesDir>/download/42.
        String filePath = getContext().getFilesDir().getPath() + File.separator + "download" + File.separator + mergeMsgViewModel.mMssage.getSession_id();
        localPath.set(filePath);
    }
}
