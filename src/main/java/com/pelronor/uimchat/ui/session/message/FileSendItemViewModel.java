/*
 * Drives one outgoing file-message row in a chat session list, together with the optional quoted
 * message shown inside it. onBind refreshes the file's transfer status, picks a file-type icon and
 * sets up the quote area, unless the message has been revoked. The BindingCommand fields handle
 * clicks: opening file details, retrying a download or send, the long-press popups, and opening
 * the quoted content by its type. Two EventBus handlers keep the quote current. They share
 * quoteMessage, mQuotePath, clickVideoMsgId and needShowQuoteOrigin, so a quoted image or video
 * opens only after its download event arrives.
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

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemFileSendBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.file.FileDetailAcitivity;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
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

public class FileSendItemViewModel extends BaseMessageItemViewModel<ItemFileSendBinding> {

    public FileSendItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> items, int position, Message item) {
        // The revoke check below reads the field this.item rather than the parameter, so it relies
        // on whatever state this call leaves behind.
        super.onBind(items, position, item);
        //撤销会话
        if (this.item.getOperation() == Contant.MessageOptType.REVERT) {
            // Revoked messages return here, so the status refresh, file icon, quote binding and
            // highlight are all skipped for them.
            return;
        }
        IMDataControl.getInstance().updateMessageFileStatus(item);
        // The icon comes from the extension of the file message's path, not from the local
        // attachment path.
        binding.iconFileType.setImageResource(AttachFileUtils.getMimeType(FileUtils.getFileExtension(item.getMsgData().getFileMsg().getPath())));
        // R.id.gifPic is passed as the tag key; updateImg tags the same view with the quoted
        // message id under this key before each load.
        initBind(item, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileQuoteType, binding.cpbLoadingQuote);
        initItemHighLight(binding.itemLayout);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The watcher is built once in onCreate and reused by updateImg to show the original
        // quoted image full screen; long presses on it do nothing.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int pos) {
                // mQuotePath is the original-image path that updateImg stores when the full-size
                // quoted image arrives.
                boolean apng = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (apng) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }

    public BindingCommand btnClickShowFileDetail = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //如果文件已经存在 并且没有上传失败 不跳转详情
            if (FileUtils.isFileExists(item.getAttachFileLocalPath()) && item.getAttachFileTransferStatus() != Contant.MessageAttachFileTransferStatus.FINISH) {
            } else {
                Bundle bundle = new Bundle();
                // The detail screen receives only the message id, under the key "msgId".
                bundle.putString("msgId", item.getMsgId());
                ActivityUtils.startActivity(UIMApp.getContext(), bundle, FileDetailAcitivity.class);
            }
        }
    });

    public BindingCommand btnRepeat = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //本地文件不存在且有远程路径时下载 反之重新发送
            if (TextUtils.isEmpty(item.getAttachFileLocalPath()) && !TextUtils.isEmpty(item.getMsgData().getFileMsg().getPath())) {
                // The download result is ignored; the callback body is empty.
                IMDataControl.getInstance().downloadIMFile(item, new IToastView() {
                    @Override
                    public void OnListener(boolean isSuccess) {
                    }
                });
            } else {
                // The resend runs on the schedulers from RxUtils, is tied to this view model's
                // lifecycle, and has its errors dropped by loseError, so subscribe needs no error
                // handler.
                IMDataControl.getInstance().sendFileMessage(item)
                        .compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.bindToLifecycle(FileSendItemViewModel.this.getContext()))
                        .compose(RxUtils.loseError()).subscribe();
            }
        }
    });


    /**
     * 长按
     */
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The recall notice text is built here and passed to the popup together with the
            // global forward switch.
            String notiTxt = "你" + getContext().getString(R.string.recall_message);
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.fileRl, binding.tvNotiMsg, notiTxt);

        }
    });

    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] textArr = new String[]{"定位到原文位置"};
            // The locate option is offered only when the quote text is not the placeholder for
            // missing local data, a quoted message exists and that message is not revoked.
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据") && quoteMessage.get() != null && quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, textArr);
            }
        }
    });


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage eventMessage) {
        //更新引用消息状态
        if (eventMessage.changeType == EventDict.EventMessage.update && quoteMessage.get() != null) {
            String msgId = quoteMessage.get().getMsgId();
            // An update matches if either the event's msgId or its message's id equals the quoted
            // id.
            if (!TextUtils.equals(msgId, eventMessage.msgId) && !TextUtils.equals(msgId, eventMessage.message.getMsgId())) {
                return;
            }
            // A revoked quote shows the revoke text and hides its thumbnail and type icon.
            if (Contant.MessageOptType.REVERT == eventMessage.message.getOperation()) {
                quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                binding.gifPicLy.setVisibility(View.GONE);
                binding.iconFileQuoteType.setVisibility(View.GONE);
            }
            // The event's values are copied onto the existing quote object, which is then set
            // again. This also happens for revoked quotes.
            quoteMessage.set(
                    TranceferUtil.copyValue2Mesasge(eventMessage.message, quoteMessage.get()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        // Download events for any message other than the current quote are ignored.
        if (quoteMessage.get() == null || !event.msgId.equals(quoteMessage.get().getMsgId())) {
            return;
        }
        if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {//视频
            if (event.isThumb) {
                binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                ImageUtils.loadImageByUri(binding.gifPic,
                        event.path,
                        R.drawable.ic_picerror,
                        R.drawable.ic_picerror,
                        R.id.gifPic,
                        quoteMessage.get().getMsgId());
            } else {
                // A full video download opens the player only if a click recorded clickVideoMsgId.
                if (TextUtils.isEmpty(clickVideoMsgId))
                    return;
                String name = FileUtils.getFileName(event.path);
                String path = event.path;
                String url = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                // Clearing the id before launching means a later full-download event for the same
                // quote does not open the player a second time.
                clickVideoMsgId = null;
                ShowVideoActivity.goShowVideo(UIMApp.getContext(), name, path, url);
            }

        } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {//自定义图片
            // The full-size image is shown only when needShowQuoteOrigin is set. A thumbnail, or a
            // full image without that flag, goes to the thumbnail branch below.
            if (!event.isThumb && needShowQuoteOrigin) {
                mQuotePath = event.path;
                SparseArray<ImageView> pics = new SparseArray<>();
                List<Uri> uris = new ArrayList<>();
                pics.put(0, binding.gifPic);
                File file = new File(mQuotePath);
                // A path that exists on disk becomes a file Uri via getUriForFile; otherwise it is
                // turned into a remote original-photo URL.
                if (file.exists()) {
                    uris.add(getUriForFile(file));
                } else {
                    uris.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                }
                // The viewer opens only for a quote whose send status is SUCCESS.
                if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                    imageQuoteWatcherHelper.show(binding.gifPic, pics, uris);
                    // While the viewer is open, the session's back press is routed to the viewer
                    // first.
                    sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                        @Override
                        public boolean backPressed() {
                            return imageQuoteWatcherHelper.handleBackPressed();
                        }
                    };
                }

            } else {
                mThumbImageQuotePath = event.path;
                // APNG files and a ".gif" suffix both count as animated, as in the press handler.
                boolean apng = FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif");
                if (apng) {
                    loadGifImage(binding.gifPic);
                } else {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic,
                            mThumbImageQuotePath,
                            R.drawable.ic_picerror,
                            R.drawable.ic_picerror,
                            R.id.gifPic,
                            quoteMessage.get().getMsgId());
                }
            }
        }
    }

    /**
     * 引用消息的item点击
     */
    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each supported quote type goes to its own jump method; any other type, or a missing
            // quote, does nothing.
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
}
