/*
 * Data-binding adapters that fill avatar views for single chats, groups and OOGE sessions, and
 * toggle small status and gender icons. Single-user heads come from the login user or a user
 * lookup. Group heads are a grid of up to nine member pictures, combined by CombineBitmap and
 * cached as a PNG named after the member ids. OOGE heads come from an async lookup of the avatar.
 * Async callbacks compare the view's plain tag, which holds the id being loaded, with their own
 * id, so a recycled view is not overwritten by a stale result; while MainStore reports scrolling,
 * only default drawables are shown.
 */
package com.pelronor.uimchat.binding.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelronor.combinebitmap.CombineBitmap;
import com.pelronor.combinebitmap.helper.Builder;
import com.pelronor.combinebitmap.layout.WechatLayoutManager;
import com.pelronor.combinebitmap.listener.OnProgressListener;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.Group;
import com.pelronor.uimchat.service.model.OOGE;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.store.utils.UrlUtils;
import com.pelronor.uimchat.utils.BitmapUtils;
import com.pelronor.uimchat.utils.HeadImageUtils;
import com.pelronor.uimchat.utils.ImageUtils;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HeadImageViewAdapter {


    /**
     * Only toggles visibility: a Group shows the view, while null or any other type hides it.
     */
    @BindingAdapter(value = {"headImgObj"}, requireAll = false)
    public static void onLoadHeadImageObj(RoundAngleImageView imageView, Object headImgObj) {
        if (!(headImgObj instanceof Group)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在线状态图标
     *
     * @param imageView
     * @param onlineStatus
     */
    @BindingAdapter(value = "onlineStatus")
    public static void loadClientImgage(ImageView imageView, boolean onlineStatus) {
        // A null view is ignored; true shows the indicator and false removes it from layout with
        // GONE.
        if (imageView != null) {
            if (onlineStatus) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry point for session lists: either shows a default during scrolling or starts a real load
     * for the chat's session type.
     */
    @BindingAdapter(value = {"chatId", "sessionType", "onlineStatus"}, requireAll = false)
    public static void onLoadHeadImage(RoundAngleImageView imageView, final String chatId, Integer sessionType,
                                       boolean onlineStatus) {
        // While the list is scrolling, only a default drawable is set and the tag is cleared,
        // so the real head loads on the next bind after scrolling stops.
        if (MainStore.ins().recycleScollStatus.get() && MainStore.ins().recycleaScrolled.get()) {
            // 列表滚动时只显示默认头像
            imageView.setTag(null);
            // Group and OOGE sessions get their own defaults; every other type, single chats
            // included, gets the man head plus the online indicator.
            switch (sessionType) {
                case BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE:
                    imageView.setImageResource(R.drawable.common_group);
                    break;
                case BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE:
                    imageView.setImageResource(R.drawable.ic_work_default);
                    break;
                default:
                    imageView.setCenterImgShow(onlineStatus);
                    imageView.setImageResource(R.drawable.common_head_man);
            }
        } else {
            // The load is skipped when the tag already equals chatId, because setHead,
            // setGroupImage and the OOGE branch all set it first. Rebinding the same chat
            // therefore does not restart the load, while a tag cleared during scrolling or after
            // an OOGE error forces a reload.
            if (!(imageView.getTag() != null && imageView.getTag() instanceof String &&
                    TextUtils.equals((String) imageView.getTag(), chatId))) {
                // Session types other than single, group and OOGE load nothing here.
                if (sessionType == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                    imageView.setCenterImgShow(onlineStatus);
                    setHead(imageView, chatId, HeadImageUtils.getOneHeaderWidth());
                } else if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                    setGroupImage(imageView, chatId);
                } else if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
                    // The builder is created before the async lookup so the callback can finish it
                    // once the avatar URL is known.
                    final Builder mBuilder = CombineBitmap.init(imageView.getContext()).setImageView(imageView).setTag(chatId);
                    imageView.setTag(chatId);
                    ContactStore.ins().getOOGEInfoByOOGEId(chatId)
                            .compose(RxUtils.<OOGE>schedulersTransformer()).subscribe(new Consumer<OOGE>() {
                        @Override
                        public void accept(OOGE ooge) throws Exception {
                            // A result is applied only while the view is still tagged with this
                            // chatId; a null OOGE leaves the view as it is.
                            if (ooge != null && chatId != null && chatId.equals(imageView.getTag())) {
                                KLog.i("onLoadHeadImage------- title = " + ooge.getOogeName());
                                // For type 3 the tag is set before the lookup so a late result for
                                // an earlier chat is dropped; a failed lookup clears it for a retry.
                                imageView.setTag(chatId);
                                // A one-URL array makes the grid layout draw a single full-size
                                // picture.
                                String[] urls = new String[]{UrlUtils.getOriginPhotoUrl(ooge.getOogeAvatar())};
                                //合成业务组默认一张密集型图片
                                mBuilder.setLayoutManager(new WechatLayoutManager())
                                        .setSize(60)
                                        .setGap(3)
                                        .setPlaceholder(R.drawable.ic_work_default)
                                        .setGapColor(Color.parseColor("#E8E8E8"))
                                        .setUrls(urls)
                                        .build();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path resets the drawable only for a view still bound to
                            // this chat; other views have moved on and are left alone.
                            if (chatId != null && chatId.equals(imageView.getTag())) {
                                imageView.setImageResource(R.drawable.ic_work_default);
                                imageView.setTag(null);
                            }
                            KLog.i("获取ooge消息异常-----" + throwable.getLocalizedMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * Fetches the group, then takes up to nine member ids in list order. If a cached PNG for those
     * ids exists, its path is emitted; otherwise buildHeadImage is asked for the member image
     * list. The tag is set first so every callback below can check it.
     */
    private static void setGroupImage(final RoundAngleImageView imageView, final String chatId) {
        imageView.setTag(chatId);

        final Builder mBuilder = CombineBitmap.init(imageView.getContext()).setImageView(imageView).setTag(chatId);
        // Cache files live under the app's private files dir in download/group_icon.
        final String dirPath = UIMApp.getContext().getFilesDir().getPath() + File.separator + "download" + File.separator + "group_icon";
        ContactStore.ins().getGroupByGroupId(chatId).flatMap(new Function<Group, ObservableSource<List<String>>>() {
            @Override
            public ObservableSource<List<String>> apply(Group group) throws Exception {
                if (group != null && group.getMemberList() != null && group.getMemberList().size() > 0) {

                    int size = group.getMemberList().size();
                    // The grid holds at most nine pictures, so only the first nine members count,
                    // both for the images and for the cache file name.
                    if (size > 9) {
                        size = 9;
                    }
                    StringBuilder builder = new StringBuilder();
                    List<String> users = new ArrayList<String>();
                    for (int i = 0; i < size; i++) {
                        // Member list entries must be Strings, or reading one throws and the error
                        // consumer shows the default group icon.
                        String u = group.getMemberList().get(i);
                        builder.append(u);
                        builder.append(",");
                        users.add(u);
                    }
                    // Drops the trailing comma; members "a", "b", "c" give "a,b,c" and the file
                    // ".../group_icon/a,b,c.png".
                    builder.deleteCharAt(builder.length() - 1);
                    // 已合成的群头像按成员列表缓存为文件
                    String filepath = dirPath + File.separator + builder.toString() + ".png";
                    // Maps chatId to the bare file name "a,b,c.png" without the directory, for
                    // onComplete to save under. The filepath above was built before this append
                    // changed the builder.
                    ContactStore.ins().groupNameMap.put(chatId, builder.append(".png").toString());
                    File file = new File(filepath);
                    // On a cache hit, the list is replaced by one entry, the cached file path,
                    // which is passed on as the image source.
                    if (file.exists()) {
                        users.clear();
                        users.add(filepath);
                        return Observable.just(users);
                    }
                    KLog.i("onLoadHeadImage------- title = " + group.getTitle());
                    return IMDataControl.getInstance().buildHeadImage(users);
                }
                // A group with no members, or not found, emits an empty list, which the subscriber
                // turns into the default group drawable.
                return Observable.just(new ArrayList<String>());
            }
        }).compose(RxUtils.<List<String>>schedulersTransformer()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(final List<String> userList) throws Exception {
                // Any non-empty list is combined into the grid, whether it holds one cached path
                // or several member images.
                if (userList != null && userList.size() != 0) {
                    String[] users = userList.toArray(new String[userList.size()]);
                    mBuilder.setLayoutManager(new WechatLayoutManager())
                            .setSize(60)
                            .setGap(3)
                            .setGapColor(Color.parseColor("#E8E8E8"))
                            .setUrls(users)
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(Bitmap bitmap) {
                                    // Only lists with more than one entry are saved, so a
                                    // one-entry list, which is what the cache-hit branch emits, is
                                    // not written back again.
                                    if (userList != null && userList.size() > 1) {
                                        KLog.i("saveBitmapFile------- name = " + chatId);
                                        // The file name is read from groupNameMap when the bitmap
                                        // is ready, so it is the name stored by the latest flatMap
                                        // run for this chat.
                                        String name = ContactStore.ins().groupNameMap.get(chatId);
                                        BitmapUtils.saveBitmapFile(bitmap, dirPath, name);
                                    }
                                }
                            })
                            .build();
                } else {
                    // With nothing to combine, the default group drawable is shown, but only if
                    // the view still belongs to this chat.
                    if (chatId != null && chatId.equals(imageView.getTag())) {
                        imageView.setImageResource(R.drawable.common_group);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure in lookup, flatMap or composition is handled the same way as an
                // empty list.
                if (chatId != null && chatId.equals(imageView.getTag())) {
                    imageView.setImageResource(R.drawable.common_group);
                }
                KLog.e("setGroupImage---------" + chatId + "------------" + throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows the view and loads the head by id for group sessions and hides it for every other
     * type; it does nothing when there is no context.
     */
    private static void bindGroupHeader(ImageView imageView, String chatId, int sessionType, int width) {
        Context context = imageView.getContext();
        if (context != null) {
            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_GROUP_VALUE) {
                imageView.setVisibility(View.VISIBLE);
                setHead(imageView, chatId, width);
            } else {
                imageView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Passes straight through to bindHeader.
     */
    @BindingAdapter(value = {"userHeader", "userId", "sessionType"}, requireAll = false)
    public static void onLoadHeadImage(ImageView imageView, String userHeader, String userId, int sessionType) {
        bindHeader(imageView, userHeader, userId, sessionType);
    }

    /**
     * Both sign-head overloads pass only signUserId and sessionType on to bindSingHeader.
     */
    @BindingAdapter(value = {"signUserId", "sessionType","avatar"}, requireAll = false)
    public static void onLoadSignHeadImage(ImageView imageView, String signUserId, int sessionType,String avatar) {
        bindSingHeader(imageView, signUserId, sessionType);
    }

    @BindingAdapter(value = {"signUserId", "signUserHeader", "sessionType"}, requireAll = false)
    public static void onLoadSignHeadImage(ImageView imageView, String signUserId, String signUserHeader, int sessionType) {
        bindSingHeader(imageView, signUserId, sessionType);
    }

    /**
     * OOGE ids load the OOGE avatar, with the work drawable as both placeholder and error image;
     * every other session type shows the view and loads a single head by id.
     */
    private static void bindSingHeader(ImageView imageView, String signUserId, int sessionType) {
        Context context = imageView.getContext();
        if (context != null) {
            if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
                ContactStore.ins().getOOGEInfoByOOGEId(signUserId)
                        .compose(RxUtils.<OOGE>schedulersTransformer())
                        .compose(RxUtils.<OOGE>loseError())
                        .subscribe(new Consumer<OOGE>() {
                            @Override
                            public void accept(OOGE ooge) throws Exception {
                                // A null OOGE leaves the view unchanged.
                                if (ooge != null) {
                                    ImageUtils.loadImage(imageView, ooge.getOogeAvatar(),
                                            R.drawable.ic_work_default, R.drawable.ic_work_default);
                                }
                            }
                        });
            } else {
                imageView.setVisibility(View.VISIBLE);
                int oneHeaderWidth = HeadImageUtils.getOneHeaderWidth();
                setHead(imageView, signUserId, oneHeaderWidth);
            }
        }
    }

    /**
     * With a header URL, OOGE sessions load that URL directly, while other types load by chatId
     * through setHead. Without one, OOGE looks up the avatar, single chats use setHead, and other
     * types are hidden.
     */
    private static void bindHeader(ImageView imageView, String userHeader, String chatId, int sessionType) {
        Context context = imageView.getContext();
        if (context != null) {
            if (!TextUtils.isEmpty(userHeader)) {
                if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
                    ImageUtils.loadImage(imageView, userHeader,
                            R.drawable.ic_work_default, R.drawable.ic_work_default);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    int oneHeaderWidth = HeadImageUtils.getOneHeaderWidth();
                    setHead(imageView, chatId, oneHeaderWidth);
                }
            } else {
                if (sessionType == BaseDefine.SessionType.SESSION_TYPE_OOGE_VALUE) {
                    // An empty OOGE id returns before any lookup and leaves the view as it was.
                    if (TextUtils.isEmpty(chatId))
                        return;
                    ContactStore.ins().getOOGEInfoByOOGEId(chatId)
                            .compose(RxUtils.<OOGE>schedulersTransformer()).compose(RxUtils.<OOGE>loseError())
                            .subscribe(new Consumer<OOGE>() {
                                @Override
                                public void accept(OOGE ooge) throws Exception {
                                    if (ooge != null) {
                                        // This call also passes the single-head width, unlike the
                                        // OOGE load in bindSingHeader.
                                        ImageUtils.loadImage(imageView, ooge.getOogeAvatar(),
                                                R.drawable.ic_work_default, R.drawable.ic_work_default,
                                                HeadImageUtils.getOneHeaderWidth());
                                    }
                                }
                            });
                } else if (sessionType == BaseDefine.SessionType.SESSION_TYPE_SINGLE_VALUE) {
                    imageView.setVisibility(View.VISIBLE);
                    setHead(imageView, chatId, HeadImageUtils.getOneHeaderWidth());
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * An empty id returns early. Otherwise the tag is set to the id, and the user is found
     * synchronously if possible, or else through an async getUserInfo lookup. Either way the
     * result is drawn as a one-URL grid of size 60 with gap 3.
     */
    private static void setHead(final ImageView imageView, final String userId, int headerWidth) {
        if (TextUtils.isEmpty(userId))
            return;
        imageView.setTag(userId);
        User loginUser = null;
        // The login user comes from MainStore; any other id uses the synchronous lookup.
        if (MainStore.ins().getLoginUid().equals(userId)) {
            loginUser = MainStore.ins().getLoginUser();
        } else {
            loginUser = IMDataControl.getInstance().findUserByIdSysn(userId);
        }
        // A null from the synchronous path falls through to the async lookup below.
        if (loginUser != null) {
            Builder builder = CombineBitmap.init(imageView.getContext()).setImageView(imageView).setTag(userId);
            String[] urls = new String[]{UrlUtils.getOriginPhotoUrl(loginUser.getAvatar())};
            KLog.i("onLoadHeadImage------- title = " + loginUser.getNickName());
            builder.setLayoutManager(new WechatLayoutManager())
                    .setSize(60)
                    .setGap(3)
                    .setGapColor(Color.parseColor("#E8E8E8"))
                    .setUrls(urls)
                    .build();
        } else {
            // The builder is bound to this view before the async call and finished in the
            // callback.
            final Builder mBuilder = CombineBitmap.init(imageView.getContext()).setImageView(imageView).setTag(userId);
            IMDataControl
                    .getInstance()
                    .getUserInfo(userId)
                    .compose(RxUtils.<User>schedulersTransformer())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            // These are the same size, gap and gap color used by the synchronous
                            // branch, so both paths draw alike.
                            final int parseColor = Color.parseColor("#E8E8E8");
                            final int headerSize = 60;
                            final int gap = 3;
                            final int defaultUser = R.mipmap.ic_unknown_head;
                            if (user != null) {
                                String[] urls = new String[]{UrlUtils.getOriginPhotoUrl(user.getAvatar())};
                                KLog.i("onLoadHeadImage------- title = " + user.getNickName());
                                mBuilder.setLayoutManager(new WechatLayoutManager())
                                        .setSize(headerSize)
                                        .setGap(gap)
                                        .setGapColor(parseColor)
                                        .setUrls(urls)
                                        .build();
                            } else {
                                // A null user shows the unknown-head mipmap, but only while the
                                // view is still tagged with this userId.
                                if (userId != null && userId.equals(imageView.getTag())) {
                                    ImageUtils.loadImage(imageView, null, defaultUser, defaultUser,
                                            userId);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * A null object leaves the view unchanged. Departments, users and groups each get their own
     * image; any other type only makes the view visible.
     */
    @BindingAdapter(value = {"contactObj"})
    public static void loadImage(ImageView userimageView, Object userObj) {
        if (null != userObj) {
            Context context = userimageView.getContext();
            if (context == null)
                return;

            userimageView.setVisibility(View.VISIBLE);
            // The object is stored under the ivHeader key instead of the plain tag, which the chat
            // adapters use for ids, and the group callback compares against it by identity.
            userimageView.setTag(R.id.ivHeader, userObj);
            // Departments always show the dept drawable, passed with a null URL.
            if (userObj instanceof Depart) {
                ImageUtils.loadImage(userimageView, null, R.drawable.dept,
                        R.drawable.dept);
            } else if (userObj instanceof User) {
                User user = (User) userObj;
                final String iconUrl = user.getAvatar();
                if (TextUtils.isEmpty(iconUrl)) {
                    // Sex 2 picks the woman head and any other value the man head; with no avatar
                    // a null URL is passed, with that drawable as both fallbacks.
                    final int loadErrorId = user.getSex() == 2 ? R.drawable.common_head_woman : R.drawable.common_head_man;
                    ImageUtils.loadImage(userimageView, null, loadErrorId, loadErrorId);
                } else {
                    final int loadErrorId = user.getSex() == 2 ? R.drawable.common_head_woman : R.drawable.common_head_man;
                    ImageUtils.loadImage(userimageView, iconUrl,
                            loadErrorId, loadErrorId);
                }
            } else if (userObj instanceof Group) {

                if (null != userObj) {
                    Group group = (Group) userObj;
                    if (group.getMemberList() != null && group.getMemberList().size() > 0) {

                        int size = group.getMemberList().size();
                        // As in setGroupImage, the first nine members are used, but this path
                        // neither reads nor writes the cached PNG.
                        if (size > 9) {
                            size = 9;
                        }
                        List<String> users = new ArrayList<String>();
                        for (int i = 0; i < size; i++) {
                            users.add(group.getMemberList().get(i));
                        }
                        // buildHeadImage supplies the image list, and the subscriber turns it
                        // straight into an array for the grid.
                        IMDataControl.getInstance().buildHeadImage(users)
                                .compose(RxUtils.<List<String>>schedulersTransformer())
                                .subscribe(new Consumer<List<String>>() {
                                    @Override
                                    public void accept(List<String> urlList) throws Exception {

                                        String[] urls = urlList.toArray(new String[urlList.size()]);
                                        // No image view is given to this builder; the bitmap is
                                        // applied by hand in onComplete so the identity check can
                                        // come first.
                                        CombineBitmap.init(userimageView.getContext())
                                                .setLayoutManager(new WechatLayoutManager())
                                                .setSize(60)
                                                .setGap(3)
                                                .setGapColor(Color.parseColor("#E8E8E8"))
                                                .setUrls(urls)
                                                .setOnProgressListener(new OnProgressListener() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onComplete(Bitmap bitmap) {
                                                        // The combined image is set only while the
                                                        // view is still bound to this group.
                                                        if (userimageView.getTag(R.id.ivHeader) == group)
                                                            userimageView.setImageBitmap(bitmap);
                                                    }
                                                })
                                                .build();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Shows a gender icon, female for sex 2 and male otherwise; a null user or missing context
     * changes nothing.
     */
    @BindingAdapter(value = "contactSexImg")
    public static void loadHeadImage(ImageView imageView, User userInfo) {
        Context context = imageView.getContext();
        if (null == userInfo || context == null)
            return;
        final int loadErrorId = userInfo.getSex() == 2 ? R.drawable.ic_gender_female : R.drawable.ic_gender_male;
        ImageUtils.loadImage(imageView, null, loadErrorId, loadErrorId);

    }


    /**
     * Loads a user's avatar with a sex-based fallback, or the person mipmap when the avatar is
     * empty; a null user changes nothing.
     */
    @BindingAdapter(value = {"groupImg"})
    public static void loadGroupImgage(ImageView imageView, User userInfo) {

        Context context = imageView.getContext();
        if (null == userInfo || context == null)
            return;
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            final String iconUrl = userInfo.getAvatar();
            final int loadErrorId = userInfo.getSex() == 2 ? R.drawable.common_head_woman : R.drawable.common_head_man;
            ImageUtils.loadImage(imageView, iconUrl, loadErrorId, loadErrorId);
        } else {
            ImageUtils.loadImage(imageView, null, R.mipmap.person, R.mipmap.person);
        }

    }

}
