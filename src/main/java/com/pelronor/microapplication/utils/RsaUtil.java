/*
 * Generates 2048-bit RSA key pairs as Base64 text and converts between plaintext strings and
 * Base64 ciphertext with either key. Public keys travel as Base64 of X.509 SubjectPublicKeyInfo
 * bytes, and private keys as Base64 of PKCS#8 bytes. Each encrypt and decrypt path decodes the key
 * and then feeds the bytes through segmentHandler, so inputs longer than one RSA block are
 * handled. sign (private key) pairs with verify (public key), and encrypt (public key) pairs with
 * decrypt (private key).
 */
package com.pelronor.microapplication.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RsaUtil {

    /**
     * RSA最大加密明文大小
     */
    private static final int MAX_ENCRYPT_BLOCK = 245;//2048位key的证书的最大加密明文大小为 245, (2048 / 8 - 11).
    /**
     * RSA最大解密密文大小
     */
    private static final int MAX_DECRYPT_BLOCK = 256;//2048位key的证书的最大密文长度为 256(2048 / 8) .

    /**
     * Shared by genKeyPair and main. Key 0 holds the public key and 1 the private key, and both
     * are replaced on every genKeyPair call.
     */
    private static Map<Integer, String> keyMap = new HashMap<Integer, String>();  //用于封装随机产生的公钥与私钥

    public static void main(String[] args) throws Exception {
        //生成公钥和私钥
        genKeyPair();
        //加密字符串
        System.out.println("随机生成的公钥为:" + keyMap.get(0));
        System.out.println("随机生成的私钥为:" + keyMap.get(1));
        // Round-trip demo: the public key text itself is the plaintext. It is encrypted with the
        // private key and then restored with the public key.
        String messageEn = sign(keyMap.get(0), keyMap.get(1));
        System.out.println("df723820\t加密后的字符串为:" + messageEn);
        String messageDe = verify(messageEn, keyMap.get(0));
        System.out.println("还原后的字符串为:" + messageDe);
    }

    /**
     * 随机生成密钥对
     *
     */
    public static void genKeyPair() throws NoSuchAlgorithmException {
        // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        // 初始化密钥对生成器
        keyPairGen.initialize(2048, new SecureRandom());
        // 生成一个密钥对，保存在keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();   // 得到私钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();  // 得到公钥
        // Base64.DEFAULT wraps the text with line breaks, as it does for the private key below.
        String publicKeyString = new String(Base64.encode(publicKey.getEncoded(), Base64.DEFAULT));
        // 得到私钥字符串
        String privateKeyString = new String(Base64.encode((privateKey.getEncoded()), Base64.DEFAULT));
        // 将公钥和私钥保存到Map
        keyMap.put(0, publicKeyString);  //0表示公钥
        keyMap.put(1, privateKeyString);  //1表示私钥
    }

    /**
     * 使用BASE64编码的私钥加密
     * 返回BASE64编码的密文
     */
    public static String sign(String data, String privateKeyString) throws Exception {
        // sign encrypts with the private key, and the output is readable by verify with the
        // matching public key.
        byte[] keyBytes = Base64.decode(privateKeyString, Base64.DEFAULT);

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
        return encrypt(data, rsaPrivateKey);
    }

    /**
     * 使用BASE64编码的公钥解密
     */
    public static String verify(String data, String publicKeyString) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory
                .generatePublic(x509KeySpec);

        return decrypt(data, rsaPublicKey);
    }

    public static String encrypt(String data, String publicKeyString) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);

        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory
                .generatePublic(x509KeySpec);
        return encrypt(data, rsaPublicKey);
    }

    /**
     * <P>
     * 加密
     * </p>
     *
     * @param data
     *            源数据
     * @return
     * @throws Exception
     */
    public static String encrypt(String data, Key key)
            throws Exception {
        Cipher cipher = Cipher.getInstance("RSA");//RSA加密
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Plaintext is UTF-8 encoded and cut into blocks of at most MAX_ENCRYPT_BLOCK bytes. With
        // a 2048-bit key, each block encrypts to 256 bytes.
        byte[] bs = segmentHandler(data.getBytes("UTF-8"), cipher, MAX_ENCRYPT_BLOCK);
        return Base64.encodeToString(bs, Base64.DEFAULT);
    }

    /**
     * <p>
     * 私钥解密
     * </p>
     *
     * @param data
     *            已加密数据
     * @return
     * @throws Exception
     */
    public static String decrypt(String data, String privateKeyString) throws Exception {
        byte[] keyBytes = Base64.decode(privateKeyString, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec2 = new PKCS8EncodedKeySpec(
                keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory
                .generatePrivate(pkcs8EncodedKeySpec2);

        return decrypt(data, rsaPrivateKey);
    }

    public static String decrypt(String data, Key key) throws Exception {
        // Expects Base64 of whole 256-byte blocks, as produced by encrypt. The decrypted bytes
        // become a String in the platform default charset.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] bs = segmentHandler(Base64.decode(data, Base64.DEFAULT), cipher, MAX_DECRYPT_BLOCK);
        return new String(bs);
    }

    /**
     * @param src  源数据
     * @param cipher
     * @param maxBlock
     * @return
     */
    private static byte[] segmentHandler(byte[] src, Cipher cipher, int maxBlock) {
        // 对数据分段加密
        byte[] cache;
        // Example with maxBlock 245 and 600 input bytes: the loop runs for i = 0, 1 and 2 with
        // lengths 245, 245 and 110, giving three 256-byte blocks, 768 bytes in all. Decrypting
        // with maxBlock 256 takes those 768 bytes back in three blocks.
        int i = 0;
        int length = src.length;
        byte[] rest = new byte[0];

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            while (length - i * maxBlock > 0) {
                if (length - i * maxBlock > maxBlock) {
                    // doFinal resets the cipher to its initialized state, so each block is
                    // processed independently with the same key.
                    cache = cipher.doFinal(src, i * maxBlock, maxBlock);
                } else {
                    cache = cipher.doFinal(src, i * maxBlock, length - i * maxBlock);
                }
                out.write(cache, 0, cache.length);
                i++;
                // A snapshot is taken each round. An empty input skips the loop and returns an
                // empty array.
                rest = out.toByteArray();
            }
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            // Padding or block-size errors become unchecked exceptions, so callers see a
            // RuntimeException rather than a checked one.
            throw new RuntimeException(e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rest;
    }
}
