package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.view.View;

import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimchat.widget.CircularProgressBar;

public class CircularProgressBarViewAdapter {
    @BindingAdapter(value = {"message","type","status","total","process"},requireAll = false)
    public static void onBubbleImagebind(CircularProgressBar imageview,Message message,
                                        int type,int status,long totalSize, long process) {
        if (message == null){
            return;
        }
        // Only message types 3 and 4 update the bar; any other type leaves it as last bound.
        if (message.getMsgType() == 3){

            if (message.getAttachFileTransferType() == 1) {
                int status1 = AttachFileUtils.getDonwloadVideoMsgStatus(message);
                // Download statuses not listed here leave the previous show type in place.
                switch (status1) {
                    case 0:
                        imageview.setShowType(3);
                        break;
                    case 2:
                        imageview.setShowType(1);
                        break;
                    case 4:
                        imageview.setShowType(3);
                        break;
                    case 5:
                        imageview.setShowType(2);
                        break;
                }
            }else if (message.getAttachFileTransferType() == 0){

                if (message.getAttachFileTransferStatus() == 5){
                    imageview.setShowType(2);
                }else{
                    imageview.setShowType(1);
                }
            }

            imageview.setProgress(message.getProcess());
            imageview.setMax(message.getTotalSize());
        }else if (message.getMsgType() == 4){


            // Status 5 hides the bar; every other status shows it with the message's progress and
            // size.
            if (message.getStatus() != 5){
                imageview.setVisibility(View.VISIBLE);
                imageview.setShowType(1);
                imageview.setProgress(message.getProcess());
                imageview.setMax(message.getTotalSize());

            }else{
                imageview.setVisibility(View.GONE);
            }

        }
    }
}
