/*
 * View model for a received text row in the chat list, including an optional quoted message with
 * its picture, file, video or audio preview. onCreate builds a viewer for the quoted image and
 * looks up the shared SessionViewModel. onBind fills the quote views through initBind. EventBus
 * handlers run on the main thread and keep the row current: streamed text, list scrolling in the
 * same session, recall or edit of the quoted message, and finished thumbnail or original
 * downloads. Long-press commands open copy/forward/quote popups, and a tap on the quote opens a
 * viewer that depends on the quoted message type.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.databinding.ObservableField;
import android.net.Uri;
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
import com.pelronor.uimchat.databinding.ItemTextReceiveBinding;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.EventMsgListScroll;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.event.OnStreamMessageReceived;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextReceiveItemViewModel extends BaseMessageItemViewModel<ItemTextReceiveBinding> {
    /**
     * Holds streamed text. onStreamMessage overwrites it with each chunk whose msgId matches this
     * row.
     */
    public ObservableField<String> content = new ObservableField<>();
    /**
     * Starts true and is set to false by onMsgListScroll once the list is scrolled in this
     * session; nothing in this class sets it back to true.
     */
    public boolean allowStreamScroll = true;

    public TextReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Long-pressing a picture in the viewer does nothing. A press reloads gifPic through the
        // gif loader when mQuotePath is APNG or ends in ".gif". mQuotePath is set only when an
        // original quoted image finishes downloading.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, Uri uri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView view, Uri uri, int pos) {
                boolean isContainsGif = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isContainsGif) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
        // Needed later for the current session id in onMsgListScroll and for the back-press hook
        // that updateImg installs.
        sessionViewModel = getViewModel(SessionViewModel.class);
    }

    @Override
    public void onBind(List<Message> messageList, int position, Message item) {
        super.onBind(messageList, position, item);
        // A recalled message returns before initBind, so the quote views, highlight and setVm are
        // not applied on this pass.
        if (this.item.getOperation() == Contant.MessageOptType.REVERT)
            return;
        initBind(item, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileType, binding.cpbLoading);
        initItemHighLight(binding.itemLayout);
        binding.setVm(this);
    }

    /**
     * 长安Item事件
     */
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //1：设置弹窗内容
            String[] otherString = {"复制", "引用"};
            Integer[] otherResId = {R.mipmap.ic_copy, R.mipmap.ic_quote};
            // The default menu is copy and quote. With forwarding enabled, forward sits between
            // them, and the icon array keeps the same order as the labels.
            if (UIMClient.uimClientParams.isShowForward) {
                otherString = new String[]{"复制", "转发", "引用"};
                otherResId = new Integer[]{R.mipmap.ic_copy, R.mipmap.ic_forward, R.mipmap.ic_quote};
            }

            // Messages with a non-empty stream URL lose the quote option, leaving copy alone or
            // copy plus forward.
            if (item.getMsgData() != null && item.getMsgData().getTextMsg() != null && !TextUtils.isEmpty(item.getMsgData().getTextMsg().getStreamUrl())) {
                otherString = new String[]{"复制"};
                otherResId = new Integer[]{R.mipmap.ic_copy};
                if (UIMClient.uimClientParams.isShowForward) {
                    otherString = new String[]{"复制", "转发"};
                    otherResId = new Integer[]{R.mipmap.ic_copy, R.mipmap.ic_forward};
                }
            }

            // The popup gets pressed and normal bubble backgrounds, the text view, the notice view
            // and the recall notice text built from the recall_message string.
            showQFPopup(R.drawable.chat_left_white_press, R.drawable.chat_left_white_normal, true, otherString, otherResId, binding.tvText, binding.tvNotiMsg, "你" + getContext().getString(R.string.recall_message));
        }
    });

    /**
     * 头像长安事件
     */
    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only group sessions react. The context is assumed to be a SessionActivity, which
            // receives the sender id to mention.
            if (item.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                ((SessionActivity) getContext()).setAitName(item.getFrom());
            }
        }
    });

    /**
     * 流式消息内容更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamMessage(OnStreamMessageReceived event) {
        // Without a bound message or message id there is nothing to match. Chunks for other
        // message ids are ignored.
        if (mMessage == null || mMessage.get().getMsgId() == null) {
            return;
        }
        if (mMessage.get().getMsgId().equals(event.msgId)) {
            content.set(event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgListScroll(EventMsgListScroll event) {
        // Events with no session id, or arriving before the session data source is loaded, are
        // ignored.
        if (TextUtils.isEmpty(event.sessionId))
            return;
        if (sessionViewModel.sessionPageDataSource == null || sessionViewModel.sessionPageDataSource.getSession() == null) {
            return;
        }
        // A scroll in the session now shown turns off stream auto-scroll for this row; scrolls in
        // other sessions leave it on.
        if (event.sessionId.equals(sessionViewModel.sessionPageDataSource.getSession().getSessionId())) {
            allowStreamScroll = false;
        }
    }


    /**
     * 引用文本长安事件
     */
    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //1：设置弹窗内容
            String[] otherString = {"定位到原文位置"};
            // No popup opens when the quote text is the placeholder for a quoted message missing
            // locally, when there is no quote, or when the quote was recalled.
            if (quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据") || quoteMessage.get() == null || quoteMessage.get().getOperation() == Contant.MessageOptType.REVERT) {
                return;
            }
            showQFPopup(binding.tvQuoteText, otherString);
        }
    });

    /**
     * 大图事件
     */
    public BindingCommand btnClickShowBigImage = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the viewer that matches the quoted message type. A null quote or any other
            // type does nothing.
            if (quoteMessage.get() != null) {
                if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                    jumpBigImage(binding.gifPic);
                } else if (BaseDefine.MsgType.MSG_TYPE_FILE_VALUE == quoteMessage.get().getMsgType()) {
                    jumpFile();
                } else if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                    jumpVedio();
                } else if (BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE == quoteMessage.get().getMsgType()) {
                    jumpText();
                } else if (BaseDefine.MsgType.MSG_TYPE_AUDIO_VALUE == quoteMessage.get().getMsgType()) {
                    jumpAudio(binding.ivAudio);
                } else if (BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE == quoteMessage.get().getMsgType()) {
                    jumpAitText();
                } else if (BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE == quoteMessage.get().getMsgType()) {
                    jumpMergeMsg();
                }
            }
        }
    });

    /**
     * 引用消息变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(EventDict.EventMessage message) {
        // Only "update" events count, and only while a quote exists. The quote matches if either
        // the event's msgId or its message's id equals the quoted id.
        if (EventDict.EventMessage.update != message.changeType || quoteMessage.get() == null) {
            return;
        }
        String quoteMsgId = quoteMessage.get().getMsgId();
        if (!TextUtils.equals(quoteMsgId, message.msgId) && !TextUtils.equals(quoteMsgId, message.message.getMsgId())) {
            return;
        }
        //引用消息被撤回
        if (Contant.MessageOptType.REVERT == message.message.getOperation()) {
            quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
            binding.gifPicLy.setVisibility(View.GONE);
            binding.iconFileType.setVisibility(View.GONE);//通知行中FileType不显示
        }
        // Merges the event's message into the existing quote object and sets it again, so bound
        // views are notified.
        quoteMessage.set(TranceferUtil.copyValue2Mesasge(message.message, quoteMessage.get()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        // Downloads for messages other than the quoted one are ignored.
        if (quoteMessage.get() == null || !event.msgId.equals(quoteMessage.get().getMsgId())) {
            return;
        }

        //视频
        if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
            if (event.isThumb) {
                // The view is tagged with the quoted message id, and the same tag key and id are
                // passed to loadImageByUri.
                binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                ImageUtils.loadImageByUri(binding.gifPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
            } else {
                // A finished full video opens the player only while clickVideoMsgId is set. It is
                // cleared before launching, so a later download for the same video does not open
                // it again.
                if (TextUtils.isEmpty(clickVideoMsgId)) {
                    return;
                }
                String videoName = FileUtils.getFileName(event.path);
                String videoPath = event.path;
                // The main URL for the player comes from the quoted message's thumbnail path
                // through UrlUtils.getOriginPhotoUrl.
                String videoMainUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                clickVideoMsgId = null;
                ShowVideoActivity.goShowVideo(UIMApp.getContext(), videoName, videoPath, videoMainUrl);
            }
        }
        //图片
        else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
            // Thumbnails, or any download when the original is not needed, only refresh the inline
            // picture. APNG files and paths ending in ".gif" go through the gif loader.
            if (event.isThumb || !needShowQuoteOrigin) {
                mThumbImageQuotePath = event.path;
                if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                    loadGifImage(binding.gifPic);
                } else {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                }
            } else {
                // The original image is shown in the viewer as a one-item list with gifPic at
                // index 0. A local file is used if it exists; otherwise the path is turned into an
                // origin URL.
                mQuotePath = event.path;
                SparseArray<ImageView> imageViews = new SparseArray<>();
                List<Uri> uList = new ArrayList<>();
                imageViews.put(0, binding.gifPic);
                File file = new File(mQuotePath);
                if (file.exists()) {
                    uList.add(getUriForFile(file));
                } else {
                    uList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                }
                // The viewer opens only for a quote whose status is SUCCESS. The back listener on
                // SessionViewModel is then pointed at the viewer so back closes it first.
                if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                    imageQuoteWatcherHelper.show(binding.gifPic, imageViews, uList);
                    sessionViewModel.backListener = () -> imageQuoteWatcherHelper.handleBackPressed();
                }
            }
        }
    }
}
