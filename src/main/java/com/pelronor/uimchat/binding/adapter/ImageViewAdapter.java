/*
 * Data-binding adapters that fill ImageViews from URLs, drawable resources, an RTC message's call
 * type, or ids with an "fsid:" prefix. For "fsid:" values, IMDataControl is asked for an existing
 * download task. A finished task's local file is shown through the Uri built by getFileUri.
 * Otherwise a download is started and its callback loads the file, or on error falls back to
 * ImageUtils. The view tag under key R.drawable.ic_picerror holds the last bound url, so callbacks
 * that arrive after the view has been rebound to another url do nothing.
 */
package com.pelronor.uimchat.binding.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.utils.ImageUtils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public final class ImageViewAdapter {
    /**
     * Either attribute may be set alone; an absent placeholderRes arrives as 0. A null or empty
     * url loads nothing, so the view keeps whatever image it already had.
     */
    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.loadImage(imageView, url, placeholderRes);
        }
    }

    @BindingAdapter(value = "imageResource", requireAll = false)
    public static void setImageUri(ImageView imageView, int imageResource) {
        imageView.setImageResource(imageResource);
    }

    /**
     * Both attributes are required. The drawable depends on the RTC type (video or audio) and on
     * whether the message was sent or received. Any other type leaves the image unchanged. msg and
     * its message data must not be null.
     */
    @BindingAdapter(value = {"imageRTC", "isSend"}, requireAll = true)
    public static void setImage(ImageView imageView, Message msg, boolean isSend) {
        if(msg.getMsgData().getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_VIDEO){
            if(isSend){
                GlideApp.with(imageView.getContext())
                        .load(R.drawable.iv_video_send)
                        .into(imageView);
            }else {
                GlideApp.with(imageView.getContext())
                        .load(R.drawable.iv_video_recevice)
                        .into(imageView);
            }
        }else if(msg.getMsgData().getRtcMsg().getType() == BaseDefine.RTCType.RTC_TYPE_AUDIO){
            if(isSend){
                GlideApp.with(imageView.getContext())
                        .load(R.drawable.iv_audio_send)
                        .into(imageView);
            }else {
                GlideApp.with(imageView.getContext())
                        .load(R.drawable.iv_audio)
                        .into(imageView);
            }
        }

    }

    @BindingAdapter(value = "mergeImgPath", requireAll = false)
    public static void setImage(ImageView imageView, String url) {
        // The tag is written before the empty check, so binding an empty url still invalidates a
        // pending callback from an earlier url.
        imageView.setTag(R.drawable.ic_picerror, url);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("fsid:")) {
                // replace removes every "fsid:" occurrence, not only the prefix; "fsid:abc"
                // becomes "abc".
                String uniId = url.replace("fsid:", "");
                TransportTask task = IMDataControl.getInstance().getUniDownloadTask(uniId);
                // status 5: download already finished
                if (task != null && task.getStatus() == TransportTask.FINISH) {
                    // On Android N and later this can be null if FileProvider rejects the path.
                    Uri file = getFileUri(imageView.getContext(), task.getDownloadLocalPath());
                    try {
                        GlideApp.with(imageView)
                                .load(file)
                                .placeholder(R.drawable.ic_picerror)
                                .error(R.drawable.ic_picerror)
                                .centerCrop()
                                .into(imageView);
                    } catch (Exception e) {

                    }
                } else {
                    // The callback can fire after the view has been recycled and rebound, which is
                    // why both branches below check the tag first.
                    IMDataControl.getInstance().downloadNormalImg(uniId, new IMDataControl.UniDownloadCallback() {
                        @Override
                        public void onFinish(String filePath) {
                            // For example, the view is bound to "fsid:a", then rebound to "fsid:b"
                            // before a's download ends. The tag now reads "fsid:b", so a's file is
                            // not shown.
                            if (!url.equals(imageView.getTag(R.drawable.ic_picerror))) {
                                return;
                            }
                            Uri file = getFileUri(imageView.getContext(), filePath);
                            try {
                                GlideApp.with(imageView)
                                        .load(file)
                                        .placeholder(R.drawable.ic_picerror)
                                        .error(R.drawable.ic_picerror)
                                        .centerCrop()
                                        .into(imageView);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (!url.equals(imageView.getTag(R.drawable.ic_picerror))) {
                                return;
                            }
                            // Passes the original url, prefix included, with ic_picerror as both
                            // placeholder and error image.
                            ImageUtils.loadImage(imageView, url, R.drawable.ic_picerror, R.drawable.ic_picerror);
                        }
                    });
                }
            } else {
                // Urls without the "fsid:" prefix go straight to ImageUtils.
                ImageUtils.loadImage(imageView, url, R.drawable.ic_picerror, R.drawable.ic_picerror);
            }
        }
    }

        /**
         * Same flow as the single-attribute mergeImgPath adapter, with two differences. localPath
         * is handed to downloadNormalImg. msgTime is passed to ImageUtils only for urls without
         * the "fsid:" prefix.
         */
        @BindingAdapter(value = {"mergeImgPath", "msgTime", "localPath"},requireAll = false)
        public static void setImage(ImageView imageView, String url, String msgTime, String localPath) {
            imageView.setTag(R.drawable.ic_picerror, url);
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("fsid:")) {
                    String uniId = url.replace("fsid:", "");
                    TransportTask task = IMDataControl.getInstance().getUniDownloadTask(uniId);
                    // status 5: download already finished
                    if (task != null && task.getStatus() == TransportTask.FINISH) {
                        Uri file = getFileUri(imageView.getContext(), task.getDownloadLocalPath());
                        try {
                            GlideApp.with(imageView)
                                    .load(file)
                                    .placeholder(R.drawable.ic_picerror)
                                    .error(R.drawable.ic_picerror)
                                    .centerCrop()
                                    .into(imageView);
                        } catch (Exception e) {

                        }
                    } else {
                        IMDataControl.getInstance().downloadNormalImg(uniId,localPath, new IMDataControl.UniDownloadCallback() {
                            @Override
                            public void onFinish(String filePath) {
                                if (!url.equals(imageView.getTag(R.drawable.ic_picerror))) {
                                    return;
                                }
                                Uri file = getFileUri(imageView.getContext(), filePath);
                                try {
                                    GlideApp.with(imageView)
                                            .load(file)
                                            .placeholder(R.drawable.ic_picerror)
                                            .error(R.drawable.ic_picerror)
                                            .centerCrop()
                                            .into(imageView);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (!url.equals(imageView.getTag(R.drawable.ic_picerror))) {
                                    return;
                                }
                                ImageUtils.loadImage(imageView, url, R.drawable.ic_picerror, R.drawable.ic_picerror);
                            }
                        });
                    }
                } else {
                    ImageUtils.loadImage(imageView, url, R.drawable.ic_picerror, R.drawable.ic_picerror,msgTime);
                }
            }
        }


    /**
     * On N and later the Uri comes from FileProvider with authority "<package>.fileProvider". A
     * matching provider must be declared, with paths that cover the file. Otherwise getUriForFile
     * throws, the exception is swallowed, and null is returned. Earlier versions use a plain file
     * Uri.
     */
    @Nullable
    private static Uri getFileUri(Context context, String path) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                fileUri = FileProvider.getUriForFile(context, (context.getPackageName() + ".fileProvider"), new File(path));
            } catch (Exception e) {
                //ignore
            }
        } else {
            fileUri = Uri.fromFile(new File(path));
        }
        return fileUri;
    }

    /**
     * Only sex == 1 selects the man default head. Any other value, including 0 when the attribute
     * is absent, selects the woman head.
     */
    @BindingAdapter(value = {"avatar", "sex"}, requireAll = false)
    public static void setImage(ImageView imageView, String url, int sex) {
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.loadImage(imageView, url,
                    (sex == 1 ? R.drawable.common_head_man : R.drawable.common_head_woman),
                    (sex == 1 ? R.drawable.common_head_man : R.drawable.common_head_woman));
        }
    }
}
