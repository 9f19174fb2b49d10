/*
 * View model for one outgoing image message in a chat list: it picks the best image source, sizes
 * the picture view and loads it with Glide, and it handles the quoted message shown with it.
 * onBind picks the source in a fixed order: local original, then local thumbnail, then server
 * path. Server paths marked "fsid:" are first downloaded through IMDataControl. The finished files
 * come back as ImgDownloadEvent on the main thread in updateImg, which refreshes the thumbnail or
 * opens the full-size viewer. mPath and imageFlag are shared by onBind, the click command, the
 * event handler and the viewer listeners. onCreate must have built both watcher helpers before any
 * click or original-image event uses them.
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
import android.widget.LinearLayout;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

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
import com.pelronor.uimchat.databinding.ItemImageSendBinding;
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
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageSendItemViewModel extends BaseMessageItemViewModel<ItemImageSendBinding> {

    /**
     * Set only for messages that are not recalled, before the image source is chosen.
     */
    public ObservableField<Message> mMessage = new ObservableField<>();
    /**
     * Built in onCreate; updateImg and btnClickShowBigImage call show on it, so they rely on
     * onCreate having run.
     */
    public ImageWatcherHelper imageWatcherHelper;
    /**
     * Holds a local file path while imageFlag is true, otherwise a server path that may still
     * carry the "fsid:" prefix until a click strips it.
     */
    public String mPath = "";//图片地址
    /**
     * True only when onBind found the local original file; the click command sets it to false if
     * that file has since disappeared.
     */
    public boolean imageFlag = false;  //标示图片是否存储在内存
    /**
     * Falls back to mPath when the message carries no thumbnail path.
     */
    public String mThumbImagePath = "";  //缩略图

    public ImageSendItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> viewModels, int pos, Message message) {
        // The base bind runs first because item, binding and the quote fields used below come from
        // it.
        super.onBind(viewModels, pos, message);

        // Recalled messages stop here, so mMessage, the path fields and the image views keep
        // whatever values they already had.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        mMessage.set(message);
        // Priority: an existing local original wins and is loaded directly from disk.
        if (item.getAttachFileLocalPath() != null && FileUtils.isFileExists(item.getAttachFileLocalPath())) {  //优先显示本地图片
            mPath = item.getAttachFileLocalPath();
            imageFlag = true;
        } else if (item.getThumbPhotoPath() != null && FileUtils.isFileExists(item.getThumbPhotoPath())) { //显示本地缩略图
            mThumbImagePath = item.getThumbPhotoPath();
            // mPath keeps the server path so that a later click can fetch the full-size image.
            mPath = item.getMsgData().getImageMsg().getPath();
            imageFlag = false;
        } else if (item.getMsgData().getImageMsg().getPath() != null) { //本地都不存在显示原图
            mThumbImagePath = message.getMsgData().getImageMsg().getThumbImagePath();
            mPath = item.getMsgData().getImageMsg().getPath();
            // With no thumbnail path, the original path is loaded as the preview.
            if (TextUtils.isEmpty(mThumbImagePath)) {
                mThumbImagePath = mPath;
            }

            // The prefix is removed before the thumbnail download is requested; the downloaded
            // file arrives later through updateImg with isThumb true.
            if (mThumbImagePath.startsWith("fsid:")) { //去除头部的标志
                mThumbImagePath = mThumbImagePath.replace("fsid:", "");
                IMDataControl.getInstance().downloadImg(true, mThumbImagePath, true, message); // 下载图片
            }
            imageFlag = false;
        } else {
            // No path at all: sizing, loading, quote setup and highlight are all skipped.
            return;
        }

        // A missing width or height (0) becomes 160dp. If both sides are at most 40dp, the view
        // gets a fixed 40dp square; if 40dp is 80px, a 30×30 image is shown in an 80×80 box.
        // Larger images are sized by ImageUtils.scaleImageSize.
        int dp_160px = UIUtils.dip2Px(160);
        int dp_40px = UIUtils.dip2Px(40);
        int[] wh = new int[2];
        wh[0] = message.getMsgData().getImageMsg().getWidth();
        wh[1] = message.getMsgData().getImageMsg().getHeight();
        if (wh[0] == 0) {
            wh[0] = dp_160px;
        }
        if (wh[1] == 0) {
            wh[1] = dp_160px;
        }
        if (wh[0] <= dp_40px && wh[1] <= dp_40px) {
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(dp_40px, dp_40px);
            binding.bivPic.setLayoutParams(para);
        } else {
            int[] size = ImageUtils.scaleImageSize(wh, getContext());
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(size[0], size[1]);
            binding.bivPic.setLayoutParams(para);
        }
        ImageUtils.scaleImageSize(wh, getContext());
        // Called with the same address that is loaded below: the local path, or the origin URL
        // built from the server path.
        HttpTrustAllHosts.setGlideHttps(binding.bivPic.getContext(), imageFlag ? mPath : UrlUtils.getOriginPhotoUrl(mPath));
        if (imageFlag) {
            // The Uri may be null, and each load below then falls back to the origin URL string.
            Uri uri = FileUtils.getFileUri(binding.bivPic.getContext(), mPath);
            // APNG files and ".gif" paths go to the gif view through loadGifImage; all other files
            // go to bivPic.
            if (FileUtils.isAPNGFile(mPath) || mPath.endsWith(".gif")) {
                loadGifImage(imageFlag ? mPath : UrlUtils.getOriginPhotoUrl(mPath));
            } else {
                binding.gifPic.setVisibility(View.GONE);
                binding.bivPic.setVisibility(View.VISIBLE);
                // The preload uses the same model and centerCrop as the load below, so that load
                // can be served from Glide's cache.
                GlideApp.with(binding.bivPic.getContext())
                        .load(uri != null ? uri : UrlUtils.getOriginPhotoUrl(mPath))
                        .centerCrop()
                        .preload();

                GlideApp.with(binding.bivPic.getContext())
                        .load(uri != null ? uri : UrlUtils.getOriginPhotoUrl(mPath))
                        .placeholder(R.drawable.ic_picerror)
                        .error(R.drawable.ic_picerror)
                        .centerCrop()
                        .into(binding.bivPic);
            }
        } else {
            // imageFlag is always false in this branch, so the thumbnail path is the one loaded.
            String thumnailPath = imageFlag ? mPath : mThumbImagePath;
            if (FileUtils.isAPNGFile(mPath) || thumnailPath.endsWith(".gif")) {
                loadGifImage(thumnailPath);
            } else {
                binding.gifPic.setVisibility(View.GONE);
                binding.bivPic.setVisibility(View.VISIBLE);
                // The message id is stored under the bivPic key and passed to loadImage with that
                // key.
                binding.bivPic.setTag(R.id.bivPic, item.getMsgId());
                ImageUtils.loadImage(binding.bivPic, thumnailPath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
            }
        }
        // Quote area and highlight are set up only once an image source was found.
        initBind(message, binding.tvQuoteText, binding.gifPicQuote, R.id.gifPicQuote, binding.iconFileType, binding.cpbLoading);
        initItemHighLight(binding.itemLayout);
    }

    /**
     * Shows gifPic in place of bivPic and loads the address as an animated gif through a file Uri,
     * limited to 300×300 px. If that load fails, bivPic is shown again and the raw address string
     * is loaded as a gif into it, with the error drawable as placeholder and fallback.
     */
    private void loadGifImage(String url) {
        binding.gifPic.setVisibility(View.VISIBLE);
        binding.bivPic.setVisibility(View.GONE);
        HttpTrustAllHosts.setGlideHttps(binding.gifPic.getContext(), url);
        Uri uri = FileUtils.getFileUri(binding.gifPic.getContext(), url);
        RequestOptions requestOptions = RequestOptions.overrideOf(300, 300);
        GlideApp.with(binding.gifPic.getContext())
                .asGif()
                .load(uri)
                .apply(requestOptions)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        binding.gifPic.setVisibility(View.GONE);
                        binding.bivPic.setVisibility(View.VISIBLE);
                        HttpTrustAllHosts.setGlideHttps(binding.bivPic.getContext(), url);
                        GlideApp.with(binding.bivPic.getContext())
                                .asGif()
                                .load(url)
                                .placeholder(R.drawable.ic_picerror)
                                .error(R.drawable.ic_picerror)
                                .centerCrop()
                                .apply(requestOptions)
                                .into(binding.bivPic);
                        // Returning false tells Glide the listener did not consume the failure, so
                        // the target still gets its normal error handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves the normal delivery of the gif to gifPic
                        // untouched.
                        return false;
                    }
                })
                .into(binding.gifPic);
    }


    /**
     * Receives download results on the main thread and checks which message they belong to: this
     * message or its quoted message. Events for any other message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        if (event.msgId.equals(item.getMsgId())) {
            if (event.isThumb) {
                // A thumbnail download replaces the preview path; gifs go to the gif view and
                // other files are reloaded into bivPic.
                mThumbImagePath = event.path;
                if (mThumbImagePath.endsWith(".gif")) {
                    loadGifImage(mThumbImagePath);
                } else {
                    binding.bivPic.setTag(R.id.bivPic, item.getMsgId());
                    ImageUtils.loadImageByUri(binding.bivPic, imageFlag ? mPath : mThumbImagePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
                }
            } else {
                // An original download is the result of a click on a "fsid:" image, so the viewer
                // opens right away on the new file.
                mPath = event.path;
                List<Uri> imageList = new ArrayList<>();
                File imageFile = new File(mPath);
                // A file that exists is passed as a Uri from getUriForFile; otherwise the path is
                // treated as a server path and turned into the origin URL.
                if (imageFile.exists()) {
                    imageList.add(getUriForFile(imageFile));
                } else {
                    imageList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mPath)));
                }
                SparseArray<ImageView> group = new SparseArray<>();
                group.put(0, binding.bivPic);
                imageWatcherHelper.show(binding.bivPic, group, imageList);
                // Back presses go to the viewer first, so back closes the viewer before it leaves
                // the screen.
                sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                    @Override
                    public boolean backPressed() {
                        return imageWatcherHelper.handleBackPressed();
                    }
                };
            }
        } else if (quoteMessage.get() != null && event.msgId.equals(quoteMessage.get().getMsgId())) {
            if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                // A video thumbnail only refreshes the quote preview image.
                if (event.isThumb) {
                    binding.gifPicQuote.setTag(R.id.gifPicQuote, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPicQuote, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPicQuote, quoteMessage.get().getMsgId());
                } else {
                    // The video opens only if clickVideoMsgId was set. It is cleared before
                    // launch, so a repeated event does not open the player twice.
                    if (TextUtils.isEmpty(clickVideoMsgId)) return;
                    String fileName = FileUtils.getFileName(event.path);
                    String localFile = event.path;
                    String videoThumbUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                    clickVideoMsgId = null;
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, localFile, videoThumbUrl);
                }
            } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                // When needShowQuoteOrigin is false, even an original download only refreshes the
                // quote preview.
                if (event.isThumb || !needShowQuoteOrigin) {
                    mThumbImageQuotePath = event.path;
                    if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                        // Quote gifs use the loadGifImage overload that takes the target view, not
                        // the one for this message's own picture.
                        loadGifImage(binding.gifPicQuote);
                    } else {
                        binding.gifPicQuote.setTag(R.id.gifPicQuote, quoteMessage.get().getMsgId());
                        ImageUtils.loadImageByUri(binding.gifPicQuote, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPicQuote, quoteMessage.get().getMsgId());
                    }
                } else {
                    mQuotePath = event.path;
                    SparseArray<ImageView> group = new SparseArray<>();
                    List<Uri> imageList = new ArrayList<>();
                    group.put(0, binding.gifPicQuote);
                    File imageFile = new File(mQuotePath);
                    if (imageFile.exists()) {
                        imageList.add(getUriForFile(imageFile));
                    } else {
                        imageList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                    }

                    // The quote viewer opens only when the quoted message was sent successfully.
                    if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                        imageQuoteWatcherHelper.show(binding.gifPicQuote, group, imageList);
                        sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                            @Override
                            public boolean backPressed() {
                                boolean backPressed = imageQuoteWatcherHelper.handleBackPressed();
                                return backPressed;
                            }
                        };
                    }
                }
            }
        }
    }

    /**
     * 点击图片跳转大图
     */
    public BindingCommand btnClickShowBigImage = new BindingCommand<View>(new BindingAction() {
        @Override
        public void call() {

            SparseArray<ImageView> group = new SparseArray<>();
            List<Uri> imageList = new ArrayList<>();
            if (binding.bivPic.isShown()) {
                group.put(0, binding.bivPic);
            } else if (binding.gifPic.isShown()) {
                group.put(0, binding.gifPic);
            }
            //如果是本地消息图片存在  直接显示本地图片
            if (imageFlag) {
                File imageFile = new File(mPath);
                if (imageFile.exists()) {
                    imageList.add(getUriForFile(imageFile));
                } else {
                    //如果本地不存在图片  则显示服务图片
                    if (item.getMsgData().getImageMsg().getPath() == null) {

                        // Message shown means "image does not exist".
                        ToastUtils.showShort("图片不存在！");
                        return;
                    } else {
                        mPath = item.getMsgData().getImageMsg().getPath();
                        imageFlag = false;
                        if (TextUtils.isEmpty(UrlUtils.getOriginPhotoUrl(mPath))) {
                            ToastUtils.showShort("图片不存在！");
                            return;
                        }
                        imageList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mPath)));
                    }
                }

            } else {
                // A "fsid:" path starts a download of the original and returns. The viewer opens
                // in updateImg when the file arrives. mPath stays without the prefix, so a second
                // click shows the origin URL.
                if (mPath.startsWith("fsid:")) { //去除头部的标志并下载
                    mPath = mPath.replace("fsid:", "");
                    IMDataControl.getInstance().downloadImg(false, mPath, false, item); // 下载图片
                    return;
                } else {
                    if (TextUtils.isEmpty(UrlUtils.getOriginPhotoUrl(mPath))) {
                        ToastUtils.showShort("图片不存在！");
                        return;
                    }
                    // The server path may also be a local path, and an existing file is used
                    // before the URL.
                    File imageFile = new File(mPath);
                    //原图片是否存在，直接显示原图片
                    if (imageFile.exists()) {
                        imageList.add(getUriForFile(imageFile));
                    } else {
                        imageList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mPath)));
                    }
                }

            }


            //图片发送失败不显示大图
            if (item.getStatus() == Contant.MessageSendStatus.SUCCESS) {
                // The viewer animates from the same view that was put in the group.
                if (binding.bivPic.isShown()) {
                    imageWatcherHelper.show(binding.bivPic, group, imageList);
                } else if (binding.gifPic.isShown()) {
                    imageWatcherHelper.show(binding.gifPic, group, imageList);
                }
                // When back closes the viewer and the image is a gif, the gif is loaded into
                // gifPic again.
                sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                    @Override
                    public boolean backPressed() {
                        boolean backPressed = imageWatcherHelper.handleBackPressed();
                        //如果是gif图片
                        if (backPressed && (FileUtils.isAPNGFile(mPath) || mPath.endsWith(".gif"))) {
                            loadGifImage(mPath);
                        }
                        return backPressed;
                    }
                };
            }
        }
    });

    /**
     * 重发消息
     */
    public BindingCommand btnRepeat = new BindingCommand<View>(new BindingAction() {
        @Override
        public void call() {
            IMDataControl.getInstance().sendImageMessage(item, false)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.bindToLifecycle(getContext()))
                    .compose(RxUtils.loseError())
                    .subscribe();
        }
    });


    public BindingCommand itemLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            // The forward option depends on the client's isShowForward setting. The recall text is
            // prefixed with "你" ("you").
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.bivPic, binding.tvNotiMsg, "你" + getContext().getString(R.string.recall_message));
        }
    });

    public BindingCommand itemQuoteLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The one option reads "locate the original message".
            String[] strs = {"定位到原文位置"};
            // The option appears only when quote data exists locally and the quoted message was
            // not recalled; the compared text reads "quoted message data not found locally".
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据") && quoteMessage.get() != null && quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, strs);
            }
        }
    });


    /**
     * Opens the quoted message with the action for its type. Types not listed, or a missing quote,
     * do nothing.
     */
    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (quoteMessage.get() != null) {
                if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                    jumpBigImage(binding.gifPicQuote);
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


    @Override
    public void onCreate() {
        super.onCreate();

        // The long-press menu gets the origin URL built from the local attachment path, not from
        // the picture that was pressed.
        imageWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
                String img = UrlUtils.getOriginPhotoUrl(item.getAttachFileLocalPath());
                showPopupMenu(img);
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int pos) {
                // A press on a gif reloads it into gifPic, as the back handler does.
                boolean backPressed = FileUtils.isAPNGFile(mPath) || mPath.endsWith(".gif");
                if (backPressed) {
                    loadGifImage(mPath);
                }
            }
        });

        // The quote viewer has no long-press action; a press reloads the quote gif when mQuotePath
        // is an APNG or ".gif".
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int pos) {
                boolean backPressed = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (backPressed) {
                    loadGifImage(binding.gifPicQuote);
                }
            }
        });
    }

    /**
     * When the quoted message is updated, its id is matched against either the event id or the id
     * inside the event message. A recall swaps the quote text and hides the quote image and file
     * icon. The new values are then copied into the current quote through
     * TranceferUtil.copyValue2Mesasge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage event) {
        if (event.changeType == EventDict.EventMessage.update && quoteMessage.get() != null) {
            String quoteId = quoteMessage.get().getMsgId();
            if (TextUtils.equals(quoteId, event.msgId) || TextUtils.equals(quoteId, event.message.getMsgId())) {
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
