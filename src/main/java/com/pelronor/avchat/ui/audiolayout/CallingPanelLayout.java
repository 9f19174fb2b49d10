/*
 * Builds the content of an audio-call screen in one of two modes chosen by init: a single-callee
 * panel with name, status line and avatar, or a group panel whose per-user tiles come from a
 * TRTCAudioLayoutManager, plus a strip of small avatars for other invitees. init must run before
 * any other method, because it inflates the panel and fills the view fields every method reads.
 * Each public method branches on isSingle, and the group-only ones return null or do nothing in
 * single mode. Avatars in both modes go through loadAvatar, which picks a placeholder from the
 * user's sex.
 */
package com.pelronor.avchat.ui.audiolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.squareup.picasso.Picasso;
import com.pelronor.audiovideo.R;
import com.pelronor.avchat.Info.UserModel;

import java.util.List;

public class CallingPanelLayout extends ConstraintLayout {
    private Context context;
    /**
     * Set by init. It selects which panel is inflated and which of the view fields below are
     * filled; the fields of the other mode stay null.
     */
    private boolean isSingle;
    private TRTCAudioLayoutManager mLayoutManagerTrtc;
    private TextView mCallTips;
    private TextView mCalledName;
    private ImageView mSingleImg;
    private ConstraintSet constraintSet;
    private Group mInvitingGroup;
    private LinearLayout mImgContainerLl;

    public CallingPanelLayout(Context context) {
        super(context);
        this.context=context;

    }

    public CallingPanelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public CallingPanelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Calling this a second time inflates and adds another panel rather than replacing the first
     * one.
     */
    public void init(boolean isSingle){
        this.isSingle=isSingle;
        initView();

    }
    public void initView(){
        // The panel is inflated with no parent, so it gets no layout params from its XML root.
        // These params centre it horizontally in cpl_panel and put one fifth of the free vertical
        // space above it.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop=R.id.cpl_panel;
        layoutParams.bottomToBottom=R.id.cpl_panel;
        layoutParams.startToStart=R.id.cpl_panel;
        layoutParams.endToEnd=R.id.cpl_panel;
        layoutParams.verticalBias=0.2f;
       if(isSingle){//单人通话初始布局
           View panel=LayoutInflater.from(context).inflate(R.layout.audiocall_single_panel,null);
           mCalledName=panel.findViewById(R.id.tv_single_name);
           mCallTips=panel.findViewById(R.id.tv_single_tag);
           mSingleImg=panel.findViewById(R.id.iv_sponsor_img);
           panel.setLayoutParams(layoutParams);
           addView(panel);
       }else {//群聊初始布局
           View panel=LayoutInflater.from(context).inflate(R.layout.audiocall_group_panel,null);
             mLayoutManagerTrtc=panel.findViewById(R.id.trtc_layout_manager);
             mInvitingGroup=panel.findViewById(R.id.group_inviting);
             mImgContainerLl=panel.findViewById(R.id.ll_img_container);
             panel.setLayoutParams(layoutParams);
            addView(panel);

       }
    }

