/*
 * Produces the Base64 text of an RSA public key from one of two sources: the first signing
 * certificate of the running app, or a PEM file bundled in assets. Both results have their line
 * breaks removed, so each comes back as a single string.
 */
package com.pelronor.microapplication.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyStoreUtil {
    /*从本应用签名证书中获取公钥，失败时返回空字符串*/
    public static String getPublicKey(Context context) {
        String pubKey = "";
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            // Only the first signer's certificate is used. Any exception, including an empty
            // signature array, makes the method return an empty string.
            pubKey = parseSignature(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
        // Base64.DEFAULT wraps its output with line breaks, so they are removed here.
        return pubKey.replace("\n", "");
    }

    public static String getPublicKeyFromAssets(Context context) throws IOException {
        String publickey = "";
        String line;

        InputStreamReader isr = new InputStreamReader(context.getAssets().open("publicKey.pem"));
        BufferedReader br = new BufferedReader(isr);
        try {
            while ((line = br.readLine()) != null) {
                publickey += line;
            }
        } finally {
            br.close();
        }

        publickey = publickey.replace("\n", "");
        // Example: "-----BEGIN PUBLIC KEY-----<body>-----END PUBLIC KEY-----" splits into "", the
        // BEGIN label, the body, the END label and "", so index 2 is the key body. readLine has
        // already dropped the line breaks when the lines were joined.
        publickey = publickey.split("-----", -1)[2];
        return publickey;
    }

    private static String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            // A certificate that fails to parse falls through to the empty string below.
            return Base64.encodeToString(cert.getPublicKey().getEncoded(),
                    Base64.DEFAULT);
        } catch (CertificateException e) {
        }

        return "";
    }

    private static String subString(String str) {
        String regEx = "\\s*|\t|\r|\n";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
