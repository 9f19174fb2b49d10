/*
 * Binds a received image message into a chat row: it picks local files over payload paths, sizes
 * the image view, and loads the picture through Glide as a still or animated image. Values
 * carrying an "fsid:" prefix cannot be loaded directly, so the prefix is stripped and a download
 * is requested; the result comes back through updateImg as an ImgDownloadEvent. mThumbImagePath,
 * mPath and needShowOrigin are shared by onBind, the show-image command and updateImg, so tapping
 * an image that is not yet downloaded only starts the download, and the viewer opens when the
 * event arrives. onCreate builds the two image watcher helpers that the click and event paths use,
 * and each opened viewer puts a back listener on the session view model. The same event handler
 * and commands also serve the quoted message shown inside the row.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemImageReceiveBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageReceiveItemViewModel extends BaseMessageItemViewModel<ItemImageReceiveBinding> {

    /**
     * Paths resolved in onBind. Each may be a local file, a remote path, or, for mPath, an "fsid:"
     * value that stays prefixed until the user taps the image.
     */
    public String mThumbImagePath = "", mPath = "";
    /**
     * Set true only by the show-image command when it starts a full download, so updateImg opens
     * the viewer for that result. onBind sets it false whenever it requests a thumbnail download.
     */
    public boolean needShowOrigin;


    public ImageReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> data, int position, Message t) {
        super.onBind(data, position, t);
        // For a revoked message the method returns right after the base binding, so paths, sizing
        // and image loading below are all skipped.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        //初始化界面数据
        if (t.getThumbPhotoPath() != null && FileUtils.isFileExists(t.getThumbPhotoPath())) {
            mThumbImagePath = t.getThumbPhotoPath();
        } else {
            mThumbImagePath = t.getMsgData().getImageMsg().getThumbImagePath();
        }

        // Same rule for the full image: the local attachment if it exists, else the payload path.
        if (t.getAttachFileLocalPath() != null && FileUtils.isFileExists(t.getAttachFileLocalPath())) {
            mPath = t.getAttachFileLocalPath();
        } else {
            mPath = t.getMsgData().getImageMsg().getPath();
        }

        // With no thumbnail path, the full image path is used as the thumbnail, so both fields can
        // hold the same value.
        if (TextUtils.isEmpty(mThumbImagePath)) {
            mThumbImagePath = mPath;
        }

        // The prefix is stripped and a thumbnail download is requested, and its result arrives
        // later in updateImg. Meanwhile the code below finds no such local file and loads the bare
        // value through getOriginPhotoUrl as a remote image.
        if (mThumbImagePath.startsWith("fsid:")) {
            mThumbImagePath = mThumbImagePath.replace("fsid:", "");
            needShowOrigin = false;
            IMDataControl.getInstance().downloadImg(true, mThumbImagePath, true, t);
        }
        UIUtils.dip2Px(300);
        // Size comes from the payload; a zero in either slot means no size was given.
        int[] imageWidthAndHeight = {t.getMsgData().getImageMsg().getWidth(), t.getMsgData().getImageMsg().getHeight()};

        //没获取到宽高 自定义宽高
        if (imageWidthAndHeight[0] == 0) {
            imageWidthAndHeight[0] = UIUtils.dip2Px(160);
        }
        if (imageWidthAndHeight[1] == 0) {
            imageWidthAndHeight[1] = UIUtils.dip2Px(160);
        }
        // If either side exceeds 40dp the size goes through scaleImageSize; otherwise the view is
        // a fixed 40dp square. E.g. with 40dp = 120 px, a 100x80 payload gets a 120x120 view,
        // while 100x200 is scaled.
        int smallItemSize = UIUtils.dip2Px(40);
        if (imageWidthAndHeight[0] > smallItemSize || imageWidthAndHeight[1] > smallItemSize) {
            //根据宽高等比例缩放
            int[] deWidthAndHeight = ImageUtils.scaleImageSize(imageWidthAndHeight, getContext());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(deWidthAndHeight[0], deWidthAndHeight[1]);
            binding.bivPic.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(smallItemSize, smallItemSize);
            binding.bivPic.setLayoutParams(params);
        }
        // A thumbnail on disk is shown from the file and the method returns early, so the quote
        // and highlight setup has to be repeated inside this branch.
        if (FileUtils.isFileExists(mThumbImagePath)) {
            //本地文件
            if (FileUtils.isAPNGFile(mThumbImagePath) || mThumbImagePath.endsWith(".gif")) {
                loadGifImage();
            } else {
                binding.gifPic.setVisibility(View.GONE);
                binding.bivPic.setVisibility(View.VISIBLE);
                // The view is tagged with this message id under R.id.bivPic, the same key and id
                // that are passed to loadImage.
                binding.bivPic.setTag(R.id.bivPic, t.getMsgId());
                ImageUtils.loadImage(binding.bivPic, mThumbImagePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
            }
            initBind(t, binding.tvQuoteText, binding.gifPicQuote, R.id.gifPicQuote, binding.iconFileType, binding.cpbLoading);
            initItemHighLight(binding.itemLayout);
            return;
        }
        // Remote case: the request carries the IM token header, whose name and value are read from
        // MainStore at bind time.
        try {
            //远程地址
            GlideUrl glideUrl = new GlideUrl(com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath), new LazyHeaders.Builder()
                    .addHeader(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get()).build());

            // Whether to animate is decided from the full image path, not the thumbnail, so a .gif
            // original makes gifPic load the thumbnail URL.
            if (FileUtils.isAPNGFile(mPath) || mPath.endsWith(".gif")) {
                binding.gifPic.setVisibility(View.VISIBLE);
                binding.bivPic.setVisibility(View.GONE);
                //如果是https的请求走这个方法
                HttpTrustAllHosts.setGlideHttps(binding.gifPic.getContext(), com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath));
                GlideApp.with(binding.gifPic.getContext())
                        .load(glideUrl)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // If the animated load fails, the row switches to bivPic and loads
                                // the same URL as a still image. It passes the plain string, so
                                // this request carries no token header.
                                binding.gifPic.setVisibility(View.GONE);
                                binding.bivPic.setVisibility(View.VISIBLE);
                                //如果是https的请求走这个方法
                                HttpTrustAllHosts.setGlideHttps(binding.bivPic.getContext(), com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath));
                                GlideApp.with(binding.bivPic.getContext())
                                        .load(com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath))
                                        .placeholder(R.drawable.ic_picerror)
                                        .error(R.drawable.ic_picerror)
                                        .centerCrop()
                                        .into(binding.bivPic);
                                // Returning false lets Glide go on with its usual failure handling
                                // for gifPic after the fallback has started.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // False lets Glide put the resource into gifPic as usual.
                                return false;
                            }
                        })
                        .into(binding.gifPic);
            } else {
                binding.gifPic.setVisibility(View.GONE);
                binding.bivPic.setVisibility(View.VISIBLE);
                //如果是https的请求走这个方法
                HttpTrustAllHosts.setGlideHttps(binding.bivPic.getContext(), com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath));
                // preload() runs the same URL and crop without a target, filling Glide's cache
                // before the visible request below.
                GlideApp.with(binding.bivPic.getContext())
                        .load(glideUrl)
                        .centerCrop()
                        .preload();
                GlideApp.with(binding.bivPic.getContext())
                        .load(glideUrl)
                        .placeholder(R.drawable.ic_picerror)
                        .error(R.drawable.ic_picerror)
                        .centerCrop()
                        .into(binding.bivPic);
            }
        } catch (Exception exception) {
            // Any exception while building or starting the remote request is only printed, so
            // binding still reaches the quote and highlight setup.
            exception.printStackTrace();
        }

        // Same setup as the local-file branch, reached on the remote path.
        initBind(t, binding.tvQuoteText, binding.gifPicQuote, R.id.gifPicQuote, binding.iconFileType, binding.cpbLoading);

        initItemHighLight(binding.itemLayout);

    }

    /**
     * Plays mThumbImagePath as a GIF in gifPic, loaded from a file Uri and decoded at 300x300. If
     * that fails, the raw path is loaded as a GIF into bivPic with the same size plus a crop. It
     * is called from onBind, from updateImg for .gif thumbnails, from a tap in the viewer, and
     * after the viewer handles a back press.
     */
    private void loadGifImage() {
        binding.gifPic.setVisibility(View.VISIBLE);
        binding.bivPic.setVisibility(View.GONE);
        //如果是https的请求走这个方法
        HttpTrustAllHosts.setGlideHttps(binding.gifPic.getContext(), com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath));
        // The path goes through getFileUri, so this load expects mThumbImagePath to be a local
        // file path.
        Uri uri = FileUtils.getFileUri(binding.gifPic.getContext(), mThumbImagePath);
        // overrideOf fixes the decode size at 300x300 pixels whatever the view's layout size.
        RequestOptions options = RequestOptions.overrideOf(300, 300);
        GlideApp.with(binding.gifPic.getContext()).asGif()
                .load(uri)
                .apply(options)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                        // The fallback repeats the request with the raw path string instead of the
                        // Uri, now targeting the still view.
                        binding.gifPic.setVisibility(View.GONE);
                        binding.bivPic.setVisibility(View.VISIBLE);
                        //如果是https的请求走这个方法
                        HttpTrustAllHosts.setGlideHttps(binding.bivPic.getContext(), com.pelronor.uimchat.store.utils.UrlUtils.getOriginPhotoUrl(mThumbImagePath));
                        GlideApp.with(binding.bivPic.getContext())
                                .asGif()
                                .load(mThumbImagePath)
                                .placeholder(R.drawable.ic_picerror)
                                .error(R.drawable.ic_picerror)
                                .centerCrop()
                                .apply(options)
                                .into(binding.bivPic);
                        // False keeps Glide's own error handling for gifPic.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(binding.gifPic);
    }

    /**
     * Runs on the main thread and routes each download result by message id. Results for this row
     * update its thumbnail or open the viewer, results for the quoted message update the quote
     * area, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        if (event.msgId.equals(item.getMsgId())) {
            // A full image opens the viewer only if the show-image command asked for it. Every
            // other event, including a full image nobody asked for, is treated as a new thumbnail.
            if (!event.isThumb && needShowOrigin) {
                mPath = event.path;

                final SparseArray<ImageView> cacheImageViews = new SparseArray<>();
                List<Uri> imageLists = new ArrayList<>();
                cacheImageViews.put(0, binding.bivPic);
                // Use the downloaded file if it is on disk; otherwise the path is turned into a
                // remote URL.
                File file = new File(mPath);
                if (file.exists()) {
                    imageLists.add(getUriForFile(file));
                } else {
                    imageLists.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mPath)));
                }
                // The viewer opens only for SUCCESS messages, and the next back press is routed to
                // it.
                if (item.getStatus() == Contant.MessageSendStatus.SUCCESS) {
                    imageWatcherHelper.show(binding.bivPic, cacheImageViews, imageLists);
                    sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                        @Override
                        public boolean backPressed() {
                            return imageWatcherHelper.handleBackPressed();
                        }
                    };
                }
            } else {
                // Unlike onBind, only the .gif suffix is checked here, not APNG; other files load
                // by Uri into bivPic, tagged with the message id.
                mThumbImagePath = event.path;
                if (mThumbImagePath.endsWith(".gif")) {
                    loadGifImage();
                } else {
                    binding.bivPic.setTag(R.id.bivPic, item.getMsgId());
                    ImageUtils.loadImageByUri(binding.bivPic, mThumbImagePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.bivPic, item.getMsgId());
                }
            }
        } else if (quoteMessage.get() != null && event.msgId.equals(quoteMessage.get().getMsgId())) {
            if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                // A video thumbnail is shown in the quote's image view.
                if (event.isThumb) {
                    binding.gifPicQuote.setTag(R.id.gifPicQuote, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPicQuote, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPicQuote, quoteMessage.get().getMsgId());
                } else {
                    // A full video download starts playback only while clickVideoMsgId is set.
                    // Clearing it before launching means a repeated event does not open the player
                    // again.
                    if (TextUtils.isEmpty(clickVideoMsgId)) {
                        return;
                    }
                    String fileName = FileUtils.getFileName(event.path);
                    String playUrl = event.path;
                    // The poster image is the quoted message's stored thumbnail path turned into a
                    // URL.
                    String imageUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                    //防止频繁跳转
                    clickVideoMsgId = null;
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, playUrl, imageUrl);

                }
            } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                //跳转图片
                if (!event.isThumb && needShowQuoteOrigin) {
                    mQuotePath = event.path;

                    final SparseArray<ImageView> cacheImageViews = new SparseArray<>();
                    List<Uri> imageLists = new ArrayList<>();
                    cacheImageViews.put(0, binding.gifPicQuote);
                    File file = new File(mQuotePath);
                    if (file.exists()) {
                        imageLists.add(getUriForFile(file));
                    } else {
                        imageLists.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                    }
                    if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                        imageQuoteWatcherHelper.show(binding.gifPicQuote, cacheImageViews, imageLists);
                        sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                            @Override
                            public boolean backPressed() {
                                return imageQuoteWatcherHelper.handleBackPressed();
                            }
                        };
                    }
                } else {
                    //对引用消息进行赋值
                    mThumbImageQuotePath = event.path;
                    // Here APNG counts as animated too, and the overload is given the quote view
                    // as its target.
                    if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                        loadGifImage(binding.gifPicQuote);
                    } else {
                        binding.gifPicQuote.setTag(R.id.gifPicQuote, quoteMessage.get().getMsgId());
                        ImageUtils.loadImageByUri(binding.gifPicQuote, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPicQuote, quoteMessage.get().getMsgId());

                    }
                }
            }
        }
    }

    /**
     * Viewer for this row's image. It is created in onCreate and used by updateImg, the show-image
     * command and their back listeners, so it is null until onCreate has run.
     */
    public ImageWatcherHelper imageWatcherHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // In the viewer, a long press passes the full image URL to showPopupMenu, and a tap on an
        // APNG or .gif image reloads the row's animation.
        imageWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
                showPopupMenu(UrlUtils.getOriginPhotoUrl(mPath));
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int pos) {
                if (FileUtils.isAPNGFile(mPath) || mPath.endsWith(".gif")) {
                    loadGifImage();
                }
            }
        });
        // The quote viewer does nothing on long press; a tap on an animated quoted image reloads
        // the quote view.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int pos) {
                if (FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif")) {
                    loadGifImage(binding.gifPicQuote);
                }
            }
        });
    }


    /*显示大图*/
    public BindingCommand btnClickShowBigImage = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // Whichever view is visible, still or animated, becomes entry 0 of the view cache
            // handed to the viewer.
            final SparseArray<ImageView> cacheImageViews = new SparseArray<>();
            List<Uri> imageLists = new ArrayList<>();
            if (binding.bivPic.isShown()) {
                cacheImageViews.put(0, binding.bivPic);
            } else if (binding.gifPic.isShown()) {
                cacheImageViews.put(0, binding.gifPic);
            }

            // The full image is not downloaded yet. The prefix is stripped, needShowOrigin is set
            // and a full download is requested; updateImg opens the viewer later. Since mPath now
            // lacks the prefix, a second tap goes straight to the file or URL below.
            if (mPath.startsWith("fsid:")) {
                mPath = mPath.replace("fsid:", "");
                needShowOrigin = true;
                IMDataControl.getInstance().downloadImg(false, mPath, false, item);
                return;
            }

            File file = new File(mPath);
            // A local file is shown from its content Uri; otherwise mPath becomes a remote URL.
            if (file.exists()) {
                imageLists.add(getUriForFile(file));
            } else {

                imageLists.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mPath)));
            }
            // Only SUCCESS messages open the viewer, and it starts from the same view that was
            // used for the cache.
            if (item.getStatus() == Contant.MessageSendStatus.SUCCESS) {
                if (binding.bivPic.isShown()) {
                    imageWatcherHelper.show(binding.bivPic, cacheImageViews, imageLists);
                } else if (binding.gifPic.isShown()) {
                    imageWatcherHelper.show(binding.gifPic, cacheImageViews, imageLists);
                }
                sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                    @Override
                    public boolean backPressed() {
                        // When the viewer reports that it handled the press and the image is APNG
                        // or .gif, the row's animation is reloaded through loadGifImage.
                        boolean back = imageWatcherHelper.handleBackPressed();
                        if (back && (FileUtils.isAPNGFile(mPath) || mPath.endsWith(".gif"))){
                            loadGifImage();
                        }
                        return back;
                    }
                };
            }
        }
    });
    /*长按监听*/
    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes the forward flag from UIMClient.uimClientParams, the image and notice views,
            // and a notice text built from "你" plus the recall string to showQFPopup.
            showQFPopup(UIMClient.uimClientParams.isShowForward ,binding.bivPic, binding.tvNotiMsg, "你".concat(getContext().getString(R.string.recall_message)));
        }
    });

    /*头像长按监听*/
    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only in group sessions is the sender passed to setAitName. The context is cast to
            // SessionActivity, so the row must be hosted by that activity.
            if (item.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                //艾特别人
                ((SessionActivity) getContext()).setAitName(item.getFrom());
            }
        }
    });
    /*引用消息长按监听*/
    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] items = {"定位到原文位置"};
            // The popup is offered only when the quote text is not the locally-missing placeholder
            // and the quoted message exists and is not revoked.
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据")
                    && quoteMessage.get() != null && quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, items);
            }
        }
    });

    /*引用消息监听*/
    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //判断是否存在引用消息详情
            if (quoteMessage.get() != null) {
                // Each listed quoted type goes to its own handler; any other type, or a missing
                // quote, does nothing.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage eventMsg) {
        // Only update events are applied, and only when the quoted message's id matches either the
        // event's msgId or the id of the message it carries.
        if (eventMsg.changeType == EventDict.EventMessage.update) {
            if (quoteMessage.get() != null) {
                String msgId = quoteMessage.get().getMsgId();
                if (TextUtils.equals(msgId, eventMsg.msgId) || TextUtils.equals(msgId, eventMsg.message.getMsgId())) {
                    //判断是否撤回消息
                    if (Contant.MessageOptType.REVERT == eventMsg.message.getOperation()) {
                        quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                        binding.gifPicLy.setVisibility(View.GONE);
                        binding.iconFileType.setVisibility(View.GONE);
                    }
                    // The event's values are copied onto the current quote object by
                    // copyValue2Mesasge, and the result is set back into quoteMessage.
                    quoteMessage.set(TranceferUtil.copyValue2Mesasge(eventMsg.message, quoteMessage.get()));
                }
            }
        }
    }
}
