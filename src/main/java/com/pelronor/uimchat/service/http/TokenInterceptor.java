/*
 * OkHttp interceptor that sends each request and checks the response body for a token error. On
 * such an error it fetches a fresh token and resends the request once with that token as a header.
 * The fetch is asynchronous, so the calling thread blocks on a latch until the token arrives, the
 * fetch fails, or 20 seconds pass.
 */
package com.pelronor.uimchat.service.http;

import android.annotation.SuppressLint;

import com.pelronor.uimchat.exception.TokenErrorException;
import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.http.entity.TokenInfo;
import com.pelronor.uimchat.utils.TokenCheckUtils;
import com.pelronor.uimcore.utils.KLog;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * CheckResult is suppressed because the value returned by subscribe is not kept.
 */
@SuppressLint("CheckResult")
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Holds the request to resend; the success callback, which may run on another thread,
        // replaces it with a copy carrying the new token header.
        final AtomicReference<Request> responseAtomicReference = new AtomicReference<>();
        responseAtomicReference.set(chain.request());
        Response response = chain.proceed(chain.request());
         try {
             // peekBody copies at most 1024*1024 = 1048576 bytes without consuming the body, so
             // the response returned later can still be read in full.
             String result=response.peekBody(1024*1024).string();
             TokenCheckUtils.vilidateToken(result);
         }catch (Exception e){
             //判断token失效则使用新的Token更新当前请求
             KLog.e(e.getMessage());
             // Only TokenErrorException triggers a resend; any other failure is logged and the
             // first response is returned as is.
             if (e instanceof TokenErrorException){
                 final CountDownLatch mCountDownLatch=new CountDownLatch(1);
                 IMDataControl.getInstance().getToken().subscribe(
                         new Consumer<TokenInfo>() {
                             @Override
                             public void accept(TokenInfo tokenInfo) throws Exception {
                                 Request newRequest=responseAtomicReference.get().newBuilder().
                                         header(tokenInfo.getTokenName(),
                                                 tokenInfo.getToken())
                                         .build();
                                 responseAtomicReference.set(newRequest);
                                 mCountDownLatch.countDown();
                             }
                         }, new Consumer<Throwable>() {
                             @Override
                             public void accept(Throwable throwable) throws Exception {
                                 // A failed fetch releases the latch with the original request
                                 // still stored, so the resend repeats it unchanged.
                                 mCountDownLatch.countDown();
                             }
                         });

                 try {
                     // If 20 seconds pass or the wait is interrupted, execution continues and
                     // resends whatever request the reference holds at that moment.
                     mCountDownLatch.await(20, TimeUnit.SECONDS);
                 } catch (InterruptedException e1) {
                     e1.printStackTrace();
                 }
                 // The resend happens once, and its response is returned without another token
                 // check.
                 response = chain.proceed(responseAtomicReference.get());
             }


         }
        return response;
    }
}
