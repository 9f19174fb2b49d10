/*
 * Holds the state and the back and confirm commands for the group-name screen. initData loads the
 * group in the background and then stores it together with the length limit. btnConfirm sends
 * updateContentText as the group's new name, shows a progress dialog, and closes the screen when
 * the update emits. Both constructors compute the same maxLines and build the same two commands.
 * maxLines comes from the starting limit of 20 and is not recomputed when initData changes
 * maxContentLength.
 */
package com.pelronor.uimchat.ui.component.groupname;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimcore.base.BaseViewModel;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class UpdateGroupNameViewModel extends BaseViewModel<IBaseView> {

    /**
     * This stays null until getGroupInfo emits, and btnConfirm does nothing while it is null.
     */
    public ObservableField<Group> group = new ObservableField<>();
    /**
     * Starts at 20, and initData replaces it only after the group has loaded.
     */
    public ObservableField<Integer> maxContentLength = new ObservableField<>(20);
    public ObservableField<String> updateContentText = new ObservableField<>();

    /**
     * The number of characters counted per line when maxLines is derived from maxContentLength.
     */
    public int singleLineMaxContentLength = 10;
    public int maxLines = 0;

    public BindingCommand btnBack;
    public BindingCommand btnConfirm;


    public UpdateGroupNameViewModel(@NonNull Application application) {
        super(application);
        // The line count is the number of full lines plus one more for any remainder. With the
        // starting limit of 20: 20 / 10 = 2 full lines and 20 % 10 = 0, so maxLines is 2. A limit
        // of 25 would give 2 + 1 = 3.
        int fullLines =  (maxContentLength.get() ==null)
                ? 1
                : (maxContentLength.get() / singleLineMaxContentLength);
        int partialLine = (maxContentLength.get() == null)
                 ? 0
                 : (maxContentLength.get() % singleLineMaxContentLength == 0 ? 0 : 1);
        maxLines = fullLines + partialLine;
        btnBack = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                iView.finish();
            }
        });

        btnConfirm = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // If the text is empty or the group has not loaded yet, a tap shows no dialog and
                // sends no request.
                if (TextUtils.isEmpty(updateContentText.get()) || group.get() == null) {
                    return;
                }
                iView.showDialog("修改中，请稍后");
                // The screen is closed only from the success consumer; on error the dialog is dismissed.
                IMDataControl.getInstance().updateGroupName(group.get().getGroupId(), updateContentText.get())
                        .compose(RxUtils.schedulersTransformer())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The view is checked for null because the update can finish after
                                // the view is gone.
                                if (iView != null) {
                                    iView.dismissDialog();
                                }
                            }
                        })
                        .compose(RxUtils.bindToLifecycle(UpdateGroupNameViewModel.this.getContext()))
                        .compose(RxUtils.loseError())
                        .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog is dismissed before finish so that it does not stay up past
                        // the screen.
                        if ( iView != null){
                            iView.dismissDialog();
                            iView.finish();
                        }
                    }
                });
            }
        });

    }

    /**
     * Same setup as the other constructor, except that the lifecycle provider is handed to the
     * base class.
     */
    public UpdateGroupNameViewModel(@NonNull Application application, IBaseView lifecycleProvider) {
        super(application, lifecycleProvider);
        int fullLines =  (maxContentLength.get() ==null)
                ? 1
                : (maxContentLength.get() / singleLineMaxContentLength);
        int partialLine = (maxContentLength.get() == null)
                ? 0
                : (maxContentLength.get() % singleLineMaxContentLength == 0 ? 0 : 1);
        maxLines = fullLines + partialLine;

        btnBack = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                iView.finish();
            }
        });

        btnConfirm = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (TextUtils.isEmpty(updateContentText.get()) || group.get() == null) {
                    return;
                }
                iView.showDialog("修改中，请稍后");
                // Same request chain as in the first constructor: the dialog is dismissed on
                // error, and on success it is dismissed and the screen is closed.
                IMDataControl.getInstance().updateGroupName(group.get().getGroupId(), updateContentText.get())
                        .compose(RxUtils.schedulersTransformer())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (iView != null) {
                                    iView.dismissDialog();
                                }
                            }
                        })
                        .compose(RxUtils.bindToLifecycle(UpdateGroupNameViewModel.this.getContext()))
                        .compose(RxUtils.loseError())
                        .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if ( iView != null){
                            iView.dismissDialog();
                            iView.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * The limit is stored only once the group arrives, so if the fetch fails the limit stays at
     * 20.
     */
    public void initData(String groupId, int maxContentLenth) {
        IMDataControl.getInstance().getGroupInfo(groupId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<Group>() {
                    @Override
                    public void accept(Group g) throws Exception {
                        // The group is set before the limit, so bindings see the group first.
                        group.set(g);
                        maxContentLength.set(maxContentLenth);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // group stays null, so btnConfirm keeps ignoring taps.
                    }
                });
    }


}
