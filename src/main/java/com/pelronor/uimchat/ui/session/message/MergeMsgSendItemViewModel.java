/*
 * Backs one sent merged-forward message row in the chat list. On bind it copies the merge title
 * and summaries of the first three forwarded messages into observable fields, then hands the
 * quoted-message preview views to the base class. Click commands open the merge detail screen by
 * message id, show the long-press popup, or act on a tap of the quoted preview according to the
 * quoted message's type. Two main-thread EventBus handlers keep the inherited quote state current:
 * one applies update events for the quoted message, the other applies download results by loading
 * thumbnails, opening a pending video or showing the full image viewer.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemMergemsgSendBinding;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgDetailActivity;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MergeMsgSendItemViewModel extends BaseMessageItemViewModel<ItemMergemsgSendBinding> {

    /**
     * Merge title, set in onBind from the message's merge payload; left unset for recalled
     * messages.
     */
    public ObservableField<String> title = new ObservableField<>();


    /**
     * Summary lines for forwarded messages 0, 1 and 2; a field whose index is past the end of the
     * forwarded list is not touched by onBind.
     */
    public ObservableField<String> mergeMsg1 = new ObservableField<>();
    public ObservableField<String> mergeMsg2 = new ObservableField<>();
    public ObservableField<String> mergeMsg3 = new ObservableField<>();

    /**
     * Forwarded messages copied in by onBind with addAll; only the first three entries are turned
     * into summary text.
     */
    public ObservableArrayList<BaseDefine.TransmitMsg> msgList = new ObservableArrayList<BaseDefine.TransmitMsg>();

    /**
     * Scratch value of the loop in onBind: after binding it holds the summary of the last
     * forwarded message processed, at most the third.
     */
    public String mergeContact = "";

    public BindingCommand btnRepeat = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            item.getStatus();
        }
    });

    /**
     * Opens the merge detail screen for this row, passing this message's id under the key "msgId".
     */
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle data = new Bundle();
            data.putString("msgId", item.getMsgId());
            ActivityUtils.startActivity(UIMApp.getContext(), data, MergeMsgDetailActivity.class);
        }
    });
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Shows the long-press popup anchored on the merge text, using the client-wide forward
            // setting and a recall notice built as "你" plus the recall_message string.
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.mergemsgTv, binding.tvNotiMsg, "你" + getContext().getString(R.string.recall_message));
        }
    });

    public BindingCommand btnClickShowBigImage = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A tap with no quoted message does nothing, and a quoted type outside the branches
            // below is ignored.
            if (quoteMessage.get() == null) {
                return;
            }
            if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {//图片
                jumpBigImage(binding.gifPic);
            } else if (BaseDefine.MsgType.MSG_TYPE_FILE_VALUE == quoteMessage.get().getMsgType()) {//文件
                jumpFile();
            } else if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {//视频
                jumpVedio();
            } else if (BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE == quoteMessage.get().getMsgType()) {//文本
                jumpText();
            } else if (BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE == quoteMessage.get().getMsgType()) {//语音
                jumpAudio(binding.ivAudio);
            } else if (BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE == quoteMessage.get().getMsgType()) {//@
                jumpAitText();
            } else if (BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE == quoteMessage.get().getMsgType()) {//合并消息
                jumpMergeMsg();
            }
        }
    });

    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] longPressChoose = {"定位到原文位置"};
            // Only one option, locating the original message, is offered, and only when the quote
            // text is not the "missing locally" placeholder and a quoted message exists that was
            // not recalled.
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据")
                    && quoteMessage.get() != null && quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, longPressChoose);
            }
        }
    });

    public MergeMsgSendItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Image viewer for the quoted image. Long press does nothing, and a press reloads the
        // thumbnail view as an animation when mQuotePath is an APNG or ends in ".gif"; mQuotePath
        // is assigned in the original-image download branch before the viewer is shown.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, Uri uri, int index) {
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView imageView, Uri uri, int index) {
                boolean isGif = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif") ? true : false;
                if (isGif) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }


    @Override
    public void onBind(List<Message> messages, int position, Message message) {
        super.onBind(messages, position, message);
        // Recalled messages stop after the base bind, so title, summaries, quote and highlight are
        // not set up for them.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        title.set(message.getMsgData().getMergeMsg().getTitle());
        msgList.addAll(message.getMsgData().getMergeMsg().getTransmitMsgListList());
        // 只展示前三条合并消息的摘要
        boolean isFlag = true;
        // isFlag turns false after index 2, so the later entries are skipped. For example, five
        // forwarded messages fill mergeMsg1 to mergeMsg3 from entries 0 to 2 and skip entries 3
        // and 4, while two messages leave mergeMsg3 untouched.
        for( int i = 0; i < msgList.size(); i++ ) {
            if (isFlag) {
                BaseDefine.TransmitMsg transmitMsg = msgList.get(i);
                mergeContact = TranceferUtil.buildSessionMergeContent(transmitMsg);
                switch( i ) {
                    case 0:
                        mergeMsg1.set(mergeContact);
                        break;
                    case 1:
                        mergeMsg2.set(mergeContact);
                        break;
                    case 2:
                        mergeMsg3.set(mergeContact);
                        isFlag = false;
                        break;
                    default:
                        break;
                }
            }
        }
        // The base class receives the quote text, image, file-type icon and loading views plus the
        // tag key used when loading quote images.
        initBind(message, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileType, binding.cpbLoading);
        initItemHighLight(binding.itemLayout);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(EventDict.EventMessage eventMessage) {

        // Only update-type events are handled, and only while this row shows a quoted message.
        if (EventDict.EventMessage.update != eventMessage.changeType) {
            return;
        }
        if (quoteMessage.get() == null) {
            return;
        }
        String preQuoteId = quoteMessage.get().getMsgId();
        // The quoted message matches when either the event's msgId or the id of the event's
        // message equals it.
        if (TextUtils.equals(preQuoteId, eventMessage.msgId) || TextUtils.equals(preQuoteId, eventMessage.message.getMsgId())) {
            //引用消息被撤回或者转为其他类型的消息
            if (Contant.MessageOptType.REVERT == eventMessage.message.getOperation()) {
                quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                binding.gifPicLy.setVisibility(View.GONE);
                binding.iconFileType.setVisibility(View.GONE);
            }
            // Runs for every matching update, recalled or not, so the stored quote takes the event
            // message's values copied onto it.
            this.quoteMessage.set(TranceferUtil.copyValue2Mesasge(eventMessage.message, quoteMessage.get()));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent imgDownloadEvent) {
        if (quoteMessage.get() == null) {
            return;
        }

        // Download events for any message other than the current quote are dropped.
        if (!imgDownloadEvent.msgId.equals(quoteMessage.get().getMsgId())) {
            return;
        }
        /**
         * 1，视频
         * 回调uri为缩略图  加载缩略图
         */
        if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
            if (imgDownloadEvent.isThumb) {
                // The view is tagged with the quoted message id, and the same id and tag key go to
                // the loader along with the error placeholder.
                binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                ImageUtils.loadImageByUri(binding.gifPic, imgDownloadEvent.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
            } else {
                // A full video download only opens the player when a video tap is pending, that is
                // when clickVideoMsgId is set.
                if (TextUtils.isEmpty(clickVideoMsgId)) {
                    //不用做任何处理
                    return;
                }
                String videoName = FileUtils.getFileName(imgDownloadEvent.path);
                String videoPath = imgDownloadEvent.path;
                String thumbUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                //重置下clickVideoMsgId
                clickVideoMsgId = null;
                ShowVideoActivity.goShowVideo(UIMApp.getContext(), videoName, videoPath, thumbUrl);

            }
        }
        /**
         * 图片
         *  回调uri为原图
         */
        else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
            // The full-size image is handled only for non-thumbnail events while
            // needShowQuoteOrigin is set. A local file is used if it exists, otherwise a URL is
            // built from the path.
            if (!imgDownloadEvent.isThumb && needShowQuoteOrigin) {
                mQuotePath = imgDownloadEvent.path;         //本地原图
                SparseArray<ImageView> imageMap = new SparseArray<>();
                List<Uri> uriList = new ArrayList<>();
                imageMap.put(0, binding.gifPic);
                File file = new File(mQuotePath);
                if (file.exists()) {
                    Uri uri = getUriForFile(file);
                    uriList.add(uri);
                } else {
                    Uri uri = Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath));
                    uriList.add(uri);
                }
                // The viewer opens only when the quoted message's send status is SUCCESS, and back
                // presses are then routed to the viewer so they close it first.
                if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                    imageQuoteWatcherHelper.show(binding.gifPic, imageMap, uriList);
                    sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                        @Override
                        public boolean backPressed() {
                            return imageQuoteWatcherHelper.handleBackPressed();
                        }
                    };
                }
            } else {
                // Every other callback for an image is stored as the thumbnail path. A ".gif" path
                // or APNG file is loaded as an animation.
                mThumbImageQuotePath = imgDownloadEvent.path; //缩略图地址
                if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                    loadGifImage(binding.gifPic);
                } else {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                }
            }
        }
    }
}
