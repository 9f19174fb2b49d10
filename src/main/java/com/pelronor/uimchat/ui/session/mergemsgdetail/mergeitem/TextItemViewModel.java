/*
 * Row model for a text entry in a merged-message list. onBind keeps the TransmitMsg and its
 * creation time, formatted as yyyy-MM-dd  HH:mm, in observable fields that the item layout binds
 * through the vm and transmitMsg variables. There is no click handling.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.databinding.ItemMergeTextBinding;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.base.BaseItemViewModel;

import java.util.List;

public class TextItemViewModel extends BaseItemViewModel<IContactsView, ItemMergeTextBinding, BaseDefine.TransmitMsg> {


    public ObservableField<String> msgTime = new ObservableField<>();


    public ObservableField<BaseDefine.TransmitMsg> mTransmitMsg = new ObservableField<>();




    public TextItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getItemDataVariableId() {
        // Generated binding id of the layout variable that receives the item's TransmitMsg.
        // getItemViewModelVariableId gives the id for this view model.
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
    }
}
