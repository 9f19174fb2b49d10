/*
 * Hosts a single-field editor for group names, group announcements, sign, email and sex, or a
 * read-only view of content. Callers start it through updateContent, which packs the arguments
 * into a Bundle. initData reads them back, hands the content, limit, type and extra data to the
 * view model, and fills the toolbar and index label. setOrpeateType then reshapes the layout for
 * the chosen type. The int constants are the type codes that the view model's dispatch also
 * switches on.
 */
package com.pelronor.uimchat.ui.component.updatecontent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityUpdateContentBinding;
import com.pelronor.uimchat.utils.ActivityUtils;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimchat.utils.KeyboardUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.IBaseView;

public class UpdateContentActivity extends BaseActivitySwipe<ActivityUpdateContentBinding, UpdateContentViewModel> implements IBaseView, IUIMActivity {

    /**
     * These are the type codes passed as opreateType; 0 is also the default when the extra is
     * missing.
     */
    public static final int UPDATEGROUPNAMETYPE = 0;
    public static final int UPDATEGROUPACONMENTTYPE = 1;
    public static final int UPDATEUSER = 2;
    public static final int UPDATEAVATAR = 3;
    public static final int UPDATESXE = 4;
    public static final int UPDATESIGN = 5;
    public static final int UPDATEEMAIL = 6;
    public static final int SHOWCONTENT = 7;
    /**
     * Hint text from the launching bundle; initData sets it, and setHintDate forwards it only when
     * it is non-empty.
     */
    public String mhintDate = "";

    /**
     * The keys here must match the ones read in initData, and opreateData carries the group id for
     * group edits. The Bundle has no "canOpreate" entry, so initData falls back to true.
     */
    public static void updateContent(Context context, String title, String updateIndex, String originContent, int maxContentLenth, int opreateType, String opreateData, String hintDate) {
        Bundle bundle = new Bundle();
        bundle.putString("originContent", originContent);
        bundle.putString("title", title);
        bundle.putString("updateIndex", updateIndex);
        bundle.putInt("maxContentLenth", maxContentLenth);
        bundle.putInt("opreateType", opreateType);
        bundle.putString("opreateData", opreateData);
        bundle.putString("hintDate", hintDate);
        ActivityUtils.startActivity(context, bundle, UpdateContentActivity.class);
    }

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_update_content;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {

        boolean canOpreate = getIntent().getBooleanExtra("canOpreate", true);
        String originContent = getIntent().getStringExtra("originContent");
        String opreateData = getIntent().getStringExtra("opreateData");
        String title = getIntent().getStringExtra("title");
        String updateIndex = getIntent().getStringExtra("updateIndex");
        // Defaults apply when an extra is absent: 20 characters for the limit and the group-name
        // type.
        int maxContentLenth = getIntent().getIntExtra("maxContentLenth", 20);
        int opreateType = getIntent().getIntExtra("opreateType", UPDATEGROUPNAMETYPE);
        mhintDate = getIntent().getStringExtra("hintDate");
        // The view model must be initialised before setOrpeateType, because sex mode reads the
        // text it stores here.
        viewModel.initData(originContent, maxContentLenth, opreateType, opreateData);
        binding.tvToolbarTitle.setText(title);
        binding.updateContentIndexTv.setText(updateIndex);
        setHintDate();

        setOrpeateType(opreateType);
        // An empty or missing index hides the label entirely.
        if (TextUtils.isEmpty(updateIndex)) {
            binding.updateContentIndexTv.setVisibility(View.GONE);
        }
    }

    public void setHintDate() {
        if (!TextUtils.isEmpty(mhintDate)) {
            viewModel.setHintDate(mhintDate);
        }
    }

    /**
     * Sex mode hides the text views and the more button and preselects a radio from the stored
     * text. Show mode disables every editing path and hides the more button. Any other type opens
     * the soft keyboard.
     */
    public void setOrpeateType(int opreateType) {
        if (opreateType == UPDATESXE) {
            binding.updateSexTv.setVisibility(View.VISIBLE);
            binding.updateContentIndexTv.setVisibility(View.GONE);
            binding.updateContentTv.setVisibility(View.GONE);
            binding.ibToolbarMore.setVisibility(View.GONE);
            viewModel.setSexType();
        } else if (opreateType == SHOWCONTENT) {
            binding.updateContentTv.setEnabled(false);
            binding.editView.setFocusable(false);
            binding.editView.setFocusableInTouchMode(false);
            binding.editView.setEnabled(false);
            binding.ibToolbarMore.setVisibility(View.GONE);
            binding.ibToolbarMore.setVisibility(View.GONE);
        } else
            binding.editView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && binding.editView != null)
                        KeyboardUtils.showSoftInput(binding.editView);
                }
            }, 500); //显示软键盘
    }


    @Override
    public void initListener() {

    }

}
