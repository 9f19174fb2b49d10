/*
 * Binding adapters for OptionItemView. They truncate the left and right texts, pick a checked or
 * unchecked right icon, and load a left bitmap for an ooge id. The avatar path is read from
 * ContactStore's cached ooge map. The bitmap is fetched with a blocking Glide request inside an
 * RxJava Observable, and it is applied to the view only when a bitmap was actually obtained.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.request.FutureTarget;
import com.lqr.optionitemview.OptionItemView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.service.http.HttpTrustAllHosts;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class OptionItemViewAdapter {

    /**
     * Null or empty text clears the field. Text longer than 11 characters keeps its first 11 plus
     * "...", so 15 characters show as 11 + "...". Exactly 11 characters show whole.
     */
    @BindingAdapter(value = {"right_text"}, requireAll = false)
    public static void onSwichClickableBind(final OptionItemView mOptionItemView, String text) {
        if (TextUtils.isEmpty(text)) {
            mOptionItemView.setRightText("");
        } else if (text.length() > 11) {
            mOptionItemView.setRightText(text.substring(0, 11) + "...");
        } else {
            mOptionItemView.setRightText(text);
        }
    }

    /**
     * Text longer than 10 characters keeps only its first 9 plus "...". An 11-character text shows
     * 9 + "...", while exactly 10 characters show whole.
     */
    @BindingAdapter(value = {"left_text"}, requireAll = false)
    public static void onSwichLiftableBind(final OptionItemView mOptionItemView, String text) {
        if (TextUtils.isEmpty(text)) {
            mOptionItemView.setLeftText("");
        } else if (text.length() > 10) {
            mOptionItemView.setLeftText(text.substring(0, 9) + "...");
        } else {
            mOptionItemView.setLeftText(text);
        }
    }

    @BindingAdapter(value = {"right_img"}, requireAll = false)
    public static void onSwichClickableBindImg(final OptionItemView mOptionItemView, boolean check) {
        if (check) {
            // The resource is decoded into a new Bitmap on every bind.
            mOptionItemView.setRightImage(BitmapFactory.decodeResource(mOptionItemView.getResources(), R.mipmap.ic_true));
        } else {
            mOptionItemView.setRightImage(BitmapFactory.decodeResource(mOptionItemView.getResources(), R.mipmap.ic_true_tran));
        }
    }

    @BindingAdapter(value = {"left_img"}, requireAll = false)
    public static void onSwichClickableBindLeftImg(final OptionItemView mOptionItemView, String oogeId) {
        String finallyPath = "";
        ContactStore.ins();
        // The avatar path is taken only when the id is in oogeMaps. Otherwise finallyPath stays
        // the empty string it started as.
        if (ContactStore.oogeMaps.containsKey(oogeId)) {
            OOGE oneOoge = (OOGE) ContactStore.ins().getMapDomain().getOoge(oogeId);
            finallyPath = oneOoge.getOogeAvatar();
        }
        // A final copy is needed for the anonymous ObservableOnSubscribe to capture the path.
        final String finalPath = finallyPath;
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                HttpTrustAllHosts.setGlideHttps(mOptionItemView.getContext(), finalPath);
                FutureTarget<Bitmap> futureTarget = null;
                Bitmap bitmap = null;
                try {
                    futureTarget = GlideApp.with(mOptionItemView.getContext())
                            .asBitmap()
                            .load(finalPath)
                            .placeholder(R.drawable.ic_work_default)
                            .fallback(R.drawable.ic_work_default)
                            .error(R.drawable.ic_work_default)
                            .submit();
                    // get() blocks the subscribing thread until Glide delivers the bitmap or
                    // fails.
                    bitmap = futureTarget.get();
                } catch (Exception e1) {
                    // Load failures are only logged; bitmap stays null.
                    KLog.i("onSwichClickableBindLeftImg-----加载ooge左上角图标失败：" + e1.getLocalizedMessage());
                }
                // With no bitmap nothing is emitted, so the left image keeps its previous content.
                if (bitmap != null) {
                    e.onNext(bitmap);
                    e.onComplete();
                }
            }
        })
                .compose(RxUtils.<Bitmap>schedulersTransformer())   //线程调度
                .compose(RxUtils.bindToLifecycle(mOptionItemView.getContext()))    //请求与View周期同步
                .compose(RxUtils.<Bitmap>loseError())   //过滤异常
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (null != bitmap) {
                            mOptionItemView.setLeftImage(bitmap);
                        }
                    }
                });
    }
}
