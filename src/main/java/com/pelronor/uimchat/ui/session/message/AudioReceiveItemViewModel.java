/*
 * Binds one received voice message in a chat list and plays it, with an optional quoted message
 * shown beneath it. onBind records each unread audio's position, message and binding in
 * SessionStore. A tap in btnPlayAudio marks the message read, then plays the file or starts its
 * download. When a clip started by this view model finishes, AudioPalyListener posts this item's
 * position to the main-thread handler, which plays or downloads the next unread audio registered
 * after it. EventBus handlers refresh the quote's thumbnail, full image, video and revoked state,
 * and the binding commands route long presses and quote taps.
 */
package com.pelronor.uimchat.ui.session.message;

import android.app.Application;
import android.databinding.ObservableField;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.databinding.ItemAudioReceiveBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.event.ImgDownloadEvent;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioReceiveItemViewModel extends BaseMessageItemViewModel<ItemAudioReceiveBinding> {

    public ObservableField<String> time = new ObservableField<>();

    /**
     * Replaced by the adapter's list in onBind; the handler indexes it with positions taken from
     * SessionStore.audioList, so those positions must be valid indexes into this list.
     */
    public List<Message> messagesList=new ArrayList<>();

    public AudioReceiveItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onBind(List<Message> messages, int position, Message message) {
        super.onBind(messages, position, message);
        // A revoked message skips all of the audio setup, so it is not downloaded, not registered
        // for follow-on playback, and its quote views are not bound.
        if(item.getOperation() == Contant.MessageOptType.REVERT){
            return;
        }

        messagesList = messages;

        message.getMsgData().getAudioMsg().getDuration();
        // Starts the download as soon as the row is bound, without waiting for a tap; no callback
        // is passed, so this view model hears nothing when it ends.
        int downloadStatus = AttachFileUtils.getDonwloadAudioMsgStatus(item);
        if (downloadStatus == AttachFileUtils.UNDOWNLOAD) {
            //继续下载
            IMDataControl.getInstance().downloadIMFile(item, null);
        }

        // Registers each unread audio once per position: audioList, audioContinPlayMap and
        // itemAudioReceiveBindingMap get their entries together, which lets the handler find a
        // binding for any position it reads from audioList. A message that is already read is not
        // added here.
        if (!SessionStore.ins().audioList.contains(position) && item.getUnReadStatus() != Contant.MessageReadStatus.READED){
            SessionStore.ins().audioList.add(position);
            SessionStore.ins().maopao();
            SessionStore.ins().audioContinPlayMap.put(message,position);
            SessionStore.ins().itemAudioReceiveBindingMap.put(position,binding);
        }
        // Quote views and the item highlight are bound only after the audio bookkeeping is done.
        initBind(message, binding.tvQuoteText, binding.gifPic, R.id.gifPic, binding.iconFileQuoteType, binding.cpbLoadingQuote);
        initItemHighLight(binding.itemLayout);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Tapping the enlarged quote picture reloads gifPic through the GIF loader when the quote
        // path is GIF or APNG; long presses do nothing. mQuotePath is read at tap time, so it
        // holds whatever updateImg stored last.
        imageQuoteWatcherHelper = ImageUtils.initImageWatch(true, getContext(), new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, Uri uri, int position) {
            }
        }, new ImageWatcher.OnPicturePressListener() {
            @Override
            public void onPicturePress(ImageView imageView, Uri uri, int position) {
                boolean isGifUrl = FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif");
                if (isGifUrl) {
                    loadGifImage(binding.gifPic);
                }
            }
        });


    }

    /**
     * Runs on the main thread; msg.what is an adapter position sent from onComplete. It finds that
     * position in audioList, scans the later entries in list order and acts on the first unread
     * message only: it marks it read locally and on the server, then plays it if downloaded or
     * starts a download if it was never downloaded or failed. Example: audioList [3, 7, 9], what
     * 3, message 7 already read: 7 is skipped and 9 is marked read and played.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            int index = msg.what;

            for (int i = 0; i <SessionStore.ins().audioList.size() ; i++) {
                if(index == SessionStore.ins().audioList.get(i)){
                    for (int j = i + 1; j <SessionStore.ins().audioList.size(); j++) {
                        // Both lookups use the same position; the binding supplies the ivAudio
                        // view whose animation the new listener drives.
                        Message message= messagesList.get(SessionStore.ins().audioList.get(j));
                        ItemAudioReceiveBinding itemBinding = SessionStore.ins().itemAudioReceiveBindingMap.get(SessionStore.ins().audioList.get(j));
                        if(message.getUnReadStatus() != Contant.MessageReadStatus.READED){
                            message.setUnReadStatus(Contant.MessageReadStatus.READED);
                            List<Message> msgs=new ArrayList<>();
                            msgs.add(message);
                            // Fire-and-forget server read: success is ignored, errors are only
                            // logged, and the call is not bound to a lifecycle here.
                            IMDataControl.getInstance()
                                    .readMsg(sessionViewModel.sessionPageDataSource.getSession().getSessionId(), message.getSessionType(), msgs)
                                    .compose(RxUtils.schedulersTransformer())
                                    .subscribe(new Consumer<List<Message>>() {
                                        @Override
                                        public void accept(List<Message> messageList) throws Exception {

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            KLog.i("readMsg-------"+throwable.getLocalizedMessage());
                                        }
                                    });

                            String localPath = message.getAttachFileLocalPath();
                            boolean needContinuePlay = false;

                            int downloadStatus = AttachFileUtils.getDonwloadAudioMsgStatus(message);
                            // 0 and 4 need a download first, 5 can be played at once
                            switch (downloadStatus) {

                                case AttachFileUtils.UNDOWNLOAD:
                                case AttachFileUtils.DOWNLOADERROR:
                                    needContinuePlay = true;
                                    break;

                                case AttachFileUtils.DOWNLOADED:
                                    playAudioReceive(localPath, itemBinding.ivAudio);
                                    needContinuePlay = false;
                                    break;

                                default:
                                    needContinuePlay = false;
                                    break;
                            }
                            // Returns from handleMessage whichever branch ran, so one completion
                            // handles at most one further message.
                            if (!needContinuePlay) return;
                            // The callback only sets totastBool and calls handelUpdate; it starts
                            // no playback itself.
                            IMDataControl.getInstance().downloadIMFile(message, new IToastView() {
                                @Override
                                public void OnListener(boolean isSuccess) {
                                    totastBool.set(true);
                                    handelUpdate();
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }};

    /**
     * Plays through the shared AudioPlayManager, and the listener animates icAnimView while the
     * clip runs.
     */
    private void playAudioReceive(String localPath, View icAnimView) {
        Uri.fromFile(new File(localPath));
        AudioPlayManager.getInstance().startPlay(UIMApp.getContext(), localPath, new AudioPalyListener(icAnimView));
    }


    /**
     * Handles download-finished events on the main thread for the quoted message only; an event
     * for this item's own message returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImg(ImgDownloadEvent event) {
        if (event.msgId.equals(item.getMsgId())) {
            return;
        }
        if (quoteMessage.get() != null && event.msgId.equals(quoteMessage.get().getMsgId())) {
            //引用图片下载
            if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                if (event.isThumb) {
                    binding.gifPic.setTag(R.id.gifPic, quoteMessage.get().getMsgId());
                    ImageUtils.loadImageByUri(binding.gifPic, event.path, R.drawable.ic_picerror, R.drawable.ic_picerror, R.id.gifPic, quoteMessage.get().getMsgId());
                } else {
                    // A full video download opens the player only if a tap set clickVideoMsgId,
                    // which is cleared before the player starts, so a later download of the same
                    // video does not open it again.
                    if (TextUtils.isEmpty(clickVideoMsgId)) return;
                    String name = FileUtils.getFileName(event.path);
                    String localPath = event.path;
                    String originPhotoUrl = UrlUtils.getOriginPhotoUrl(quoteMessage.get().getThumbPhotoPath());
                    clickVideoMsgId = null;
                    ShowVideoActivity.goShowVideo(UIMApp.getContext(), name, localPath, originPhotoUrl);
                }
            } else if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {

                // For an original image with needShowQuoteOrigin set, the watcher gets one
                // thumbnail view at key 0 and one URI: a file URI if the path exists locally,
                // otherwise a remote original URL derived from the path.
                if (!event.isThumb && needShowQuoteOrigin) {
                    //显示大图
                    mQuotePath = event.path;
                    SparseArray<ImageView> mThumbViewsByMid = new SparseArray<>();
                    List<Uri> mOriginUrls = new ArrayList<>();
                    mThumbViewsByMid.put(0, binding.gifPic);
                    File imgFile = new File(mQuotePath);
                    if (imgFile.exists()) {
                        mOriginUrls.add(getUriForFile(imgFile));
                    } else {
                        String mOriginPath = UrlUtils.getOriginPhotoUrl(mQuotePath);
                        mOriginUrls.add(Uri.parse(mOriginPath));
                    }
                    // The watcher is not shown while the quote's send status is anything but
                    // SUCCESS, even though mQuotePath has already been updated.
                    if (quoteMessage.get().getStatus() != Contant.MessageSendStatus.SUCCESS) {
                        return;
                    }
                    imageQuoteWatcherHelper.show(binding.gifPic, mThumbViewsByMid, mOriginUrls);
                    // Back presses in the session now go to the watcher's handleBackPressed, and
                    // its result is returned.
                    sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                        @Override
                        public boolean backPressed() {
                            return imageQuoteWatcherHelper.handleBackPressed();
                        }
                    };
                    return;
                } else {
                    // Reached by any thumbnail event, or by an original that arrives while
                    // needShowQuoteOrigin is false; either way the thumbnail path is replaced.
                    mThumbImageQuotePath = event.path;
                    // GIF and APNG thumbnails go through the GIF loader, and other thumbnails are tagged
                    // with the message id before loading.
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
    public BindingCommand btnPlayAudio = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // audioContinPlay records whether this tap was on an unread clip; onComplete chains to
            // the next unread audio only when it is true, so replaying an already read clip stops
            // after that clip.
            if(item.getUnReadStatus() == Contant.MessageReadStatus.READED){
                SessionStore.ins().audioContinPlay.set(false);
            }else {
                SessionStore.ins().audioContinPlay.set(true);
            }
            //进入已读逻辑
            item.setUnReadStatus(Contant.MessageReadStatus.READED);
            List<Message> messages=new ArrayList<>();
            messages.add(item);
            // Bound to the view lifecycle through getContext(); the result is ignored and errors
            // are only logged.
            IMDataControl.getInstance()
                    .readMsg(sessionViewModel.sessionPageDataSource.getSession().getSessionId(), item.getSessionType(), messages)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.bindToLifecycle(getContext()))
                    .subscribe(new Consumer<List<Message>>() {
                        @Override
                        public void accept(List<Message> messageList) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.i("readMsg-------"+throwable.getLocalizedMessage());
                        }
                    });

            final String localPath = item.getAttachFileLocalPath();
            boolean needContinuePlay = false;

            // Same status handling as the handler: play if downloaded, download if never
            // downloaded or failed, otherwise do nothing.
            int downloadStatus = AttachFileUtils.getDonwloadAudioMsgStatus(item);
            // 0 and 4 need a download first, 5 can be played at once
            switch (downloadStatus) {

                case AttachFileUtils.UNDOWNLOAD:
                case AttachFileUtils.DOWNLOADERROR:
                    needContinuePlay = true;
                    break;

                case AttachFileUtils.DOWNLOADED:
                    playAudioReceive(localPath, binding.ivAudio);
                    needContinuePlay = false;
                    break;

                default:
                    needContinuePlay = false;
                    break;
            }
            if (!needContinuePlay) {
                return;
            }
            // The callback only sets totastBool and calls handelUpdate; no playback is started
            // from it.
            IMDataControl.getInstance().downloadIMFile(item,new IToastView() {
                @Override
                public void OnListener(boolean isSuccess) {
                   totastBool.set(true);
                   handelUpdate();
                }
            });
        }
    });



    /**
     * Keeps the animated icon only through a WeakReference so the listener does not keep the row's
     * view alive during playback; each callback checks for null before touching it.
     */
    public class AudioPalyListener implements IAudioPlayListener {
        WeakReference<View> view ;
        public AudioPalyListener(View ic_audio_animView) {
            view = new WeakReference<View>(ic_audio_animView);
        }

        @Override
        public void onStart(Uri uri) {
            if (view.get() != null && view.get().getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) view.get().getBackground();
                animationDrawable.start();
            }
        }

        @Override
        public void onStop(Uri uri) {
            // Stops the frame animation and selects frame 0 so the icon goes back to its resting
            // image.
            if (view.get() != null && view.get().getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) view.get().getBackground();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }

        @Override
        public void onComplete(Uri uri) {
            if (view.get() != null && view.get().getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) view.get().getBackground();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            // Follow-on playback is driven only from onComplete, and only when the last tap was on
            // an unread audio. onStop, which a stop or another clip also gives, just resets the
            // animation.
            if (SessionStore.ins().audioContinPlay.get()){
                android.os.Message message = android.os.Message.obtain();
                // Uses the outer item's position, not the clip that just ended, so each completion
                // rescans from this item; clips already played were marked read and are skipped.
                // Example: item at 3, audioList [3, 7, 9]: after 7 ends the handler starts from 3
                // again, skips 7 and plays 9.
                message.what = SessionStore.ins().getAudioMsgPosition(item);
                handler.sendMessage(message);
            }
        }
    }

    public BindingCommand itemHeadLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only group sessions react; getContext() must be a SessionActivity, or the cast
            // throws ClassCastException.
            if (item.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                ((SessionActivity) getContext()).setAitName(item.getFrom());
            }
        }
    });

    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the message popup anchored to the audio bubble, passing tvNotiMsg and a prompt
            // built from a fixed prefix and the recall_message string.
            showQFPopup(false, binding.lyAudio, binding.tvNotiMsg, "\u4f60"+getContext().getString(R.string.recall_message));

        }
    });
    public BindingCommand itemQuoteLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String[] actions = new String[]{"\u5b9a\u4f4d\u5230\u539f\u6587\u4f4d\u7f6e"};
            // The single action is offered only when the quote text differs from a fixed
            // placeholder, the quote exists and the quote is not revoked.
            if (!quoteMsgText.get().equalsIgnoreCase("\u672c\u5730\u4e0d\u5b58\u5728\u5f15\u7528\u6d88\u606f\u6570\u636e")&&quoteMessage.get()!=null&&quoteMessage.get().getOperation() != Contant.MessageOptType.REVERT) {
                showQFPopup(binding.tvQuoteText, actions);
            }

        }
    });

    public BindingCommand btnClickShowQuote = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Dispatches on the quoted message's type; a missing quote or any type not listed does
            // nothing.
            if (quoteMessage.get() == null) {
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
                jumpAudio(binding.ivAudioQuote);
            }else if (BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE == quoteMessage.get().getMsgType()){
                jumpAitText();
            }else if (BaseDefine.MsgType.MSG_TYPE_TRANSMIT_MSG_VALUE ==  quoteMessage.get().getMsgType()){
                jumpMergeMsg();
            }
        }
    });

    /**
     * 刷新引用消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuoteMessage(EventDict.EventMessage event) {
        // Matches the quote either by the event's msgId or by the id of the event's message.
        if (event.changeType == EventDict.EventMessage.update && quoteMessage.get() != null) {
            String quote_msg_id = item.getQuote_msg_id();
            if (TextUtils.equals(quote_msg_id,event.msgId)||TextUtils.equals(quote_msg_id,event.message.getMsgId())) {
                // A revoked quote gets the revert text and loses its picture and type icon before
                // its fields are copied.
                if (Contant.MessageOptType.REVERT == event.message.getOperation()) {
                    quoteMsgText.set(UIMApp.getContext().getString(R.string.quote_revert));
                    binding.gifPicLy.setVisibility(View.GONE);
                    binding.iconFileQuoteType.setVisibility(View.GONE);
                }
                // The current quote and the event message go through copyValue2Mesasge, and its
                // result replaces the quote field.
                quoteMessage.set(TranceferUtil.copyValue2Mesasge(event.message, quoteMessage.get()));
            }
        }
    }

}
