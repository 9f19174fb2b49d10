/*
 * Drives one received-file row in a chat session list, together with the optional quoted message
 * shown inside it. onBind fills the row from a Message unless that message was recalled, and the
 * BindingCommand fields are click and long-press handlers that open the file detail screen, show
 * popups or call the jump helpers according to the quoted message's type. Two EventBus subscribers
 * running on the main thread keep the quote current: updateQuoteMessage merges edits or a recall
 * into the quoted message, and updateImg reacts to downloads of its thumbnail or original.
 * mQuotePath and mThumbImageQuotePath are shared state: updateImg writes them, and the watcher's
 * press listener and loadGifImage read them, so those readers depend on a download event having
 * arrived first.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemFileReceiveBinding;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.file.FileDetailAcitivity;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields such as item, binding, quoteMessage, quoteMsgText and the quote paths are not declared
 * here and are inherited from BaseMessageItemViewModel.
 */
public class FileReceiveItemViewModel extends BaseMessageItemViewModel<ItemFileReceiveBinding> {

    public FileReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> list, int position, Message message) {
        super.onBind(list, position, message);
        // A recalled message skips quote parsing and highlighting, so its row keeps only what the
        // base onBind set up.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }

        //解析文字
        initBind(message, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileQuoteType, binding.cpbLoadingQuote);
        initItemHighLight(binding.itemLayout);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The watcher is built once in onCreate rather than on every bind, so the same
        // imageQuoteWatcherHelper serves every rebind of this view model; long presses on a
        // picture do nothing.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, Uri uri, int pos) {
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView iv, Uri uri, int pos) {
                // The animation check looks at mQuotePath, the original image path set in
                // updateImg, but loadGifImage then reloads from the thumbnail path.
                boolean isGif = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isGif) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }

    public BindingCommand btnClickShowFileDetail = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            Bundle bundle = new Bundle();
            // Only the message id is handed to the detail screen, under the key "msgId".
            bundle.putString("msgId", item.getMsgId());
            ActivityUtils.startActivity(UIMApp.getContext(), bundle, FileDetailAcitivity.class);
        }
    });


    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Whether forwarding is offered follows the global client parameter; the last argument
            // is built from "你" followed by the localized recall string.
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.fileRl, binding.tvNotiMsg,
                    "你" + getContext().getString(R.string.recall_message));
        }
    });

    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Long-pressing the sender's avatar adds a mention only in group sessions; in other
            // sessions it does nothing. The cast requires the context to be a SessionActivity.
            if (item.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                ((SessionActivity) getContext()).setAitName(item.getFrom());
            }
        }
    });

    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] menus = new String[]{"定位到原文位置"};

            // The locate menu appears only when the quote exists locally, meaning the placeholder
            // text is not shown and quoteMessage is set, and when the quoted message is not
            // recalled; the two brace-less ifs together guard the single call.
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据") && quoteMessage.get() != null)
                if (quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT)
                    showQFPopup(binding.tvQuoteText, menus);
        }
    });

    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (quoteMessage.get() != null) {
                // Each quoted type goes to its own jump helper, and types not listed are ignored.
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

    private void loadGifImage(ImageView imageView) {
        HttpTrustAllHosts.setGlideHttps(binding.gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
        Uri uri = FileUtils.getFileUri(binding.gifPic.getContext(), mThumbImageQuotePath);
        // Both the first load attempt and the fallback are capped at 300 by 300 pixels.
        final RequestOptions requestOptions = RequestOptions
                .overrideOf(300, 300);
        // The first attempt loads the thumbnail as a local file Uri. If it fails, onLoadFailed
        // starts a second load from the raw path string with error placeholders and centerCrop.
        // Returning false leaves Glide's normal handling of each outcome in place.
        GlideApp.with(binding.gifPic.getContext()).asGif().load(uri).apply(requestOptions).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                HttpTrustAllHosts.setGlideHttps(binding.gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
                GlideApp.with(binding.gifPic.getContext()).asGif().load(mThumbImageQuotePath).placeholder(R.drawable.ic_picerror).error(R.drawable.ic_picerror).centerCrop().apply(requestOptions).into(binding.gifPic);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(binding.gifPic);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage eventMessage) {
        // Only update events matter, and only when this row currently holds a quoted message.
        if (eventMessage.changeType == EventDict.EventMessage.update && quoteMessage.get() != null) {
            String quoteId = item.getQuote_msg_id();
            // The quote is matched by either the event's msgId or the id of its message, so either
            // field can identify the changed message.
            if (TextUtils.equals(quoteId, eventMessage.msgId) || TextUtils.equals(quoteId, eventMessage.message.getMsgId())) {
                // On a recall, the quote text is replaced and the preview and type icon are hidden
                // before the fields are merged.
                if (Contant.MessageOptType.REVERT == eventMessage.message.getOperation()) {
                    quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileQuoteType.setVisibility(View.GONE);
                }
                // The changed fields are copied into the existing quote object and set back so
                // bound views refresh; return ends the handler once the match is applied.
                quoteMessage.set(TranceferUtil.copyValue2Mesasge(eventMessage.message, quoteMessage.get()));
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent imgDownloadEvent) {
        // Download events are handled only when they are for this row's quoted message.
        if (quoteMessage.get() != null && imgDownloadEvent.msgId.equals(quoteMessage.get().getMsgId())) {
            if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                if (imgDownloadEvent.isThumb) {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, imgDownloadEvent.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                } else {
                    // A full video download opens the player only when clickVideoMsgId is set. It
                    // is cleared before the launch, so a later download event will not reopen the
                    // player.
                    if (TextUtils.isEmpty(clickVideoMsgId))
                        return;

                    String videoName = FileUtils.getFileName(imgDownloadEvent.path);
                    String videoPath = imgDownloadEvent.path;
                    String thumbPath = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());

                    clickVideoMsgId = null;
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), videoName, videoPath, thumbPath);
                }
            } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                // An original image the user asked to see opens the full-screen watcher. Every
                // other image download, including an original when needShowQuoteOrigin is false,
                // takes the thumbnail branch below.
                if (!imgDownloadEvent.isThumb && needShowQuoteOrigin) {
                    mQuotePath = imgDownloadEvent.path;
                    SparseArray<ImageView> images = new SparseArray<>();
                    List<Uri> uris = new ArrayList<>();
                    images.put(0, binding.gifPic);
                    File file = new File(mQuotePath);
                    // A path that exists on disk becomes a content Uri through getUriForFile;
                    // otherwise the path is treated as remote and mapped to its origin photo URL.
                    if (file.exists()) {
                        uris.add(getUriForFile(file));
                    } else {
                        uris.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                    }

                    // The watcher opens only for a quote that was sent successfully. While it is
                    // open, the session's back press goes to handleBackPressed so back closes the
                    // watcher first.
                    if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                        imageQuoteWatcherHelper.show(binding.gifPic, images, uris);
                        sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                            @Override
                            public boolean backPressed() {
                                return imageQuoteWatcherHelper.handleBackPressed();
                            }
                        };
                    }
                } else {
                    mThumbImageQuotePath = imgDownloadEvent.path;
                    // Animated thumbnails, either APNG or a .gif suffix, go through loadGifImage.
                    // Static ones are tagged with the quoted msgId and loaded with error
                    // placeholders.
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

}
