/*
 * Drives one received-video row in the chat list. onBind fills the duration label and a thumbnail,
 * preferring a local thumb file and otherwise the message's thumb path, then sets up the quote
 * area and highlight. Two main-thread event handlers react to downloads and message updates,
 * matching by msgId against this message or its quoted message. The binding commands start a
 * download or playback, open popups, and route quote taps by message type. The image watcher built
 * in onCreate is shown from updateImg and reads mQuotePath, which updateImg sets before showing
 * it.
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

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemVideoReceiveBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoReceiveItemViewModel extends BaseMessageItemViewModel<ItemVideoReceiveBinding> {

    public VideoReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> items, int position, Message message) {
        super.onBind(items, position, message);
        // Recalled messages stop here, so the duration, thumbnail, quote area and highlight below
        // are all skipped for them.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        binding.videoTime.setText(MsgTimeUtils.getDurationTime(message.getMsgData().getVideoMsg().getDuration()));
        // A local thumbnail is used only when its path is set and the file still exists. A stale
        // path falls through to the message's own thumb path.
        if( message.getThumbPhotoPath() != null && FileUtils.isFileExists( message.getThumbPhotoPath())) {
            binding.bivPic.setTag(R.id.bivPic, item.getMsgId());
            ImageUtils.loadImageByUri(binding.bivPic, message.getThumbPhotoPath(), R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
        }
        else if (!TextUtils.isEmpty(message.getMsgData().getVideoMsg().getThumbImagePath())) {
            // For a thumb path starting with "fsid:", every occurrence of that text is removed and
            // the remaining id is passed to downloadImg. The path is still handed to loadImage
            // below, and updateImg reloads the view from event.path when a matching thumb event
            // arrives.
            if(message.getMsgData().getVideoMsg().getThumbImagePath().startsWith("fsid:")){
                String fsid = message.getMsgData().getVideoMsg().getThumbImagePath().replace("fsid:","");
                IMDataControl.getInstance().downloadImg(true, fsid,true,message);
            }
            binding.bivPic.setTag(R.id.bivPic, item.getMsgId());
            ImageUtils.loadImage(binding.bivPic, message.getMsgData().getVideoMsg().getThumbImagePath(), R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
        }

        initBind(message, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileType, binding.cpbLoadingQuote);

        initItemHighLight(binding.itemLayout);

    }

    /**
     * Runs on the main thread for each ImgDownloadEvent, and events for other messages match
     * neither msgId check and are ignored. For this message, a thumb event reloads bivPic from the
     * downloaded path. Any other event launches the player with the local attachment path, but
     * only when that path is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        if (event.msgId.equals(item.getMsgId())) {
            if (event.isThumb) {
                binding.bivPic.setTag(R.id.bivPic, item.getMsgId());
                ImageUtils.loadImageByUri(binding.bivPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
            }else{
                final String videoName = FileUtils.getFileName(item.getAttachFileLocalPath());
                final String videoPath = item.getAttachFileLocalPath();
                // The cover here comes only from the local thumb path, while the tap handler falls
                // back to the video message's thumb path when that is empty.
                final String coverUrl = UrlUtils.getOriginPhotoUrl(item.getThumbPhotoPath());
                if(!TextUtils.isEmpty(videoPath)) {
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), videoName, videoPath, coverUrl);
                }
            }
        } else if (quoteMessage.get() != null && event.msgId.equals(quoteMessage.get().getMsgId())) {
            if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                // A thumb event, or any event while needShowQuoteOrigin is false, only refreshes
                // the small quote preview. Animated files (APNG or a path ending in .gif) go
                // through loadGifImage, and others go through the plain loader. Otherwise the
                // event carries the original image, which is opened full-screen.
                if (event.isThumb || needShowQuoteOrigin==false) {
                    mThumbImageQuotePath =  event.path;
                    if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                        loadGifImage(binding.gifPic);
                    } else {
                        binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                        ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                    }
                } else {
                    // mQuotePath is stored before the watcher is shown because the press listener
                    // in onCreate reads it. The watcher gets a single image at index 0: the
                    // getUriForFile Uri if the file exists, otherwise Uri.parse of the origin URL
                    // built from the path.
                    mQuotePath = event.path;
                    SparseArray<ImageView> imageViewArray = new SparseArray<>();
                    List<Uri> fileImageUrls = new ArrayList<>();
                    imageViewArray.put(0, binding.gifPic);
                    File file = new File(mQuotePath);
                    if (file.exists()) {
                        fileImageUrls.add(getUriForFile(file));
                    } else {
                        fileImageUrls.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                    }
                    // The viewer opens only for a quote whose status is SUCCESS. The session's
                    // back handler is then replaced, so Back goes to the watcher first and its
                    // handleBackPressed result is returned.
                    if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                        imageQuoteWatcherHelper.show(binding.gifPic, imageViewArray, fileImageUrls);
                        sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                            @Override
                            public boolean backPressed() {
                                return imageQuoteWatcherHelper.handleBackPressed();
                            }
                        };
                    }
                }
            } else if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                if (event.isThumb) {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                }else{
                    // A downloaded quoted video plays only while clickVideoMsgId is non-empty. The
                    // id is cleared before launching, so a repeated event for the same quote does
                    // not open the player again.
                    if(TextUtils.isEmpty(clickVideoMsgId)) return;
                    final String videoName = FileUtils.getFileName(event.path);
                    final String videoPath = event.path;
                    final String coverUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                    clickVideoMsgId = null;
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), videoName, videoPath, coverUrl);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The watcher is created once here and reused by updateImg; the long-press listener does
        // nothing.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true,getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, Uri uri, int pos) {
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView iv, Uri uri, int pos) {
                // Reads mQuotePath, which updateImg sets just before showing the watcher. An
                // animated quote is then reloaded into gifPic through loadGifImage.
                boolean isApngFile = FileUtils.isAPNGFile(mQuotePath);
                if (isApngFile || mQuotePath.endsWith(".gif")) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }

    // Status 0 or 4 starts the download, 5 plays the local video, anything else is ignored
    public BindingCommand btnClickDownload = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The not-downloaded and download-error statuses break out of the switch to start
            // downloadIMFile. DOWNLOADED plays the local file, and every other status returns
            // without action.
            int status = AttachFileUtils.getDonwloadVideoMsgStatus(item);
            switch (status) {
                case AttachFileUtils.UNDOWNLOAD:
                case AttachFileUtils.DOWNLOADERROR:
                    break;
                case AttachFileUtils.DOWNLOADED: {
                    final String videoName = FileUtils.getFileName(item.getAttachFileLocalPath());
                    final String videoPath = item.getAttachFileLocalPath();
                    String coverUrl = null;
                    // The cover prefers the local thumb path and falls back to the thumb path
                    // inside the video message when the local one is empty.
                    if (TextUtils.isEmpty(item.getThumbPhotoPath())) {
                        coverUrl = UrlUtils.getOriginPhotoUrl(item.getMsgData().getVideoMsg().getThumbImagePath());
                    } else {
                        coverUrl = UrlUtils.getOriginPhotoUrl(item.getThumbPhotoPath());
                    }
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), videoName, videoPath, coverUrl);
                    return;
                }
                default:
                    return;
            }
            // The callback sets totastBool and calls handelUpdate whatever isSuccess is.
            IMDataControl.getInstance().downloadIMFile(item,new IToastView() {
                @Override
                public void OnListener(boolean isSuccess) {
                    totastBool.set(true);
                    handelUpdate();
                }
            });
        }
    });

    public BindingCommand itemLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Forward is offered only when the client params enable it. The last argument is the
            // recall notice, built from a fixed prefix followed by the recall_message string.
            showQFPopup(UIMClient.uimClientParams.isShowForward,
                    binding.bivPic,
                    binding.tvNotiMsg, "\u4f60" + getContext().getString(R.string.recall_message));
        }
    });

    // In group sessions, long-pressing the avatar mentions the sender
    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only group sessions react. getContext() is cast to SessionActivity, so this command
            // needs the row to be hosted by that activity.
            if (item.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                ((SessionActivity) getContext()).setAitName(item.getFrom());
            }
        }
    });
    public BindingCommand itemQuoteLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String[] actionContent = {"\u5b9a\u4f4d\u5230\u539f\u6587\u4f4d\u7f6e"};
            // quoteMsgText must hold a value because it is compared first. The popup is skipped
            // when the text equals a fixed placeholder string, when there is no quoted message, or
            // when the quoted message was recalled.
            if (!quoteMsgText.get().equalsIgnoreCase("\u672c\u5730\u4e0d\u5b58\u5728\u5f15\u7528\u6d88\u606f\u6570\u636e")&& quoteMessage.get()!= null && quoteMessage.get().getOperation()!= Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, actionContent);
            }
        }
    });
    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Dispatches on the quoted message's type; a missing quote or a type not listed here
            // does nothing.
            if (quoteMessage.get() == null) return;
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
            }else if (BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE == quoteMessage.get().getMsgType()) {
                jumpMergeMsg();
            }
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage event) {
        // Only update events are handled, and only while a quote is loaded. The quoted id is
        // matched against both event.msgId and the event message's id. On a recall, the quote text
        // becomes quote_revert and the quote image and icon are hidden. In every matching case the
        // stored quote is then refreshed with copyValue2Mesasge from the event message.
        if (event.changeType == EventDict.EventMessage.update && quoteMessage.get() != null) {
            String quote_msg_id = item.getQuote_msg_id();
            if (TextUtils.equals(quote_msg_id, event.msgId) ||
                    TextUtils.equals(quote_msg_id, event.message.getMsgId())) {
                if (Contant.MessageOptType.REVERT == event.message.getOperation()) {
                    quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileType.setVisibility(View.GONE);
                }
                quoteMessage.set(TranceferUtil.copyValue2Mesasge(event.message, quoteMessage.get()));
            }
        }
    }
}
