/*
 * Backs one chat-message row in a session list. onBind fills observable fields for the time
 * header, sender nickname, message and read-status flag. onCreate registers the row on EventBus
 * and fetches the shared SessionViewModel, which every popup, quote-jump and highlight method
 * reads, so those must only run after onCreate. Long-press menus come from QPopuWindow at the
 * session's recorded touch point, and the tapped title picks a cancel, forward, quote, recall or
 * copy action. For a quoting row, initBind loads the quoted message and its preview text and
 * thumbnail, and the jump methods open, play, download or expand that quoted message.
 */
package com.pelronor.uimchat.ui.session.message;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.QuoteMsgJumpEvent;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.TransportTaskFile;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.session.ISessionView;
import com.pelronor.uimchat.ui.session.SessionViewModel;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;
import com.pelronor.uimchat.ui.session.event.OnLocalMessageChanged;
import com.pelronor.uimchat.ui.session.file.FileDetailAcitivity;
import com.pelronor.uimchat.ui.session.mergemsgdetail.MergeMsgDetailActivity;
import com.pelronor.uimchat.ui.session.video.ShowVideoActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ClipboardUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.MsgTimeUtils;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.uimchat.utils.PopupWindowUtils;
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimchat.widget.CircularProgressBar;
import com.pelronor.uimchat.widget.QPopuWindow;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimcore.base.BaseItemViewModel;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the binding type T; the base binds the Message into BR.message and itself into
 * BR.vm.
 */
public abstract class BaseMessageItemViewModel<T extends ViewDataBinding> extends BaseItemViewModel<ISessionView, T, Message> {
    public ObservableField<String> tvNotiMsg = new ObservableField<>();
    public ObservableField<String> showTime = new ObservableField<>();
    /**
     * Holds a View visibility constant (VISIBLE or GONE) chosen by messageTime.
     */
    public ObservableField<Integer> isShowTime = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<Boolean> isFailed = new ObservableField<>();
    public ObservableField<Message> mMessage = new ObservableField<>();   //消息本体（每个消息item都需要使用）
    /**
     * Set true when a quoted file download is started or a sent voice file is missing locally.
     * handelUpdate clears it 3 seconds later, and every onBind clears it.
     */
    public ObservableField<Boolean> totastBool = new ObservableField<>();
    private PopupWindow mPopupWindow;
    private FrameLayout mView;

    /**
     * Set true just before jumpBigImage asks for the full image by fsid, and false just before
     * setQuoteImage asks for the thumbnail by fsid.
     */
    public boolean needShowQuoteOrigin;

    /**
     * Copied from UIMClient.uimClientParams.isShowReadStatus on every bind.
     */
    public ObservableField<Boolean> showReadStatus = new ObservableField<>(false);

