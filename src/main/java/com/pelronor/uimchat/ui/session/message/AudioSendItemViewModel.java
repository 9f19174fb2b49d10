/*
 * Drives one sent voice-message row in a chat session and any message it quotes. A tap on the
 * bubble resends an own upload that is neither sent nor sending, plays the clip if its local file
 * exists, or else raises a toast flag and refreshes the row; other senders' clips go straight to
 * playback. onBind skips recalled messages, starts the voice-file download when the status helper
 * returns 0, then lays out the quote and the highlight. Two main-thread EventBus handlers keep the
 * quote current: one merges update and recall events, the other handles finished image and video
 * downloads for the quoted message, using inherited quote state such as quoteMessage, mQuotePath
 * and needShowQuoteOrigin.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemAudioSendBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioSendItemViewModel extends BaseMessageItemViewModel<ItemAudioSendBinding> {

    /*点击语音文件*/
    public BindingCommand btnPlayAudio = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only a message sent by the logged-in user takes the upload and local-file checks;
            // any other sender's message is handed to playback directly.
            if(TextUtils.equals(item.getFrom(), MainStore.ins().getLoginUid())) {
                //是自己的文件
                if (item.getAttachFileTransferType() == Contant.MessageAttachFileTransferType.UPLOAD && item.getStatus() != Contant.MessageSendStatus.SUCCESS && item.getStatus() != Contant.MessageSendStatus.SENDING) {
                    // An upload whose status is neither SUCCESS nor SENDING is resent instead of
                    // played, so tapping a failed upload retries it, while a tap during sending
                    // does not start a second send.
                    IMDataControl.getInstance().sendAudioMessage(item)
                            .compose(RxUtils.schedulersTransformer()) //线程调度
                            .compose(RxUtils.bindToLifecycle(getContext())) //请求与View周期同步
                            .compose(RxUtils.<Message>loseError())
                            .subscribe();
                    // Returning here keeps a retried upload from also being played.
                    return;
                } else {
                    // For a sent or sending own message, playback needs the file at the
                    // attachment's local path.
                    if (FileUtils.isFileExists(item.getAttachFileLocalPath())) {
                        opreateAudio(item, binding.ivAudio);
                    }else { //如果文件不存在
                        // The flag is set before handelUpdate runs, so it is already true during
                        // the update.
                        totastBool.set(true);
                        handelUpdate();
                    }
                }


            }else {  //不是自己的消息
                // No local-file check is made here, unlike the own-message branch.
                opreateAudio(item, binding.ivAudio);
            }
        }
    });
    /*重新发送*/
    public BindingCommand btnClickError = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same send chain as the tap handler, but it runs whatever the message status is.
            IMDataControl.getInstance().sendAudioMessage(item)
                    .compose(RxUtils.schedulersTransformer()) //线程调度
                    .compose(RxUtils.bindToLifecycle(getContext())) //请求与View周期同步
                    .compose(RxUtils.<Message>loseError())
                    .subscribe();
        }
    });
    /*长按消息*/
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The custom-message row passes its isShowForward setting in this first argument,
            // where this row passes false; the recall notice is "你" followed by the recall_message
            // string.
            showQFPopup(false, binding.lyAudio, binding.tvNotiMsg,
                    "你" + getContext().getString(com.pelronor.uimchat.R.string.recall_message));
        }
    });

    /*长按引用消息*/
    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //长按引用消息
            String[]  menuItems =  {"定位到原文位置"};
            // The single "locate original" entry appears only when the quote text is not the "not
            // stored locally" placeholder and a quoted message exists that has not been recalled.
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据") && quoteMessage.get() != null && quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, menuItems);
            }

        }
    });
    /*点击引用区域消息*/
    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (quoteMessage.get() == null){
                return;
            }
            // Dispatches on the quoted message type; any type not listed here makes a tap do
            // nothing.
            if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {   //图片消息
                jumpBigImage(binding.gifPic);
            }else if (BaseDefine.MsgType.MSG_TYPE_FILE_VALUE == quoteMessage.get().getMsgType()){  //文件消息
                jumpFile();
            }else if(BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {   //视频消息
                jumpVedio();
            } else if (BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE == quoteMessage.get().getMsgType()) {
                jumpText();
            }else if (BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE == quoteMessage.get().getMsgType()) {
                // An audio quote plays through the quote's own audio icon, not the main bubble's.
                jumpAudio(binding.ivAudioQuote);
            }else if (BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE == quoteMessage.get().getMsgType()) {
                jumpAitText();
            }else if (BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE == quoteMessage.get().getMsgType()) {
                jumpMergeMsg();
            }

        }
    });

    public AudioSendItemViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onCreate() {
        // After base setup, builds the full-screen viewer for quoted images; its long press does
        // nothing, and a press on a picture reloads gifPic through the gif loader when mQuotePath
        // is an APNG file or ends with ".gif".
        super.onCreate();
        //获取WeChatImageWatcher
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureImageView, Uri pictureUri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView clickImageView, Uri uri, int pos) {
                boolean isGif = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isGif) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }


    @Override
    public void onBind(List<Message> list, int pos, Message message) {
        super.onBind(list, pos, message);
        // A recalled message gets no download, quote layout or highlight.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        // Only status 0 starts a download; any other status leaves the file as it is.
        int audioStatus=AttachFileUtils.getDonwloadAudioMsgStatus(this.item);
        if(audioStatus==0){
           //自动下载语音文件
            IMDataControl.getInstance().downloadIMFile(this.item,null);//上层回调，不要
        }
        //检查是否有引用信息,有的话，把引用显示出来
        initBind(message,binding.tvQuoteText,binding.gifPic,com.pelronor.uimchat.R.id.gifPic,binding.iconFileType,binding.cpbLoadingQuote);
        //初始化高亮
        initItemHighLight(binding.itemLayout);
    }


    //更新引用消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage msg) {
        // Only update events are handled, and only while this row shows a quoted message.
        if (msg.changeType == EventDict.EventMessage.update && quoteMessage.get() != null) {
            String quote_msg_id = item.getQuote_msg_id();
            // The event matches on either its own msgId or its message's id.
            if (TextUtils.equals(quote_msg_id, msg.msgId) || TextUtils.equals(quote_msg_id,  msg.message.getMsgId())) {
                // For a recall, the quote text is swapped and the picture and file-type previews
                // are hidden before the fields are merged.
                if (Contant.MessageOptType.REVERT == msg.message.getOperation()) {
                    quoteMsgText.set(UIMApp.getContext().getString(com.pelronor.uimchat.R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileType.setVisibility(View.GONE);
                }
                // The value built by TranceferUtil.copyValue2Mesasge from the event message and
                // the current quote becomes the new quoted message.
                quoteMessage.set( TranceferUtil.copyValue2Mesasge(msg.message,quoteMessage.get()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent downloadEvent) {
        //只处理引用消息的下载事件
        if (!downloadEvent.msgId.equals(item.getMsgId())) {
            // Events for this row's own message are skipped; only downloads of the quoted
            // message's files are handled.
            if (quoteMessage.get() != null && downloadEvent.msgId.equals(quoteMessage.get().getMsgId())) {
                if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                    if (downloadEvent.isThumb) {
                        // The view is tagged with the quoted message id, and the same id and tag
                        // key go to loadImageByUri.
                        binding.gifPic.setTag(com.pelronor.uimchat.R.id.gifPic, quoteMessage.get().getMsgId());
                        ImageUtils.loadImageByUri(binding.gifPic, downloadEvent.path,
                                com.pelronor.uimchat.R.drawable.ic_picerror, com.pelronor.uimchat.R.drawable.ic_picerror, com.pelronor.uimchat.R.id.gifPic,  quoteMessage.get().getMsgId());

                    } else {
                        // A finished full video opens the player only while clickVideoMsgId is
                        // set.
                        if (TextUtils.isEmpty(clickVideoMsgId)) {
                            return;
                        }
                        String fileName = FileUtils.getFileName(downloadEvent.path);
                        String filePath = downloadEvent.path;
                        String thumbPath = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                        // The id is cleared before launching, so a later completion event for the
                        // same video does not reopen the player.
                        clickVideoMsgId = null;
                        ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, filePath, thumbPath);

                    }
                } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                    // A full image opens the viewer only when needShowQuoteOrigin is set;
                    // thumbnails, and full images nobody asked for, take the inline branch.
                    if (!downloadEvent.isThumb && needShowQuoteOrigin) {
                        mQuotePath = downloadEvent.path;
                        // The viewer gets one thumbnail at index 0 and one matching URI.
                        SparseArray<ImageView> imageThumbnailViews = new SparseArray<>();
                        List<Uri> datas = new ArrayList<>();
                        imageThumbnailViews.put(0, binding.gifPic);
                        File file = new File(mQuotePath);
                        // An existing local file is passed as a file URI; otherwise the path is
                        // turned into an origin-photo URL.
                        if (file.exists()){
                            datas.add(getUriForFile(file));
                        }else {
                            datas.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                        }
                        // The viewer opens only for a quoted message with status SUCCESS.
                        if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS){
                            imageQuoteWatcherHelper.show(binding.gifPic, imageThumbnailViews, datas);
                            // While the viewer is open, Back goes first to the viewer, and the
                            // listener returns whatever handleBackPressed reports.
                            sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                                @Override
                                public boolean backPressed() {
                                   return imageQuoteWatcherHelper.handleBackPressed();
                                }
                            };
                        }
                    } else {
                        // Thumbnails, and full images that were not requested, load inline; APNG
                        // and .gif paths go through the gif loader.
                        mThumbImageQuotePath  = downloadEvent.path;
                        if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                            loadGifImage(binding.gifPic);
                        } else {
                            binding.gifPic.setTag(com.pelronor.uimchat.R.id.gifPic, quoteMessage.get().getMsgId());
                            ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath,
                                    com.pelronor.uimchat.R.drawable.ic_picerror, com.pelronor.uimchat.R.drawable.ic_picerror, com.pelronor.uimchat.R.id.gifPic, quoteMessage.get().getMsgId());
                        }
                    }
                }
            }
        }
    }



}
