/*
 * Binding adapter that sets a circular progress bar's mode from a chat message. For video
 * messages, the download state or upload status picks download, progress or play mode, and the bar
 * then gets the message's progress and total size. For file messages, the bar shows progress until
 * the send succeeds and is hidden after that. Other message types leave the view unchanged.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.view.View;

import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.ui.session.message.AttachFileUtils;
import com.pelronor.uimchat.widget.CircularProgressBar;

public class CircularProgressBarViewAdapter {
    @BindingAdapter(value = {"message","type","status","total","process"},requireAll = false)
    public static void onBubbleImagebind(CircularProgressBar imageview,Message message,
                                        int type,int status,long totalSize, long process) {
        // A null message leaves the bar exactly as it was.
        if (message == null){
            return;
        }
        if (message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE){

            if (message.getAttachFileTransferType() == Contant.MessageAttachFileTransferType.DOWNLOAD) {
                // A download error shows the same download mode as a file not yet downloaded; an
                // unmatched status keeps the current mode.
                int downloadStatus = AttachFileUtils.getDonwloadVideoMsgStatus(message);
                switch (downloadStatus) {
                    case AttachFileUtils.UNDOWNLOAD:
                        imageview.setShowType(CircularProgressBar.TYPE_DOWNLOAD);
                        break;
                    case AttachFileUtils.DOWNLOADING:
                        imageview.setShowType(CircularProgressBar.TYPE_PROGRESS);
                        break;
                    case AttachFileUtils.DOWNLOADERROR:
                        imageview.setShowType(CircularProgressBar.TYPE_DOWNLOAD);
                        break;
                    case AttachFileUtils.DOWNLOADED:
                        imageview.setShowType(CircularProgressBar.TYPE_PLAY);
                        break;
                }
            }else if (message.getAttachFileTransferType() == Contant.MessageAttachFileTransferType.UPLOAD){

                // For uploads only FINISH shows play; every other transfer status shows progress.
                if (message.getAttachFileTransferStatus() == Contant.MessageAttachFileTransferStatus.FINISH){
                    imageview.setShowType(CircularProgressBar.TYPE_PLAY);
                }else{
                    imageview.setShowType(CircularProgressBar.TYPE_PROGRESS);
                }
            }

            // Progress and max are set for every video message, even when the transfer type
            // matched neither branch and the mode was left unchanged.
            imageview.setProgress(message.getProcess());
            imageview.setMax(message.getTotalSize());
        }else if (message.getMsgType() == BaseDefine.MsgType.MSG_TYPE_FILE_VALUE){


            // Any send status other than SUCCESS counts as in flight, so the bar stays visible
            // with the message's progress.
            if (message.getStatus() != Contant.MessageSendStatus.SUCCESS){
                imageview.setVisibility(View.VISIBLE);
                imageview.setShowType(CircularProgressBar.TYPE_PROGRESS);
                imageview.setProgress(message.getProcess());
                imageview.setMax(message.getTotalSize());

            }else{
                imageview.setVisibility(View.GONE);
            }

        }
    }
}
