/*
 * Backs one row of an outgoing video message in a chat session list. onBind fills in the duration
 * and the thumbnail, taken from a local thumbnail file or from the message's own thumbnail path. A
 * path with an "fsid:" prefix also starts a download. updateImg is an EventBus handler that runs
 * on the main thread. It takes ImgDownloadEvent results for both this message and the message it
 * quotes, using the shared fields item, binding, quoteMessage, mQuotePath and clickVideoMsgId.
 * onCreate must run before a quoted original image is shown, because it builds
 * imageQuoteWatcherHelper.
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

import com.pelronor.filetransport.utils.Const;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemVideoSendBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSendItemViewModel extends BaseMessageItemViewModel<ItemVideoSendBinding> {
    /**
     * Retry or pause control: a failed message is sent again, and any other status pauses the
     * transfer instead.
     */
    public BindingCommand btnClickError = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (item.getStatus() == Contant.MessageSendStatus.FAILD) {
                // The resend runs through the shared scheduler transformer and is tied to the
                // context's lifecycle; loseError swallows errors, so a failed retry reports
                // nothing here.
                IMDataControl.getInstance()
                        .sendVideoMessage(item)
                        .compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.bindToLifecycle(getContext()))
                        .compose(RxUtils.loseError())
                        .subscribe();

            } else {
                // With no unified storage path configured, the pause goes through the message
                // itself; otherwise it goes through the transfer task id stored on the message.
                if (TextUtils.isEmpty(Const.UNIFIEDSTORAGEPATH)) {
                    IMDataControl.getInstance().pauseUploadMessage(item);
                } else {
                    IMDataControl.getInstance()
                            .pauseTask(item.getTaskId());
                }
            }
        }
    });

    public BindingCommand btnClickDownload = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The download status decides the action: not yet downloaded or failed starts a
            // download, downloaded opens the player, and any other status is ignored.
            int status = AttachFileUtils.getDonwloadVideoMsgStatus(item);
            switch (status) {
                case AttachFileUtils.UNDOWNLOAD:
                case AttachFileUtils.DOWNLOADERROR:
                    // The callback ignores its boolean argument and always sets totastBool and
                    // refreshes the row.
                    IMDataControl.getInstance().downloadIMFile(item, new IToastView() {
                        @Override
                        public void OnListener(boolean bool) {
                            totastBool.set(true);
                            handelUpdate();
                        }
                    });
                    break;
                case AttachFileUtils.DOWNLOADED:
                    String vedioName = FileUtils.getFileName(item.getAttachFileLocalPath());
                    String path = item.getAttachFileLocalPath();
                    String thumbImagePath;
                    // The player preview image comes from the first non-empty of three paths: the
                    // local thumbnail, then the message's thumbImagePath, then the video path
                    // itself. For example, if both thumbnail paths are empty, the video's own path
                    // is turned into the preview URL.
                    if (TextUtils.isEmpty(item.getThumbPhotoPath())) {
                        thumbImagePath = item.getMsgData().getVideoMsg().getThumbImagePath();
                    } else {
                        thumbImagePath = item.getThumbPhotoPath();
                    }
                    String thumbImagePhotoPath = TextUtils.isEmpty(thumbImagePath) ? item.getMsgData().getVideoMsg().getPath() : thumbImagePath;
                    String videoImagePath = UrlUtils.getOriginPhotoUrl(thumbImagePhotoPath);
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), vedioName, path, videoImagePath);
                    break;

                default:
                    break;
            }
        }
    });

    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Shows the long-press popup anchored on the video image, with forwarding offered
            // according to the client's isShowForward flag and a recall notice text for the notice
            // view.
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.bivPic, binding.tvNotiMsg, "你" + getContext().getString(R.string.recall_message));
        }
    });

    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the quoted message according to its type; a quoted message of any other type,
            // or no quoted message at all, does nothing.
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

    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The quote popup offers a single action.
            String[] str = {"定位到原文位置"};
            // Nothing is shown while the quote text is the fixed placeholder used when the quoted
            // message is not stored locally.
            if (quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据")) {
                return;
            }
            // Nothing is shown for a recalled quoted message either.
            if (quoteMessage.get() == null || quoteMessage.get().getOperation() == Contant.MessageOptType.REVERT) {
                return;
            }
            showQFPopup(binding.tvQuoteText, str);
        }
    });

    public VideoSendItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> items, int position, Message item) {
        super.onBind(items, position, item);
        // A recalled message skips all content binding below, including the quote preview and
        // highlight.
        if (this.item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        binding.videoTime.setText(MsgTimeUtils.getDurationTime(item.getMsgData().getVideoMsg().getDuration()));

        // A local thumbnail file that exists wins. The view is tagged with the message id, while
        // loadImage receives the message key.
        if (!TextUtils.isEmpty(item.getThumbPhotoPath()) && FileUtils.isFileExists(item.getThumbPhotoPath())) {
            HttpTrustAllHosts.setGlideHttps(binding.bivPic.getContext(), UrlUtils.getOriginPhotoUrl(item.getThumbPhotoPath()));
            binding.bivPic.setTag(R.id.bivPic, this.item.getMsgId());
            ImageUtils.loadImage(binding.bivPic, item.getThumbPhotoPath(), R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, this.item.getKey());
        } else if (!TextUtils.isEmpty(item.getMsgData().getVideoMsg().getThumbImagePath())) {
            String videoThumbPhotoIsfsidPath = item.getMsgData().getVideoMsg().getThumbImagePath();
            // An "fsid:" path is requested by its bare id, for example "fsid:abc" becomes "abc".
            // replace strips every occurrence of the marker, not only the prefix.
            if (videoThumbPhotoIsfsidPath.startsWith("fsid:")) {
                String videoFsid = videoThumbPhotoIsfsidPath.replace("fsid:", "");
                IMDataControl.getInstance().downloadImg(true, videoFsid, true, item);
            }
            binding.bivPic.setTag(R.id.bivPic, this.item.getMsgId());
            // The raw path is loaded at once as well. A download result for this message id is
            // picked up later in updateImg.
            ImageUtils.loadImage(binding.bivPic,
                    item.getMsgData().getVideoMsg().getThumbImagePath(),
                    R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, this.item.getMsgId());
        }

        //引用消息
        initBind(item, binding.tvQuoteText, binding.gifPic,
                R.id.gifPic, binding.iconFileType, binding.cpbLoadingQuote);
        // The quote preview is bound before the highlight is applied to the whole item layout.
        initItemHighLight(binding.itemLayout);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        //本体视频消息
        if (event.msgId.equals(item.getMsgId())) {
            // A thumbnail result replaces the preview image, while a full-file result opens the
            // player, but only if the path is non-empty.
            if (event.isThumb) {
                binding.bivPic.setTag(R.id.bivPic, this.item.getMsgId());
                ImageUtils.loadImageByUri(binding.bivPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, this.item.getMsgId());
            } else {
                String vedioName = FileUtils.getFileName(event.path);
                String path = event.path;
                String videoImagePath = UrlUtils.getOriginPhotoUrl(item.getThumbPhotoPath());
                if (!TextUtils.isEmpty(path)) {
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), vedioName, path, videoImagePath);
                }
            }
            return;
        }
        //引用消息
        if (quoteMessage.get() != null && event.msgId.equals(quoteMessage.get().getMsgId())) {
            if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                if (event.isThumb) {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                } else {
                    // A downloaded quoted video opens only when clickVideoMsgId was set. The id is
                    // cleared before launching, so a repeated event does not open the player
                    // again.
                    if (TextUtils.isEmpty(clickVideoMsgId)) {
                        return;
                    }
                    String vedioName = FileUtils.getFileName(event.path);
                    String path = event.path;
                    String videoImagePath = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                    clickVideoMsgId = null;
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), vedioName, path, videoImagePath);
                }
            } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                // A thumbnail, or any result when the original is not needed, goes into the inline
                // quote preview. APNG and ".gif" files go through loadGifImage; other images load
                // statically, tagged with the quoted message id.
                if (event.isThumb || !needShowQuoteOrigin) {
                    mThumbImageQuotePath = event.path;
                    if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                        loadGifImage(binding.gifPic);
                    } else {
                        binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                        ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                    }
                } else {
                    // Builds a one-entry viewer list. An existing local file becomes a content
                    // Uri, and anything else is treated as a remote path and turned into a URL.
                    mQuotePath = event.path;
                    SparseArray<ImageView> imgViewList = new SparseArray<ImageView>();
                    List<Uri> urlList = new ArrayList<Uri>();
                    imgViewList.put(0, binding.gifPic);
                    File qs = new File(mQuotePath);
                    if (qs.exists()) {
                        urlList.add(getUriForFile(qs));
                    } else {
                        urlList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                    }
                    // The viewer opens only for a quoted message with SUCCESS status. It then
                    // installs a back handler so that the back key closes the viewer before the
                    // session handles it.
                    if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                        imageQuoteWatcherHelper.show(binding.gifPic, imgViewList, urlList);
                        sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                            @Override
                            public boolean backPressed() {
                                return imageQuoteWatcherHelper.handleBackPressed();
                            }
                        };
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the viewer used for quoted original images. Long press does nothing, and a press
        // reloads the inline preview when mQuotePath is a gif or APNG file. mQuotePath is set by
        // updateImg before the viewer is shown.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, Uri uri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView imageView, Uri uri, int pos) {
                boolean isGif = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isGif) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage event) {
        // Only update events matter here; other change types are ignored.
        if (event.changeType != EventDict.EventMessage.update) {
            return;
        }
        if (quoteMessage.get() != null) {
            String quoteMsgId = item.getQuote_msg_id();
            // An event matches when either its id or its message's id equals the quote id stored
            // on this row's message.
            if (TextUtils.equals(quoteMsgId, event.msgId) || TextUtils.equals(quoteMsgId, event.message.getMsgId())) {
                // A recall of the quoted message replaces the quote text with the recall notice
                // and hides the image and file-type previews.
                if (Contant.MessageOptType.REVERT == event.message.getOperation()) {
                    quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileType.setVisibility(View.GONE);
                }
                // Any matching update, recall or not, copies the event message's values onto the
                // current quoted message and stores the result back.
                quoteMessage.set(TranceferUtil.copyValue2Mesasge(event.message, quoteMessage.get()));
            }
        }
    }
}