    /**展示待接听视图
     *
     * @param calledUserName
     */
    public void showWaitingResponseView(String calledUserName, String calledAvatar, String calledUserId, int userSex) {

        if(isSingle){
            mCalledName.setText(calledUserName);
            mCallTips.setText("邀请你进行通话");

            loadAvatar(calledAvatar,mSingleImg,userSex);

        }else {
            // In group mode the tile is keyed by calledUserId, but it is labelled with the
            // display name through setUserId.
            TRTCAudioLayout layout = mLayoutManagerTrtc.allocAudioCallLayout(calledUserId);
            layout.setUserId(calledUserName);
            loadAvatar(calledAvatar,layout.getImageView(),userSex);

        }
    }
    /** 展示拨号视图
     *
     */
    public void showInvitingView(UserModel userModel){
        if(isSingle){
            mCalledName.setText(userModel.userName);
            mCallTips.setText("等待对方接受邀请...");
            loadAvatar(userModel.userAvatar,mSingleImg,userModel.userSex);

        }else {
            // The own user id is registered with the manager before the caller's own tile is
            // allocated through addUserToManager.
            this.mLayoutManagerTrtc.setMySelfUserId(userModel.userId);
            addUserToManager(userModel);

        }

    }
    //展示通话中视图
    public void showCallingView(){
        // Only the status line is hidden, and only in single mode; group mode leaves its tiles
        // unchanged here.
        if(isSingle){
            mCallTips.setVisibility(GONE);
        }

    }
    //获取单个视图
    public TRTCAudioLayout findAudioCallLayout(String calledUserId){
        if(!isSingle){
            return  mLayoutManagerTrtc.findAudioCallLayout(calledUserId);

        }
        return null;
    }
    //删除视图
    public void recyclerAudioCallLayout(String calledUserId){
        if(!isSingle){
             mLayoutManagerTrtc.recyclerAudioCallLayout(calledUserId);

        }
    }
    //添加视图
    public TRTCAudioLayout allocAudioCallLayout(String userId){
        // Returns null in single mode; otherwise a tile keyed by userId.
        if(!isSingle){
            return  mLayoutManagerTrtc.allocAudioCallLayout(userId);
        }
        return null;
    }
    //设置我自己的id用于填充视图
    public void setMySelfUserId(String userId){
        if(!isSingle){
             mLayoutManagerTrtc.setMySelfUserId(userId);
        }

    }
    /**
     * There are three outcomes. A non-empty URL with a view loads through Picasso, with a
     * placeholder chosen by userSex; any value other than MANSEX or WOMANSEX gets the unknown-head
     * image. An empty or null URL with a view sets the unknown-head image at once. A null view
     * does nothing.
     */
    private void loadAvatar(String avatarUrl, ImageView imageView, int userSex){
        if(!TextUtils.isEmpty(avatarUrl)&&imageView!=null){
           if(userSex==UserModel.MANSEX){
               Picasso.get().load(avatarUrl).placeholder(R.drawable.common_head_man).into(imageView);
           }else if(userSex==UserModel.WOMANSEX){
               Picasso.get().load(avatarUrl).placeholder(R.drawable.common_head_woman).into(imageView);
           }else {
               Picasso.get().load(avatarUrl).placeholder(R.drawable.ic_unknown_head).into(imageView);
           }

        }else {
            if(TextUtils.isEmpty(avatarUrl)&&imageView!=null){
                imageView.setImageResource(R.drawable.ic_unknown_head);
            }
        }

    }

    /**
     * Allocates the tile keyed by userId, labels it with the display name and loads the avatar
     * into its image view. Returns null in single mode.
     */
    public TRTCAudioLayout addUserToManager(UserModel userModel){
        if(isSingle)
            return null;
        TRTCAudioLayout layout = mLayoutManagerTrtc.allocAudioCallLayout(userModel.userId);
        layout.setUserId(userModel.userName);
        loadAvatar(userModel.userAvatar,layout.getImageView(),userModel.userSex);
        return layout;
    }

    /**
     * Shows the inviting group and appends one square avatar per model, at most otherUserNum of
     * them; each call adds views without clearing the container. Example: five models with
     * otherUserNum 3 add avatars for indices 0 to 2, the first with no left margin and the other
     * two with small_image_left_margin.
     */
    public void showOtherInvitingUserView(List<UserModel> models, int otherUserNum) {
        if(isSingle)
            return;
        if(CollectionUtils.isEmpty(models)){
            return;
        }
        mInvitingGroup.setVisibility(VISIBLE);
        int ivWidth=getResources().getDimensionPixelOffset(R.dimen.small_image_size);
        int ivLeftMargin=getResources().getDimensionPixelOffset(R.dimen.small_image_left_margin);
        for(int i=0;i<models.size();i++){
            if(i>=otherUserNum)
                break;
            UserModel userModel=models.get(i);
            ImageView imageView=new ImageView(context);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ivWidth,ivWidth);
            if(i!=0)
                layoutParams.leftMargin=ivLeftMargin;
            imageView.setLayoutParams(layoutParams);
            loadAvatar(userModel.userAvatar,imageView,userModel.userSex);
            mImgContainerLl.addView(imageView);

        }


    }

    /**
     * Only the group's visibility changes; avatars already added to the container stay in it.
     */
    public void hideOtherInvitingUserView() {
        if(isSingle)
            return;
        mInvitingGroup.setVisibility(GONE);
    }
}
