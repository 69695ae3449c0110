/*
 * Encrypts a string with an RSA public key read from the app asset "public_key.pem".
 * readPublicKeyPem drops the PEM marker lines and joins the base64 body, parsePublicKey decodes
 * that into an X.509 public key, and encryptWithPublicKey encrypts with RSA/ECB/PKCS1Padding and
 * returns the result as Base64. Any exception on the way is printed, and the method returns null.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 公钥加密数据
 *
 */
public class RsaEncryptor {

    /**
     * 解析公钥
     */
    private static PublicKey parsePublicKey(String type, String pubKeyStr) throws Exception {
        // Expects the base64 body of a DER-encoded X.509 SubjectPublicKeyInfo, the content of a
        // "BEGIN PUBLIC KEY" PEM file.
        byte[] decodedPublicKey = Base64.decode(pubKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedPublicKey);
        return KeyFactory.getInstance(type).generatePublic(x509KeySpec);
    }

    public static String encryptWithPublicKey(Context context, String data) {
        try {
            PublicKey publicKey = parsePublicKey("RSA", readPublicKeyPem(context));
            // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, which is
            // 245 bytes for a 2048-bit key. Longer data makes doFinal throw, and the method then
            // returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] cipherData = cipher.doFinal(data.getBytes());
            // Base64.DEFAULT inserts a line break every 76 characters and ends with a newline, so
            // the receiver must accept those breaks.
            String encodedEncryptData = Base64.encodeToString(cipherData, Base64.DEFAULT);
            return encodedEncryptData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must check for null.
        return null;
    }


    /**
     * 读取公钥文件
     */
    private static String readPublicKeyPem(Context context) {
        String publicKey = null;
        try {
            InputStreamReader keyIn = new InputStreamReader(context.getResources().getAssets().open("public_key.pem"));
            BufferedReader bufferKey = new BufferedReader(keyIn);
            publicKey = "";
            String s;
            while((s = bufferKey.readLine()) != null){
                //去掉公钥数据开头和结尾的标注信息
                if(s.charAt(0) == '-'){
                    continue;
                }
                publicKey += s;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return publicKey;
    }

}
