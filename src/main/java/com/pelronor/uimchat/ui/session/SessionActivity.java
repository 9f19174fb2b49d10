/*
 * Drives one chat conversation screen. It reads a session data source handed over through intent
 * extras and binds the view model to it. It then wires the composer (text box, emoji panel,
 * more-actions panel and hold-to-record voice button) to the view model's send methods. Media and
 * files picked in other screens come back through onActivityResult or picker callbacks, are copied
 * into a per-session folder under the app's files directory, and are passed on as image, video,
 * audio or file messages. Audio and video calls go through IMDataControl and the UIMClient call
 * listener once runtime permissions are granted, and PermissionGen routes each grant to an
 * annotated handler by request code. The message list is kept scrolled to the bottom except in
 * search mode or while a quoted message is targeted, and visible rows are reported to the view
 * model once scrolling settles.
 */
package com.pelronor.uimchat.ui.session;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.DocumentsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.pictureselector.GlideEngine;
import com.luck.pictureselector.ImageCompressEngine;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.pelronor.emoji.EmotionKeyboard;
import com.pelronor.emoji.IEmotionExtClickListener;
import com.pelronor.emoji.IEmotionSelectedListener;
import com.pelronor.emoji.MoonUtils;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.databinding.ActivitySessionBinding;
import com.pelronor.uimchat.exception.LoginException;
import com.pelronor.uimchat.network.NetStateChangeObserver;
import com.pelronor.uimchat.network.NetStateChangeReceiver;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.event.EventMsgListScroll;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.component.group.CreateGroupStore;
import com.pelronor.uimchat.ui.component.group.IBaseGroupOpreate;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.ui.imagepicker.TakePhotoActivity;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.IDataSource;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.main.session.ResultCallback;
import com.pelronor.uimchat.ui.session.ait.AitManager;
import com.pelronor.uimchat.ui.session.ait.AitTextChangeListener;
import com.pelronor.uimchat.ui.session.info.SessionInfoActivity;
import com.pelronor.uimchat.ui.session.pop.MeetingPopVIew;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.BitmapUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimchat.utils.KeyboardUtil;
import com.pelronor.uimchat.utils.NetworkUtils;
import com.pelronor.uimchat.utils.ScrollingUtils;
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimchat.utils.UserUtils;
import com.pelronor.uimchat.widget.EditDialog;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * Conversation page that is also the view callback for its view model, the touch handler for the
 * area outside the keyboard, a network state observer, the receiver of @-mention text edits and
 * the handler for the group-creation button.
 */
