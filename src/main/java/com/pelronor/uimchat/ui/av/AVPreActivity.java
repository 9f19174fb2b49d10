/*
 * Incoming-call screen bound to activity_audio_video_pre, with an AvModel exposed to the layout as
 * vm. The room, caller and call type from the launching intent go to that model, whose commands
 * accept or refuse the call.
 */
package com.pelronor.uimchat.ui.av;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.databinding.ActivityAudioVideoPreBinding;
import com.pelronor.uimcore.base.BaseActivity;

/**
 * 接通未接听之前
 */
@SuppressLint("CheckResult")
public class AVPreActivity extends BaseActivity<ActivityAudioVideoPreBinding,AvModel> {
    private String sessionId;
  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_audio_video_pre;
  }
  @Override
  public int initVariableId() {
    return BR.vm;
  }
  @Override
  public void initData() {
      String roomString = getIntent().getStringExtra("roomId");
      sessionId = getIntent().getStringExtra("fromUid");
      int type = getIntent().getIntExtra("type", 0);
      try {
          // A missing or non-numeric roomId makes parseInt throw. The catch only logs it, so
          // setObj is skipped and the model keeps room -1 and no caller details.
          int roomId = Integer.parseInt(roomString);
          binding.getVm().setObj(roomId,sessionId,type);
      }  catch (Exception e) {
          e.printStackTrace();
      }
  }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
