/*
 * Opens a contact's detail screen. showContactInfo starts this activity with the person id under
 * the "uid" extra. initData reads the id back and adds the fragment from
 * UIMClient.getContactDetail into the contact_conent container. If the extra is missing or empty,
 * no fragment is added and the screen stays blank.
 */
package com.pelronor.uimchat.ui.session.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.FragmentUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

public class ContactInfoActivity extends BaseActivitySwipe implements IUIMActivity {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact_info;
    }

    public static void showContactInfo(Context context, String personId) {
        Bundle extras = new Bundle();
        // This "uid" key must match the one read in initData, or the detail fragment is never
        // added.
        extras.putString("uid", personId);
        ActivityUtils.startActivity(context, extras, ContactInfoActivity.class);
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        String uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid))
            return;
        FragmentUtils.add(getSupportFragmentManager(), UIMClient.getContactDetail(uid, null), R.id.contact_conent);
    }

    @Override
    public void initListener() {

    }
}
