package com.pelronor.hybird.md.engine.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.util.MDSharedPreference;

public class SSLTrustManager {

    static SSLTrustManager mSSLTrustManager;

    private static final String ISIGNORESSL = "ISIGNORESSL";
    private static final String SSLADDRESS = "SSLADDRESS";

    public static SSLTrustManager getInstance(){
        if(mSSLTrustManager ==null){
            synchronized (SSLTrustManager.class){
                if(mSSLTrustManager ==null){
                    mSSLTrustManager = new SSLTrustManager();
                }
            }
        }
        return mSSLTrustManager;
    }
    public boolean isIgnoreSSL(Context context){
        String trueData = MDSharedPreference.getData(context,ISIGNORESSL);
        if(TextUtils.equals(trueData,"1")){
            return true;
        }
        return false;
    }

    public void saveIsIgnoreSSL(Context context,boolean isIgnore){
        MDSharedPreference.saveData(context,ISIGNORESSL, isIgnore?"1":"0");
    }

    public void trustHost(Context context,String address){
        String key = getSaveKey(address);
        MDSharedPreference.saveData(context,key,"1");
    }

    public boolean isTrustHost(Context context,String address){
        String trueData = MDSharedPreference.getData(context,getSaveKey(address));
        if(TextUtils.equals(trueData,"1")){
            return true;
        }
        return false;
    }

    public void removeTrustHost(Context context,String address){
        MDSharedPreference.removeData(context,getSaveKey(address));
    }

    private String getSaveKey(String address){
        Uri uri = Uri.parse(address);
        return SSLADDRESS + "&" + uri.getScheme() + "://" + uri.getAuthority();
    }
}
