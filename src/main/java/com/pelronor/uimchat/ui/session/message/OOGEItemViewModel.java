/*
 * Drives a chat row for an OOGE message carrying a deep link and up to five operation buttons. On
 * bind it fires the detail action automatically when the session's data source marks this message,
 * then parses each operation's call-method JSON to choose which of the five buttons show. Detail
 * and button taps notify every registered client click listener with an OOGEOperate. Button taps
 * also, when the client allows dispatch, run the call method through CallMethodModule and show a
 * toast with the result of ajax calls.
 */
package com.pelronor.uimchat.ui.session.message;

import android.annotation.SuppressLint;
import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.databinding.ItemSessionOogeLayoutBinding;
import com.pelronor.uimchat.ooge.callmethod.CallMethod;
import com.pelronor.uimchat.ooge.callmethod.CallMethodDict;
import com.pelronor.uimchat.ooge.callmethod.CallMethodModule;
import com.pelronor.uimchat.ooge.callmethod.CallMethodResult;
import com.pelronor.uimchat.sdk.UIMOOGEMsgClickListener;
import com.pelronor.uimchat.service.http.entity.HttpRequestResult;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.vo.OOGEOperate;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Description:<<OOGE消息>>
 */
@SuppressLint("CheckResult")
public class OOGEItemViewModel extends BaseMessageItemViewModel<ItemSessionOogeLayoutBinding> {

    /**
     * Visibility of the buttons for operations 0 to 4, false by default and only ever set to true
     * in this class; an operation at index 5 or later has no button flag.
     */
    public ObservableField<Boolean> isShowOne = new ObservableField<>(false);
    public ObservableField<Boolean> isShowTwo = new ObservableField<>(false);
    public ObservableField<Boolean> isShowThree = new ObservableField<>(false);
    public ObservableField<Boolean> isShowFour = new ObservableField<>(false);
    public ObservableField<Boolean> isShowFive = new ObservableField<>(false);

