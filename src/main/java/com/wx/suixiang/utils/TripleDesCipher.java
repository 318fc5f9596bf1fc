/*
 * Encrypts UTF-8 text with Triple-DES in CBC mode and PKCS5 padding, and returns Base64
 * ciphertext; it also reverses the process. create picks the key: the first argument if it has at
 * least 24 characters, otherwise the class default. The private constructor derives a DESede key
 * from the key's bytes and sets up one encrypting and one decrypting Cipher with the same IV.
 * encode and decode reuse those two Cipher objects, so both methods are synchronized and
 * concurrent callers never interleave doFinal calls on the same cipher.
 */
package com.wx.suixiang.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.codec.Base64Decoder;
import com.codec.Base64Encoder;

/**
 * 3DES！加密、解密
 */
public class TripleDesCipher {
    /**
     * Its bytes become the CBC initialization vector for both ciphers, so they must be exactly 8
     * bytes long, the DESede block size, or init throws InvalidAlgorithmParameterException.
     */
    private static String iv = "cryptpwd";// CBC 模式的初始向量

    /**
     * Built and initialized once by the key constructor, then reused by every encode call.
     */
    private Cipher encryptCipher = null;//加密

    private Cipher decryptCipher = null;//解密

    /**
     * Used when create gets no key, a null key or one shorter than 24 characters.
     */
    private static String defaultKey = "YOUR_DEFAULT_3DES_KEY_PLACEHOLDER"; // 默认密钥，长度最短24个字符

    public static String decKeyName = "com.xiangzi.beizhuan.deckey";

    private Base64Encoder base64Encoder;
    private Base64Decoder base64Decoder;

    private TripleDesCipher() {
        base64Encoder = new Base64Encoder();
        base64Decoder = new Base64Decoder();
    }

    // 使用指定密钥初始化加密、解密器
    private TripleDesCipher(String keyStr) {
        base64Encoder = new Base64Encoder();
        base64Decoder = new Base64Decoder();
        SecretKey key = null;
        SecureRandom sr = new SecureRandom();
        try {
            // DESedeKeySpec reads only the first 24 bytes of the key's platform-encoded bytes,
            // ignores the rest, and throws InvalidKeyException when there are fewer than 24.
            DESedeKeySpec dks = new DESedeKeySpec(keyStr.getBytes());// 密钥
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DESede");// 密钥工厂
            key = keyFactory.generateSecret(dks);// 得到密钥
            encryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // Both ciphers share the key and IV, so decode reverses exactly what encode produced.
            IvParameterSpec IvParameters = new IvParameterSpec(iv.getBytes());
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, IvParameters, sr);
            decryptCipher.init(Cipher.DECRYPT_MODE, key, IvParameters, sr);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得一个加密实例
     */
    public static TripleDesCipher create(String... keys) {
        // Example: create() and create("abc") both use the default key, while create(k) with a
        // 30-character k uses k; the length is counted in characters, not bytes.
        String key = defaultKey;
        //如果有传入密钥
        if (keys != null && keys.length != 0) {
            //密钥长度至少24！
            if (keys[0] != null && keys[0].length() >= 24) {
                key = keys[0];
            }
        }
        return new TripleDesCipher(key);
    }


    /**
     * 对字符串进行加密，返回经base64编码后的密文
     */
    public synchronized String encode(String text) {
        byte[] bt = null;
        try {
            // Null input is encrypted as the empty string, which PKCS5 padding turns into one full
            // 8-byte block.
            if (text == null) text = "";
            // doFinal resets the cipher to its initialized state, so the next call starts again
            // from the same IV and the same text always gives the same ciphertext.
            bt = encryptCipher.doFinal(text.getBytes("utf-8"));
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64Encoder.encode(bt);
    }

    /**
     * 对经过编码的密文进行解码，再解密并返回解密后的原文
     */
    public synchronized String decode(String text) {
        // Null or whitespace-only input returns "" without touching the cipher.
        if (text == null || "".equals(text.trim())) {
            return "";
        }
        byte[] bt = null;
        String decrypted = null;
        try {
            // Base64 is decoded first, then decrypted; a wrong key or corrupted text usually
            // surfaces here as BadPaddingException.
            bt = decryptCipher.doFinal(base64Decoder.decode(text));
            decrypted = new String(bt, "UTF-8");
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null when decoding or decryption throws, since the exceptions are only printed.
        return decrypted;
    }
}