    public BaseMessageItemViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts a Runnable rather than a Message, so it runs on the static handler's thread without
     * passing through handleMessage. Repeated calls each schedule their own reset.
     */
    public void handelUpdate() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                totastBool.set(false);
            }
        }, 3000);
    }

    /**
     * Shared by all rows. what -1 shows the save-failed toast. what 0 shows the saved path taken
     * from the "path" bundle entry. obtainMessage leaves what at 0, so the success message from
     * saveToSystemGallery lands in case 0.
     */
    private static final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -1:
                    UIUtils.showToast(UIUtils.getString(R.string.save_fail));
                    break;

                case 0:
                    String path = msg.getData().getString("path");
                    ToastUtils.showLong("图片已保存至：" + path);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void setItem(Message item) {
        super.setItem(item);
    }

    /**
     * messageTime needs the full list to compare with the previous row, and mMessages keeps that
     * same list for getCurrentMsgLocation during quote jumps.
     */
    @Override
    public void onBind(List<Message> items, int position, Message item) {
        messageTime(items, position, item);
        messageUserName(item);
        mMessage.set(item);
        mMessages = items;
        totastBool.set(false);
        showReadStatus.set(UIMClient.uimClientParams.isShowReadStatus);
    }

    @Override
    public void onCreate() {
        // Registration needs at least one @Subscribe method on this class, which itemHighLight
        // provides.
        super.onCreate();
        EventBus.getDefault().register(this);
        // Every popup and quote method dereferences sessionViewModel, so it has to be set here
        // before any user interaction.
        sessionViewModel = getViewModel(SessionViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed row no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息是否可撤回
     *
     * @param message
     * @return
     */
    public boolean isCanReCall(Message message) {
        // All three conditions must hold: the message age (now minus createTime) is strictly below
        // Contant.recallTime, the send status is SUCCESS, and the sender equals the logged-in uid.
        // A message from anyone else is never recallable here.
        return System.currentTimeMillis() - message.getCreateTime() < Contant.recallTime && message.getStatus() == Contant.MessageSendStatus.SUCCESS && MainStore.ins().getLoginUid().equals(message.getFrom());
    }

    /**
     * 查询消息名称
     *
     * @param item
     */
    private void messageUserName(Message item) {
        if (item != null) {
            // Reads the nickname from the contact cache using an empty first argument and the
            // sender id. A null item gives an empty name instead.
            String nickName = ContactStore.ins().getUserNickNameInCache("", item.getFrom());
            userName.set(nickName);
        } else {
            userName.set("");
        }
    }

    public void showPopupMenu(final String imagePath) {
        final View contentView = View.inflate(getContext(), R.layout.menu_image, null);
        // The popup is attached to the activity's decor view at the bottom gravity.
        PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocationBottom(contentView, -1, -2, getContext().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The popup is dismissed on every tap of the save entry, even when imagePath is empty and
        // nothing is saved.
        contentView.findViewById(R.id.tvSavaImage).setOnClickListener((view) -> {
            if (!TextUtils.isEmpty(imagePath)) {
                saveToSystemGallery(getContext(), imagePath);
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Static, so it takes the Context explicitly. Glide first fetches the image at path as a
     * Bitmap, and only a non-null bitmap lets the save go ahead. What gets copied is the file at
     * path, not the decoded bitmap. Any throwable along the chain ends it through
     * onErrorResumeNext with the failure toast. The chain is scheduled by
     * RxUtils.schedulersTransformer and bound to the Context's lifecycle.
     */
    public static void saveToSystemGallery(Context context, final String path) {
        Observable
                .create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                        // submit().get() blocks until Glide has loaded the bitmap, so this body
                        // must run off the main thread, which is left to the scheduler applied
                        // further down the chain.
                        e.onNext(
                                GlideApp.with(context)
                                        .asBitmap()
                                        .load(path)
                                        .submit()
                                        .get()
                        );
                        e.onComplete();
                    }
                })
                .doOnNext(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bmp) throws Exception {
                        if (bmp != null) {
                            final File saveDir = new File(Config.getPhotoSaveDir());
                            if (!saveDir.exists()) {
                                // mkdir creates only the last directory level, so the parent of
                                // the save directory must already exist.
                                saveDir.mkdir();
                            }
                            // The suffix is the text after the last dot. For example,
                            // "/sdcard/pic/photo.png" splits into two parts and gives "png". A
                            // path with no dot splits into one part and keeps the default "jpg".
                            String[] pathSplite = path.split("\\.");
                            String pathRealSuffix = "jpg";
                            int longth = pathSplite.length;
                            if (longth > 1) {
                                pathRealSuffix = pathSplite[longth - 1];
                            }
                            // A millisecond timestamp prefix keeps names distinct between saves,
                            // e.g. "1700000000000_Img.png".
                            final String fileName = System.currentTimeMillis() + "_Img" + "." + pathRealSuffix;
                            final File file = new File(saveDir, fileName);
                            // The replace callback always answers true, so an existing file of the
                            // same name is overwritten.
                            FileUtils.copyFile(path, file.getAbsolutePath(), new FileUtils.OnReplaceListener() {
                                @Override
                                public boolean onReplace() {
                                    //是否覆盖
                                    return true;
                                }
                            });
                            //注意刷新媒体库
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                            // The callbacks reach the connection through the static field because
                            // the anonymous client is built before the connection object exists.
                            // The scan starts once connected, and the connection is closed when
                            // the scan completes.
                            mMediaonnection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                                @Override
                                public void onMediaScannerConnected() {
                                    mMediaonnection.scanFile(file.getAbsolutePath(), fileName);
                                }

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    mMediaonnection.disconnect();
                                }
                            });
                            mMediaonnection.connect();

                            // Sent to the static handler so the toast with the saved path is shown
                            // on that handler's thread.
                            android.os.Message msg = handler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("path", file.getAbsolutePath());
                            msg.setData(bundle);
                            msg.arg1 = 0;
                            handler.sendMessage(msg);
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Bitmap>>() {
                    @Override
                    public ObservableSource<? extends Bitmap> apply(Throwable throwable) throws Exception {
                        handler.sendEmptyMessage(-1);
                        return Observable.empty();
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(context))
                .subscribe();
    }

    /**
     * Holds the scanner connection of the latest save. It is written in saveToSystemGallery and
     * read by that connection's own callbacks.
     */
    private static MediaScannerConnection mMediaonnection;

    /**
     * sdk大于等于19时广播扫描文件，否则广播重新挂载存储以刷新媒体库
     */
    private static void getUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //sdk >= 19
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file); //通过FileProvider创建一个content类型的Uri
            } else {
                uri = Uri.fromFile(file);
            }
            Intent scannIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannIntent.setData(uri);
            context.sendBroadcast(scannIntent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }


    /**
     * Builds on the QPopuWindow singleton using the application context. It anchors at the given
     * screen point with item icons and no dividers. drawableRes is matched to popupList by index.
     */
    public QPopuWindow.Builder addQPopuWindow(View bindView, String[] popupList, Integer[] drawableRes, int x, int y) {
        return QPopuWindow.getInstance(UIMApp.getContext()).builder
                .bindView(bindView, 0)
                .setPopupItemList(popupList)
                .setTextDrawableRes(drawableRes)
                .setDividerVisibility(false)
                .setPointers(x, y);
    }

    /**
     * Same builder as above, but without item icons.
     */
    public QPopuWindow.Builder addQPopuWindow(View bindView, String[] popupList, int x, int y) {
        return QPopuWindow.getInstance(UIMApp.getContext()).builder
                .bindView(bindView, 0)
                .setPopupItemList(popupList)
                .setDividerVisibility(false)
                .setPointers(x, y);
    }

    /**
     * Picks the menu from ownership and state. Own and recallable: forward, recall, quote. Own and
     * SENDING or PAUSE: cancel. Own otherwise: forward, quote. For others' rows: recall and quote
     * if recallable, cancel if sending or paused, else quote only. The titles must match the case
     * labels in the next overload exactly, since the tap is dispatched by title text.
     */
    public void showQFPopup(boolean ismine, View linearLayout, TextView textView, String text) {
        if (ismine) {
            // isCanReCall also requires the sender to be the logged-in user, so the recall menu on
            // the else branch appears only when the row's sender matches that uid.
            if (isCanReCall(item)) {
                showQFPopup(0, 0, false, new String[]{"转发", "撤回", "引用"}, new Integer[]{R.mipmap.ic_forward, R.mipmap.ic_recall, R.mipmap.ic_quote}, linearLayout, textView, text);
            } else {
                if (item.getStatus() == Contant.MessageSendStatus.SENDING || item.getStatus() == Contant.MessageSendStatus.PAUSE) {
                    showQFPopup(0, 0, false, new String[]{"取消"}, new Integer[]{R.mipmap.ic_recall}, linearLayout, textView, text);
                } else {
                    showQFPopup(0, 0, false, new String[]{"转发", "引用"}, new Integer[]{R.mipmap.ic_forward, R.mipmap.ic_quote}, linearLayout, textView, text);
                }
            }

        } else {
            if (isCanReCall(item)) {
                showQFPopup(0, 0, false, new String[]{"撤回", "引用"}, new Integer[]{R.mipmap.ic_recall, R.mipmap.ic_quote}, linearLayout, textView, text);
            } else {
                if (item.getStatus() == Contant.MessageSendStatus.SENDING || item.getStatus() == Contant.MessageSendStatus.PAUSE) {
                    showQFPopup(0, 0, false, new String[]{"取消"}, new Integer[]{R.mipmap.ic_recall}, linearLayout, textView, text);
                } else {
                    showQFPopup(0, 0, false, new String[]{"引用"}, new Integer[]{R.mipmap.ic_quote}, linearLayout, textView, text);
                }
            }
        }
    }

    /**
     * The tapped title popupList[index] selects the action, so the order of titles does not
     * matter, only their text. The popup opens at sessionViewModel.rawX and rawY, the last
     * recorded touch point.
     */
    public void showQFPopup(int selectedBackground, int unselectedBackground, boolean hasBackground, final String[] popupList, Integer[] drawableRes, View linearLayout, TextView textView, String text) {
        QPopuWindow.Builder builder = addQPopuWindow(linearLayout, popupList, drawableRes, sessionViewModel.rawX.get(), sessionViewModel.rawY.get())
                .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int row, int index) {
                        String title = popupList[index];
                        switch (title) {
                            case "取消":
                                // After the send is cancelled, the message is removed by id and
                                // inserted again with the revert operation type.
                                // OnLocalMessageChanged is then posted so listeners can redraw the
                                // row. A failure is only logged.
                                IMDataControl.getInstance().cancleSendIMMessage(item).compose(RxUtils.schedulersTransformer())
                                        .subscribe(new Consumer<TransportTaskFile>() {
                                            @Override
                                            public void accept(TransportTaskFile file) throws Exception {
                                                IMDataControl.getInstance().removeMessage(item.getMsgId());
                                                IMDataControl.getInstance().insetMessage(item, BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT.getNumber());
                                                OnLocalMessageChanged event = new OnLocalMessageChanged(item);
                                                EventBus.getDefault().post(event);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                KLog.e("取消发送消息异常---------" + throwable.getLocalizedMessage());
                                            }
                                        });
                                break;
                            case "转发":
                                // The forward picker (TransferMsgOpreate) sends the message kept in
                                // SessionStore.resend_message.
                                SessionStore.ins().resend_message.set(item);
                                ContactHandler.getInstance().transferMsg();
                                break;
                            case "引用":
                                // Tells the session view to quote this message by id.
                                sessionViewModel.iView.setQuoteMsg(item.getMsgId());
                                break;
                            case "撤回":
                                // Both guards return before any request is made, with a toast
                                // saying which condition failed: no network, or not logged in.
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showShort(UIUtils.getString(R.string.net_is_disconnected_please_try_again_in_link));
                                    return;
                                } else if (!IMDataControl.getInstance().isLogined()) {
                                    ToastUtils.showShort(UIUtils.getString(R.string.relogin));
                                    return;
                                }
                                IMDataControl.getInstance()
                                        .reCallIMMessage(item)
                                        .compose(RxUtils.schedulersTransformer())
                                        .compose(RxUtils.bindToLifecycle(getContext()))
                                        .subscribe(new RevertMessageConsumer(BaseMessageItemViewModel.this),
                                                new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        ToastUtils.showShort(UIUtils.getString(R.string.retract_error) + throwable.getLocalizedMessage());
                                                    }
                                                });
                                break;
                            // The ismine overload above never offers this title, so it is reached
                            // only through callers that pass their own list.
                            case "复制":
                                // linearLayout is the row's text view: what it shows is copied.
                                if (linearLayout instanceof TextView) {
                                    ClipboardUtils.copyText(((TextView) linearLayout).getText().toString());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Selected and unselected backgrounds are applied only when the caller asks for them.
        if (hasBackground)
            builder.setViewSelectedBackground(selectedBackground)
                    .setViewUnselectedBackground(unselectedBackground);
        // The indicator direction flag depends on where the touch was. A recorded rawY of 120
        // gives true, and 800 gives false.
        if (sessionViewModel.rawY.get() < 300)
            builder.setIndicatorViewDirection(true).show();
        else
            builder.setIndicatorViewDirection(false).show();
    }

    /**
     * Only the first item is handled: it jumps to the message this row quotes. If the quoted
     * message was recalled, nothing happens. If it is in the loaded list, the list scrolls to it
     * and it flashes after a short delay. Otherwise both ids are stored on sessionViewModel and
     * the messages between the quote's createTime and this row's createTime are loaded, and
     * initItemHighLight finishes the highlight when those rows bind.
     */
    public void showQFPopup(View v, final String[] popupList) {
        QPopuWindow.Builder builder = addQPopuWindow(v, popupList,
                sessionViewModel.rawX.get(), sessionViewModel.rawY.get())
                .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int row, int index) {
                        if (index == 0) {
                            KLog.i("跳转应用位置");
                            if (quoteMessage.get() != null && quoteMessage.get().getOperation() == Contant.MessageOptType.REVERT) {
                                return;
                            }
                            int location = getCurrentMsgLocation(mMessage.get().getQuote_msg_id());
                            if (location != -1) {
                                iView.scrollToIndex(location);
                                jumpItemHighLight(mMessage.get().getQuote_msg_id());
                            } else {
                                sessionViewModel.localQuoteMsgId.set(mMessage.get().getQuote_msg_id());
                                sessionViewModel.rebackQuoteMsgId.set(mMessage.get().getMsgId());
                                sessionViewModel.loadMsgList(true, true, quoteMessage.get().getCreateTime(), mMessage.get().getCreateTime());
                            }
                        }
                    }
                });
        if (sessionViewModel.rawY.get() < 300)
            builder.setIndicatorViewDirection(true).show();
        else
            builder.setIndicatorViewDirection(false).show();
    }


    /**
     * Generic variant: the caller's listener handles taps, and only the anchor point and indicator
     * direction are set here.
     */
    public void showQFPopup(View v, final String[] popupList, Integer[] drawableRes, final QPopuWindow.OnPopuListItemClickListener listener) {
        QPopuWindow.Builder builder = addQPopuWindow(v, popupList, drawableRes,
                sessionViewModel.rawX.get(), sessionViewModel.rawY.get())
                .setOnPopuListItemClickListener(listener);
        if (sessionViewModel.rawY.get() < 300)
            builder.setIndicatorViewDirection(true).show();
        else
            builder.setIndicatorViewDirection(false).show();
    }

    /**
     * 消息时间显示：与上一条消息间隔超过5分钟时显示时间
     *
     * @param items
     * @param position
     * @param item
     */
    private void messageTime(List<Message> items, int position, Message item) {
        if (position > 0 && items.size() > 1) {
            Message lastItem = items.get(position - 1);
            if (item.getCreateTime() - lastItem.getCreateTime() > (1000 * 60 * 5)) {
                isShowTime.set(View.VISIBLE);
                showTime.set(MsgTimeUtils.getMsgFormatTime(item.getCreateTime()));
            } else {
                // showTime is left as it was here, since the header is gone anyway.
                isShowTime.set(View.GONE);
            }
        } else {
            isShowTime.set(View.VISIBLE);
            showTime.set(MsgTimeUtils.getMsgFormatTime(item.getCreateTime()));
        }
    }


    /**
     * The adapter's list from the last onBind, searched by getCurrentMsgLocation.
     */
    private List<Message> mMessages;

    /**
     * Linear scan that returns the index of the first message whose id equals itemMsgId, or -1
     * when the list does not contain it.
     */
    private int getCurrentMsgLocation(String itemMsgId) {
        for (int index = 0; index < mMessages.size(); index++) {
            if (mMessages.get(index).getMsgId().equals(itemMsgId)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getItemDataVariableId() {
        return BR.message;
    }

    @Override
    public int getItemViewModelVariableId() {
        return BR.vm;
    }

    /**
     * 消息项背景从灰色渐隐的高亮动画
     *
     * @param paramViews
     */
    public void itemBackGroundAnimation(final View paramViews) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        final int startColor = Color.rgb(120, 120, 120);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curracteristics = (float) animation.getAnimatedValue();
                int alpha = (int) (Color.alpha(startColor) * (1 - curracteristics));
                int red = (int) (Color.red(startColor) * (1 - curracteristics));
                int green = (int) (Color.green(startColor) * (1 - curracteristics));
                int blue = (int) (Color.blue(startColor) * (1 - curracteristics));
                int currentColor = Color.argb(alpha, red, green, blue);
                paramViews.setBackgroundColor(currentColor);
            }
        });
        valueAnimator.start();
    }

    //-------------------------引用跳转数据 start-------------------
    public SessionViewModel sessionViewModel;
    /**
     * initBind does its work only while this is empty, so a filled value also marks the quote as
     * loaded.
     */
    public ObservableField<String> quoteMsgText = new ObservableField<>();  //默认显示的text内容
    /**
     * A local file path when imageQuoteFlag is true; otherwise the path from the quoted image
     * message, which may carry an "fsid:" prefix.
     */
    public String mQuotePath = "";  //显示原图片的路径

    /**
     * True when setQuoteImage found the quoted image's local attachment file.
     */
    public boolean imageQuoteFlag = false;
    public String mThumbImageQuotePath = "";

    /**
     * jumpBigImage and its back handler call this helper, so it must be assigned before a quoted
     * image is opened.
     */
    public ImageWatcherHelper imageQuoteWatcherHelper;  //引用
    public ObservableField<Message> quoteMessage = new ObservableField<>();

    //-------------------------引用跳转数据 end-------------------


    /**
     * 点击头像——查看用户详情
     */
    public BindingCommand headImgClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            OnLimitClickHelper.ins().onClick(new OnLimitClickHelper.OnLimitClickListener() {
                @Override
                public void onClick() {
                    if (UIMClient.uimClientParams.isClickHeadImgShowUserDetailInfo) { //查看用户详情
                        if (UIMClient.mPersonInfoListener != null) {
                            if (UIMClient.mPersonInfoListener.onClickPersonInfo(mMessage.get().getFrom(), mMessage.get().getSession_id()))
                                getContext().finish();
                        } else {
                            ContactInfoActivity.showContactInfo((Context) iView, mMessage.get().getFrom());
                        }
                    }
                }
            });
        }
    });

    /**
     * Opens the merged-message detail for the quoted message's id. It is started from the
     * application context and does nothing if the quoted message was recalled.
     */
    public void jumpMergeMsg() {
        if (sessionViewModel != null) {
            if (quoteMessage.get().getOperation() == Contant.MessageOptType.REVERT) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("msgId", quoteMessage.get().getMsgId());
            ActivityUtils.startActivity(UIMApp.getContext(), bundle, MergeMsgDetailActivity.class);
        } else {
            KLog.e("sessionViewModel初始化异常，为空");
        }
    }

    /**
     * Expands the text of a quoted @-message into the session's expand view. A recalled quote is
     * ignored.
     */
    public void jumpAitText() {
        if (sessionViewModel != null) {
            if (quoteMessage.get().getOperation() == Contant.MessageOptType.REVERT) {
                return;
            }
            sessionViewModel.addExpandContent(quoteMessage.get().getMsgData().getAtMsg().getText());
        } else {
            KLog.e("sessionViewModel初始化异常，为空");
        }
    }

    /**
     * Same as jumpAitText, but for a quoted plain text message.
     */
    public void jumpText() {
        if (sessionViewModel != null) {
            if (quoteMessage.get().getOperation() == Contant.MessageOptType.REVERT) {
                return;
            }
            sessionViewModel.addExpandContent(quoteMessage.get().getMsgData().getTextMsg().getText());
        } else {
            KLog.e("sessionViewModel初始化异常，为空");
        }
    }

    /**
     * Id of the quoted video whose download was last started from this row.
     */
    public String clickVideoMsgId;

    /**
     * When the video is downloaded, it plays. The local attachment path goes as the second
     * argument, and an origin URL built from the stored thumbnail path, or else the message's
     * video thumbnail path, goes as the third. When not downloaded or after a failed download, a
     * download starts and its callback raises the totastBool hint. Any other status does nothing.
     */
    public void jumpVedio() {
        //点击视频：已下载则播放，否则下载
        int downloadStatus = AttachFileUtils.getDonwloadVideoMsgStatus(quoteMessage.get());
        switch (downloadStatus) {
            case AttachFileUtils.DOWNLOADED:
                //跳转至详情
                String thumPath = quoteMessage.get().getAttachFileLocalPath();
                String videoPath = UrlUtils.getOriginPhotoUrl(TextUtils.isEmpty(quoteMessage.get().getThumbPhotoPath()) ? quoteMessage.get().getMsgData().getVideoMsg().getThumbImagePath() : quoteMessage.get().getThumbPhotoPath());
                String fileName = FileUtils.getFileName(quoteMessage.get().getAttachFileLocalPath());
                ShowVideoActivity.goShowVideo(UIMApp.getContext(), fileName, thumPath, videoPath);
                break;
            case AttachFileUtils.UNDOWNLOAD:
            case AttachFileUtils.DOWNLOADERROR:
                clickVideoMsgId = quoteMessage.get().getMsgId();
                //下载
                IMDataControl.getInstance().downloadIMFile(quoteMessage.get(), new IToastView() {
                    @Override
                    public void OnListener(boolean flag) {
                        // 监听下载状态
                        totastBool.set(true);
                        handelUpdate();
                    }
                });
                break;
            default:
                break;
        }
    }


    //查看文件详情
    public void jumpFile() {
        // The detail screen receives only the quoted message id under "msgId".
        Bundle bundle = new Bundle();
        bundle.putString("msgId", quoteMessage.get().getMsgId());
        ActivityUtils.startActivity(UIMApp.getContext(), bundle, FileDetailAcitivity.class);
    }

    /**
     * An own voice message that was uploaded but is neither SUCCESS nor SENDING is sent again,
     * with errors swallowed by loseError. An own message whose local file exists plays through
     * opreateAudio. Otherwise the missing-file hint is shown. Voice messages from others always go
     * to opreateAudio, which can download them.
     */
    public void jumpAudio(View view) {
        //音频
        if (TextUtils.equals(quoteMessage.get().getFrom(), MainStore.ins().getLoginUid())) {
            //自己发送的
            if (quoteMessage.get().getAttachFileTransferType() == Contant.MessageAttachFileTransferType.UPLOAD && quoteMessage.get().getStatus() != Contant.MessageSendStatus.SUCCESS && quoteMessage.get().getStatus() != Contant.MessageSendStatus.SENDING) {
                //重新发送语音
                IMDataControl.getInstance().sendAudioMessage(quoteMessage.get()).compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.bindToLifecycle(getContext()))
                        .compose(RxUtils.loseError()).subscribe();
            } else if (FileUtils.isFileExists(quoteMessage.get().getAttachFileLocalPath())) {
                //本地文件存在
                opreateAudio(quoteMessage.get(), view);
            } else {
                totastBool.set(true);
                handelUpdate();
            }
        } else {
            //获取到消息对应的AudioView，开始播放
            opreateAudio(quoteMessage.get(), view);
        }
    }

    /**
     * A DOWNLOADED message plays straight away. An UNDOWNLOAD or DOWNLOADERROR message still plays
     * if its local file exists, and otherwise starts a download that raises the totastBool hint.
     * Other statuses do nothing.
     */
    public void opreateAudio(Message mItemMessage, View view) {
        // 播放本地语音
        String localPath = mItemMessage.getAttachFileLocalPath();
        int downloadStatus = AttachFileUtils.getDonwloadAudioMsgStatus(mItemMessage);
        switch (downloadStatus) {
            case AttachFileUtils.DOWNLOADED:
                playAudio(localPath, view);
                break;
            case AttachFileUtils.UNDOWNLOAD:
            case AttachFileUtils.DOWNLOADERROR:
                File localFile = new File(localPath);
                if (!localFile.exists()) {
                    //如果文件不存在
                    IMDataControl.getInstance().downloadIMFile(mItemMessage, new IToastView() {
                        @Override
                        public void OnListener(boolean flag) {
                            totastBool.set(true);
                            handelUpdate();
                        }
                    });

                } else {
                    //如果文件存在,播放
                    playAudio(localPath, view);
                }
                break;
            default:
                break;
        }
    }

    public void playAudio(String playPath, View paramView) {
        Uri.fromFile(new File(playPath));
        // The listener gets the row's voice view so that view's frame animation follows the
        // playback.
        AudioPlayManager.getInstance().startPlay(UIMApp.getContext(), playPath, new AudioPalyListener(paramView));
    }

    /**
     * 音频播放监听
     */
    public static class AudioPalyListener implements IAudioPlayListener {
        WeakReference<View> view;

        public AudioPalyListener(View view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void onStart(Uri uri) {
            if (view.get() != null) {
                if (view.get().getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) view.get().getBackground();
                    animation.start();
                }
            }
        }

        @Override
        public void onStop(Uri uri) {
            if (view.get() != null) {
                if (view.get().getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable mVoiceAnimation = (AnimationDrawable) view.get().getBackground();
                    // Stopping and selecting frame 0 puts the voice icon back on its resting
                    // frame. onComplete repeats this for playback that ends on its own.
                    mVoiceAnimation.stop();
                    mVoiceAnimation.selectDrawable(0);
                }
            }
        }

        @Override
        public void onComplete(Uri uri) {
            if (view.get() != null) {
                if (view.get().getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable mVoiceAnimation = (AnimationDrawable) view.get().getBackground();
                    mVoiceAnimation.stop();
                    mVoiceAnimation.selectDrawable(0);
                }
            }
        }
    }


    /**
     * 浏览大图
     *
     * @param gifPic
     */
    public void jumpBigImage(RoundAngleImageView gifPic) {
        //点击图片查看大图
        SparseArray<ImageView> imageSparseArray = new SparseArray<>();
        imageSparseArray.put(0, gifPic);

        List<Uri> uriList = new ArrayList<>();
        if (imageQuoteFlag) {
            //本地路径处理,判断文件是否存在，不存在则使用消息中的图片地址
            File quoteTempFile = new File(mQuotePath);
            if (quoteTempFile.exists()) {
                uriList.add(getUriForFile(quoteTempFile));
            } else {
                if (quoteMessage.get().getMsgData().getImageMsg().getPath() == null) {
                    ToastUtils.showShort("图片不存在！");
                    return;
                }
                mQuotePath = quoteMessage.get().getMsgData().getImageMsg().getPath();
                // Clearing the flag means later taps take the non-local branch below with the
                // remote path.
                imageQuoteFlag = false;
                if (TextUtils.isEmpty(UrlUtils.getOriginPhotoUrl(mQuotePath))) {
                    ToastUtils.showShort("图片不存在！");
                    return;
                }
                uriList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
            }
        } else {
            if (mQuotePath.startsWith("fsid:")) { //fsid
                needShowQuoteOrigin = true;
                String fsid = mQuotePath.replace("fsid:", "");
                IMDataControl.getInstance()
                        .downloadImg(false, fsid, false, quoteMessage.get());
                return;
            }

            if (TextUtils.isEmpty(UrlUtils.getOriginPhotoUrl(mQuotePath))) {
                ToastUtils.showShort("图片不存在！");
                return;
            }
            File quoteTempFile = new File(mQuotePath);
            if (!quoteTempFile.exists()) {
                //如果本地文件不存在则调用网络请求
                uriList.add(Uri.parse(UrlUtils.getOriginPhotoUrl(mQuotePath)));
            } else {
                //如果文件存在，调用本地
                uriList.add(getUriForFile(quoteTempFile));
            }
        }

        // The viewer opens only for a quoted message whose status is SUCCESS. The back handler
        // installed here lets the session's back press close the viewer first.
        if (quoteMessage.get().getStatus() == Contant.MessageSendStatus.SUCCESS) {
            if (gifPic.isShown()) {
                imageQuoteWatcherHelper.show(gifPic, imageSparseArray, uriList);
            } else if (gifPic.isShown()) {
                imageQuoteWatcherHelper.show(gifPic, imageSparseArray, uriList);
            }
            sessionViewModel.backListener = new SessionViewModel.OnBackPressed() {
                @Override
                public boolean backPressed() {
                    // 关闭大图后动图需要重新加载
                    boolean flag = imageQuoteWatcherHelper.handleBackPressed();
                    // handleBackPressed returning true means the viewer consumed the back press.
                    // In that case an APNG or .gif quote is loaded again into the thumbnail view.
                    if (flag && (FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif"))) {
                        loadGifImage(gifPic);
                    }
                    return flag;
                }
            };
        }
    }

    /**
     * On API 24 and above it returns a FileProvider content Uri. If FileProvider rejects the file
     * with IllegalArgumentException, it falls back to the origin URL of the quoted image message's
     * path. Below API 24 it returns a plain file Uri. A null context or file throws
     * NullPointerException.
     */
    public Uri getUriForFile(File file) {
        if (getContext() != null && file != null) {
            Uri packageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    packageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", file);
                } catch (IllegalArgumentException e) {
                    packageUri = Uri.parse(UrlUtils.getOriginPhotoUrl(quoteMessage.get().getMsgData().getImageMsg().getPath()));
                }
            } else {
                packageUri = Uri.fromFile(file);
            }
            return packageUri;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * 初始化引用数据
     */
    public void initBind(Message item, TextView tvQuoteText, RoundAngleImageView gifPic, int objId, ImageView iconFileType, CircularProgressBar cpbLoading) {
        if (TextUtils.isEmpty(quoteMsgText.get()) && !TextUtils.isEmpty(item.getQuote_msg_id())) {
            //本地还没有数据，并且有value
            if (this.item.getQuoteMsg() == null) {
                IMDataControl.getInstance().findMessageById(item.getQuote_msg_id())
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<Message>() {
                            @Override
                            public void accept(Message message) throws Exception {
                                if (message == null) {
                                    return;
                                }
                                quoteMessage.set(message);
                                buildQuoteTitle(tvQuoteText, gifPic, objId, iconFileType, cpbLoading);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Typeface font = Typeface.createFromAsset(UIMApp.getContext().getAssets(), "iconfont.ttf");// 根据路径得到Typeface
                                tvQuoteText.setTypeface(font);
                                quoteMsgText.set("本地不存在引用消息数据");
                                KLog.e("获取引用消息异常---------" + item.getQuote_msg_id() + "------------" + throwable.getLocalizedMessage());
                            }
                        });
            } else {
                quoteMessage.set(this.item.getQuoteMsg());
                buildQuoteTitle(tvQuoteText, gifPic, objId, iconFileType, cpbLoading);
            }
        }
    }

    /**
     * The subscribe callback runs after doOnNext for the same User emission, so the preview text
     * is set before the type-specific media loader is chosen. Message types other than image, file
     * and video get only the text. A null user skips the text but still reaches the type switch.
     */
    private void buildQuoteTitle(TextView tvQuoteText, RoundAngleImageView gifPic, int objId, ImageView iconFileType, CircularProgressBar cpbLoading) {
        // The quote's text and font go to the row's views, so they are set on the main thread.
        IMDataControl.getInstance().getUserInfo(quoteMessage.get().getFrom()).compose(RxUtils.schedulersTransformer()).doOnNext(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                if (user != null) {
                    String buildText = TranceferUtil.buildQuoteContentMsg(user, quoteMessage.get());
                    Typeface font = Typeface.createFromAsset(UIMApp.getContext().getAssets(), "iconfont.ttf");
                    tvQuoteText.setTypeface(font);
                    quoteMsgText.set(buildText);
                }
                if (quoteMessage.get() == null) {
                    return;
                }
            }
        }).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                // 5：图片，4：文件，3：视频
                if (BaseDefine.MsgType.MSG_TYPE_IMAGE_VALUE == quoteMessage.get().getMsgType()) {
                    setQuoteImage(gifPic, objId);
                } else if (BaseDefine.MsgType.MSG_TYPE_FILE_VALUE == quoteMessage.get().getMsgType()) {
                    setQuoteFile(iconFileType);
                } else if (BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE == quoteMessage.get().getMsgType()) {
                    setQuoteVideo(gifPic, objId, cpbLoading);
                }
            }
        });
    }

    /**
     * 设置图片类型
     *
     * @param gifPic
     * @param objId
     */
    private void setQuoteImage(RoundAngleImageView gifPic, int objId) {
        if (quoteMessage.get().getThumbPhotoPath() != null && FileUtils.isFileExists(quoteMessage.get().getThumbPhotoPath())) {
            mThumbImageQuotePath = quoteMessage.get().getThumbPhotoPath();
        } else {
            mThumbImageQuotePath = quoteMessage.get().getMsgData().getImageMsg().getThumbImagePath();
        }

        if (quoteMessage.get().getAttachFileLocalPath() != null && FileUtils.isFileExists(quoteMessage.get().getAttachFileLocalPath())) {
            imageQuoteFlag = true;
            mQuotePath = quoteMessage.get().getAttachFileLocalPath();
        } else {
            mQuotePath = quoteMessage.get().getMsgData().getImageMsg().getPath();
        }

        if (TextUtils.isEmpty(mThumbImageQuotePath)) {
            mThumbImageQuotePath = mQuotePath;
        }

        //　判断默认图片地址是否需要下载
        if (mThumbImageQuotePath.startsWith("fsid:")) { //fsid
            mThumbImageQuotePath = mThumbImageQuotePath.replace("fsid:", "");
            needShowQuoteOrigin = false;
            IMDataControl.getInstance()
                    .downloadImg(true, mThumbImageQuotePath, true, quoteMessage.get());
        }


        //本地文件存在则直接加载（动图单独处理），否则从网络加载
        if (FileUtils.isFileExists(mThumbImageQuotePath)) {
            if (FileUtils.isAPNGFile(mThumbImageQuotePath) || mThumbImageQuotePath.endsWith(".gif")) {
                loadGifImage(gifPic);
            } else {
                // The view is tagged with the message id under objId before ImageUtils.loadImage,
                // which is also given objId and that id.
                gifPic.setTag(objId, quoteMessage.get().getMsgId());
                ImageUtils.loadImage(gifPic, mThumbImageQuotePath, R.drawable.ic_picerror, R.drawable.ic_picerror, objId, quoteMessage.get().getMsgId());
            }
        } else {
            try {
                GlideUrl glideUrl = new GlideUrl(UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath), new LazyHeaders
                        .Builder()
                        .addHeader(MainStore.ins().imTokenKey.get(), MainStore.ins().imTokenValue.get())
                        .build());
                // Animated quotes load the headered URL and, on failure, retry the plain origin
                // URL without the token header. Returning false from both callbacks leaves Glide's
                // normal placeholder and error handling in place.
                if (FileUtils.isAPNGFile(mQuotePath) || mQuotePath.endsWith(".gif")) {
                    HttpTrustAllHosts.setGlideHttps(gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
                    GlideApp.with(gifPic.getContext()).load(glideUrl).listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            HttpTrustAllHosts.setGlideHttps(gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
                            GlideApp
                                    .with(gifPic.getContext())
                                    .load(UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath))
                                    .placeholder(R.drawable.ic_picerror)
                                    .error(R.drawable.ic_picerror)
                                    .centerCrop()
                                    .into(gifPic);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(gifPic);
                } else {
                    HttpTrustAllHosts.setGlideHttps(gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
                    // preload fetches the same headered URL into Glide's cache before the display
                    // request below asks for it.
                    GlideApp.with(gifPic.getContext()).load(glideUrl).centerCrop().preload();
                    GlideApp
                            .with(gifPic.getContext())
                            .load(glideUrl)
                            .placeholder(R.drawable.ic_picerror)
                            .error(R.drawable.ic_picerror)
                            .centerCrop()
                            .into(gifPic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Decodes mThumbImageQuotePath as a GIF from its file Uri, sized to 300 x 300. On failure it
     * retries with the raw path string, adding centerCrop and the error placeholder. Both
     * callbacks return false, so Glide still applies its default handling to the target.
     */
    public void loadGifImage(RoundAngleImageView gifPic) {
        HttpTrustAllHosts.setGlideHttps(gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
        Uri uri = FileUtils.getFileUri(gifPic.getContext(), mThumbImageQuotePath);
        RequestOptions options = RequestOptions.overrideOf(300, 300);
        GlideApp.with(gifPic.getContext()).asGif().load(uri).apply(options).listener(new RequestListener<GifDrawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                HttpTrustAllHosts.setGlideHttps(gifPic.getContext(), UrlUtils.getOriginPhotoUrl(mThumbImageQuotePath));
                GlideApp
                        .with(gifPic.getContext())
                        .asGif()
                        .load(mThumbImageQuotePath)
                        .placeholder(R.drawable.ic_picerror)
                        .error(R.drawable.ic_picerror)
                        .centerCrop()
                        .apply(options)
                        .into(gifPic);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(gifPic);
    }

    /**
     * 设置文件类型图标
     *
     * @param iconFileType
     */
    private void setQuoteFile(ImageView iconFileType) {
        String fileName = quoteMessage.get().getMsgData().getFileMsg().getName();
        String extension = FileUtils.getFileExtension(fileName);
        iconFileType.setImageResource(AttachFileUtils.getMimeType(extension));
    }

    /**
     * 视频展示
     *
     * @param gifPic
     * @param objId
     */
    private void setQuoteVideo(RoundAngleImageView gifPic, int objId, CircularProgressBar cpbLoading) {
        cpbLoading.setVisibility(View.VISIBLE);
        if (quoteMessage.get().getThumbPhotoPath() != null && FileUtils.isFileExists(quoteMessage.get().getThumbPhotoPath())) {
            gifPic.setTag(objId, quoteMessage.get().getMsgId());
            ImageUtils.loadImageByUri(gifPic, quoteMessage.get().getThumbPhotoPath(), R.drawable.ic_picerror, R.drawable.ic_picerror, objId, quoteMessage.get().getMsgId());
        } else {
            if (!TextUtils.isEmpty(quoteMessage.get().getMsgData().getVideoMsg().getThumbImagePath())) {
                if (quoteMessage.get().getMsgData().getVideoMsg().getThumbImagePath().startsWith("fsid:")) {
                    String fsid = quoteMessage.get().getMsgData().getVideoMsg().getThumbImagePath().replace("fsid:", "");
                    IMDataControl.getInstance().downloadImg(true, fsid, true, quoteMessage.get());
                }
                gifPic.setTag(objId, quoteMessage.get().getMsgId());
                ImageUtils.loadImage(gifPic, quoteMessage.get().getMsgData().getVideoMsg().getThumbImagePath(), R.drawable.ic_picerror, R.drawable.ic_picerror, objId, quoteMessage.get().getMsgId());
            }
        }
    }

    //-------------------------引用背景高亮跳转 start-------------------
    // 引用跳转后高亮对应的消息项
    public void initItemHighLight(View itemView) {
        sessionViewModel.itemLayoutMap.put(item.getMsgId(), itemView);
        if (sessionViewModel != null && !TextUtils.isEmpty(sessionViewModel.rebackQuoteMsgId.get())) {
            if (item.getMsgId().equals(sessionViewModel.localQuoteMsgId.get())) {
                itemBackGroundAnimation(itemView);
            } else if (item.getMsgId().equals(sessionViewModel.rebackQuoteMsgId.get())) {
                itemBackGroundAnimation(itemView);
                sessionViewModel.rebackQuoteMsgId.set("");
                sessionViewModel.localQuoteMsgId.set("");
            }
        }
    }

    /**
     * Receives QuoteMsgJumpEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemHighLight(QuoteMsgJumpEvent event) {
    }

    /**
     * 延迟后按msgId查找已绑定的消息项并高亮
     *
     * @param msgId
     */
    private void jumpItemHighLight(String msgId) {
        //延迟引用
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View itemView;
                itemView = sessionViewModel.itemLayoutMap.get(msgId);
                if (itemView != null) {
                    itemBackGroundAnimation(itemView);
                }
            }
        }, 200);
    }
    //-------------------------引用背景高亮跳转 end-------------------
}
