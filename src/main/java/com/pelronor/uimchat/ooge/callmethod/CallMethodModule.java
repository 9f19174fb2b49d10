/*
 * Turns a JSON call description into an Observable of CallMethodResult. dipatchCall parses the
 * call, maps post to ajax, and picks a handler by method name: ajax sends a form POST or a GET
 * through OkGo, deepLink opens an outside URL or a module through UIMClient.callback, toast shows
 * a short message, and showResultPage passes the args straight back. No handler runs until the
 * returned Observable is subscribed, and an unknown method yields an error Observable.
 */
package com.pelronor.uimchat.ooge.callmethod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelronor.lzy.okgo.OkGo;
import com.pelronor.lzy.okgo.callback.StringCallback;
import com.pelronor.lzy.okgo.model.Response;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.service.model.OOGE;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.store.ContactStore;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimchat.ui.component.qrcode.CustomProgressDialog;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 类描述：callmethod主处理类
 */

public class CallMethodModule {

  static   CallMethodModule mCallMethodModule;
    /**
     * Double-checked lazy creation; the module keeps no instance state of its own.
     */
    public static  CallMethodModule getInstance() {
        if (mCallMethodModule == null) {
            synchronized (CallMethodModule.class) {
                if (mCallMethodModule == null)
                    mCallMethodModule = new CallMethodModule();
            }
        }
        return mCallMethodModule;
    }


   /**
    * Parses the raw JSON into a CallMethod and delegates, so invalid JSON throws here, before any
    * Observable exists. Example: {"method":"toast","args":"hi"} shows "hi" once subscribed.
    */
   public  Observable<CallMethodResult> dipatchCall(Context context, String OogeCallMethodStr){
         CallMethod callMethod= JSONObject.parseObject(OogeCallMethodStr,CallMethod.class);
         return  dipatchCall(context,callMethod);
    }





