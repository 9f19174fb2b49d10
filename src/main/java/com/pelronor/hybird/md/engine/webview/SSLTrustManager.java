/*
 * Stores SSL trust decisions as "1"/"0" strings in MDSharedPreference. One entry is a global
 * ignore flag; the others are per-origin entries keyed by a hash of the certificate, so the same
 * origin with a new certificate is unknown again. A single lazily created instance serves all
 * callers.
 */
package com.pelronor.hybird.md.engine.webview;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.pelronor.hybird.md.engine.util.HashUtils;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;

import java.security.NoSuchAlgorithmException;

public class SSLTrustManager {

    static SSLTrustManager mSSLTrustManager;

    private static final String ISIGNORESSL = "ISIGNORESSL";
    private static final String SSLADDRESS = "SSLADDRESS";

    /**
     * Created on the first call; later calls return the same instance.
     */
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
    /**
     * True only when the stored value is exactly "1"; a missing entry or "0" gives false.
     */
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

    public void trustHost(Context context,String address,SslCertificate certificate){
        String key = getSaveKey(address,certificate);
        MDSharedPreference.saveData(context,key,"1");
    }

    public boolean isTrustHost(Context context,String address,SslCertificate certificate){
        String trueData = MDSharedPreference.getData(context,getSaveKey(address,certificate));
        if(TextUtils.equals(trueData,"1")){
            return true;
        }
        return false;
    }

    public void removeTrustHost(Context context,String address,SslCertificate certificate){
        MDSharedPreference.removeData(context,getSaveKey(address,certificate));
    }

    /**
     * Path and query are dropped, so every page of an origin shares one entry. The authority keeps
     * the port, so different ports get different keys.
     */
    private String getSaveKey(String address,SslCertificate certificate){
        Uri uri = Uri.parse(address);
        return SSLADDRESS + "&" + uri.getScheme() + "://" + uri.getAuthority() + "&" + getCertificateHash(certificate);
    }

    /**
     * Hashes the subject, issuer, validity dates and Base64 DER bytes with SHA-256. If that
     * algorithm is unavailable, the raw joined text becomes the key.
     */
    private String getCertificateHash(SslCertificate certificate){
        Bundle state = SslCertificate.saveState(certificate);
        byte[] x509 = state.getByteArray("x509-certificate");
        String text = state.getString("issued-to") + "&" + state.getString("issued-by") + "&" + state.getString("valid-not-before")
                + "&" + state.getString("valid-not-after") + "&" + (x509 == null ? "" : Base64.encodeToString(x509, Base64.NO_WRAP));
        try {
            return HashUtils.getHash(text, "SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }
}
