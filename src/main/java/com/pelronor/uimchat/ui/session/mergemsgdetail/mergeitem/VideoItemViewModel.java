/*
 * Row model for a video entry in a merged-message list. onBind fills observable fields with the
 * message, its formatted creation time and a duration label. Tapping the row runs
 * btnOnItemOnClick, which derives a file name from the video's md5, turns the video and thumbnail
 * paths into origin URLs and passes all three to ShowVideoActivity.goShowVideo. The click reads
 * the bound message, so it depends on onBind having run.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.databinding.ItemMergeVideoBinding;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

public class VideoItemViewModel extends BaseItemViewModel<IContactsView, ItemMergeVideoBinding, BaseDefine.TransmitMsg> {

    public ObservableField<String> msgTime = new ObservableField<>();

    public ObservableField<BaseDefine.TransmitMsg> mTransmitMsg = new ObservableField<>();

    public ObservableField<String> vedioTime = new ObservableField<>();

    public BindingCommand btnOnItemOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The file name comes from FileUtils applied to the video's md5, not from its path.
            String fileName = FileUtils.getFileName(mTransmitMsg.get().getMsgData().getVideoMsg().getMd5());
            // Both paths go through UrlUtils.getOriginPhotoUrl, the same helper the image rows use
            // for full-size pictures.
            String videoPath = UrlUtils.getOriginPhotoUrl(item.getMsgData().getVideoMsg().getPath());
            String thumUrl = UrlUtils.getOriginPhotoUrl(item.getMsgData().getVideoMsg().getThumbImagePath());
            ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, videoPath, thumUrl);
        }
    });


    public VideoItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
        // The duration is divided by 1000 and 秒 (seconds) is appended. The label is recomputed on
        // each bind.
        vedioTime.set((mTransmitMsg.get().getMsgData().getVideoMsg().getDuration()/1000)+"秒");
    }


}