    /**
     * post 方法统一转成 ajax 来执行
     * @param callMethod
     * @return
     */
   public Observable<CallMethodResult> dipatchCall(Context context, CallMethod callMethod){
       // Because the name is rewritten, the ajax branch handles post as well, and the result's
       // callMethodName reads "ajax".
       if(CallMethodDict.MethodName.post.equalsIgnoreCase(callMethod.method)){
           callMethod.method= CallMethodDict.MethodName.ajax;
       }
        if(CallMethodDict.MethodName.ajax.equalsIgnoreCase(callMethod.method)){
            CallMethod.NetWorkArgs mNetWorkArgs = null;
            try{
                // Malformed args JSON is only logged and leaves the args null; ajax then emits an
                // error, which onErrorReturn turns into a failed result.
                mNetWorkArgs = JSONObject.parseObject(callMethod.args,CallMethod.NetWorkArgs.class);
            }catch (Exception e){
                KLog.e("post 执行异常"+e.getMessage());
            }
            final CallMethod.NetWorkArgs finalNetWorkArgs = mNetWorkArgs;
            // A progress dialog is built only when the context is an Activity and the args parsed;
            // an empty waitMsg falls back to the default text.
            final CustomProgressDialog finalCustomProgressDialog =context instanceof Activity &&finalNetWorkArgs!=null? new CustomProgressDialog(context, R.style.CustomDialog,
                    TextUtils.isEmpty(finalNetWorkArgs.waitMsg)?"请稍后...":finalNetWorkArgs.waitMsg):null;
            // A successful response becomes success=true with the body as data; a request error
            // becomes a result with success false and null data, so failures reach the subscriber
            // through onNext rather than onError.
            return     ajax(context,mNetWorkArgs).flatMap(new Function<String, ObservableSource<CallMethodResult>>() {
                        @Override
                        public ObservableSource<CallMethodResult> apply(String str) throws Exception {
                            CallMethodResult mCallMethodResult = new CallMethodResult(callMethod.method);
                            mCallMethodResult.success = true;
                            mCallMethodResult.data = str;
                            return Observable.just(mCallMethodResult);
                        }
                    }).onErrorReturn(new Function<Throwable, CallMethodResult>() {
                        @Override
                        public CallMethodResult apply(Throwable throwable) throws Exception {
                            return new CallMethodResult(callMethod.method);
                        }
                    }).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if(finalCustomProgressDialog!=null){
                                finalCustomProgressDialog.setCanceledOnTouchOutside(false);
                                finalCustomProgressDialog.setCancelable(false);
                                finalCustomProgressDialog.show();
                            }

                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs on completion, error or disposal; the isShowing check skips
                            // dismiss when the dialog never appeared.
                            if (finalCustomProgressDialog!=null&&finalCustomProgressDialog.isShowing()){
                                finalCustomProgressDialog.dismiss();
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
            }
           else if(CallMethodDict.MethodName.deepLink.equalsIgnoreCase(callMethod.method)){
            // Only a successful deep link becomes a result; JSON or missing-id errors reach the
            // subscriber as onError, unlike in the ajax branch.
            return  deeplink(context,callMethod.args).flatMap(new Function<String, ObservableSource<CallMethodResult>>() {
                        @Override
                        public ObservableSource<CallMethodResult> apply(String str) throws Exception {
                            CallMethodResult mCallMethodResult = new CallMethodResult(callMethod.method);
                            mCallMethodResult.success = true;
                            mCallMethodResult.data = str;
                            return Observable.just(mCallMethodResult);
                        }
                    });
        }
           else if(CallMethodDict.MethodName.toast.equalsIgnoreCase(callMethod.method)){
            // Shows the args text as a toast, then emits a success result carrying the fixed
            // confirmation text as data.
            return  toast(callMethod.args).flatMap(new Function<String, ObservableSource<CallMethodResult>>() {
                @Override
                public ObservableSource<CallMethodResult> apply(String str) throws Exception {
                    CallMethodResult mCallMethodResult = new CallMethodResult(callMethod.method);
                    mCallMethodResult.success = true;
                    mCallMethodResult.data = str;
                    return Observable.just(mCallMethodResult);
                }
            });
        }
        else if(CallMethodDict.MethodName.post.equalsIgnoreCase(callMethod.method)){
            CallMethod.NetWorkArgs mNetWorkArgs = null;
            try{
                mNetWorkArgs = JSONObject.parseObject(callMethod.args,CallMethod.NetWorkArgs.class);
            }catch (Exception e){
                KLog.e("post 执行异常"+e.getMessage());
            }

            return ajax(context,mNetWorkArgs).flatMap(new Function<String, ObservableSource<CallMethodResult>>() {
                @Override
                public ObservableSource<CallMethodResult> apply(String str) throws Exception {
                    CallMethodResult mCallMethodResult = new CallMethodResult(callMethod.method);
                    mCallMethodResult.success = true;
                    mCallMethodResult.data = str;
                    return Observable.just(mCallMethodResult);
                }
            });
        }

        else if(CallMethodDict.MethodName.showResultPage.equalsIgnoreCase(callMethod.method)){
           // Echoes the raw args string as data without doing any work.
           CallMethodResult mCallMethodResult = new CallMethodResult(callMethod.method);
           mCallMethodResult.success = true;
            mCallMethodResult.data = callMethod.args;
            return Observable.just(mCallMethodResult);

        }
        else{
            // Any other name, including openWidget or a null method, ends as an error.
            return Observable.error(new Throwable("callMethod调用失败"));
        }
    }



    /**
     * Emission happens in OkGo's callback, not in subscribe itself. The verb defaults to post when
     * empty and is matched case-insensitively; any other verb is an error.
     */
    private Observable<String> ajax(Context context, CallMethod.NetWorkArgs mNetWorkArgs){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if(mNetWorkArgs==null){
                    KLog.e("mNetWorkArgs is null");
                    e.onError(new Throwable("参数错误"));
                    return;
                }
                if(TextUtils.isEmpty(mNetWorkArgs.method)){
                    // Writes the default back into the args object itself.
                    mNetWorkArgs.method="post";
                }
                if("post".equalsIgnoreCase(mNetWorkArgs.method)){
                    // POST sends params form-encoded, with a token header whose name and value are
                    // read from MainStore at subscribe time; GET sends params only, without that
                    // header.
                    OkGo.<String>post(mNetWorkArgs.url)
                            .headers("Content-Type","application/x-www-form-urlencoded; charset=UTF-8")
                            .headers(MainStore.ins().bTokenKey.get(), MainStore.ins().bTokenValue.get())
                            .params(mNetWorkArgs.param)
                           .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Each callback ends the stream with one terminal event:
                                    // either onNext followed by onComplete, or onError.
                                    if (response.isSuccessful()) {
                                        e.onNext(response.body());
                                        e.onComplete();
                                    } else {
                                        e.onError(new Throwable("请求失败"));
                                        KLog.i("bugTest", "onSuccess");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // Skips the error once the subscriber has disposed, so it is
                                    // not routed to RxJava's global error handler.
                                    if (!e.isDisposed()) {
                                        e.onError(new Throwable("请求失败"));
                                    }
                                }
                            });

                }else if("get".equalsIgnoreCase(mNetWorkArgs.method)){

                    OkGo.<String>get(mNetWorkArgs.url).params(mNetWorkArgs.param).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if(response.isSuccessful()) {
                                e.onNext(response.body());
                                e.onComplete();
                            }else{
                                e.onError(new Throwable("请求失败"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            if (!e.isDisposed()) {
                                e.onError(new Throwable("请求失败"));
                            }
                        }
                    });
                }else{
                    e.onError(new Throwable("参数错误"));
                }

            }
        });
    }

    /**
     * Runs on whatever thread subscribes, because the toast branch sets no scheduler.
     */
    private Observable<String> toast(String content){
      return   Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                ToastUtils.showShort(content);
                e.onNext("成功");
                e.onComplete();
            }
        });
    }

    /**
     * Parses args on subscription. A router starting with http opens as an outside URL with empty
     * params; otherwise oogeId is required, the OOGE is looked up in ContactStore, and the module
     * is launched with the router and params. Invalid JSON throws inside subscribe, and
     * Observable.create delivers that as onError. Example:
     * {"oogeId":"a","router":"home","params":{"x":1}} launches with "x=1".
     */
    public Observable<String> deeplink(Context context,String deeplinkParms){
        return   Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                JSONObject deeplinkParmsJsonObject=JSONObject.parseObject(deeplinkParms);
                String oogeId=deeplinkParmsJsonObject.getString("oogeId");
                String router=deeplinkParmsJsonObject.getString("router");
                JSONObject paramsObj = deeplinkParmsJsonObject.getJSONObject("params");
                // An http router takes precedence even when oogeId is set, and the emitted data is
                // the router itself.
                if(!TextUtils.isEmpty(router)&&router.startsWith("http")) {
                    String params="";

                // A missing callback skips the launch but still reports success.
                if(UIMClient.callback!=null)
                    UIMClient.callback.luanchOutSideUrl( context,  router,  params);

                    e.onNext(router);
                    e.onComplete();
                    return ;

                }
                if(TextUtils.isEmpty(oogeId)){
                    e.onError(new Throwable("参数错误"));
                    return;
                }
                OOGE mOOGE = ContactStore.ins().getMapDomain().getOoge(oogeId);
                if(UIMClient.callback!=null)
                    UIMClient.callback.luanchModue(context,mOOGE,router,transferStringParmas(paramsObj),false);
                e.onNext("成功");
                e.onComplete();
            }
        });
    }


    /**
     * Joins entries as key=value separated by &, without URL encoding; values pass through string
     * concatenation, so null becomes "null". Example: {"a":1,"b":"x"} gives "a=1&b=x", in the
     * order of the object's keySet. A null object gives an empty string.
     */
    private  String transferStringParmas(JSONObject jsonObject) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (jsonObject != null) {
            boolean firstParm = true;
            for (String key : jsonObject.keySet()) {
                String value = jsonObject.get(key) + "";
                if (!firstParm) {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(value);
                firstParm = false;
            }
        }
        return builder.toString();
    }

}
