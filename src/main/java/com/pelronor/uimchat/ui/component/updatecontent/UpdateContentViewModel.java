/*
 * Backs the single-field editor and saves the edited value. initData stores the starting text,
 * length limit, type code and group id. The confirm command switches on that type to update a
 * group name, a group announcement, the sign or the email, while sex is saved through
 * updateUserInfo as soon as a radio is tapped. User edits change the login user taken from
 * MainStore and send it through IMDataControl; group edits are addressed by groupId. Each path
 * closes the screen once its request succeeds.
 */
package com.pelronor.uimchat.ui.component.updatecontent;

import android.app.Application;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UpdateContentViewModel extends BaseViewModel<IBaseView> {
    /**
     * Radio states for sex mode; setSexType and the two sex commands always set one of them true
     * and the other false.
     */
    public ObservableField<Boolean> manCheck = new ObservableField<>();
    public ObservableField<Boolean> womanCheck = new ObservableField<>();
    /**
     * The limit starts at 20 and is replaced by the value from initData.
     */
    public ObservableField<Integer> maxContentLength = new ObservableField<>(20);
    /**
     * The text being edited: it starts as the original content and is what every save sends.
     */
    public ObservableField<String> updateContentText = new ObservableField<>();
    public ObservableField<String> originContent = new ObservableField<>();
    /**
     * Defaults to 0, the group-name code, until initData sets it.
     */
    int opreateType = 0;
    public int singleLineMaxContentLength = 20;//单行文字的限制
    /**
     * The group id taken from opreateData; only the group edits and the @-message use it.
     */
    String groupId;
    /**
     * Hint text forwarded from the activity, and only when it is non-empty.
     */
    public String hintDate = "";

    public UpdateContentViewModel(@NonNull Application application) {
        super(application);
    }

    public UpdateContentViewModel(@NonNull Application application, IBaseView view) {
        super(application, view);
    }

    /**
     * 返回
     */
    public BindingCommand closeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            iView.finish();
        }
    });

    /**
     * 清空
     */
    public BindingCommand clearClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Clearing sets an empty string, not null, so a later save sends empty text.
            updateContentText.set("");
        }
    });

    /**
     * Must run before any command; it also seeds the editable text with the original content, so
     * the field opens prefilled.
     */
    public void initData(String originContentdata, int maxContentLength, int opreateType, String groupId) {
        this.originContent.set(originContentdata);
        this.maxContentLength.set(maxContentLength);
        this.opreateType = opreateType;
        this.groupId = groupId;
        updateContentText.set(originContentdata);
    }

    public void setSexType() {

        // Only the exact text "男" (male) checks man; any other value, such as an empty string,
        // checks woman.
        if (updateContentText.get().equals("男")) {
            manCheck.set(true);
            womanCheck.set(false);
        } else {
            manCheck.set(false);
            womanCheck.set(true);
        }
    }

    public void setHintDate(String hintDate) {
        this.hintDate = hintDate;
    }

    /**
     * 确认
     */
    public BindingCommand affirmClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Type codes without a case here, including sex, user, avatar and show, do nothing on
            // confirm; sex is saved by its own commands.
            switch (opreateType) {

                case UpdateContentActivity.UPDATEGROUPNAMETYPE:
                    updateGroupName();
                    break;
                case UpdateContentActivity.UPDATEGROUPACONMENTTYPE:
                    updateGroupAnnouncement();
                    break;
                case UpdateContentActivity.UPDATESIGN:

                    updateUserInfo(UpdateContentActivity.UPDATESIGN, 0);
                    break;

                case UpdateContentActivity.UPDATEEMAIL:
                    updateUserInfo(UpdateContentActivity.UPDATEEMAIL, 0);
                    break;


                default:
                    break;
            }
        }
    });


    /**
     * type picks the field to change; sex is used only for the sex case, with 1 coming from the
     * man command and 0 from the woman command.
     */
    public void updateUserInfo(int type, int sex) {

        // Asks the server for the login user and stores the answer in MainStore when it arrives;
        // this request does not hold up the steps below.
        IMDataControl.getInstance().getUserInfo(MainStore.ins().getLoginUid())
                .compose(RxUtils.<User>schedulersTransformer())
                .compose(RxUtils.<User>bindToLifecycle(getLifecycleProvider()))
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        MainStore.ins().setLoginUser(user);
                    }
                });

        // Cleared only by a malformed email, which stops the save request.
        boolean canUpdate=true;
        User user = MainStore.ins().getLoginUser();
        switch (type) {

            case UpdateContentActivity.UPDATESXE:
                user.setSex(sex);
                break;

            case UpdateContentActivity.UPDATESIGN:

                user.setSign(updateContentText.get());
                break;

            case UpdateContentActivity.UPDATEEMAIL:

                if(TextUtils.isEmpty(updateContentText.get())) {
                    user.setEmail(updateContentText.get());
                    break;
                } else if (isEmail(updateContentText.get())) {
                    user.setEmail(updateContentText.get());
                    break;
                } else {
                    ToastUtils.showShort("邮箱格式错误");
                    canUpdate=false;
                    break;
                }
        }

        if(canUpdate) {
            // On success the screen closes; a failure is only logged, so the editor stays open
            // with its text.
            IMDataControl.getInstance().updateUserInfo(user)
                    .compose(RxUtils.<User>schedulersTransformer())
                    .compose(RxUtils.<User>bindToLifecycle(getContext()))
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            if (null != iView) {
                                iView.finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.i("updateUserInfo--------------" + throwable.getLocalizedMessage());
                        }
                    });
        }

    }

    //判断是否是电子邮箱
    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strPattern)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }

    //修改群名称
    private void updateGroupName() {
        // An empty name is rejected with a toast before any dialog is shown or request is sent.
        if (TextUtils.isEmpty(updateContentText.get())) {

            ToastUtils.showShort("群名称不能为空");
            return;
        }

        // The progress dialog is dismissed in the success callback, together with closing the
        // screen, or when the request fails.
        iView.showDialog("修改中，请稍后");
        IMDataControl.getInstance().updateGroupName(groupId, updateContentText.get())
                .compose(RxUtils.<Group>schedulersTransformer())
                .compose(RxUtils.<Group>bindToLifecycle(getContext()))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != iView) {
                            iView.dismissDialog();
                        }
                    }
                })
                .compose(RxUtils.<Group>loseError())
                .subscribe(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        if (null != iView) {
                            iView.dismissDialog();
                            iView.finish();
                        }
                    }
                });

    }


    private void updateGroupAnnouncement() {

        final NormalDialog dialog = new NormalDialog(getContext());
        dialog.dividerColor(Color.parseColor("#e5e5e5"));
        dialog.style(1);
        dialog.widthScale(0.8f);
        dialog.contentPadding(25, 25, 25, 25);
        dialog.btnText("否", "是");
        dialog.btnTextColor(Color.parseColor("#222222"), Color.parseColor("#5a6b92"));
        dialog.titleLineColor(Color.parseColor("#e5e5e5"));
        // Cancelling the dialog just closes it, without saving anything.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.isTitleShow(false);
        dialog.content(getContext().getResources().getString(R.string.noticeGroupAnnouncement));
        dialog.cornerRadius(10);
        dialog.contentTextSize(17);
        dialog.isBtnBlod(true);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                //左逻辑
                IMDataControl.getInstance().updateGroupAnnouncement(groupId, updateContentText.get()).
                        compose(RxUtils.<Group>schedulersTransformer())
                        .compose(RxUtils.<Group>bindToLifecycle(getContext()))
                        .compose(RxUtils.<Group>loseError())
                        .subscribe(new Consumer<Group>() {
                            @Override
                            public void accept(Group group) throws Exception {
                                // Left path: the dialog is dismissed and the screen closed only
                                // after the announcement is saved; a failure is logged below and
                                // the dialog stays up.
                                dialog.dismiss();

                                if (null != iView) {
                                    iView.finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e("updateGroupAnnouncement-----onBtnClickLeft----" + throwable.getLocalizedMessage());
                            }
                        });


            }

        }, new OnBtnClickL() {

            @Override
            public void onBtnClick() {

                // The message text is the announcement prefixed with "@所有人 " (everyone).
                IMDataControl.getInstance().sendAITMessage("@所有人 " + updateContentText.get(), groupId, 2, "")
                        .compose(RxUtils.<Message>schedulersTransformer())
                        .compose(RxUtils.<Message>bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.<Message>loseError())
                        .map(new Function<Message, Object>() {
                            @Override
                            public Object apply(Message message) throws Exception {

                                // The announcement update starts from inside map, only after the
                                // message request emits.
                                IMDataControl.getInstance().updateGroupAnnouncement(groupId, updateContentText.get()).
                                        compose(RxUtils.<Group>schedulersTransformer())
                                        .compose(RxUtils.<Group>bindToLifecycle(getContext()))
                                        .compose(RxUtils.<Group>loseError())
                                        .subscribe(new Consumer<Group>() {
                                            @Override
                                            public void accept(Group group) throws Exception {
                                                dialog.dismiss();

                                                if (null != iView) {
                                                    iView.finish();
                                                }
                                            }
                                        });

                                return null;
                            }
                        }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The outer subscriber also dismisses the dialog and closes the screen, so
                        // either this callback or the inner one may close it first.
                        dialog.dismiss();

                        if (null != iView) {
                            iView.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("updateGroupAnnouncement-----onBtnClickRight----" + throwable.getLocalizedMessage());
                    }
                });
            }

        });
        dialog.show();


    }

    /**
     * 选择男
     */
    public BindingCommand manClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks man first so the radio updates at once, then saves sex code 1.
            manCheck.set(true);
            womanCheck.set(false);

            updateUserInfo(UpdateContentActivity.UPDATESXE, 1);


        }
    });

    /**
     * 选择女
     */
    public BindingCommand womanClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks woman first, then saves sex code 0.
            womanCheck.set(true);
            manCheck.set(false);

            updateUserInfo(UpdateContentActivity.UPDATESXE, 0);

        }
    });

}
