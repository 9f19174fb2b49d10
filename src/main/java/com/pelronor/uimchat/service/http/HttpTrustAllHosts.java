/*
 * Configures networking for several clients: OkHttp clients and builders, a plain
 * HttpURLConnection, Socket.IO options and Glide's URL loader. Most entry points take a URL-like
 * key and change behaviour only when it starts with "https". On those paths the OkHttp and
 * HttpURLConnection setups install an SSL context whose trust manager accepts any chain, plus a
 * host name verifier that always returns true. Every OkHttp client or builder made here uses
 * ApiDns, which puts IPv4 addresses ahead of others. A null key throws NullPointerException from
 * startsWith in every entry point that takes one.
 */
package com.pelronor.uimchat.service.http;

import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.pelronor.uimchat.base.GlideApp;

import io.socket.client.IO;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class HttpTrustAllHosts {

    /**
     * Shared by trustAllHosts; its check methods return without throwing, and it reports no
     * accepted issuers.
     */
    private static final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {

        }

        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {

        }
    }};
    // 信任所有的HOST
    private static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * Delegates to setGlideHttpsHost, so a non-https key leaves Glide's registry unchanged.
     */
    public static void setGlideHttps(Context context, String httpkey) {
        setGlideHttpsHost(context, httpkey);
    }

    /**
     * Delegates to trustAllHosts; for an https key the connection must be an HttpsURLConnection,
     * otherwise the cast fails and the failure is only printed.
     */
    public static void setHttpsURLTrustHosts(HttpURLConnection urlConnection, String httpkey) {
        trustAllHosts(urlConnection, httpkey);
    }

    /**
     * Only for https keys sets the websocket factory to a newly built client; for any other key
     * opts is left as it was.
     */
    public static void setSSLSocketFactoryHosts(IO.Options opts, String httpkey) {
        if (httpkey.startsWith("https")) {
            opts.webSocketFactory = HttpTrustAllHosts.getUnsafeOkHttpClient();
        }
    }

    /*** okhttp3.OkHttpClient 配置证书*/
    public static OkHttpClient getUnsafeOkHttpClient(String httpkey) {
        if (httpkey.startsWith("https")) {
            return getUnsafeOkHttpClient();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new ApiDns());
        return builder.build();
    }

    /*** okhttp3.OkHttpClient 配置证书*/
    public static OkHttpClient.Builder getUnsafeOkHttpClientBuilder(String httpkey) {
        // Returns the builder unbuilt so callers can add further settings before calling build().
        if (httpkey.startsWith("https")) {
            return getUnsafeOkHttpClientBuilder();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new ApiDns());
        return builder;
    }

    /*** HttpsURLConnection 配置证书*/
    private static void trustAllHosts(HttpURLConnection urlConnection, String httpKey) {
        // Steps run in order: cast, context creation, factory, then verifier. A failure at any
        // step is printed and the remaining steps are skipped.
        if (httpKey.startsWith("https")) {
            try {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                // A new context is created on each call rather than reused.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustAllCerts, new SecureRandom());
                httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
                httpsURLConnection.setHostnameVerifier(DO_NOT_VERIFY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*** okhttp 信任所有证书*/
    private static OkHttpClient getUnsafeOkHttpClient() {
        // Builds its own trust-manager array rather than reusing the class field; the two behave
        // the same.
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                    //无需验证时 就是让该方法什么也尔不执行  如果需要自己校验 就实现证书校验规则去校验是否正确证书
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[0];
                }
            }};

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            //域名校验直接true代表通过
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            // ApiDns is installed on this branch too, so address ordering matches the plain
            // branch.
            builder.dns(new ApiDns());
            return builder.build();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so callers get no fallback client.
            throw new RuntimeException(e);
        }
    }

    /*** okhttp 信任所有证书*/
    private static OkHttpClient.Builder getUnsafeOkHttpClientBuilder() {
        // Same setup as getUnsafeOkHttpClient except that it returns the builder unbuilt; a change
        // to one should be mirrored in the other.
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                    //无需验证时 就是让该方法什么也尔不执行  如果需要自己校验 就实现证书校验规则去校验是否正确证书
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[0];
                }
            }};

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            //域名校验直接true代表通过
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            builder.dns(new ApiDns());
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void setGlideHttpsHost(Context context, String httpKey) {
        // For https keys, swaps Glide's GlideUrl-to-InputStream loader for an OkHttp-backed one.
        // That client uses ApiDns but none of the custom SSL settings used by the other branches.
        if (httpKey.startsWith("https")) {
            // The change is made on the registry of the instance GlideApp.get returns, so it
            // applies to every later load through that instance.
            GlideApp.get(context).getRegistry()
                    .replace(
                            GlideUrl.class,
                            InputStream.class,
                            new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().dns(new ApiDns()).build()));
        }
    }

    /**
     * Resolves all addresses for the host and inserts each IPv4 one at index 0. For example, [v6a,
     * v4a, v4b] becomes [v4a, v6a] and then [v4b, v4a, v6a], so IPv4 entries come first in reverse
     * order.
     */
    public static class ApiDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // A null host is reported as UnknownHostException, the same type used for resolution
            // failures.
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                List<InetAddress> addresses = new ArrayList<>();
                InetAddress[] addressArray = InetAddress.getAllByName(hostname);
                for (InetAddress address : addressArray) {
                    // IPv4 地址优先
                    if (address instanceof Inet4Address) {
                        addresses.add(0, address);
                    } else {
                        addresses.add(address);
                    }
                }
                return addresses;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =new UnknownHostException("Broken system behaviour");

                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
