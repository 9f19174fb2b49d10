/*
 * Row model for a file entry inside a forwarded (merged) message list. onBind stores the
 * TransmitMsg and a formatted creation time in observable fields that the item layout reads.
 * Tapping the row runs btnOnItemOnClick, which copies the file message's path, name, size and md5
 * into a Bundle and opens FileDetailAcitivity. The click reads mTransmitMsg, so it relies on
 * onBind having run for this row first.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem;

import android.app.Application;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.databinding.ItemMergeFileBinding;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.session.file.FileDetailAcitivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.util.List;

public class FileItemViewModel extends BaseItemViewModel<IContactsView, ItemMergeFileBinding, BaseDefine.TransmitMsg> {
    public ObservableField<String> msgTime = new ObservableField<>();

    public ObservableField<BaseDefine.TransmitMsg> mTransmitMsg = new ObservableField<>();

    public BindingCommand btnOnItemOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", mTransmitMsg.get().getMsgData().getFileMsg().getPath());
            String path = mTransmitMsg.get().getMsgData().getFileMsg().getPath();
            // Paths carrying the fsid: marker refer to a stored file. Every occurrence of the
            // marker is stripped to get the id, so fsid:abc123 yields fileId abc123, while
            // filePath above keeps the raw value. Without the marker no fileId key is put at all.
            if(path.contains("fsid:")){
                String fileId = path.replace("fsid:","");
                bundle.putString("fileId",fileId);
            }

            bundle.putString("fileName", mTransmitMsg.get().getMsgData().getFileMsg().getName());
            bundle.putLong("fileSize", mTransmitMsg.get().getMsgData().getFileMsg().getSize());
            bundle.putString("fileMd5", mTransmitMsg.get().getMsgData().getFileMsg().getMd5());
            ActivityUtils.startActivity(UIMApp.getContext(), bundle, FileDetailAcitivity.class);
        }
    });


    public FileItemViewModel(@NonNull Application application) {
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
        // The pattern has two spaces between date and time, and the other merged-item rows use the
        // same pattern.
        msgTime.set(MsgTimeUtils.getMergeMsgFormatTime(mTransmitMsg.get().getCreateTime(),"yyyy-MM-dd  HH:mm"));
    }
}
