/*
 * Lets the user edit a group's name. updateContent puts the group id and a length limit in a
 * Bundle and starts this screen, and initData reads both back and passes them to the view model.
 * initListener cleans the edit box as the user types: it removes every newline and all leading
 * spaces, then shows the confirm button as gray or highlighted depending on whether any non-space
 * text remains.
 */
package com.pelronor.uimchat.ui.component.groupname;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.databinding.ActivityUpdateGroupNameBinding;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.IBaseView;

public class UpdateGroupNameActivity extends BaseActivitySwipe<ActivityUpdateGroupNameBinding, UpdateGroupNameViewModel> implements IBaseView {


    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_update_group_name;
    }


    /**
     * The "maxContentLenth" key must be spelled exactly as in initData, or the limit falls back to
     * its default there.
     */
    public static void updateContent(Context context, String groupId, int maxContentLength) {
        Bundle bundle = new Bundle();
        bundle.putInt("maxContentLenth", maxContentLength);
        bundle.putString("groupId", groupId);
        ActivityUtils.startActivity(context, bundle, UpdateGroupNameActivity.class);
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        String groupId = getIntent().getStringExtra("groupId");
        // When no limit was passed, 20 is used, which matches the view model's starting value.
        int maxContentLength = getIntent().getIntExtra("maxContentLenth",20);
        viewModel.initData(groupId,maxContentLength);
    }

    @Override
    public void initListener() {
        binding.editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // The text is read again after each delete so the loop sees the edited text. For
                // example, "a\nb\n" becomes "ab" after two passes.
                while (string.contains("\n")) {
                    int index = string.indexOf("\n");
                    editable.delete(index, index + 1);
                    string = editable.toString();
                }
                // Only leading spaces are removed. For example, "  my group " becomes "my group ",
                // and the inner and trailing spaces stay.
                while (string.startsWith(" ")) {
                    int index = string.indexOf(" ");
                    editable.delete(index, index + 1);
                    string = editable.toString();
                }
                // Because leading spaces are already gone, text made only of spaces is empty by
                // this point, so the button turns gray.
                if (TextUtils.isEmpty(string.replaceAll(" ", ""))){
                    binding.tvConfirm.setTextColor(getResources().getColor(R.color.gray27));
                    binding.llUpdateGroupNameBtn.setBackgroundResource(R.drawable.bg_group_name_confirm);
                }else {
                    binding.tvConfirm.setTextColor(getResources().getColor(R.color.white));
                    binding.llUpdateGroupNameBtn.setBackgroundResource(R.drawable.bg_group_name_confrim_check);
                }
            }
        });
    }
}
