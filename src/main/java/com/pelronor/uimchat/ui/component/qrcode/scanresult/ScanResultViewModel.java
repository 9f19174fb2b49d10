/*
 * Holds the result flag and messages that ScanResultActivity fills from its intent, plus the
 * command behind the screen's button. After a success the button closes the screen. After a
 * failure it relaunches the scanner for another attempt, whose result returns to the activity's
 * onActivityResult.
 */
package com.pelronor.uimchat.ui.component.qrcode.scanresult;

import android.app.Application;
import android.content.Intent;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.ui.component.qrcode.ActivityScanerCode;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.base.collection.ObservableArrayMapList;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

/**
 * 二维码扫码结果展示界面操作
 */

public class ScanResultViewModel extends UIMBaseViewModel<IBaseView> {
    //消息列表实体
    public ObservableArrayMapList<String, Message> msgList = new ObservableArrayMapList<>();

    /**
     * The message fields and the flag below are filled by ScanResultActivity.initListener and read
     * by the layout through data binding.
     */
    public ObservableField<String> waitMsg = new ObservableField<>();

    public ObservableField<String> failMsg = new ObservableField<>();

    public ObservableField<String> successMsg = new ObservableField<>();

    /**
     * Stays null until the activity sets it from the launching intent.
     */
    public ObservableField<Boolean> servicSuccess = new ObservableField<>();

    public ScanResultViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页面按钮操作
     */
    public BindingCommand btnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // On success the screen simply closes; otherwise the scanner starts with request code
            // Contant.SCAN_CODE so its result returns to the hosting activity.
            if (servicSuccess.get()) {
                getContext().finish();
            } else {

                Intent intent = new Intent(getContext(), ActivityScanerCode.class);
                getContext().startActivityForResult(intent, Contant.SCAN_CODE);

            }
        }
    });

}