    /**
     * 详情按钮
     */
    public BindingCommand btnClickOOGEDetail = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Without a deep link the detail tap does nothing. Otherwise each listener gets its
            // own operate holding the deep link as call method, an empty hint, type 0 and index 0.
            if ( TextUtils.isEmpty(item.getMsgData().getOogeMsg().getDeepLink()) ) {
                return;
            }
            if ( UIMClient.mUIMOOGEMsgClickListeners != null ) {
                for( UIMOOGEMsgClickListener listener : UIMClient.mUIMOOGEMsgClickListeners ) {
                    OOGEOperate operate = new OOGEOperate();
                    operate.setHintText("");
                    operate.setCallMethod(item.getMsgData().getOogeMsg().getDeepLink());
                    operate.setOptType(0);
                    operate.setIndex(0);
                    listener.oogeMsgClick(item, operate);
                }
            }
        }
    });

    /**
     * Each of the five button commands passes its fixed operation index, 0 to 4, to
     * opreateCallmethod.
     */
    public BindingCommand btnClickCallMethod0 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            opreateCallmethod(0);
        }
    });
    public BindingCommand btnClickCallMethod1 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            opreateCallmethod(1);
        }
    });
    public BindingCommand btnClickCallMethod2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            opreateCallmethod(2);
        }
    });
    public BindingCommand btnClickCallMethod3 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            opreateCallmethod(3);
        }
    });
    public BindingCommand btnClickCallMethod4 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            opreateCallmethod(4);
        }
    });

    public OOGEItemViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onBind(List<Message> messages, int position, Message message) {
        super.onBind(messages, position, message);
        // Runs on every bind of the message whose id equals the data source's oogeMsgId, firing
        // the same listener calls as a detail tap.
        if (message.getMsgId().equals(sessionViewModel.sessionPageDataSource.getOogeMsgId())) {
            btnClickOOGEDetail.execute();
        }

        initOoge();
    }

    public void initOoge() {
        // Every operation is visited but only indices 0 to 4 map to a flag. An operation is shown
        // when its parsed platformType is empty or anything other than "PC", ignoring case, so
        // "pc" hides a button and a missing value shows it.
        for( int i = 0; i < item.getMsgData().getOogeMsg().getOogeOperationCount(); i++ ) {
            if (item.getMsgData().getOogeMsg().getOogeOperation(i).getCallMethod() != null) {
                CallMethod oogeItemCallMethod = JSONObject.parseObject(item.getMsgData().getOogeMsg().getOogeOperation(i).getCallMethod(), CallMethod.class);
                if (oogeItemCallMethod != null) {
                    String platformType = oogeItemCallMethod.platformType;
                    if (TextUtils.isEmpty(platformType) || !"PC".equalsIgnoreCase(platformType)) {
                        if (i == 0) {
                            isShowOne.set(true);
                        } else if (i == 1) {
                            isShowTwo.set(true);
                        } else if (i == 2) {
                            isShowThree.set(true);
                        } else if (i == 3) {
                            isShowFour.set(true);
                        } else if (i == 4) {
                            isShowFive.set(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the operate only when the message data and OOGE payload are present and index is at
     * most operation count minus one. For example, with three operations and index 4 the operate
     * stays null, and listeners receive null.
     */
    public void opreateCallmethod(int index) {
        //增加调用方点击监听
        OOGEOperate operate = null;
        if ( UIMClient.mUIMOOGEMsgClickListeners != null ) {
            for( UIMOOGEMsgClickListener listener : UIMClient.mUIMOOGEMsgClickListeners ) {
                if (item.getMsgData() != null &&
                        item.getMsgData().getOogeMsg() != null &&
                        index <= (item.getMsgData().getOogeMsg().getOogeOperationCount() -
                                1)) {
                    operate = new OOGEOperate();
                    operate.setHintText(item.getMsgData().getOogeMsg().getOogeOperation(index).getHintText());
                    operate.setCallMethod(item.getMsgData().getOogeMsg().getOogeOperation(index).getCallMethod());
                    // Type 1 marks a button tap, set apart from the detail tap's type 0.
                    operate.setOptType(1);
                    operate.setIndex(index);
                }
                listener.oogeMsgClick(item, operate);
            }
        }

        // Dispatch is skipped entirely unless the client flag isCanDipatchCall is set. The
        // operation's call-method string is dispatched and the stream passes through the RxUtils
        // transformers before the consumer runs.
        if ( UIMClient.uimClientParams.isCanDipatchCall ) {
            CallMethodModule.getInstance().dipatchCall(iView.getContext(),
                    item.getMsgData().getOogeMsg().getOogeOperation(index).getCallMethod())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.bindToLifecycle(iView.getContext()))
                    .compose(RxUtils.loseError())
                    .subscribe(new Consumer<CallMethodResult>() {
                        @Override
                        public void accept(CallMethodResult result) throws Exception {
                            // Only ajax results produce a toast, and the operation's args are
                            // re-parsed to read custom success and failure messages.
                            if (CallMethodDict.MethodName.ajax.equals(result.callMethodName)) {
                                CallMethod oogeItemCallMethod = JSONObject.parseObject(item.getMsgData().getOogeMsg().getOogeOperation(index).getCallMethod(), CallMethod.class);
                                CallMethod.NetWorkArgs networkArg = JSONObject.parseObject(oogeItemCallMethod.args, CallMethod.NetWorkArgs.class);

                                // A failed call shows the configured failMsg, or the default
                                // "执行失败" when none is set.
                                if (result.success == false) {
                                    if (networkArg != null && !TextUtils.isEmpty(networkArg.failMsg)) {
                                        ToastUtils.showShort(networkArg.failMsg);
                                    } else {
                                        ToastUtils.showShort("执行失败");
                                    }

                                } else {
                                    // On a successful call the data is parsed as an HTTP result. A
                                    // service success shows successMsg or "执行成功", otherwise the
                                    // server's errorMsg wins, then failMsg, then "执行失败".
                                    HttpRequestResult httpResult = JSONObject.parseObject(result.data, HttpRequestResult.class);
                                    if (httpResult.serviceSuccess) {
                                        if (networkArg != null && !TextUtils.isEmpty(networkArg.successMsg)) {
                                            ToastUtils.showShort(networkArg.successMsg);
                                        } else {
                                            ToastUtils.showShort("执行成功");
                                        }
                                    } else {
                                        String errorMsg = httpResult.getErrorMsg();
                                        if (TextUtils.isEmpty(errorMsg)) {
                                            if (networkArg != null && !TextUtils.isEmpty(networkArg.failMsg)) {
                                                ToastUtils.showShort(networkArg.failMsg);
                                            } else {
                                                ToastUtils.showShort("执行失败");
                                            }
                                        } else {
                                            ToastUtils.showShort(errorMsg);
                                        }
                                    }
                                }

                            }

                        }
                    });
        }
    }
}
