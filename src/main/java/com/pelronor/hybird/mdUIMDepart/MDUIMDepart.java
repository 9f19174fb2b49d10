/*
 * Bridges organization-directory lookups (groups, departments, users, keyword search) and user
 * avatar downloads to the web page hosted by the MD bridge. Each public method takes a JSON
 * parameter string and a callback id, checks the required fields and reports code -1 at once if
 * they are missing. Otherwise it builds an RxJava chain over the IMDataControl singleton and
 * applies RxUtils' scheduler transformer. The result goes back through handleCallback (a code-0
 * envelope), handleCallbackByData (the bare object) or onError (usually -2). The avatar path runs
 * user lookup, a Glide download into a file, a copy to the requested path and optional downscaling
 * plus Base64 encoding.
 */
package com.pelronor.hybird.mdUIMDepart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.mdUIMDepart.info.Callback;
import com.pelronor.hybird.mdUIMDepart.info.ReqInfo;
import com.pelronor.hybird.mdUIMDepart.info.RspInfo;
import com.pelronor.hybird.mdUIMDepart.info.UserHeaderReq;
import com.pelronor.hybird.mdUIMDepart.info.UserHeaderRsp;
import com.pelronor.uimchat.base.GlideApp;
import com.pelronor.uimchat.exception.RXDataNullException;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.vo.RXData;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimcore.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MDUIMDepart extends MDModule {

    /**
     * The context and webview go to MDModule; mContext, used below for Glide and path resolution,
     * is inherited from it because this class declares no such field.
     */
    public MDUIMDepart(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
    }

    /**
     * 根据群组id查询
     *
     * @param jsonParam
     * @param callback
     */
    public void getGroup(String jsonParam, final String callback) {
        // Parsed as a generic JSONObject rather than a ReqInfo type, so only the groupId key is
        // read.
        JSONObject jsonObject = JSONObject.parseObject(jsonParam);
        if (jsonObject == null || !jsonObject.containsKey("groupId")) {
            onError(callback, -1, "参数不能为空");
            return;
        }
        // Always true once the check above has passed; the value itself can still be blank, so it
        // is tested again below.
        if (jsonObject.containsKey("groupId")) {
            String groupId = jsonObject.getString("groupId");
            if (MDTextUtil.isEmpty(groupId)) {
                onError(callback, -1, "参数不能为空");
                return;
            }
            IMDataControl.getInstance().findGroup(groupId)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        @SuppressLint("CheckResult")
                        public void accept(Object chatSearchResult) throws Exception {
                            handleCallback(callback, chatSearchResult);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A null-data signal from the store is reported as success with
                            // serialized null data, so the page sees "not found" as code 0 rather
                            // than as an error.
                            if (throwable instanceof RXDataNullException) {
                                handleCallback(callback, null);
                            } else {
                                onError(callback, -2, throwable.getLocalizedMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 根据部门id查询
     *
     * @param jsonParam
     * @param callback
     */
    public void getDepart(String jsonParam, final String callback) {
        // The request JSON is mapped onto ReqInfo.DepartIdParm; an absent object or a blank
        // departId ends with code -1 before any lookup starts.
        ReqInfo.DepartIdParm departIdParm = JSON.parseObject(jsonParam, ReqInfo.DepartIdParm.class);
        if (departIdParm == null || TextUtils.isEmpty(departIdParm.departId)) {
            onError(callback, -1, "参数错误");
            return;
        }
        // getDepartById tries one lookup and falls back to a second, so this subscriber sees
        // whichever source produced the department.
        getDepartById(departIdParm.departId)
                .compose(RxUtils.<Depart>schedulersTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void accept(Object o) throws Exception {
                        handleCallback(callback, o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in getGroup, a missing department is reported as success with null
                        // data, while every other failure becomes code -2 with the throwable's
                        // message.
                        if (throwable instanceof RXDataNullException) {
                            handleCallback(callback, null);
                        } else {
                            onError(callback, -2, throwable.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * 获取该部门下的子部门及成员
     *
     * @param jsonParam
     * @param callback
     */
    public void getChildByDepartId(String jsonParam, final String callback) {
        ReqInfo.DepartIdParm departIdParm = JSON.parseObject(jsonParam, ReqInfo.DepartIdParm.class);
        if (departIdParm == null || TextUtils.isEmpty(departIdParm.departId)) {
            onError(callback, -1, "参数错误");
            return;
        }

        // Both sources are forced to succeed with an empty list on error, so zip always gets one
        // item from each and a failure in one half cannot hide the other. For example, if the
        // sub-department query fails and three users are found, the page gets an empty departList
        // and a userList of three.
        Observable.zip(IMDataControl.getInstance().getDepartByParentDepartId(departIdParm.departId).onErrorReturn(new Function<Throwable, List<Depart>>() {
                    @Override
                    public List<Depart> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }),
                getUserListByDepartId(departIdParm.departId).onErrorReturn(new Function<Throwable, List<User>>() {
                    @Override
                    public List<User> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }), new BiFunction<List<Depart>, List<User>, RspInfo.SearhRespInfo>() {
                    // Combines the two lists into one SearhRespInfo; the departments go in
                    // departList and the members in userList.
                    @Override
                    public RspInfo.SearhRespInfo apply(List<Depart> departs, List<User> userList) throws Exception {
                        RspInfo.SearhRespInfo respInfo = new RspInfo.SearhRespInfo();
                        respInfo.departList = departs;
                        respInfo.userList = userList;
                        return respInfo;
                    }
                })
                .compose(RxUtils.<RspInfo.SearhRespInfo>schedulersTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object searhRespInfo) throws Exception {
                        handleCallback(callback, searhRespInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reachable only for failures after the zip, since both inputs already
                        // swallow their own errors.
                        onError(callback, -2, throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 根据部门id 查找该部门下的成员
     *
     * @param jsonParam
     * @param callback
     */
    public void getUserByDepartId(String jsonParam, final String callback) {
        ReqInfo.DepartIdParm departIdParm = JSON.parseObject(jsonParam, ReqInfo.DepartIdParm.class);
        if (departIdParm == null || TextUtils.isEmpty(departIdParm.departId)) {
            onError(callback, -1, "参数错误");
            return;
        }

        getUserListByDepartId(departIdParm.departId)
                .compose(RxUtils.<List<User>>schedulersTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object list) throws Exception {
                        // Only a List is sent back; any other item type produces no callback at
                        // all.
                        if (list instanceof List) {
                            handleCallback(callback, list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The member lookup has no onErrorReturn, so a null-data signal maps to
                        // success with null data and other errors to code -2.
                        if (throwable instanceof RXDataNullException) {
                            handleCallback(callback, null);
                        } else {
                            onError(callback, -2, throwable.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Resolves a department in two stages: first findDepartById, then, if that yields nothing,
     * getDepartByDepartId. The found Depart is wrapped in RXData so the "nothing found" case can
     * be tested as a null inside the wrapper.
     */
    private Observable<Depart> getDepartById(final String departId) {
        Observable<Depart> observable = IMDataControl.getInstance().findDepartById(departId)
                .compose(RxUtils.<Depart>schedulersTransformer())
                .flatMap(new Function<Depart, ObservableSource<RXData<Depart>>>() {
                    @Override
                    public ObservableSource<RXData<Depart>> apply(Depart contact) throws Exception {
                        RXData<Depart> rxData = new RXData<>();
                        rxData.setT(contact);
                        return Observable.just(rxData);
                    }
                })
                .flatMap(new Function<RXData<Depart>, ObservableSource<Depart>>() {
                    @Override
                    public ObservableSource<Depart> apply(RXData<Depart> contactRXData) throws Exception {
                        // A null payload switches to the second lookup; otherwise the first result
                        // is emitted as it is.
                        if (contactRXData.getT() == null) {
                            return IMDataControl.getInstance().getDepartByDepartId(departId);
                        } else {
                            return Observable.just(contactRXData.getT());
                        }
                    }
                });

        return observable;
    }

    /**
     * Thin wrapper used by getChildByDepartId and getUserByDepartId, so both read members from the
     * same source.
     */
    private Observable<List<User>> getUserListByDepartId(String departId) {
        return IMDataControl.getInstance().getUserListByParentDeptId(departId);
    }

    /**
     * Thin wrapper over the store's parent-department list for a user.
     */
    private Observable<List<Depart>> getDepartsByUserId(String userId) {
        return IMDataControl.getInstance().getUserParentDepartList(userId);
    }

    /**
     * 根据用户id 查找该用户所在的部门
     *
     * @param jsonParam
     * @param callback
     */
    public void getDepartsByUserId(String jsonParam, final String callback) {
        // The request JSON is mapped onto ReqInfo.UserIdParm; a blank userId ends with code -1.
        ReqInfo.UserIdParm userIdParm = JSON.parseObject(jsonParam, ReqInfo.UserIdParm.class);
        if (userIdParm == null || TextUtils.isEmpty(userIdParm.userId)) {
            onError(callback, -1, "参数错误");
            return;
        }
        // Any store error becomes an empty list, so the page receives code 0 with an empty
        // departList instead of an error.
        IMDataControl.getInstance().getUserUnderParentDepartList(userIdParm.userId, 1)
                .onErrorReturn(new Function<Throwable, List<Depart>>() {
                    @Override
                    public List<Depart> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                })
                .map(new Function<List<Depart>, RspInfo.SearhRespInfo>() {
                    // Only departList is filled; userList stays at the SearhRespInfo default.
                    @Override
                    public RspInfo.SearhRespInfo apply(List<Depart> departList) throws Exception {
                        RspInfo.SearhRespInfo rspInfo = new RspInfo.SearhRespInfo();
                        rspInfo.departList = departList;
                        return rspInfo;
                    }
                })
                .compose(RxUtils.<RspInfo.SearhRespInfo>schedulersTransformer())
                .subscribe(new Consumer<RspInfo.SearhRespInfo>() {
                    @Override
                    public void accept(RspInfo.SearhRespInfo list) throws Exception {
                        handleCallback(callback, list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(callback, -2, throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 获取该部门的所有上级部门
     *
     * @param jsonParam
     * @param callback
     */
    public void getAllPathByDpartId(String jsonParam, final String callback) {
        // Same validation as the other department calls: a missing object or a blank departId
        // gives code -1.
        ReqInfo.DepartIdParm departIdParm = JSON.parseObject(jsonParam, ReqInfo.DepartIdParm.class);
        if (departIdParm == null || TextUtils.isEmpty(departIdParm.departId)) {
            onError(callback, -1, "参数错误");
            return;
        }
        // Store errors are turned into an empty list, so an unknown department yields code 0 with
        // no parent departments.
        IMDataControl.getInstance().getParentDepartByDepartId(departIdParm.departId)
                .onErrorReturn(new Function<Throwable, List<Depart>>() {
                    @Override
                    public List<Depart> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                })
                .map(new Function<List<Depart>, RspInfo.SearhRespInfo>() {
                    @Override
                    public RspInfo.SearhRespInfo apply(List<Depart> departList) throws Exception {
                        RspInfo.SearhRespInfo rspInfo = new RspInfo.SearhRespInfo();
                        rspInfo.departList = departList;
                        return rspInfo;
                    }
                })
                .compose(RxUtils.<RspInfo.SearhRespInfo>schedulersTransformer())
                .subscribe(new Consumer<RspInfo.SearhRespInfo>() {
                    @Override
                    public void accept(RspInfo.SearhRespInfo searchResult) throws Exception {
                        // Builds a fresh response that carries only the department list taken from
                        // the mapped result.
                        List<Depart> departList = searchResult.departList;
                        RspInfo.SearhRespInfo rsp = new RspInfo.SearhRespInfo();
                        rsp.departList = departList;
                        handleCallback(callback, rsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(callback, -2, throwable.getLocalizedMessage());
                    }
                });
    }

    public void getUserHeader(String param, final String callback) {
        // Rejects an empty parameter string before JSON parsing so that fromJson is never handed
        // empty input.
        if (MDTextUtil.isEmpty(param)) {
            MDModlueUtil.log("参数不能为空");
            onError(callback, -1, "参数不能为空");
            return;
        }
        // Parsed with MDJsonUtil into UserHeaderReq, which also carries the target size and the
        // resultBase64 flag read further down.
        final UserHeaderReq mUserHeaderReq = MDJsonUtil.fromJson(param, UserHeaderReq.class);
        String userid = mUserHeaderReq.getUserid();
        String savePath = mUserHeaderReq.getSavePath();
        // userid and savePath are both required; either one blank gives code -1 and a log line.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(savePath)) {
            MDModlueUtil.log("参数不能为空");
            onError(callback, -1, "参数不能为空");
            return;
        }
        // The page-supplied save path is resolved against the context into a real file path before
        // the download uses it.
        final String finalSavePath = MDModlueUtil.getRealFilePath(savePath, mContext);
        // Fetches the user first, because the avatar URL comes from User.getAvatar.
        IMDataControl.getInstance().getUserInfoOrLoc(userid)
                .flatMap(new Function<User, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(User user) throws Exception {
                        // The requested width and height go both to Glide's override here and to
                        // the later downscale for Base64.
                        return downloadTargPathFile(user.getAvatar(), finalSavePath,
                                mUserHeaderReq.getWidth(), mUserHeaderReq.getHeight());
                    }
                })
                .map(new Function<String, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> apply(String path) throws Exception {
                        String enCodeStr = null;
                        // Base64 is produced only when the request asks for it and a path exists;
                        // otherwise the second pair element stays null.
                        if (mUserHeaderReq.isResultBase64() && !TextUtils.isEmpty(path)) {
                            enCodeStr = encodeImageTo64(new File(path), mUserHeaderReq.getWidth(), mUserHeaderReq.getHeight());
                        }
                        return new Pair<>(path, enCodeStr);
                    }
                })
                .compose(RxUtils.<Pair<String, String>>schedulersTransformer())
                .subscribe(new Consumer<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> result) throws Exception {
                        String path = result.first, enCodeStr = result.second;
                        // An empty path is treated as a failed download even though the chain
                        // itself succeeded.
                        if (!TextUtils.isEmpty(path)) {
                            UserHeaderRsp rsp = new UserHeaderRsp();
                            rsp.setCode(0);
                            rsp.setRealpath(path);
                            rsp.setBase64(enCodeStr);
                            // Sent through handleCallbackByData, so the page receives the
                            // UserHeaderRsp fields directly, not wrapped in the Callback envelope.
                            handleCallbackByData(callback, rsp);
                        } else {
                            onError(callback, -2, "头像下载失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure, whether in the user lookup, the download or the encoding,
                        // is reported with the same code -2 and message.
                        onError(callback, -2, "头像下载失败");
                    }
                });
    }

    /**
     * 根据文件路径获取bitmap
     * 按给定宽高计算采样率后加载
     *
     * @param path   图片文件路径
     * @param width  压缩宽度
     * @param height 压缩高度
     */
    public static Bitmap getimage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只是获取尺寸而不加载图片
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;//再次加载图片
        // These are the full image dimensions read by the bounds-only pass above.
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize = 1;
        // Only the longer side is compared with its limit: landscape uses width, portrait uses
        // height. For example, 1200x800 with width 300 gives 1200 / 300 = 4, and 800x1200 with
        // height 300 also gives 4. Square images match neither branch and keep a sample size of 1.
        if (w > h && w > width) {
            sampleSize = options.outWidth / width;
        } else if (w < h && h > height) {
            sampleSize = options.outHeight / height;
        }
        // Keeps the sample size at least 1 so the second decode never gets zero or a negative
        // value.
        if (sampleSize <= 0) sampleSize = 1;
        options.inSampleSize = sampleSize;
        // The second decode loads pixels using the chosen sample size; the options object is
        // reused from the bounds pass.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 将图片文件压缩后转换为base64
     */
    public static String encodeImageTo64(File file, int width, int height) {
        // The bitmap is decoded with subsampling first, so the Base64 text reflects the reduced
        // size and not the file's full resolution.
        Bitmap bitmap = getimage(file.getPath(), width, height);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //选择某种类型的时候 对体积内存的时候很大影响
        if (file.getPath().endsWith("jpeg") || file.getPath().endsWith("jpg")) {
            // Format follows the path suffix, compared case-sensitively: paths ending in "jpeg" or
            // "jpg" are re-encoded as JPEG, all others as PNG, both at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        byte[] b = baos.toByteArray();
        // NO_WRAP keeps the encoded output on a single line with no newline characters.
        b = Base64.encode(b, Base64.NO_WRAP);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64 output is plain ASCII, so building the String with the default charset keeps the
        // characters unchanged.
        return new String(b);
    }

    /**
     * Wraps a Glide file download in an Observable: each subscription starts one request, and the
     * listener below drives the emitter. It emits the target path once the downloaded file has
     * been copied there and is non-empty.
     */
    private Observable<String> downloadTargPathFile(final String url, final String targFilePath,
                                                    final int width, final int height) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // asFile makes Glide hand back its own downloaded file rather than a decoded
                // image; submit starts the request without blocking, and the result arrives only
                // through the listener.
                GlideApp.with(mContext)
                        .asFile()
                        .load(url)
                        .override(width, height)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                // Converts Glide's failure into a stream error carrying its
                                // message.
                                emitter.onError(new Exception(e.getMessage()));
                                // Returning false leaves Glide's own result handling unchanged.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                // A zero-length cache file counts as a failed download and is
                                // never copied.
                                if (resource.length() > 0) {
                                    // Copies Glide's file to the requested path; the replace
                                    // listener returning true overwrites any file already there.
                                    FileUtils.copyFile(resource.getPath(),
                                            targFilePath,
                                            new FileUtils.OnReplaceListener() {
                                                @Override
                                                public boolean onReplace() {
                                                    return true;
                                                }
                                            });
                                    // Checks the copy by its length: an empty target is deleted so
                                    // no empty avatar is left at the save path.
                                    File targFile = new File(targFilePath);
                                    if (targFile.length() == 0) {
                                        targFile.delete();
                                        emitter.onError(new Exception("下载失败"));
                                    } else {
                                        // Emits the requested target path, not Glide's cache path,
                                        // so the page receives the location it asked for.
                                        emitter.onNext(targFilePath);
                                        emitter.onComplete();
                                    }
                                } else {
                                    emitter.onError(new Exception("下载失败"));
                                    emitter.onComplete();
                                }
                                return false;
                            }
                        })
                        .submit();
            }
        });
    }

    /**
     * Writes a byte array to the named file; FileOutputStream truncates an existing file, so
     * earlier contents are replaced.
     */
    public static void copy(String fileName, byte[] body) throws Exception {

        FileOutputStream fos = new FileOutputStream(fileName);

        try {
            fos.write(body);
        } finally {
            // Closing in finally releases the stream even when write throws; the exception still
            // propagates to the caller.
            fos.close();
        }

    }

    /**
     * 根据用户id获取用户详情
     *
     * @param jsonParam
     * @param callback
     */
    public void getUserByUserId(String jsonParam, final String callback) {
        // A blank userId gives code -1 before the store is queried.
        ReqInfo.UserIdParm userIdParm = JSON.parseObject(jsonParam, ReqInfo.UserIdParm.class);
        if (userIdParm == null || TextUtils.isEmpty(userIdParm.userId)) {
            onError(callback, -1, "参数错误");
            return;
        }
        // getUserInfoOrLoc supplies the User, which is serialized as a whole into the success
        // envelope.
        IMDataControl.getInstance().getUserInfoOrLoc(userIdParm.userId)
                .compose(RxUtils.<User>schedulersTransformer())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        handleCallback(callback, user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(callback, -2, throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 根据关键字查询
     * 单位/成员
     *
     * @param jsonParam
     * @param callback
     */
    public void searchByKeywords(String jsonParam, final String callback) {
        // Only keywords is required; a blank value ends with code -1.
        ReqInfo.SearchKeyPram searchKeyPram = JSON.parseObject(jsonParam, ReqInfo.SearchKeyPram.class);
        if (searchKeyPram == null || TextUtils.isEmpty(searchKeyPram.keywords)) {
            onError(callback, -1, "参数错误");
            return;
        }
        // Unlike getChildByDepartId, neither search source has onErrorReturn, so a failure in
        // either the department or the user search fails the whole search with code -2.
        Observable.zip(IMDataControl.getInstance().findDepart(searchKeyPram.keywords),
                IMDataControl.getInstance().findUser(searchKeyPram.keywords),
                new BiFunction<List<Depart>, List<User>, RspInfo.SearhRespInfo>() {
                    @Override
                    public RspInfo.SearhRespInfo apply(List<Depart> departs, List<User> users) throws Exception {
                        RspInfo.SearhRespInfo rspInfo = new RspInfo.SearhRespInfo();
                        rspInfo.departList = departs;
                        rspInfo.userList = users;
                        return rspInfo;
                    }
                })
                .compose(RxUtils.<RspInfo.SearhRespInfo>schedulersTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object searchResult) throws Exception {
                        handleCallback(callback, searchResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(callback, -2, throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * 校验sql查询参数
     *
     * @param jsonParam
     * @param callback
     */
    public void query(String jsonParam, final String callback) {
        // Only validates the request: a blank sql gives code -1, and a valid request runs nothing
        // and sends no callback.
        ReqInfo.QueryParm queryParm = JSON.parseObject(jsonParam, ReqInfo.QueryParm.class);
        if (queryParm == null || TextUtils.isEmpty(queryParm.sql)) {
            onError(callback, -1, "参数错误");
        }
    }

    /**
     * Builds the code-0 success envelope used by most queries and passes it to the inherited
     * excuteCallback under the page's callback id.
     */
    private void handleCallback(String callback, Object values) {

        com.pelronor.hybird.mdUIMDepart.info.Callback callbackResponse = new com.pelronor.hybird.mdUIMDepart.info.Callback();
        callbackResponse.setCode(0);
        callbackResponse.setMsg("执行成功");
        // The values are placed twice: once as a JSON string in result and once as an object in
        // data, which the outer serialization renders as nested JSON.
        callbackResponse.setResult(JSON.toJSONString(values));
        callbackResponse.setData(values);

        CallbackInfo info = new CallbackInfo();
        info.error = null;
        // The whole envelope is serialized again, so the page receives one JSON string that holds
        // code, msg, result and data.
        info.data = JSON.toJSONString(callbackResponse);
        info.callbackId = callback;
        excuteCallback(info);
    }

    /**
     * Sends the object serialized as it is, with no code/msg envelope; getUserHeader uses this
     * because UserHeaderRsp carries its own code.
     */
    private void handleCallbackByData(String callback, Object values) {
        CallbackInfo info = new CallbackInfo();
        info.error = null;
        info.data = JSON.toJSONString(values);
        info.callbackId = callback;
        excuteCallback(info);
    }

    /**
     * Error codes used in this class are -1 for invalid parameters and -2 for failed lookups or
     * downloads.
     */
    private void onError(String callback, int errorCode, String message) {
        com.pelronor.hybird.mdUIMDepart.info.Callback callbackResponse = new com.pelronor.hybird.mdUIMDepart.info.Callback();
        callbackResponse.setCode(errorCode);
        callbackResponse.setMsg(message);
        String error = JSONObject.toJSONString(callbackResponse);
        // Uses the three-argument excuteCallback form with the serialized error envelope and an
        // empty string for the last argument.
        excuteCallback(callback, error, "");
    }
}
