/*
 * Backs the contact detail screen. initData fetches a user by id into contact, then fetches that
 * user's parent departments into departs. The adapter renders departs with one DepartItemViewModel
 * per row. The model sets canSendMessage and canCallPhone from whether the user is the logged-in
 * one and whether a phone number exists. Click commands open the enlarged avatar, start a chat
 * through the attached IContactDetailView, or open the dialer. iView must be attached before
 * backClick or btnClickSendMsg fire.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder.detailsview;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.BaseBindingRecyclerViewAdapter;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.base.UIMBaseViewModel;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.component.showbigimage.showhead.ShowBigHeadImageActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.widget.CustomDialog;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;
import com.pelronor.uimcore.bindingcollection.recyclerview.BindingRecyclerViewAdapter;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class ContactViewDetailsModel extends UIMBaseViewModel<IContactDetailView> {
    /**
     * Set to a fixed label in onCreate; it is a plain field, so it is not observable.
     */
    public String title;
    public ObservableArrayList<Depart> departs = new ObservableArrayList<>();
    /**
     * Holds null until showQuickIndexBar is called.
     */
    public ObservableField<Boolean> showQuickIndexBar=new ObservableField<>();
    public ObservableArrayList<String> parentDepartNameList=new ObservableArrayList<>();
    public ObservableField<Boolean> showTitle=new ObservableField<>();
    /**
     * canSendMessage and canCallPhone start true; initData can only switch them to false and never
     * back to true.
     */
    public ObservableField<Boolean> canSendMessage=new ObservableField<>(true);
    public ObservableField<Boolean> canCallPhone=new ObservableField<>(true);
    public BindingCommand backClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
           iView.finshView();
        }
    });
    public ObservableField<User> contact = new ObservableField<>();
    /**
     * Every row uses the same item layout and the same item view model, whatever its position.
     */
    public BindingRecyclerViewAdapter<Depart> adapter = new BaseBindingRecyclerViewAdapter<Depart>() {

        @Override
        protected int getItemTypeLayoutId(int position, Depart depart) {
            return R.layout.item_layout_contact_depart;
        }

        @Override
        protected Class<? extends ViewModel> injectDataBing(int position) {
            return DepartItemViewModel.class;
        }
    };

    public BindingCommand btnClickHead = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle=new Bundle();
            bundle.putBoolean("isHead",true);
            // The contact's uid is sent under the "url" key, with isHead marking it as an avatar
            // lookup for the viewer.
            bundle.putString("url", contact.get().getUid());
            bundle.putBoolean("showBig",true);
            ActivityUtils.startActivity(UIMApp.getContext(), bundle, ShowBigHeadImageActivity.class);
        }
    });

    public BindingCommand btnClickSendMsg=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Delegates to the view, passing the loaded contact's uid.
            iView.goChat(contact.get().getUid());
        }
    });
    public BindingCommand btnClickCallPhone=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
           if(contact.get()==null){
               return;
           }
           // A null number becomes empty and the rest is trimmed, so a whitespace-only number
           // counts as missing in the tests below. The untrimmed original is what gets dialled.
           String phoneText=contact.get().getPhone()==null?"":contact.get().getPhone().trim();
           String telText=contact.get().getTel()==null?"":contact.get().getTel().trim();
           // Exactly one branch runs. For example, phone "" and tel "123" dials tel, while both
           // non-empty shows the chooser. If both are empty, no branch matches and nothing
           // happens.
           if(TextUtils.isEmpty(phoneText)&&!TextUtils.isEmpty(telText)){   //  只有电话！直接拨打电话
               callPhone(contact.get().getTel());
           }else if(TextUtils.isEmpty(telText)&&!TextUtils.isEmpty(phoneText)){ //   只有手机！直接拨打手机
               callPhone(contact.get().getPhone());
           }else if(!TextUtils.isEmpty(telText)&&!TextUtils.isEmpty(phoneText)){ // 两有！弹框
               // The chooser dialog needs an Activity context, so the command returns silently
               // when no top activity is held.
               if(UIMApp.getsTopActivityWeakRef()==null||UIMApp.getsTopActivityWeakRef().get()==null){
                   return;
               }
               View dialog_choose_phone=LayoutInflater.from(UIMApp.getsTopActivityWeakRef().get()).inflate(R.layout.dialog_choose_phone,null);
               TextView phone=dialog_choose_phone.findViewById(R.id.tv_phone);
               TextView tel=dialog_choose_phone.findViewById(R.id.tv_tel);
               phone.setText(contact.get().getPhone());
               phone.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       callPhone(contact.get().getPhone());
                   }
               });
               tel.setText(contact.get().getTel());
               tel.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       callPhone(contact.get().getTel());
                   }
               });
               // The dialog is built on the current top activity; after show() its window width is
               // widened to match the parent.
               CustomDialog cd = new CustomDialog(UIMApp.getsTopActivityWeakRef().get(), dialog_choose_phone, R.style.MyDialog);
               cd.show();
               WindowManager.LayoutParams params = cd.getWindow().getAttributes();
               params.width = ViewGroup.LayoutParams.MATCH_PARENT;
               cd.getWindow().setAttributes(params);
           }
        }
    });
    public ContactViewDetailsModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 是否显示快速索引
     * @param show
     */
    public void showQuickIndexBar(boolean show){
        showQuickIndexBar.set(show);
    }

    /**
     * The list is copied before reversing, so the observable parentDepartNameList keeps its order.
     * For example, [A, B, C] is shown in the spinner as [C, B, A].
     */
    public void initSpinner(NiceSpinner spinner){
        List<String> dataSet =new ArrayList<>();
        dataSet.addAll(parentDepartNameList);
        Collections.reverse(dataSet);
        spinner.attachDataSource(dataSet);

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. NEW_TASK is
     * required because the start uses the application context rather than an activity.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(UIMApp.getContext(), intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        title = "个人信息";
    }

    /**
     * userId must be non-null, because equals is called on it. Results arrive on the subscriber
     * chain set up by RxUtils, and loseError drops failures, so on error nothing in the model
     * changes.
     */
    public void initData(final String userId) {
    IMDataControl.getInstance().getUserInfo(userId)
    .compose(RxUtils.schedulersTransformer())
    .compose(RxUtils.loseError())
    .subscribe(new Consumer<User>() {
    @Override
    public void accept(User user) throws Exception {
        contact.set(user);
        if(contact==null){
            contact.set(new User());
        }else{
            loadDepartData(contact.get());
        }
        // canSendMessage is cleared when the contact is the logged-in user.
        if(userId.equals(MainStore.ins().getLoginUid())){ //如果是自己的资料不能聊天
            canSendMessage.set(false);
        }
        // Since && binds tighter than ||, this reads as "own profile OR (no phone AND no tel)".
        // For example, another user with only a tel keeps calling enabled.
        if(userId.equals(MainStore.ins().getLoginUid())|| TextUtils.isEmpty(contact.get().getPhone()) &&
                TextUtils.isEmpty(contact.get().getTel())){//如果是自己的资料不能语音  或者 没有手机号 和电话
            canCallPhone.set(false);
        }

    }
});
    }

    /**
     * Does nothing for a null user. Results are appended without clearing departs, so each call
     * adds its parents after any rows already there.
     */
    private void loadDepartData(User user){
        if(user!=null) {
            IMDataControl.getInstance().getUserParentDepartList(user.getUid())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.loseError())
                    .subscribe(new Consumer<List<Depart>>() {
                        @Override
                        public void accept(List<Depart> parentDeparts) throws Exception {
                            departs.addAll(parentDeparts);
                        }
                    });
        }

    }

}
