/*
 * Lets the logged-in user replace their avatar, then closes the screen. setUserImage builds an
 * Observable that runs on the io scheduler: it loads the picked image, compresses it, saves it as
 * a JPEG in the header directory, uploads it, writes the returned URL into the login user and
 * sends the user record. The stream's end or failure reaches the progress-dialog observer on the
 * main thread. On success it notifies the header-change listener and each user-info listener held
 * on UIMClient. onCreate must run before setUserImage because it creates the dialog, and
 * mCompositeDisposable must already hold a container.
 */
package com.pelronor.uimchat.ui.component.showbigimage.showhead;

import android.app.Application;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.constant.Config;
import com.pelronor.uimchat.sdk.UIMUserInfoChangeListener;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.http.entity.UploadRsp;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimchat.utils.BitmapUtils;
import com.pelronor.uimchat.utils.dialog.CustomDialog;
import com.pelronor.uimchat.utils.dialog.ICustomDIalogListener;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ShowHeadViewModel extends UIMBaseViewModel<IBaseView> {


    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> mUid = new ObservableField<>();
    /**
     * Holds the container that setUserImage adds its observer to; get() is dereferenced without a
     * null check, so it must be set before that call.
     */
    public ObservableField<CompositeDisposable> mCompositeDisposable = new ObservableField<>();

    public ShowHeadViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Back first tells the header-change listener, if one is registered, that the change was
     * cancelled, and then closes the screen.
     */
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (UIMClient.mIUserHeaderChangeListener != null) {
                UIMClient.mIUserHeaderChangeListener.onCannel();
            }
            iView.finish();
        }
    });

    /**
     * Tapping the big image only closes the screen; unlike back, no listener hears about it.
     */
    public BindingCommand clickBigImage = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            iView.finish();
        }
    });

    private CustomProgressDialog finalCustomProgressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // The dialog is built once per view model and handed to the observer in every setUserImage
        // call; its text says the avatar is being changed.
        finalCustomProgressDialog = new CustomProgressDialog(getContext(), R.style.CustomDialog, "更换头像中...");
    }

    /**
     * Example: the picked file is compressed, saved as <header dir><n>_header.jpg, uploaded under
     * type "headImg" for the user's uid, and the emitter completes only after updateUserInfo
     * answers, which shows the success toast.
     */
    public void setUserImage(final String path) {
        final User user = MainStore.ins().getLoginUser();
        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                // The 0 only starts the stream; the listener's onNext does nothing with it.
                e.onNext(0);

                //压缩图片
                Bitmap bm = BitmapUtils.getBitmap(path);
                final Bitmap bitmap = BitmapUtils.compressByQuality(bm, path, 4718592L, true);
                // SystemClock.currentThreadTimeMillis counts the milliseconds this thread has run,
                // not wall-clock time, and that count prefixes the file name.
                final String savePath = Config.getHeaderSaveDir() + SystemClock.currentThreadTimeMillis() + "_header.jpg";

                if (BitmapUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG)) {
                    IMDataControl.getInstance().uploadFile("headImg", user.getUid(), savePath, true, null)
                            .flatMap(new Function<UploadRsp, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(UploadRsp uploadRsp) throws Exception {
                                    // When status is false the avatar keeps its old value, yet the
                                    // user record is still sent and the flow still ends in
                                    // onComplete.
                                    if (uploadRsp.status) {
                                        user.setAvatar(UrlUtils.getOriginPhotoUrl(uploadRsp.path));
                                    }
                                    return IMDataControl.getInstance().updateUserInfo(user);
                                }
                            }).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The inner chain's result or failure is relayed to the outer emitter,
                            // so the dialog observer sees a single outcome.
                            e.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            e.onError(throwable);
                        }
                    });
                } else {
                    // A failed save ends the stream at once with an error, and nothing is
                    // uploaded.
                    e.onError(new Exception("save header image failed"));
                }
            }
        });

        DisposableObserver commonProgressDialog = CustomDialog.getCommonProgressDialog(finalCustomProgressDialog, new ICustomDIalogListener() {
            @Override
            public void onError(Throwable e) {
                // On failure the message goes to the header listener, then a "change failed" toast
                // is shown.
                if (UIMClient.mIUserHeaderChangeListener != null)
                    UIMClient.mIUserHeaderChangeListener.onError(e.getMessage());
                ToastUtils.showShort("头像修改失败！");
            }

            @Override
            public void onComplete() {
                // Success order: the toast, then the header listener with the new avatar URL, then
                // each user-info listener with the user's uid.
                ToastUtils.showShort("头像修改成功！");
                if (UIMClient.mIUserHeaderChangeListener != null)
                    UIMClient.mIUserHeaderChangeListener.onHeaderChange(user.getAvatar());

                if (UIMClient.mUimUserInfoChangeListeners != null) {
                    for (UIMUserInfoChangeListener userInfoChangeListener : UIMClient.mUimUserInfoChangeListeners) {
                        userInfoChangeListener.onReciveUserInfoChangeNotify(user.getUid());
                    }
                }
            }

            @Override
            public void onNext(Object o) {

            }
        });

        // The work runs on the io scheduler; the callbacks that touch dialogs and toasts are
        // delivered on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(commonProgressDialog);
        // Adding the observer lets the owner dispose it, which stops this observer's callbacks
        // after the screen is gone.
        mCompositeDisposable.get().add(commonProgressDialog);
    }

    /**
     * Sends a given user record and closes the screen once a result arrives, provided the view is
     * still attached.
     */
    public void update(User user) {


        IMDataControl.getInstance().updateUserInfo(user)
                .compose(RxUtils.<User>schedulersTransformer())
                .compose(RxUtils.<User>bindToLifecycle(getContext()))
                .compose(RxUtils.<User>loseError())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if (null != iView) {
                            iView.finish();
                        }
                    }
                });
    }
}
