/*
 * View model behind the merged-message screen. setMsgId stores the id and looks the message up
 * through IMDataControl. It then fills mMssage from the result, replaces mergeMsgList with the
 * merged message's transmit list, and derives the title and the date range from that list. The
 * adapter picks a row layout for each message type and then maps each layout to its item view
 * model. backListener lets the owning screen intercept back presses.
 */
package com.pelronor.uimchat.ui.session.mergemsgdetail;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.main.contact.ivew.IContactsView;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.FileItemViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.ImageItemViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.NoSupportItemViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.TextItemViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.mergeitem.VideoItemViewModel;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class MergeMsgViewModel extends UIMBaseViewModel<IContactsView> {

    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<String> mergeTime = new ObservableField<>();

    /**
     * The same Message instance is reused across lookups; each fetched message is passed to
     * TranceferUtil.copyValue2Mesasge together with this instance, and the fields are then read
     * from it.
     */
    public Message mMssage = new Message();

    public ObservableArrayList<BaseDefine.TransmitMsg> mergeMsgList = new ObservableArrayList<>();

    public String msgId;

    public MergeMsgViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onCreate() {
    }


    /**
     * Returns the listener's answer, or false when no listener is set, so that the activity then
     * applies its default back behaviour.
     */
    public boolean onBackPressed(){
        if(backListener != null){
            return backListener.backPressed();
        }
        return false;
    }

    public SessionViewModel.OnBackPressed backListener;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
        // When the id is empty, it is still stored, but no lookup runs, and the title, time and
        // list keep their earlier values.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        IMDataControl.getInstance().findMessageById(msgId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(getContext()))
                .compose(RxUtils.loseError())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Consumer is raw, so each emission is checked and cast; anything that
                        // is not a Message is ignored.
                        if(o != null && o instanceof Message){
                            Message message = (Message)o;
                            TranceferUtil.copyValue2Mesasge(message,mMssage);
                            // Clearing before addAll makes a repeated lookup replace the list
                            // instead of appending to it.
                            if(mergeMsgList.size()>0){
                                mergeMsgList.clear();
                            }
                            title.set(mMssage.getMsgData().getMergeMsg().getTitle());
                            mergeMsgList.addAll( mMssage.getMsgData().getMergeMsg().getTransmitMsgListList());
                            // setMergeTime must run after addAll, because it reads the first and
                            // last entries of the new list.
                            setMergeTime();
                        }
                    }
                });


    }

    /**
     * Formats the createTime of the first and last entries with the pattern yyyy-MM-dd. If both
     * give the same string, that single date is shown; otherwise the two are joined as
     * "start~end". The range therefore follows list order, not the earliest and latest times.
     */
    public void setMergeTime(){
        String startTime =MsgTimeUtils.getMergeMsgFormatTime(mergeMsgList.get(0).getCreateTime(),"yyyy-MM-dd");
        String endTime =MsgTimeUtils.getMergeMsgFormatTime(mergeMsgList.get(mergeMsgList.size()-1).getCreateTime(),"yyyy-MM-dd");
        if(startTime.equals(endTime)){
            mergeTime.set(startTime);
        }else{
            mergeTime.set(startTime+"~"+endTime);
        }
    }

    public BindingRecyclerViewAdapter<BaseDefine.TransmitMsg> adapter = new BindingRecyclerViewAdapter<BaseDefine.TransmitMsg>() {
        @Override
        protected int getItemTypeLayoutId(int position, BaseDefine.TransmitMsg item) {
            // Text, video, image and file messages each get their own layout, and any other type
            // falls through to the unsupported-message layout.
            switch (item.getMsgType()) {
                case MSG_TYPE_TEXT:
                    return R.layout.item_merge_text;
                // 视频消息
                case MSG_TYPE_VIDEO:
                    return R.layout.item_merge_video;
                // 图片消息
                case MSG_TYPE_IMAGE:
                    return R.layout.item_merge_image;
                // 文件消息
                case MSG_TYPE_FILE:
                    return R.layout.item_merge_file;
                default:
                    return R.layout.item_no_support_msg_type;
            }
        }

        @Override
        protected Class injectDataBing(int position) {
            // The argument is compared with the layout ids that getItemTypeLayoutId returns, so
            // each layout maps to its row view model. Any other value yields
            // NoSupportItemViewModel.
            if(position == R.layout.item_merge_text){
                return TextItemViewModel.class;
            }
            if(position == R.layout.item_merge_video){
                return VideoItemViewModel.class;
            }
            if(position == R.layout.item_merge_image){
                return ImageItemViewModel.class;
            }
            if(position == R.layout.item_merge_file){
                return FileItemViewModel.class;
            }
            return NoSupportItemViewModel.class;
        }

        @Override
        protected Object getIView() {
            // Gives the adapter this view model's iView.
            return iView;
        }


    };


}
