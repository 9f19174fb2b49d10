/*
 * Shows a part-shadow popup for a group meeting, built from the caller's list of participant user
 * ids. Once the layout is created, onCreate wires a close button, a join button and a row of
 * avatars. The row gets one inflated item per id, filled in when that user's lookup through
 * ContactStore delivers an avatar. selfId and roomId are only stored here.
 */
package com.pelronor.uimchat.ui.session.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class MeetingPopVIew extends PartShadowPopupView {
    private Context context;
    /**
     * Participant ids; their count drives the join check and the number of avatar items inflated.
     */
    ArrayList<String> userIds;
    private String selfId;
    private int roomId;

    public MeetingPopVIew(Context context,ArrayList<String> userIds,String selfId,int roomId) {
        super(context);
        this.context = context;
        this.userIds = userIds;
        this.selfId = selfId;
        this.roomId = roomId;
    }

    @Override
    protected int getImplLayoutId() {
        return com.pelronor.uimchat.R.layout.popup_group_meeting;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initClickEvent();
    }

    /**
     * Looks up views from popup_group_meeting, so it runs only from onCreate, after that layout
     * has been inflated.
     */
    @SuppressLint("CheckResult")
    public void initClickEvent() {
        //隐藏会议提示框
        ImageView ivHideMeeting = findViewById(com.pelronor.uimchat.R.id.iv_hide_meeting_tips);
        TextView tvJoinMeeting =  findViewById(com.pelronor.uimchat.R.id.tv_join_meeting);
        LinearLayout imgList = findViewById(com.pelronor.uimchat.R.id.ll_member_imgs);

        ivHideMeeting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingPopVIew.this.dismiss();
            }
        });

        tvJoinMeeting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // With nine or more participants a toast says the room is full; with eight or
                    // fewer this listener does nothing.
                    if(userIds.size() >= 9){
                        Toast.makeText(context, "加入失败！已达到最大可加入人数", Toast.LENGTH_SHORT).show();
                    }
            }
        });

        //显示会议用户头像
        for(int i=0;i<userIds.size();i++){
            // Each id gets its own item view and ImageView, captured by that id's subscriber, and
            // the item is added only when its lookup delivers, so row order follows delivery
            // order.
            View meetingImg = LayoutInflater.from(context).inflate(com.pelronor.uimchat.R.layout.item_pop_img,null);
            ImageView iv = meetingImg.findViewById(com.pelronor.uimchat.R.id.iv_meeting_group_icon);

            ContactStore.ins().getUserByUId(userIds.get(i))
                    .compose(RxUtils.schedulersTransformer())
                    .map(new Function<User, String>() {
                @Override
                public String apply(User user) throws Exception {
                    // A null avatar is mapped to an empty string, which the subscriber turns into
                    // the default account icon.
                    return user.getAvatar() == null ? "" : user.getAvatar();
                }
            }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String avatar) throws Exception {
                    if(avatar.isEmpty() || avatar == null){
                        iv.setImageResource(com.pelronor.uimchat.R.drawable.ic_account);
                        imgList.addView(meetingImg);
                    }else{
                        Glide.with(context).load(avatar).into(iv);
                        imgList.addView(meetingImg);
                    }
                }
            });
        }
    }
}
