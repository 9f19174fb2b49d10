/*
 * Shows one picture full screen and, in avatar-change mode, lets the user replace it. initData
 * reads the extras and gives the activity's disposable set to the view model. It then either looks
 * the user up through IMDataControl to choose a placeholder and avatar link, or loads the given
 * source directly; both paths end in loadPicture, which drives the progress bar and the image
 * view. A gallery pick is copied to a cache file, shown at once and passed to
 * viewModel.setUserImage. The subscriptions are cleared in onDestroy.
 */
package com.pelronor.uimchat.ui.component.showbigimage.showhead;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityShowBigImageBinding;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;
import com.pelronor.uimcore.utils.ToastUtils;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Full-screen picture. Extras: "isHead" (the "url" extra is then a user id and that user's avatar
 * is shown), "url" (otherwise a local path or a link), "showBig" (true only shows; false lets the
 * user pick a new avatar from the gallery, uploaded by ShowHeadViewModel.setUserImage).
 */
public class ShowBigHeadImageActivity extends BaseActivitySwipe<ActivityShowBigImageBinding, ShowHeadViewModel> implements IBaseView, IUIMActivity {

    /**
     * Request code that onActivityResult matches, so only the gallery pick is handled there.
     */
    private static final int REQUEST_PICK_HEAD = 2001;

    private boolean isHead;

    /**
     * Defaults to true, so a launch without extras only shows the picture.
     */
    private boolean showBig = true;

    private String url;

    /**
     * Handed to the view model in initData, so the single clear in onDestroy ends both the user
     * lookup here and anything the view model adds to this set.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_show_big_image;
    }

    @Override
    public int initVariableId() {
        return BR.showVM;
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isHead = extras.getBoolean("isHead", false);
            showBig = extras.getBoolean("showBig", true);
            url = extras.getString("url");
        }
        viewModel.mCompositeDisposable.set(compositeDisposable);
        // In head mode the url extra holds a user id; it is stored in mUid for the view model and
        // used for the lookup.
        if (isHead) {
            viewModel.mUid.set(url);
            viewModel.title.set(showBig ? "头像" : "更换头像");
            loadHead(url);
        } else {
            viewModel.title.set("查看图片");
            loadPicture(url, R.drawable.ic_unknown_head);
        }
    }

    @Override
    public void initListener() {
        if (isHead && !showBig) {
            binding.titleInclude.ibToolbarMore.setImageResource(android.R.drawable.ic_menu_gallery);
            binding.titleInclude.ibToolbarMore.setVisibility(View.VISIBLE);
            binding.titleInclude.ibToolbarMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickHeadImage();
                }
            });
        }
    }

    private void loadHead(String uid) {
        if (TextUtils.isEmpty(uid)) {
            loadPicture(null, R.drawable.ic_unknown_head);
            return;
        }
        compositeDisposable.add(IMDataControl.getInstance().getUserInfo(uid)
                .compose(RxUtils.<User>schedulersTransformer())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Sex 2 picks the woman head, 1 the man head, and any other value the
                        // unknown head. The chosen drawable also serves as Glide's error image.
                        int placeholder = user.getSex() == 2 ? R.drawable.common_head_woman
                                : user.getSex() == 1 ? R.drawable.common_head_man : R.drawable.ic_unknown_head;
                        // An empty avatar becomes null, so loadPicture shows only the placeholder;
                        // any other value is mapped through UrlUtils.getOriginPhotoUrl before
                        // loading.
                        String avatar = TextUtils.isEmpty(user.getAvatar()) ? null : UrlUtils.getOriginPhotoUrl(user.getAvatar());
                        loadPicture(avatar, placeholder);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed lookup still leaves a finished screen: the progress bar is
                        // hidden and the unknown head is shown.
                        KLog.e(throwable.getLocalizedMessage());
                        loadPicture(null, R.drawable.ic_unknown_head);
                    }
                }));
    }

    private void loadPicture(String source, int placeholder) {
        // The lookup can answer after the user has left, so results arriving while the activity is
        // finishing touch neither the views nor Glide.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(source)) {
            binding.pb.setVisibility(View.GONE);
            binding.pv.setImageResource(placeholder);
            return;
        }
        binding.pb.setVisibility(View.VISIBLE);
        // A source starting with "http" (which includes "https") goes to Glide as a link. Anything
        // else is treated as a local file path, such as the cache path built in onActivityResult.
        Object model = source.startsWith("http") ? source : new File(source);
        Glide.with(this)
                .load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide still sets the error or loaded
                        // drawable itself; they only hide the progress bar.
                        binding.pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(binding.pv);
    }

    private void pickHeadImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Only openable content is offered, so the returned uri can be read as a stream when it is
        // copied to the cache.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PICK_HEAD);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_HEAD) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked uri is copied to a cache file named by the current millisecond count plus
        // "_head.jpg", so successive picks get different names. An empty path means the copy
        // failed.
        String path = FileUtils.cacheFilePathByUri(this, System.currentTimeMillis() + "_head.jpg", data.getData());
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort("图片读取失败！");
            return;
        }
        // The new picture is shown from the local file right away, before the view model has done
        // anything with the path.
        loadPicture(path, R.drawable.ic_unknown_head);
        viewModel.setUserImage(path);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that no late subscriber calls loadPicture while the views are
        // being torn down.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
