package com.pelronor.uimchat.ui.session.info;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivitySessionInfoBinding;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

/**
 * Settings of one chat (pin, do not disturb, members, group name, announcement, exit...).
 * Started from the chat's toolbar with the extras "sessionId" and "sessionType".
 */
public class SessionInfoActivity extends BaseActivitySwipe<ActivitySessionInfoBinding, SessionInfoViewModel>
        implements ISessionInfoView, IUIMActivity {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_session_info;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
    }

    /**
     * The group rule and the collect switch are loaded only for a group session (type 2).
     */
    @Override
    public void initData() {
        String sessionId = getIntent().getStringExtra("sessionId");
        int sessionType = getIntent().getIntExtra("sessionType", 0);
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        viewModel.initSessionInfo(sessionId);
        if (sessionType == SessionActivity.SESSION_TYPE_GROUP) {
            viewModel.initGroupRule(sessionId);
            viewModel.initCustomGroupStatus(sessionId);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void finishSessionActivity() {
        ActivityUtils.finishActivity(SessionActivity.class);
        finish();
    }
}
