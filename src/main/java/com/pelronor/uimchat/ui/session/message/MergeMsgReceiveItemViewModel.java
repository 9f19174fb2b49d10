/*
 * Drives one received merged-forward message row in a chat session. onBind fills a title and up to
 * three preview lines from the merge payload, then hands the quoted-message views to the base
 * class's initBind. Taps open the merge detail screen or, on the quote area, a handler chosen by
 * the quoted message's type. Two EventBus subscribers on the main thread react to updates of the
 * quoted message and to finished downloads, writing into the shared quoteMessage, mQuotePath and
 * mThumbImageQuotePath state. The image watcher built in onCreate is shown from the download
 * handler once an original image path arrives.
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
import com.pelronor.uimchat.databinding.ItemMergemsgReceiveBinding;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionActivity;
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

public class MergeMsgReceiveItemViewModel extends BaseMessageItemViewModel<ItemMergemsgReceiveBinding> {

    /**
     * Observable fields bound to the layout; mergeMsg1 to mergeMsg3 hold the previews of the first
     * three forwarded entries, and any entry past the third gets no line.
     */
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> mergeMsg1 = new ObservableField<>();
    public ObservableField<String> mergeMsg2 = new ObservableField<>();
    public ObservableField<String> mergeMsg3 = new ObservableField<>();
    /**
     * Forwarded entries of the merge payload; onBind appends to this list with addAll.
     */
    public ObservableArrayList<BaseDefine.TransmitMsg> msgList = new ObservableArrayList<>();
    /**
     * Scratch text for the preview loop; after onBind it holds the preview of the last entry
     * handled, which is the third when there are three or more.
     */
    public String mergeContact = "";

    public MergeMsgReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Long presses in the watcher do nothing. A press reloads the inline quote image through
        // loadGifImage only when mQuotePath, the original-image path set by the download handler,
        // is an APNG or ends in ".gif", so mQuotePath must already be set.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {

            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView pictureView, Uri pictureUri, int pos) {
                boolean isminiPNG = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isminiPNG) {
                    loadGifImage(binding.gifPic);
                }
            }
        });
    }

    @Override
    public void onBind(List<Message> list, int position, Message message) {
        super.onBind(list, position, message);
        // A revoked message stops here, so none of the merge fields, quote views or highlight are
        // set for it.
        if (item.getOperation() == Contant.MessageOptType.REVERT) {
            return;
        }
        title.set(message.getMsgData().getMergeMsg().getTitle());
        msgList.addAll(message.getMsgData().getMergeMsg().getTransmitMsgListList());
        boolean cutFlag = true;
        // Example: with five entries, indices 0, 1 and 2 fill mergeMsg1 to mergeMsg3 and index 2
        // clears cutFlag, so indices 3 and 4 are passed over without building text; with two
        // entries mergeMsg3 keeps whatever it already held.
        for (int i = 0; i < msgList.size(); i++) {
            if (cutFlag) {
                mergeContact = TranceferUtil.buildSessionMergeContent(msgList.get(i));
                switch (i) {
                    case 0:
                        mergeMsg1.set(mergeContact);
                        break;
                    case 1:
                        mergeMsg2.set(mergeContact);
                        break;
                    case 2:
                        mergeMsg3.set(mergeContact);
                        cutFlag = false;
                        break;
                }
            }
        }
        // Gives the base class the quote text view, quote image with its tag key, file-type icon
        // and loading indicator so it can render the quoted message; the row highlight is set up
        // afterwards.
        initBind(message, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileType, binding.cpbLoading);
        initItemHighLight(binding.itemLayout);
    }


    /**
     * 点击条目
     */
    public BindingCommand itemClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //跳转到合并转发详情
            Bundle bundle = new Bundle();
            // Only the message id travels in the bundle, and the detail screen is started from the
            // application context.
            bundle.putString("msgId", item.getMsgId());
            ActivityUtils.startActivity(UIMApp.getContext(), bundle, MergeMsgDetailActivity.class);
        }
    });
    /**
     * 长按条目
     */
    public BindingCommand itemLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The forward option follows the client-wide isShowForward flag; the last argument is
            // the recall text, the string resource prefixed with "你".
            showQFPopup(UIMClient.uimClientParams.isShowForward, binding.mergemsgTv, binding.tvNotiMsg, "你" + getContext().getString(R.string.recall_message));
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(EventDict.EventMessage event) {
        // Only update events count, and only while a quote is set; a match on either the event's
        // msgId or the id inside event.message is accepted.
        if ((event.changeType == EventDict.EventMessage.update) && quoteMessage.get() != null) {
            String msgId = quoteMessage.get().getMsgId();
            if (TextUtils.equals(msgId, event.msgId) || TextUtils.equals(msgId, event.message.getMsgId())) {
                // A revoked quote swaps its text for the revert notice and hides the image area
                // and file icon; in either case the event's data is then copied into the quote.
                if (Contant.MessageOptType.REVERT == event.message.getOperation()) {
                    quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileType.setVisibility(View.GONE);
                }
                quoteMessage.set(TranceferUtil.copyValue2Mesasge(event.message, quoteMessage.get()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(final ImgDownloadEvent event) {
        // Downloads are ignored when there is no quote or when they belong to any message other
        // than the current quote.
        if (quoteMessage.get() == null) {
            return;
        }
        if (!event.msgId.equals(quoteMessage.get().getMsgId())) {
            return;
        }
        // Video quotes: a thumbnail is drawn inline, while a full download is only acted on after
        // a video click.
        if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
            if (event.isThumb) {//缩略图
                // The view is tagged with the quote's msgId under R.id.gifPic, and the same key
                // and id are passed to loadImageByUri.
                binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                ImageUtils.loadImageByUri(binding.gifPic, event.path, R.drawable.ic_picerror,
                        R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
            } else if (!TextUtils.isEmpty(clickVideoMsgId)) {//点击视频
                // A full video download opens the player only when clickVideoMsgId is set; it is
                // cleared before the launch so a later download for the same quote does not open
                // it again.
                final String fileName = FileUtils.getFileName(event.path);
                final String mPath = event.path;
                String originPhotoUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                clickVideoMsgId = null;
                ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, mPath, originPhotoUrl);
            }

        } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
            // A thumbnail, or any download when the original is not wanted, is only displayed
            // inline; APNG and gif paths go through loadGifImage.
            if (event.isThumb || !needShowQuoteOrigin) {//缩略图
                mThumbImageQuotePath = event.path;
                if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                    loadGifImage(binding.gifPic);
                } else {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, mThumbImageQuotePath, R.drawable.ic_picerror,
                            R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                }
            } else{//点击原图
                // Original image: the watcher gets a single view at index 0 and a single URI, a
                // content URI when the file exists locally, otherwise the origin URL derived from
                // the path.
                mQuotePath = event.path;
                SparseArray<ImageView> array = new SparseArray<>();
                List<Uri> list = new ArrayList<>();
                array.put(0, binding.gifPic);
                File file = new File(mQuotePath);
                if (file.exists()) {
                    list.add(getUriForFile(file));
                } else {
                    list.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
                }
                // The watcher is shown only for a quote with SUCCESS status; the back listener set
                // on the session view model lets back first go to the watcher, returning
                // handleBackPressed's result.
                if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
                    imageQuoteWatcherHelper.show(binding.gifPic, array, list);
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


    /**
     * 点击引用内容
     */
    public BindingCommand btnClickShowBigImage = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Dispatch by the quote's message type; a missing quote or any type outside the seven
            // handled ones does nothing.
            if(quoteMessage.get() == null){
                return;
            }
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

    /**
     * 长按引用内容
     */
    public BindingCommand itemQuoteLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String[] params = new String[]{"定位到原文位置"};
            // The locate option is offered only when the quote text is not the local-missing
            // notice, a quote exists and it is not revoked.
            if (!quoteMsgText.get().equalsIgnoreCase("本地不存在引用消息数据") && quoteMessage.get() != null) {
                if (quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                    showQFPopup(binding.tvQuoteText, params);
                }
            }
        }
    });

    /**
     * Long press on the sender's avatar passes item.getFrom() to the session screen's setAitName;
     * getContext() must be a SessionActivity or the cast fails.
     */
    public BindingCommand itemHeadLongClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ((SessionActivity) getContext()).setAitName(item.getFrom());
        }
    });
}