@SuppressLint("CheckResult")
public class SessionActivity extends BaseActivitySwipe<ActivitySessionBinding, SessionViewModel> implements
        IEmotionSelectedListener, ISessionView, View.OnTouchListener, IUIMActivity, NetStateChangeObserver,
        AitTextChangeListener, IBaseGroupOpreate {

    //会话类型
    public static final int SESSION_TYPE_PRIVATE = 1;
    public static final int SESSION_TYPE_GROUP = 2;
    public final static String sessionTypeWhat = "sessionTypeWhat";
    public final static String sessionIdWhat = "sessionIdWhat";
    public final static String sessionMsgIdWhat = "sessionMsgIdWhat";
    public final static String sessionSearchMsgWhat = "sessionSearchMsgWhat";
    public final static String sessionSearchMsgTimeWhat = "sessionSearchMsgTimeWhat";//seesion_search通知action
    public final static String sessionNotiActionWhat = "com.pelronor.sessionNotiActionWhat";//seesion通知action
    public static final int REQUEST_VIDEO_VOICE = 0x220;// startActivityForResult
    public static final int REQUEST_IMAGE_PICKER = 1000;
    public static final int REQUEST_TAKE_PHOTO = 1001;
    public static final int REQUEST_MY_LOCATION = 1002;
    public static final int REQUEST_PICKER_FILE = 1003;
    public static final int REQUEST_AIT_PICKER = 1004;
    public static final int REQUEST_CREATE_GROUP = 1005;
    public static final int REQUEST_GRANT_DATA = 1006;
    /**
     * Set only in initData, and only when the data source is a SessionPageDataSource, so it can
     * stay null. Many handlers below check it before use.
     */
    Session session;
    View contentView;
    private EmotionKeyboard mEmotionKeyboard;
    private boolean mIsFirst = false;
    private AudioRecordManager audioRecordManager;
    /**
     * Records whether the last call started was audio or video. It is set in the success callbacks
     * of clickVoiceSingle and clickVideoSingle.
     */
    private int avType = BaseDefine.RTCType.RTC_TYPE_AUDIO_VALUE;
    /**
     * Turned on in initAitManager for group sessions. It also decides whether the voice and video
     * buttons start a group call or a one-to-one call.
     */
    private boolean isGroup = false;
    /**
     * Copied from the data source in initData.
     */
    String searchKey = "";

    /**
     * One-shot layout listener. firstPageLoadFinish adds it, and once the first page of messages
     * has been laid out it reports the visible rows and removes itself, so later layouts do not
     * report again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            KLog.i(" firstPos 加载完成");
            getRecyclerViewVisibleItem(binding.rvMsg);
            if (binding.rvMsg != null) {
                binding.rvMsg.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }
    };
    /**
     * Whether the list was at the bottom when the edit box was last touched. It is read before the
     * delayed scroll posted in that handler has run.
     */
    boolean focusBeforeIsBottom = false;
    /**
     * Gate against repeated taps on the create-group button. onClick clears it, and it is set back
     * to true on every early exit of createGroup and when the confirm dialog is cancelled.
     */
    public ObservableField<Boolean> btnClickStatus = new ObservableField<>(true);
    private static Disposable disposable;
    private CustomProgressDialog customProgressDialog;
    @Override public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_session;
    }

    /**
     * Shows the loading spinner and gives it a fresh DoubleBounce drawable on each call.
     * stopProcess only hides it again.
     */
    public void startProcess() {
        binding.spinKit.setVisibility(View.VISIBLE);

        DoubleBounce drawable = new DoubleBounce();
        binding.spinKit.setIndeterminateDrawable(drawable);
    }

    public void stopProcess() {
        binding.spinKit.setVisibility(View.GONE);
    }

    /**
     * Stores the raw screen position of every touch in the view model before normal dispatch. The
     * stored position is therefore current even when a child view consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        viewModel.rawX.set((int) ev.getRawX());
        viewModel.rawY.set((int) ev.getRawY());

        return super.dispatchTouchEvent(ev);

    }

    @Override public int initVariableId() {
        return BR.vm;
    }

    /**
     * Sets up the window and composer before listeners are attached. The keyboard starts hidden,
     * the edit box is capped at 1000 characters, and the emotion layout is attached to the edit
     * box before the EmotionKeyboard helper is built around it.
     */
    @Override public void initView() {
        ImmersionUtils.ins().init(this);

        Intent pushDetailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("cdrdscheme://com.pelronor" +
                ".uimchat.push/hwpush_detail?disSessionId=" + "demo"));
        pushDetailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        pushDetailIntent.toUri(Intent.URI_INTENT_SCHEME);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        binding.elEmotion.attachEditText(binding.etContent);
        binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

        initEmotionKeyboard();
    }

    /**
     * Builds the recorder first, so onDestroy always has one to cancel. It then resolves the data
     * source named by the "data_source_what" extra. If the source is not a SessionPageDataSource
     * the method returns before the refresh layout, recorder listener and @-mention manager are
     * set up.
     */
    @Override public void initData() {
        audioRecordManager = new AudioRecordManager(this);
        String data_what = getIntent().getStringExtra("data_source_what");
        String data_opreate_what = getIntent().getStringExtra("data_opreate_what");
        IDataSource dataSource = ContactHandler.getInstance().getIDataSource(data_what);
        ContactHandler.getInstance().getIDataOpreate(data_opreate_what);
        if (viewModel != null) {
            // The view model and the session come from the same data source, so session and
            // viewModel.sessionPageDataSource refer to one conversation.
            if (dataSource instanceof SessionPageDataSource) {
                SessionPageDataSource sessionDataSource = (SessionPageDataSource) dataSource;
                viewModel.init(sessionDataSource);

                session = ((SessionPageDataSource) dataSource).getSession();
                searchKey = ((SessionPageDataSource) dataSource).getSearchKey();
            } else {
                return;
            }

        }

        initRefreshLayout();
        initAudioRecordManager();
        initAitManager();

    }

    /**
     * 设置引用消息
     *
     * @param message
     */
    public void setQuoteMsg(String message) {
        if (viewModel != null) {
            //先设值,防止异步问题被上个值覆盖
            viewModel.quoteMsgId.set(message);
        }
        //异步查找
        IMDataControl.getInstance()
                .findMessageById(message)
                .compose(RxUtils.schedulersTransformer())
                .doOnNext(new Consumer<Message>() {
                    // A second lookup, nested inside the first, fetches the quoted message's
                    // sender and builds the quote preview text. It runs on its own, so the preview
                    // may appear after the keyboard has opened. If no user is returned, the
                    // preview text is left unchanged.
                    @Override public void accept(Message result) throws Exception {
                        IMDataControl.getInstance()
                                .getUserInfo(result.getFrom())
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<User>() {
                                    @Override public void accept(User user) throws Exception {
                                        if (user != null) {
                                            String quoteContent = TranceferUtil.buildQuoteContent(user, result);
                                            viewModel.quoteMsgText.set(quoteContent);
                                        }
                                    }
                                });

                    }
                })
                .subscribe(new Consumer<Message>() {
                    // Once the quoted message has been found, this switches to text input. It
                    // resets the emoji icon, locks the content height, opens the keyboard after
                    // 100 ms and scrolls to the bottom after 200 ms, so the scroll happens after
                    // the keyboard has resized the list.
                    @Override public void accept(Message message) throws Exception {
                        binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
                        mEmotionKeyboard.lockContentEmotion(true);
                        mEmotionKeyboard.showSoftInputDelayed(100);
                        delayedScrollBottom(200);
                    }
                });

    }

    /**
     * 设置@成员
     *
     * @param uid
     */
    public void setAitName(String uid) {
        // Looks up the member synchronously on the calling thread, inserts the mention at
        // AitManager's current cursor position, and then opens the keyboard so the user can keep
        // typing after the name.
        User userEntity = IMDataControl.getInstance().findUserByIdSysn(uid);
        AitManager.ins().insertAitMemberInner(uid, userEntity.getNickName(), 2, AitManager.ins().curPos, isGroup,
                false);
        mEmotionKeyboard.clickEditContent();
        mEmotionKeyboard.showSoftInput();
        delayedScrollBottom();
    }

    /**
     * Group sessions pass their session id to AitManager, and every other case passes an empty
     * string. This activity is registered for text changes, so AitManager's edits come back
     * through onTextAdd and onTextDelete.
     */
    private void initAitManager() {
        if (session != null && session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {

            isGroup = true;
            AitManager.ins().setParams(getContext(), session.getSessionId(), false);
        } else {
            AitManager.ins().setParams(getContext(), "", false);
        }
        AitManager.ins().setTextChangeListener(this);
    }

    /**
     * Any failure of the status bar setup is only logged, so it cannot stop the page from opening.
     */
    @Override public void initImmersionBar() {
        try {
            ImmersionUtils.ins().initScan(this);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Attaches all input handlers. The session-dependent part, namely the group call banner, the
     * outside-touch listener and the multi-line input type, runs only when initData found a
     * session.
     */
    @Override public void initListener() {
        binding.includeToolbar.ivToolbarNavigation.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // A registered session-info listener takes over when a session exists, and a true result
        // closes this page. Otherwise, with a session, the built-in info screen opens.
        binding.includeToolbar.ibToolbarSessionMsg.setOnClickListener(view -> {
            if (session != null && UIMClient.mSessionInfoListener != null) {
                if (UIMClient.mSessionInfoListener.onClickSessionInfo(session.getSessionId())) {
                    finish();
                }
            } else if (session != null) {
                Intent localIntent = new Intent(this, SessionInfoActivity.class);
                localIntent.putExtra("sessionId", session.getSessionId());
                localIntent.putExtra("sessionType", session.getSessionType());
                ActivityUtils.startActivity(this, localIntent);
            }
        });
        binding.elEmotion.setEmotionSelectedListener(this);
        binding.elEmotion.setEmotionAddVisiable(false);
        binding.elEmotion.setEmotionSettingVisiable(false);
        binding.elEmotion.setEmotionExtClickListener(new IEmotionExtClickListener() {
            @Override public void onEmotionAddClick(View view) {
                ToastUtils.showShort("add");
            }

            @Override public void onEmotionSettingClick(View view) {
                ToastUtils.showShort("setting");
            }
        });
        // The list keeps up to 25 off-screen item views cached, so scrolling back over recent
        // messages does not rebind them.
        binding.rvMsg.setHasFixedSize(true);
        binding.rvMsg.setItemViewCacheSize(25);
        // Touching the message list closes the emotion and more panels and releases the content
        // height. It returns false so the list still scrolls.
        binding.rvMsg.setOnTouchListener((view, motionEvent) -> {
            closeBottomAndKeyboard();
            return false;
        });
        // Toggles between typing and hold-to-talk. When the voice button is already showing, it
        // goes back to the edit box and opens the soft keyboard unless a hardware QWERTY keyboard
        // is attached. Otherwise it shows the voice button and closes both panels. Either way the
        // list then scrolls to the bottom.
        binding.ivAudio.setOnClickListener(view -> {
            if (binding.btnAudio.isShown()) {
                hideAudioButton();
                binding.etContent.requestFocus();
                Configuration config = getResources().getConfiguration();
                if (mEmotionKeyboard != null && config.keyboard != Configuration.KEYBOARD_QWERTY) {
                    mEmotionKeyboard.showSoftInput();
                }
            } else {
                // 清空EditText焦点并隐藏输入法
                binding.etContent.clearFocus();
                showAudioButton();
                hideEmotionLayout();
                hideMoreLayout();
            }
            scrollBottom();
        });
        // Every edit is forwarded to AitManager in the same before, on and after order the
        // platform uses, so mention spans can follow the text. start and count store the last
        // beforeTextChanged values, with count holding the inserted length.
        binding.etContent.addTextChangedListener(new TextWatcher() {
            private int start, count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.start = start;
                this.count = after;
                AitManager.ins().beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AitManager.ins().onTextChanged(s, start, before, count);
                // The send button and the more button take the same slot. Any non-blank text shows
                // send. Text that is only whitespace counts as empty, and in that case the more
                // button comes back only if the view model allows the menu.
                if (binding.etContent.getText().toString().trim().length() > 0) {
                    binding.btnSend.setVisibility(View.VISIBLE);
                    binding.ivMore.setVisibility(View.GONE);
                } else {
                    binding.btnSend.setVisibility(View.GONE);
                    if (viewModel.getIsMenuVisible())
                        binding.ivMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sets the cursor again at its current end before AitManager sees the finished
                // text.
                int index = binding.etContent.getSelectionEnd();
                binding.etContent.setSelection(index);
                AitManager.ins().afterTextChanged(editable);
            }
        });
        // While recording permission is missing, each touch only asks for it with request code
        // 103, whose success handler does nothing, so the user has to press again to record. The
        // listener returns false in both cases.
        binding.btnAudio.setOnTouchListener((view, motionEvent) -> {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(this)
                        .addRequestCode(103)
                        .permissions(
                                android.Manifest.permission.RECORD_AUDIO
                        )
                        .request();
            } else {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing down starts recording. The recorder's listener then shows the
                        // tip popup that the move and up events below update.
                        audioRecordManager.startRecord();
                        break;
                    // Dragging outside the button, as judged by isCancelled, marks the clip for
                    // cancelling. Dragging back inside resumes normal recording.
                    case MotionEvent.ACTION_MOVE: {
                        if (isCancelled(view, motionEvent)) {
                            audioRecordManager.willCancelRecord();
                        } else {
                            audioRecordManager.continueRecord();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture the system takes away drops the clip instead of sending it.
                        audioRecordManager.willCancelRecord();
                    // ACTION_CANCEL falls through to here after marking the clip as cancelled.
                    // Both paths stop and release the recorder, and onFinish decides whether
                    // anything is sent.
                    case MotionEvent.ACTION_UP:
                        audioRecordManager.stopRecord();
                        audioRecordManager.destroyRecord();
                        break;
                }
            }
            return false;
        });
        binding.rvMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible messages are counted only once scrolling stops. The scroll event is
                // posted on every state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    getRecyclerViewVisibleItem(recyclerView);

                EventBus.getDefault().post(new EventMsgListScroll(session.getSessionId()));
            }

            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        KeyboardUtil.addKeyboardToggleListener(this, new KeyboardUtil.SoftKeyboardToggleListener() {
            @Override public void onToggleSoftKeyboard(boolean isVisible) {
            }
        });
        binding.etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // With a hardware keyboard attached, the soft input is hidden before the helper
                // opens it. The emotion panel is closed and the emoji icon reset, so the edit box
                // becomes the only active input.
                if (mEmotionKeyboard != null) {
                    Configuration config = getResources().getConfiguration();
                    // 如果是外接键盘，软件盘是强制隐藏的
                    if (config.keyboard == Configuration.KEYBOARD_QWERTY) {
                        mEmotionKeyboard.hideSoftInput();
                    }
                    mEmotionKeyboard.clickEditContent();
                    mEmotionKeyboard.showSoftInput();
                    if (binding.flEmotionView.isShown()) {
                        binding.flEmotionView.setVisibility(View.GONE);
                    }
                    binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
                }
                // The scroll is posted with a 100 ms delay, so isBottom on the next line reads the
                // position before that scroll moves the list.
                delayedScrollBottom();
                focusBeforeIsBottom = isBottom();

                return false;
            }
        });
        // Everything below needs a session. The group banner and the outside-touch handler are set
        // up only when initData found one.
        if (session == null) {
            return;
        }
        if (session.getSessionType() == BaseDefine.SessionType.SESSION_TYPE_GROUP.getNumber()) {
            ArrayList inviteIds = new ArrayList<>();
            if (inviteIds.size() > 0) {
                binding.llGroupSimpleTips.setVisibility(View.VISIBLE);
                binding.tvGroupMeetingMsg.setText(inviteIds.size() + "人正在语音通话  >");
                // Popup listing the members already in a group call, anchored to the tips bar. A
                // tap shows it only when it is currently dismissed, so repeated taps do not stack
                // copies.
                BasePopupView popupView = new XPopup.Builder(getContext()).atView(binding.llGroupSimpleTips)
                        .asCustom(new MeetingPopVIew(this, inviteIds, MainStore.ins().getLoginUid(),
                                0));
                binding.llGroupSimpleTips.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (popupView.isDismiss()) {
                            popupView.show();
                        }
                    }
                });
            } else {
                binding.llGroupSimpleTips.setVisibility(View.GONE);
            }
        } else {
            binding.llGroupSimpleTips.setVisibility(View.GONE);
        }

        // The activity's content root gets onTouch, which hides the soft keyboard for touches
        // outside the edit box. unRegisterBR removes this listener on destroy.
        contentView = findViewById(android.R.id.content); // 键盘外面区域的view
        contentView.setOnTouchListener(this);
        // The multi-line flag lets the text box grow over several rows.
        binding.etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

    }

    /**
     * Hands each permission result to PermissionGen, which calls the annotated success or fail
     * method with the matching request code.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The keyboard is hidden only when the focused view is an EditText and the touch falls outside
     * it. The empty ResultReceiver ignores the result. Returning false leaves the event free for
     * other handlers.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        View focusedView = getCurrentFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // 点击EditText以外区域时隐藏软键盘
        if (isShouldHideInput(focusedView, event)) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS,
                    new ResultReceiver(null) {
                        @Override protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                        }
                    });
        }
        return false;

    }

    /**
     * True when the focused view is an edit box and the touch falls outside its rows.
     */
    private static boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch position with the edit box's location in the window. Horizontally
        // only the left edge is tested, and vertically the touch must lie strictly between top and
        // bottom. For example, a box at window y 1500 with height 120 keeps the keyboard for y
        // 1550 and hides it for y 1620.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            return !(event.getX() > leftTop[0] && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Reports the range of visible rows to the view model. It does nothing for a missing list, a
     * missing or empty layout manager, or a layout manager that is not a LinearLayoutManager.
     */
    public void getRecyclerViewVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        if (layoutManager.getItemCount() == 0) return;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();

            // findFirstVisibleItemPosition returns -1 when no row is laid out, and reversed bounds
            // are dropped as well, so visiblePost only receives a real range such as 12 to 19.
            if (firstVisibleItemPos < 0 || lastVisibleItemPos < firstVisibleItemPos || viewModel == null) {
                return;
            }
            viewModel.visiblePost(firstVisibleItemPos, lastVisibleItemPos);
        }
    }

    /**
     * Sets up voice messages. A limit of 60 is passed to the recorder, the save directory from
     * Config is created if it is missing, and a listener is installed that drives the tip popup
     * and sends the finished clip.
     */
    private void initAudioRecordManager() {
        audioRecordManager.setMaxVoiceDuration(60);
        File directory = new File(Config.getAudioSaveDir());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        audioRecordManager.setAudioSavePath(directory.getAbsolutePath());
        // The recorder calls these callbacks while recording. The four view fields exist only
        // while the popup is shown, so the tip setters check mRecordWindow and do nothing after
        // destroyTipView.
        audioRecordManager.setAudioRecordListener(new IAudioRecordListener() {

            private PopupWindow mRecordWindow;
            private ImageView mStateIV;
            private TextView mStateTV;
            private TextView mTimerTV;

            // The popup is full screen (MATCH_PARENT on both sides) but not touchable. Move
            // and up events therefore keep reaching btnAudio, which drives cancel and stop.
            @Override
            public void initTipView() {
                // Inflates a new popup for every recording. mRecordWindow is non-null only between
                // initTipView and destroyTipView.
                View mView = View.inflate(SessionActivity.this, R.layout.popup_audio_wi_vo, null);
                mStateIV = (ImageView) mView.findViewById(R.id.rc_audio_state_image);
                mStateTV = (TextView) mView.findViewById(R.id.rc_audio_state_text);
                mTimerTV = (TextView) mView.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecordWindow.showAtLocation(binding.llRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
            }

            @Override
            public void setTimeoutTipView(int counter) {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.GONE);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
                    // counter is shown as plain text in the timer view while the state icon is
                    // hidden.
                    mTimerTV.setText(String.format("%s", counter));
                    mTimerTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void setRecordingTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.mipmap.ic_volume_1);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
                    mTimerTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void setAudioShortTipView() {
                // Changes only the icon and text. Visibility and background stay as the previous
                // tip state left them.
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.mipmap.ic_volume_wraning);
                    mStateTV.setText(R.string.voice_short);
                }
            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mTimerTV.setVisibility(View.GONE);
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.mipmap.ic_volume_cancel);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_cancel);
                    mStateTV.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            @Override
            public void destroyTipView() {
                // Dismisses the popup and clears every view reference, so a later tip call after
                // the popup is gone does nothing.
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mStateTV = null;
                    mTimerTV = null;
                }
            }

            @Override
            public void onStartRecord() {
            }

            // The clip is sent only if its file exists on disk, along with the duration the
            // recorder reports.
            @Override
            public void onFinish(Uri audioPath, int duration) {
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    if (viewModel != null) {
                        viewModel.sendAudioMsg(audioPath.getPath(), duration);
                    }
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Maps the level to one of eight icons in steps of 5. For example, db 0 to 4 gives
                // icon 1, db 12 gives 12 / 5 = 2 and so icon 3, and db 35 or more gives icon 8.
                // Unlike the tip setters, this callback does not check the popup fields for null.
                switch (db / 5) {
                    case 0:
                        mStateIV.setImageResource(R.mipmap.ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.mipmap.ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.mipmap.ic_volume_3);
                        break;
                    case 3:
                        mStateIV.setImageResource(R.mipmap.ic_volume_4);
                        break;
                    case 4:
                        mStateIV.setImageResource(R.mipmap.ic_volume_5);
                        break;
                    case 5:
                        mStateIV.setImageResource(R.mipmap.ic_volume_6);
                        break;
                    case 6:
                        mStateIV.setImageResource(R.mipmap.ic_volume_7);
                        break;
                    default:
                        mStateIV.setImageResource(R.mipmap.ic_volume_8);
                        break;
                }
            }
        });
    }

    /**
     * Cancelling means the finger has left the button to the left or right, or has moved more than
     * 40 px above its top. Moving below does not cancel. For example, with the button's top at
     * screen y 1800, raw y 1770 still records and 1750 cancels.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return event.getRawX() < loc[0]
                || event.getRawX() > loc[0] + view.getWidth()
                || event.getRawY() < loc[1] - 40;
    }

    /**
     * Clears focus and hides the keyboard after a 10 ms post. Then, if neither the emotion panel
     * nor the more panel is open, it asks the helper to show the soft input.
     */
    @Override protected void onResume() {
        super.onResume();

        binding.etContent.clearFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                imm.hideSoftInputFromWindow(binding.etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 10);
        if (mEmotionKeyboard != null && !binding.elEmotion.isShown() && !binding.llMore.isShown()) {
            mEmotionKeyboard.showSoftInput();
        }

    }

    /**
     * Handles results from the call screen, the file pickers, the photo screen, the @-mention
     * picker and the storage access grant. Group creation needs no work here. Every case that does
     * not return early also reaches the super call at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_VIDEO_VOICE:
                if (resultCode == RESULT_OK) {
                    // A missing room id is read as -1 and skips the hang-up. For any real room id
                    // the call is hung up whether or not "cancel" was set, and errors are dropped
                    // through RxUtils.loseError.
                    int roomId = data.getIntExtra("roomId", -1);
                    boolean isCancel = data.getBooleanExtra("cancel", false);
                    if (roomId != -1) {
                        if (isCancel) {
                            IMDataControl.getInstance()
                                    .hangUp(roomId)
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.loseError())
                                    .subscribe();
                        } else {
                            IMDataControl.getInstance()
                                    .hangUp(roomId)
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.loseError())
                                    .subscribe();
                        }

                    }
                }
                break;
            case REQUEST_PICKER_FILE:
                if (resultCode == RESULT_OK) {
                    // The file picker's selection arrives in the "extra_result_selection" extra.
                    // The view model filters it on a single-thread scheduler before anything is
                    // sent.
                    ArrayList<EssFile> result = data.getParcelableArrayListExtra(
                            "extra_result_selection");
                    viewModel.checkEssFileList(result).subscribeOn(Schedulers.single()).doOnNext(
                            new Consumer<List<EssFile>>() {
                                @Override public void accept(List<EssFile> essFiles) throws Exception {
                                    List<String> fileList = new ArrayList();
                                    if (viewModel != null) {
                                        for (EssFile file : essFiles) {
                                            String realPath = file.getAbsolutePath();
                                            String type = file.getMimeType();
                                            // Only PNG and JPEG files go out as images, one
                                            // message each with a thumbnail when one can be made.
                                            // Every other type, including gif, is gathered into
                                            // one list and sent in a single sendFileMsg call.
                                            if ("image/png".equals(type) || "image/jpeg".equals(type)) {
                                                File thumbFile = ImageUtils.genThumbImgFile(realPath);
                                                viewModel.sendImgMsg(file.getAbsolutePath(),
                                                        thumbFile == null ? null : thumbFile.getPath());
                                            } else {
                                                fileList.add(file.getAbsolutePath());
                                            }
                                        }
                                        if (fileList.size() > 0) {
                                            viewModel.sendFileMsg(fileList);
                                        }
                                    }
                                }
                            }).subscribe();
                }

                break;
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    final String imageFile = data.getStringExtra("path");
                    String thumbFile = data.getStringExtra("thumb_path");
                    File sourceFile = new File(imageFile);
                    if (session == null) {
                        return;
                    }
                    String targetFilePath = getFilesDir().getPath() + File.separator + "download"
                            + File.separator + session.getSessionId() + File.separator + sourceFile.getName();
                    // The replace callback answers false whenever FileUtils asks whether to
                    // replace an existing target.
                    FileUtils.copyFile(imageFile, targetFilePath, new FileUtils.OnReplaceListener() {
                        @Override public boolean onReplace() {
                            return false;
                        }
                    });

                    // The photo screen returns stills and videos the same way. A missing
                    // "take_photo" flag counts as a photo, and videos get their length from
                    // getVideoDuration.
                    boolean isPhoto = data.getBooleanExtra("take_photo", true);
                    if (isPhoto) {
                        if (viewModel != null) {
                            viewModel.sendImgMsg(targetFilePath, thumbFile);
                        }
                    } else {
                        if (viewModel != null) {
                            viewModel.sendVideoMsg(targetFilePath, thumbFile,
                                    getVideoDuration(targetFilePath));
                        }
                    }
                }
                break;
            case REQUEST_AIT_PICKER:
                // The mention picker's result goes to AitManager, which inserts the chosen member
                // through the text change callbacks.
                AitManager.ins().onActivityResult(requestCode, resultCode, data);
                break;
            case REQUEST_CREATE_GROUP:
                break;
            case REQUEST_GRANT_DATA:
                if (resultCode == RESULT_OK) {
                    // Stores the granted folder access so that isGrantAndroidData finds it on
                    // later taps. It then opens the same browser picker as clickWChatFile, whose
                    // result comes back as REQUEST_PICKER_FILE.
                    getContentResolver().takePersistableUriPermission(
                            data.getData(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    //授权完成以后 跳转文件夹选择器
                    FilePicker
                            .from(this)
                            .chooseForBrowser()
                            .setMaxCount(9)
                            .setSortType("2")
                            .setCurFolderPath(FileUtils.getExternalStorageWXPath())
                            .setFileTypes("png", "doc", "apk", "mp3", "gif", "txt", "mp4", "ppt", "xls", "pdf",
                                    "jpg", "zip")
                            .requestCode(REQUEST_PICKER_FILE)
                            .start();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the uid of each entry in ContactStore's group user list into an array of the same
     * length and order. An empty list gives an empty array.
     */
    private String[] tranceMemberIds() {
        String[] uids = new String[ContactStore.ins().groupUsertList.size()];

        if (ContactStore.ins().groupUsertList.size() == 0) {
            return new String[0];
        }

        for (int i = 0; i < ContactStore.ins().groupUsertList.size(); i++) {
            uids[i] = ContactStore.ins().groupUsertList.get(i).getUid();
        }
        return uids;
    }

    /**
     * Starts forwarding the stored resend message to a new group made of the members currently
     * selected in ContactStore. With no selection it just re-enables the button. With exactly one
     * member it shows a toast, because at least 2 are needed. The dialog is built but not shown
     * here.
     */
    private void createGroup(BaseActivitySwipe activity) {
        customProgressDialog = new CustomProgressDialog(activity, R.style.CustomDialog, "正在发起群聊...");

        String[] mMemberIds = tranceMemberIds();
        if (mMemberIds.length == 0) {
            btnClickStatus.set(true);
            return;
        }

        if (mMemberIds.length < 2) {
            btnClickStatus.set(true);
            ToastUtils.showShort(R.string.create_group_num);
            return;
        }
        // The pending message's type picks the preview text in createDiolog, and the group title
        // is built from the member ids.
        int direction = SessionStore.ins().resend_message.get().getMsgType();
        String title = CreateGroupStore.getInstance().setGroupTitle("", mMemberIds);
        createDiolog(direction, title, "", mMemberIds, 2, new ArrayList(), activity);

    }

    /**
     * Shows the confirm dialog for forwarding SessionStore's resend message. The preview text
     * comes from the text, file name or @-message for those types, a fixed label for video, and
     * stays empty for any other type. The image message itself is also handed to the dialog.
     */
    public void createDiolog(int mmsgType, String title, String sessionId, String[] memeberIds, int sessionType,
                             ArrayList list,
                             BaseActivitySwipe activity) {
        String message = "";
        switch (mmsgType) {
            case BaseDefine.MsgType.MSG_TYPE_TEXT_VALUE:
                message = SessionStore.ins().resend_message.get().getMsgData().getTextMsg().getText();
                break;
            case BaseDefine.MsgType.MSG_TYPE_FILE_VALUE:
                message = SessionStore.ins().resend_message.get().getMsgData().getFileMsg().getName();
                break;
            case BaseDefine.MsgType.MSG_TYPE_VIDEO_VALUE:
                message = "[视频]";
                break;
            case BaseDefine.MsgType.MSG_TYPE_AT_MSG_VALUE:
                message = SessionStore.ins().resend_message.get().getMsgData().getAtMsg().getText();
                break;
            default:
                break;
        }

        EditDialog editDialog = new EditDialog(activity);
        editDialog.setMessage(message);
        editDialog.setImgMessage(SessionStore.ins().resend_message.get());
        editDialog.setTitle(title);
        editDialog.setList(list);
        editDialog.setMemberIds(memeberIds);
        editDialog.setSessionType(sessionType);
        editDialog.setChatId(sessionId);
        editDialog.setMessageType(mmsgType);

        // The send button's callback here has an empty body.
        editDialog.setYesOnclickListener("发送",
                new EditDialog.onYesOnclickListener() {
                    @Override public void onYesClick(String destId) {
                    }
                });
        // Cancelling re-enables the create-group button that onClick disabled, and closes the
        // dialog.
        editDialog.setNoOnclickListener("取消",
                new EditDialog.onNoOnclickListener() {
                    @Override public void onNoClick() {
                        btnClickStatus.set(true);
                        editDialog.dismiss();
                    }
                });
        editDialog.show();
    }

    /**
     * 转发消息
     *
     * @param message
     */
    public void sendMsg(Message message, String destId, int destType, ResultCallback resultCallback,
                        BaseActivitySwipe activity) {

        // The message is given its new destination and session type before reSendMessage gets it,
        // so the forwarded copy carries the target's addressing.
        message.setTo(destId);
        message.setSessionType(destType);
        IMDataControl.getInstance()
                .reSendMessage(message, destId, destType)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer() {
                    @Override public void onSubscribe(Disposable d) {
                        if (d.isDisposed()) {
                            disposable = d;
                        }
                        // A progress dialog with the resend text is shown as soon as the request
                        // is subscribed, and it is hidden again in onNext or onError.
                        String estimateSend = activity.getString(R.string.resend_upload);
                        viewModel.showProgress(activity, estimateSend, false);
                    }

                    // Every emitted item hides the progress dialog and calls
                    // resultCallback.callbakc().
                    @Override public void onNext(Object aBoolean) {
                        viewModel.hideProgress();
                        resultCallback.callbakc();
                    }

                    // The error's own message is shown when it has one, and a fixed
                    // forwarding-failed text otherwise. The toast is centred first.
                    @Override public void onError(Throwable e) {
                        viewModel.hideProgress();
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                            ToastUtils.showShort(e.getLocalizedMessage());
                        } else {
                            ToastUtils.showShort("转发失败");
                        }
                    }

                    @Override public void onComplete() {

                    }
                });

    }

    /**
     * Measures a video by preparing a MediaPlayer on it and reading getDuration, which is in
     * milliseconds. The player is released on both paths, and an IOException gives 0.
     */
    private int getVideoDuration(String path) {
        KLog.i(" time ===   " + System.currentTimeMillis());
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return 0;
        }
        int duration = player.getDuration();
        player.release();
        KLog.i(" time === end " + System.currentTimeMillis());
        return duration;
    }

    /**
     * Leaving the page hides the keyboard and stops any voice message that is playing.
     */
    @Override protected void onPause() {
        super.onPause();
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.hideSoftInput();
        }
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * Clears the shared set of search-hit message ids, cancels and releases the recorder, and
     * unregisters the network observer and receiver that onCreate registered. A custom message
     * page set on UIMClient also has its web view cleared.
     */
    @Override protected void onDestroy() {
        SessionStore.ins().searchKeyMsgIds.clear();

        audioRecordManager.willCancelRecord();
        audioRecordManager.destroyRecord();
        audioRecordManager = null;
        super.onDestroy();
        unRegisterBR();
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
        if (UIMClient.uimCustomMsgPage != null) {
            UIMClient.uimCustomMsgPage.clearWebview();
        }
    }

    /**
     * overridePendingTransition(0, 0) turns off the exit animation, and any playing voice message
     * is stopped on every close path.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        AudioPlayManager.getInstance().stopPlay();
    }

    private void registerBR() {
    }

    /**
     * Removes the outside-touch listener that initListener placed on the content root and drops
     * the view reference.
     */
    private void unRegisterBR() {
        if (contentView != null) {
            contentView.setOnTouchListener(null);
            contentView = null;
        }
    }

    /**
     * Blank texts leave the refresh header without pull, release or refreshing labels.
     */
    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshingText("");
        refreshViewHolder.setPullDownRefreshText("");
        refreshViewHolder.setReleaseRefreshText("");
        binding.refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * The helper is bound to the edit box, the content area, the emotion container and the three
     * buttons. Those buttons' clicks then come to the listener below instead of ordinary click
     * listeners.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.with(this);
        mEmotionKeyboard.bindToEditText(binding.etContent);
        mEmotionKeyboard.bindToContent(binding.llContent);
        mEmotionKeyboard.setEmotionLayout(binding.flEmotionView);
        mEmotionKeyboard.bindToEmotionButton(binding.ivEmo, binding.ivMore, binding.btnSend);
        // 设置表情面板显示监听器
        mEmotionKeyboard.setOnEmotionShowListener(new EmotionKeyboard.OnEmotionShowListener() {
            @Override public void onShow() {
                delayedScrollBottom();
            }

            @Override public void onHide() {
            }
        });
        // Button clicks routed by EmotionKeyboard. Send passes the text to the view model and
        // scrolls to the bottom. The emoji and more buttons take turns opening their panels, and
        // each also hides the voice button. The boolean goes back to EmotionKeyboard.
        mEmotionKeyboard.setOnEmotionButtonOnClickListener(view -> {
            if (view.getId() == R.id.btnSend) {
                viewModel.sendMsg();
                scrollBottom();
                if (mEmotionKeyboard != null) {
                    mEmotionKeyboard.setStatus(true);
                }
            } else if (view.getId() == R.id.ivEmo) {
                mEmotionKeyboard.setStatus(false);
                binding.etContent.clearFocus();
                // A second tap on the emoji button while the panel is open only resets the icon to
                // the emoji symbol and returns false.
                if (binding.elEmotion.isShown()) {
                    binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
                    return false;
                }
                // Coming from the more panel, the two panels swap and true is returned. Otherwise
                // the emotion panel is opened the same way but false is returned.
                if (binding.llMore.isShown()) {
                    showEmotionLayout();
                    hideMoreLayout();
                    hideAudioButton();
                    return true;
                }
                showEmotionLayout();
                hideMoreLayout();
                hideAudioButton();
            } else if (view.getId() == R.id.ivMore) {
                mEmotionKeyboard.setStatus(false);
                binding.etContent.clearFocus();
                // Same pattern for the more button: a second tap closes its panel and returns
                // false, a swap from the emotion panel returns true, and a plain open returns
                // false.
                if (binding.llMore.isShown()) {
                    hideMoreLayout();
                    return false;
                }
                if (binding.elEmotion.isShown()) {
                    showMoreLayout();
                    hideEmotionLayout();
                    hideAudioButton();
                    return true;
                }
                showMoreLayout();
                hideEmotionLayout();
                hideAudioButton();
            }
            return false;
        });
    }

    /**
     * Remembers that the send button was showing when the voice button took over, so
     * hideAudioButton can bring it back.
     */
    private boolean btnSendFlag = false;

    /**
     * The voice button replaces the edit box. If typed text had the send button showing, it is
     * swapped for the more button and btnSendFlag is set. If the emotion panel is open it is
     * closed, otherwise the soft keyboard is hidden.
     */
    private void showAudioButton() {
        binding.btnAudio.setVisibility(View.VISIBLE);
        binding.etContent.setVisibility(View.GONE);
        if (binding.btnSend.getVisibility() == View.VISIBLE) {
            btnSendFlag = true;
            binding.btnSend.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.VISIBLE);
        }
        binding.ivAudio.setImageResource(R.mipmap.ic_cheat_keyboard);
        if (binding.flEmotionView.isShown()) {
            if (mEmotionKeyboard != null)
                mEmotionKeyboard.interceptBackPress();
        } else {
            if (mEmotionKeyboard != null)
                mEmotionKeyboard.hideSoftInput();
        }
    }

    /**
     * Reverses showAudioButton. For example, if "hi" was typed before switching to voice,
     * btnSendFlag is true here, so send comes back and more is hidden. The flag is then cleared so
     * the next switch starts fresh.
     */
    private void hideAudioButton() {
        binding.btnAudio.setVisibility(View.GONE);
        binding.etContent.setVisibility(View.VISIBLE);
        if (btnSendFlag) {
            btnSendFlag = false;
            binding.btnSend.setVisibility(View.VISIBLE);
            binding.ivMore.setVisibility(View.GONE);
        }
        binding.ivAudio.setImageResource(R.mipmap.ic_cheat_voice);
    }

    private void showEmotionLayout() {
        binding.elEmotion.setVisibility(View.VISIBLE);
        binding.ivEmo.setImageResource(R.mipmap.ic_cheat_keyboard);
    }

    private void hideEmotionLayout() {
        binding.elEmotion.setVisibility(View.GONE);
        binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
    }

    private void showMoreLayout() {
        binding.llMore.setVisibility(View.VISIBLE);
    }

    private void hideMoreLayout() {
        binding.llMore.setVisibility(View.GONE);
    }

    /**
     * Closes both bottom panels and, through the helper, the emotion area, then releases the
     * content height so the list can fill the space again.
     */
    private void closeBottomAndKeyboard() {
        binding.elEmotion.setVisibility(View.GONE);
        hideMoreLayout();
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.interceptBackPress();
            binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
            mEmotionKeyboard.relaseContentHeight();
        }
    }

    /**
     * 实现返回按钮的处理
     */
    @Override
    public void onBackPressedSupport() {
        // Back first closes any open bottom panel. If none is open, the view model may consume it.
        // After that, an open full-screen text overlay is removed. Only then does the page close.
        if (binding.elEmotion.isShown() || binding.llMore.isShown()) {
            mEmotionKeyboard.interceptBackPress();
            binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
            return;
        }
        if (!viewModel.onBackPressed()) {
            if (linearLayout != null) {
                resetExpandContent();
            } else {
                super.onBackPressedSupport();
            }

        }
    }

    @Override
    public void onEmojiSelected(String key) {
        KLog.e("onEmojiSelected : " + key);
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
        KLog.e("onStickerSelected : categoryName = " + categoryName
                + " , stickerName = " + stickerName);
    }

    /**
     * These four methods forward loading and refresh state to the refresh layout, and do nothing
     * once the binding or the layout is gone.
     */
    @Override public void endLoading() {
        if (binding != null && binding.refreshLayout != null) {
            binding.refreshLayout.endLoadingMore();
        }
    }

    @Override public void startLoading() {
        if (binding != null && binding.refreshLayout != null) {
            binding.refreshLayout.beginLoadingMore();
        }
    }

    @Override public void endRefreshing() {
        if (binding != null && binding.refreshLayout != null)
            binding.refreshLayout.endRefreshing();
    }

    @Override public void startRefreshing() {
        if (binding != null && binding.refreshLayout != null)
            binding.refreshLayout.beginRefreshing();
    }

    /**
     * Jumps straight to the last message, but only when not browsing search results, when no
     * quoted message is the scroll target, and when the list has items.
     */
    @Override public void scrollBottom() {
        if (!viewModel.sessionPageDataSource.isSearchKey() && TextUtils.isEmpty(viewModel.rebackQuoteMsgId.get()) &&
                binding.rvMsg.getAdapter() != null && binding.rvMsg.getAdapter().getItemCount() > 0) {
            binding.rvMsg.moveToPosition(binding.rvMsg.getAdapter().getItemCount() - 1);

        }
    }

    @Override public void scrollToIndex(int targetPosition) {
        if (binding.rvMsg.getAdapter() != null && binding.rvMsg.getAdapter().getItemCount() > 0) {
            binding.rvMsg.scrollToPosition(targetPosition);

        }
    }

    /**
     * Same conditions as scrollBottom, but the scroll runs 100 ms later through delayedScroll,
     * after a keyboard or panel has had time to change the list's height.
     */
    @Override public void delayedScrollBottom() {
        if (!viewModel.sessionPageDataSource.isSearchKey() && TextUtils.isEmpty(viewModel.rebackQuoteMsgId.get()) &&
                binding.rvMsg != null && binding.rvMsg.getAdapter() != null &&
                binding.rvMsg.getAdapter().getItemCount() > 0) {
            UIUtils.postTaskDelay(this::delayedScroll, 100);
        }
    }

    /**
     * Same as the no-argument version, with the delay in milliseconds chosen by the caller.
     * setQuoteMsg uses 200.
     */
    public void delayedScrollBottom(int time) {
        if (!viewModel.sessionPageDataSource.isSearchKey() && TextUtils.isEmpty(viewModel.rebackQuoteMsgId.get()) &&
                binding.rvMsg != null && binding.rvMsg.getAdapter() != null &&
                binding.rvMsg.getAdapter().getItemCount() > 0) {
            UIUtils.postTaskDelay(this::delayedScroll, time);
        }
    }

    /**
     * Smooth-scrolls to the last item only when the list is not already at the bottom, so a list
     * that is already there does not move.
     */
    public void delayedScroll() {
        if (!isBottom()) {
            binding.rvMsg.smoothMoveToPosition(binding.rvMsg.getAdapter().getItemCount() - 1);
        }
    }

    @Override public boolean isBottom() {
        if (binding == null || binding.rvMsg == null) {
            return false;
        }
        boolean isReachBottom = ScrollingUtils.isRecyclerViewToBottom(binding.rvMsg);
        return isReachBottom;
    }

    /**
     * True only when the last row is fully visible. For example, with 20 items the last completely
     * visible position must be 19. An empty list also gives true, since both sides are -1, while a
     * layout manager that is not linear gives false.
     */
    @Override public boolean isCompleteBottom() {
        if (binding == null || binding.rvMsg == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = binding.rvMsg.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() ==
                    layoutManager.getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when the first page of messages is loaded. It arms the one-shot layout listener so
     * visible rows are counted after that page is laid out.
     */
    @Override public void firstPageLoadFinish() {
        binding.rvMsg.getViewTreeObserver()
                .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override public void countVisibleMessage() {
        if (binding.rvMsg != null) {
            getRecyclerViewVisibleItem(binding.rvMsg);
        }
    }
    private long clickTime = 0;
    /**
     * Throttle for the more-panel actions. With clickTime 0, a tap at 10000 ms passes and stores
     * 10000. A tap at 10800 is within 1500 ms, so it is refused and clickTime is reset to 0. That
     * makes the next tap, at 11000, pass again.
     */
    private boolean clickMore(){
        if (System.currentTimeMillis() - clickTime > 1500){
            clickTime = System.currentTimeMillis();
            return true;
        }else {
            clickTime = 0;
            return false;
        }
    }
    /**
     * Opens the gallery for images and videos, with compression allowed but skipped when the
     * original is chosen. Each returned item is copied into the session's download folder and sent
     * as a video or image message.
     */
    @Override public void clickPhoto() {
        if (!clickMore()){
            return;
        }

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isWithSelectVideoImage(true).setMaxVideoSelectNum(9).isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override public void onResult(ArrayList<LocalMedia> result) {
                        if (viewModel != null) {
                            for (LocalMedia media : result) {
                                String mime = media.getMimeType();
                                // Without a session the whole result is abandoned at the first
                                // item, since no target folder can be built.
                                if (session == null) {
                                    return;
                                }
                                String targetFilePath = getFilesDir().getPath() + File.separator + "download"
                                        + File.separator + session.getSessionId() + File.separator + media.getFileName();
                                // Videos are copied right away, and their thumbnail is made on an
                                // IO thread. The message is sent only once a thumbnail path
                                // arrives. A failure is logged and sends nothing.
                                if (mime.startsWith(("video"))) {
                                    FileUtils.copyFile(media.getRealPath(), targetFilePath,
                                            new FileUtils.OnReplaceListener() {
                                                @Override public boolean onReplace() {
                                                    return false;
                                                }
                                            });
                                    Observable.create(new ObservableOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                            Bitmap bitmap = BitmapUtils.getVideoThumb(media.getRealPath());
                                            if (bitmap == null) {
                                                emitter.onError(new Exception());
                                                return;
                                            }
                                            // The thumbnail is compressed with a 60 * 1024 target
                                            // and saved under Config's photo directory. A null
                                            // frame ends the stream with an error before anything
                                            // is saved.
                                            byte[] imageBytes = BitmapUtils.compressByQuality(bitmap, 60 * 1024);
                                            String thumbPath = BitmapUtils.saveBitmap(imageBytes, Config.getPhotoSaveDir());
                                            if (TextUtils.isEmpty(thumbPath)) emitter.onError(new Exception());
                                            emitter.onNext(thumbPath);
                                            emitter.onComplete();
                                        }
                                    }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                                        @Override public void accept(String thumbPath) throws Exception {
                                            viewModel.sendVideoMsg(targetFilePath, thumbPath,
                                                    (int) media.getDuration());
                                        }
                                    }, throwable -> KLog.e(throwable));
                                } else if (mime.startsWith("image")) {
                                    // When the selector produced a compressed file, it is used as
                                    // the source for both the copy and the thumbnail.
                                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                                        File thumbFile = ImageUtils.genThumbImgFile(media.getCompressPath());

                                        FileUtils.copyFile(media.getCompressPath(), targetFilePath,
                                                new FileUtils.OnReplaceListener() {
                                                    @Override public boolean onReplace() {
                                                        return false;
                                                    }
                                                });
                                        viewModel.sendImgMsg(targetFilePath,
                                                thumbFile == null ? null : thumbFile.getAbsolutePath());
                                    } else {
                                        File thumbFile = null;
                                        String path = media.getRealPath();
                                        // For originals, no thumbnail is made for an animated PNG,
                                        // so it is sent with a null thumbnail path.
                                        if (!FileUtils.isAPNGFile(path)) {
                                            thumbFile = ImageUtils.genThumbImgFile(path);
                                        }

                                        FileUtils.copyFile(path, targetFilePath,
                                                new FileUtils.OnReplaceListener() {
                                                    @Override public boolean onReplace() {
                                                        return false;
                                                    }
                                                });
                                        // The message is sent only if the source file exists.
                                        // Otherwise the user is told, and the return ends
                                        // processing of the remaining selected items as well.
                                        if (!TextUtils.isEmpty(path) && new File(path)
                                                .exists()) {
                                            viewModel.sendImgMsg(targetFilePath,
                                                    thumbFile == null ? null : thumbFile.getAbsolutePath());
                                        } else {
                                            KLog.e("图片不存在，无法发送");
                                            ToastUtils.showShortSafe("图片不存在，无法发送");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override public void onCancel() {
                    }
                });
    }

    /**
     * Opens the photo and video capture screen only when camera, record audio and storage write
     * permissions are all granted. Otherwise it asks for them with code 102, and that success
     * handler opens the same screen.
     */
    @Override public void clickCamera() {
        if (!clickMore()){
            return;
        }
        //启动拍照,需要相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager
                        .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) ==
                PackageManager
                        .PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager
                                .PERMISSION_GRANTED) {
            // The capture screen's result is handled under REQUEST_TAKE_PHOTO in onActivityResult.
            Intent intent = new Intent(this, TakePhotoActivity.class);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            PermissionGen.with(this)
                    .addRequestCode(102)
                    .permissions(
                            android.Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                    )
                    .request();
        }
    }

    /**
     * Opens the file browser at the path from FileUtils.getExternalStorageWXPath, with up to 9
     * files of the listed types. Before that, access to the shared Android data folder must have
     * been granted through the system folder picker.
     */
    @Override public void clickWChatFile() {
        if (!clickMore()){
            return;
        }
        // Without a stored grant, the system folder picker opens at that folder and asks for
        // persistable read and write access. The answer comes back as REQUEST_GRANT_DATA, which
        // stores the grant and then opens this same picker.
        if (isGrantAndroidData(this)){
            FilePicker
                    .from(this)
                    .chooseForBrowser()
                    .setMaxCount(9)
                    .setSortType("2")
                    .setCurFolderPath(FileUtils.getExternalStorageWXPath())
                    .setFileTypes("png", "doc", "apk", "mp3", "gif", "txt", "mp4", "ppt", "xls", "pdf", "jpg",
                            "zip")
                    .requestCode(REQUEST_PICKER_FILE)
                    .start();
        }else {
            //授权
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata");
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |  Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivityForResult(intent,REQUEST_GRANT_DATA);
        }

    }


    /**
     * Looks for a persisted permission whose URI string exactly equals the tree URI. The document
     * URI used as the picker's start point has a different form, so only the tree URI that
     * takePersistableUriPermission stored will match.
     */
    public boolean isGrantAndroidData(Context context) {
        List<UriPermission> list = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission uriPermission : list) {
            if (uriPermission.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks up to 9 files by the given types. The result arrives as REQUEST_PICKER_FILE, the same
     * path as the browser picker.
     */
    @Override public void clickLocalFile() {
        if (!clickMore()){
            return;
        }
        FilePicker
                .from(this)
                .chooseForMimeType()
                .setMaxCount(9)
                .setSortType("2")
                .setFileTypes("all", "doc", "ppt", "xls",
                        "pdf", "mp4",
                        "mp3"
                )
                .requestCode(REQUEST_PICKER_FILE)
                .start();
    }

    /**
     * Group sessions start a group audio call through ContactHandler. One-to-one calls happen only
     * when a call listener is set on UIMClient and storage and record audio permissions are
     * granted. Otherwise code 101 is requested, and its success handler calls clickVoiceSingle.
     */
    @Override public void clickVoice() {
        if (!clickMore()){
            return;
        }
        if (isGroup) {
            ContactHandler.getInstance().createGroupAudio(session.getSessionId());

        } else {
            if (UIMClient.iavListener != null) {
                //语音通话,需要存储及录音权限
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager
                                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) ==
                        PackageManager
                                .PERMISSION_GRANTED) {
                    clickVoiceSingle();
                } else {
                    PermissionGen.with(this)
                            .addRequestCode(101)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            )
                            .request();
                }
            }
        }
    }

    /**
     * Asks the server for an audio room for this one-to-one session and hands the returned room to
     * the call listener. The room id is parsed as an int, and the member uids are taken from the
     * returned user info.
     */
    public void clickVoiceSingle() {
        if (session == null) {
            return;
        }
        IMDataControl.getInstance()
                .initiateSingleRTC(BaseDefine.RTCType.RTC_TYPE_AUDIO_VALUE, session.getSessionType(),
                        session.getSessionId(), session.getSessionId())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(info -> {
                    // On success the session store is marked online before the call screen is
                    // created.
                    avType = BaseDefine.RTCType.RTC_TYPE_AUDIO_VALUE;
                    SessionStore.ins().isOnline.set(true);
                    UIMClient.iavListener.createRoom(SessionActivity.this,
                            Integer.parseInt(info.getRoomId()), 1, session.getSessionId(),
                            UserUtils.getUidsList(info.getUserInfo()));
                }, new Consumer<Throwable>() {
                    // On failure a local message is written into this conversation and the error
                    // text is shown.
                    @Override public void accept(Throwable throwable) throws Exception {
                        IMDataControl.getInstance()
                                .createLocalMessage(MainStore.ins().getLoginUid(), session.getSessionId(),
                                        "对方不在线,发起语音请求失败", -1,
                                        BaseDefine.RTCType.RTC_TYPE_AUDIO);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Group sessions go straight to a group video call without the tap throttle. For one-to-one
     * calls the throttle and the call listener check apply, then all three permissions are needed,
     * or code 100 is requested.
     */
    @Override public void clickVideo() {
        if (isGroup) {
            ContactHandler.getInstance().createGroupVideo(session.getSessionId());
        } else {
            if (!clickMore()){
                return;
            }
            if (UIMClient.iavListener != null) {
                //视频通话,需要相机、存储及录音权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager
                                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager
                                .PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.RECORD_AUDIO) ==
                                PackageManager
                                        .PERMISSION_GRANTED) {

                    clickVideoSingle();
                } else {
                    PermissionGen.with(this)
                            .addRequestCode(100)
                            .permissions(
                                    android.Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            )
                            .request();
                }
            }
        }
    }

    /**
     * Video counterpart of clickVoiceSingle. It passes the session id, parsed room id, the login
     * uid and the member uids to the listener's other createRoom signature. A failure only shows a
     * toast, without a local message.
     */
    private void clickVideoSingle() {
        if (session == null) {
            return;
        }
        IMDataControl.getInstance()
                .initiateSingleRTC(BaseDefine.RTCType.RTC_TYPE_VIDEO_VALUE, session.getSessionType(),
                        session.getSessionId(), session.getSessionId())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(avRoomInfo -> {
                    avType = BaseDefine.RTCType.RTC_TYPE_VIDEO_VALUE;
                    SessionStore.ins().isOnline.set(true);
                    UIMClient.iavListener.createRoom(SessionActivity.this,
                            session.getSessionId(),
                            Integer.parseInt(avRoomInfo.getRoomId()), 2, MainStore.ins().getLoginUid(),
                            1, UserUtils.getUidsList(avRoomInfo.getUserInfo()));
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("对方不在线,发起请求失败" + throwable.getMessage());
                    }
                });
    }

    /**
     * The shared store holds this session as the one on screen only between onStart and onStop. If
     * initData found no session it holds null.
     */
    @Override protected void onStart() {
        super.onStart();
        SessionStore.ins().currentShowSession.set(session);
    }

    @Override protected void onStop() {
        super.onStop();
        SessionStore.ins().currentShowSession.set(null);
    }

    /**
     * Losing the network sets MainStore's login state to 5.
     */
    @Override public void onNetDisconnected() {
        KLog.d("网络异常！");
        MainStore.ins().loginState.set(5);
    }

    /**
     * A restored network triggers a re-login. A LoginException clears the login data and starts a
     * new login. The generic reconnect-failed toast is shown for every error, including that one.
     */
    @SuppressLint("CheckResult")
    @Override public void onNetConnected(NetworkUtils.NetworkType networkType) {
        IMDataControl.getInstance()
                .relogin()
                .compose(RxUtils.schedulersTransformer())
                .subscribe((result) -> {
                    KLog.d("MainActivity", result);
                }, (error) -> {
                    if (error instanceof LoginException) {
                        ToastUtils.showShort("认证失败,重新登录");
                        IMDataControl.getInstance().clearAndTologin();
                    }
                    ToastUtils.showShort("重连失败，请重试");
                });
        KLog.d("网络重连！");
    }

    /**
     * Network observer and receiver are registered here and removed in onDestroy.
     * inferKeyBoardType reads binding.etContent, so it relies on the binding being ready when
     * super.onCreate returns.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetStateChangeReceiver.registerObserver(this);
        NetStateChangeReceiver.registerReceiver(this);
        inferKeyBoardType();
    }

    /**
     * AitManager calls this to put mention text into the edit box at start. The emoji icon is
     * reset and the helper is told the edit box is active.
     */
    @Override public void onTextAdd(String text, int start, int length) {
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.clickEditContent();
            binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
        }
        binding.etContent.getEditableText().insert(start, text);
    }

    /**
     * Removes the span AitManager reports. For example, start 3 with length 4 gives end 6, so
     * replace(3, 6, "") removes the characters at indices 3 to 5.
     */
    @Override public void onTextDelete(int start, int length) {

        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.clickEditContent();
            binding.ivEmo.setImageResource(R.mipmap.ic_cheat_emo);
        }
        int end = start + length - 1;
        binding.etContent.getEditableText().replace(start, end, "");
    }

    /**
     * With a hardware QWERTY keyboard attached, focusing the edit box no longer opens the soft
     * keyboard. API 21 and later call the method directly.
     */
    private void inferKeyBoardType() {
        Configuration config = getResources().getConfiguration();
        // 如果是外接键盘，软件盘是强制隐藏的
        if (config.keyboard == Configuration.KEYBOARD_QWERTY) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.etContent.setShowSoftInputOnFocus(false);
            } else {
                // Older versions reach the method by reflection, and any failure is ignored, so
                // the soft keyboard just keeps its default behaviour.
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(binding.etContent, false);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * 设置编辑框光标显示的位置
     * @param editTextContent
     */
    public void setEditTextIndex(String editTextContent) {
        // Fills the edit box, puts the cursor after the last character, and shows send instead of
        // more, the same as the text watcher does for non-blank text.
        if (binding == null) return;
        if (binding.etContent == null) return;
        binding.etContent.setText(editTextContent);
        binding.etContent.setSelection(editTextContent.length());
        binding.btnSend.setVisibility(View.VISIBLE);
        binding.ivMore.setVisibility(View.GONE);
    }

    /**
     * Create-group button handler. The flag is cleared before createGroup runs, so further taps
     * are ignored until createGroup or the dialog sets it back.
     */
    @Override
    public void onClick(BaseActivitySwipe activity) {
        if (!btnClickStatus.get()) {
            return;
        }
        btnClickStatus.set(false);
        createGroup(activity);
    }

    /**
     * The full-screen text overlay, or null when none is shown. onBackPressedSupport checks it to
     * decide whether back closes the overlay or the page.
     */
    private LinearLayout linearLayout;

    /**
     * Shows message text full screen. The status bar is hidden and a grey overlay holding a
     * scrollable text view is added to the parent of llRoot, above the page. Tapping the overlay
     * or the text, or pressing back, removes it through resetExpandContent.
     */
    @Override
    @SuppressLint("ResourceAsColor") public void addExpandContent(String content) {
        linearLayout = new LinearLayout(this);
        //全屏
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        // The overlay goes into llRoot's parent rather than llRoot itself, and resetExpandContent
        // removes it from that same parent.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.llRoot).getParent();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.color.gray31);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                resetExpandContent();
            }
        });


        ScrollView scrollView = new ScrollView(this);
        ViewGroup.LayoutParams scrLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        scrollView.setLayoutParams(scrLp);
        scrollView.setFillViewport(true);


        TextView textView = new TextView(this);
        ViewGroup.LayoutParams textLp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textLp);
        textView.setPadding(UIUtils.dip2Px(20), UIUtils.dip2Px(40), UIUtils.dip2Px(20), UIUtils.dip2Px(5));
        textView.setLineSpacing(2, 1.2f);
        textView.setTextSize(25);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // The content is parsed as HTML, using compact mode on API 24 and later. The resulting
        // plain text is then rendered by MoonUtils, which handles emoji and @-tags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MoonUtils.identifyFaceExpressionAndATags(textView.getContext(), textView,
                    String.valueOf(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)), true,false);
        } else {
            MoonUtils.identifyFaceExpressionAndATags(textView.getContext(), textView,
                    String.valueOf(Html.fromHtml(content)), true,false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                resetExpandContent();
            }
        });

        scrollView.addView(textView);
        linearLayout.addView(scrollView);
        viewGroup.addView(linearLayout);
    }

    /**
     * Removes the overlay and restores the status bar by resetting ImmersionBar and applying the
     * page's bar setup again. linearLayout is cleared so the next back press closes the page.
     */
    public void resetExpandContent() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.llRoot).getParent();
        viewGroup.removeView(linearLayout);
        ImmersionBar.with(this).reset();
        initImmersionBar();
        linearLayout = null;

    }

    /**
     * The grant handlers for codes 100, 101 and 102 continue the action that asked for permission:
     * a video call, a voice call and the capture screen. Denials are only logged.
     */
    @PermissionSuccess(requestCode = 100) public void requestCameraPermissionsSuccess() {
        clickVideoSingle();

    }

    @PermissionFail(requestCode = 100) public void requestCameraPermissionsFail() {
        KLog.i("权限", "用户拒绝相机以及音频权限");
    }

    @PermissionSuccess(requestCode = 101) public void requestAudioPermissionsSuccess() {
        clickVoiceSingle();

    }

    @PermissionFail(requestCode = 101) public void requestAudioPermissionsFail() {
        KLog.i("权限", "用户拒绝音频权限");
    }

    @PermissionSuccess(requestCode = 102) public void requestPermissionsSuccess102() {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @PermissionFail(requestCode = 102) public void requestPermissionsFail102() {
        KLog.i("权限", "用户拒绝相机权限");
    }

    @PermissionFail(requestCode = 103) public void requestPermissionsFail103() {
        KLog.i("权限", "用户拒绝音频权限");
    }

    /**
     * Granting record audio through code 103 starts nothing, so the user presses the voice button
     * again to record.
     */
    @PermissionSuccess(requestCode = 103) public void requestPermissionsSuccess103() {
    }

    @Override public Context getContext() {
        return this;
    }
}
