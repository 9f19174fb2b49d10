/*
 * View model for one outgoing text-message row in a chat session, which can also show a quoted
 * message of another type. onCreate caps the text length and builds an image watcher for the
 * quote, and onBind fills the row through the base class. Two main-thread EventBus subscribers
 * keep the quote current: one applies updates and revocations of the quoted message, the other
 * reacts to finished image or video downloads. Binding commands handle resend, the long-press
 * menus and taps on the quote. The quote state they share (quoteMessage, mQuotePath,
 * clickVideoMsgId, needShowQuoteOrigin) is inherited from the base class.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemTextSendBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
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

public class TextSendItemViewModel extends BaseMessageItemViewModel<ItemTextSendBinding> {

    public TextSendItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> mDatas, int position, Message item) {
        super.onBind(mDatas, position, item);
        // A revoked message keeps only what super.onBind set up, so its quote views and highlight
        // are never bound.
        if (item.getOperation() == Contant.MessageOptType.REVERT){
            return;
        }
        // R.id.gifPic is the tag key that the later image loads also use when they tag gifPic with
        // the quoted message id.
        initBind(item,binding.tvQuoteText,binding.gifPic,R.id.gifPic,binding.iconFileType,binding.cpbLoading);
        initItemHighLight(binding.itemLayout);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Text longer than 1000 characters is cut off by this filter when it is set on tvText.
        binding.tvText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

        // Long press inside the watcher does nothing. A tap reloads the quote as an animation when
        // mQuotePath ends in .gif or FileUtils reports it as APNG.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int position) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int position) {
                boolean isGI = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isGI) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(EventDict.EventMessage event){
        // An update matches the quote if either the event's msgId or the id of the message it
        // carries equals the quote's id.
        if (event.changeType == EventDict.EventMessage.update ){

            if (quoteMessage.get() == null){
                return;
            }

            String quoteMsgId = quoteMessage.get().getMsgId();
            if (TextUtils.equals(quoteMsgId,event.msgId) || TextUtils.equals(quoteMsgId,event.message.getMsgId())){
                // On revocation the quote text is replaced and the image and file-icon views are
                // hidden before the new fields are merged in.
                if (Contant.MessageOptType.REVERT == event.message.getOperation()){
                    quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileType.setVisibility(View.GONE);
                }
                quoteMessage.set(TranceferUtil.copyValue2Mesasge(event.message, quoteMessage.get()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        if (quoteMessage.get() == null) {
            return;
        }
        // Downloads for any other message are ignored, so each row reacts only to its own quote.
        if (!event.msgId.equals(quoteMessage.get().getMsgId())) {
            return;
        } else if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
            // A video thumbnail is simply loaded into gifPic, which is tagged with the quote id
            // first.
            if (event.isThumb) {
                binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                ImageUtils.loadImageByUri(binding.gifPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
            } else {
                // The full video is opened only after a tap has set clickVideoMsgId. Clearing it
                // before launching means a later download event will not reopen the player.
                if (TextUtils.isEmpty(clickVideoMsgId)) {
                    return;
                }
                String fileName = FileUtils.getFileName(event.path);
                String filePath = event.path;
                // The player's cover is the origin photo URL derived from the quote's thumbnail
                // path.
                String photo = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                clickVideoMsgId = null;
                ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, filePath, photo);
            }
        } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
            // The full image is shown only when it is not a thumbnail and the origin was
            // requested. Otherwise the event is treated as a thumbnail to display inline.
            if (!event.isThumb && needShowQuoteOrigin) {
                mQuotePath = event.path;
                // this is image watcher
                SparseArray<ImageView> indexImage = new SparseArray<>();
                List<Uri> list = new ArrayList<>();
                // The watcher gets a single image at index 0, backed by the row's gifPic view.
                indexImage.put(0, binding.gifPic);
                File fileTemp = new File(mQuotePath);
                // A file that exists locally is shown through a content URI. Otherwise the path is
                // turned into its origin URL and loaded remotely.
                if (fileTemp.exists()) {
                    list.add(getUriForFile(fileTemp));
                } else {
                    list.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                }
                // The watcher opens only for a quote whose send status is SUCCESS. Its back
                // handler is then installed so the back key closes the viewer before the session
                // handles it.
                if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                    imageQuoteWatcherHelper.show(binding.gifPic, indexImage, list);
                    sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                        @Override
                        public boolean backPressed() {
                            return imageQuoteWatcherHelper.handleBackPressed();
                        }
                    };
                }
            } else {
                mThumbImageQuotePath = event.path;
                // Thumbnails that are GIF or APNG go through loadGifImage to animate. Others are
                // loaded as static images tagged with the quote id.
                boolean isGI = FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif");
                if (isGI) {
                    loadGifImage(binding.gifPic);
                } else {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                }
            }
        }
    }

    public BindingCommand btnRepeat = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Resend runs only for messages not yet successful. loseError swallows errors, and the
            // call is tied to the screen's lifecycle.
            if (item.getStatus() == Contant.MessageSendStatus.SUCCESS) {
                return;
            }
            IMDataControl.getInstance().sendMessage(item)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.bindToLifecycle(getContext()))
                    .compose(RxUtils.loseError())
                    .subscribe();
        }
    });

    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] menus;
            Integer[] resIds;
            // menus and resIds are parallel arrays, matched by index. The recall entry appears
            // only when isCanReCall allows it, and forward is inserted second when isShowForward
            // is set. With both true the four icons are copy, forward, recall, quote.
            if (isCanReCall(item)) {
                menus = new String[]{"\u590d\u5236", "\u64a4\u56de", "\u5f15\u7528"};
                resIds = new Integer[]{R.mipmap.ic_copy, R.mipmap.ic_recall, R.mipmap.ic_quote};
                if (UIMClient.uimClientParams.isShowForward){
                    menus = new String[] {"\u590d\u5236", "\u8f6c\u53d1", "\u64a4\u56de", "\u5f15\u7528"};
                    resIds = new Integer[] {R.mipmap.ic_copy, R.mipmap.ic_forward, R.mipmap.ic_recall, R.mipmap.ic_quote};
                }
            } else {
                menus = new String[]{"\u590d\u5236", "\u5f15\u7528"};
                resIds = new Integer[]{R.mipmap.ic_copy, R.mipmap.ic_quote};
                if (UIMClient.uimClientParams.isShowForward){
                    menus = new String[] {"\u590d\u5236", "\u8f6c\u53d1", "\u5f15\u7528"};
                    resIds = new Integer[] {R.mipmap.ic_copy, R.mipmap.ic_forward, R.mipmap.ic_quote};
                }
            }
            // The notice text is a fixed prefix plus the recall_message resource, passed with the
            // menu to the popup that also receives tvNotiMsg.
            String recallText = "\u4f60" + getContext().getString(R.string.recall_message);
            showQFPopup(com.pelronor.uimchat.R.drawable.chat_right_green_press, com.pelronor.uimchat.R.drawable.chat_right_green_normal,
                    true, menus, resIds, binding.tvText, binding.tvNotiMsg, recallText);
        }
    });
    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] menus;
            menus =new String[]{"\u5b9a\u4f4d\u5230\u539f\u6587\u4f4d\u7f6e"} ;
            // The single menu entry is offered only when the quote text differs from one fixed
            // string, a quote exists and it is not revoked. quoteMsgText is read before
            // quoteMessage is checked.
            if (!quoteMsgText.get().equalsIgnoreCase("\u672c\u5730\u4e0d\u5b58\u5728\u5f15\u7528\u6d88\u606f\u6570\u636e") && quoteMessage.get() != null && quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT){
                showQFPopup(binding.tvQuoteText,menus);
            }
        }
    });

    public boolean needShowOrigin;


    public BindingCommand btnClickShowBigImage = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // With no quote loaded, a tap does nothing.
            if (quoteMessage.get() == null) {
                return;
            }
            // The tap dispatches on the quoted message's type. Image and audio pass the view to
            // animate or anchor, and any type not listed does nothing.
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
    });


}
