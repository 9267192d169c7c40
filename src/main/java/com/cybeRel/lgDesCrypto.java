/*
 * Encrypts and decrypts byte arrays with DES using a key derived from a string's bytes, and
 * converts between bytes and Base64 text. Both cipher methods catch every Throwable and return
 * null on failure instead of throwing. mTest round-trips a fixed list of strings with lgKey and
 * logs each original, encrypted and decrypted form.
 */
package com.cybeRel;

import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class lgDesCrypto {
    private static final String TAG = "lgDesCrypto";
    public static final String lgKey = "YOUR_DES_KEY_HERE";


    // 加密
    public static byte[] encrypt(String key, byte[] bytes) {
        //DES算法要求有一个可信任的随机数源
        byte[] ret = null;
        // DESKeySpec takes the first 8 bytes of key.getBytes(), in the platform default charset,
        // and throws if fewer than 8 are present; any error is caught below and gives null.
        try {
            SecureRandom random = new SecureRandom();

            //创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key.getBytes());

            //通过SecretKeyFacory对象将DESKeySpec对象转换成为SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKey);

            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");

            //用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);

            // "DES" alone uses the provider's default mode and padding, so ciphertext is padded to
            // a multiple of 8 bytes and decrypt must use the same transformation.
            ret = cipher.doFinal(bytes);
        } catch (Throwable e) {
            Log.e(TAG, "decrypt: 加密失败");
        }
        return ret;
    }


    // 解密
    public static byte[] decrypt(String key, byte[] bytes) {
        byte[] ret = null;
        // Mirrors encrypt with the same key derivation; a wrong key, damaged input or null bytes
        // usually fails in doFinal and gives null.
        try {
            SecureRandom sr = new SecureRandom();

            //从原始密钥数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key.getBytes());

            //创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            //Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");

            //用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);

            ret = cipher.doFinal(bytes);
        } catch (Throwable e) {
            Log.e(TAG, "decrypt: 解密失败");
        }
        return ret;
    }

    //用字节数组生成base64字符串
    public static String Bytes2String(byte[] buffer){
        // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline; String2Bytes
        // with DEFAULT accepts that form back.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
    //将base64字符串转成字节数组
    public static byte[] String2Bytes(String base64Str) {
        return Base64.decode(base64Str, Base64.DEFAULT);
    }

    public static void mTest() {
        String[] aTest = {"cryptology",
                "1",
                "sajfulkn;asdjfawj09230023'13232",
                "JIOHOLKJOI0u90uj3oij*)()^^$%$",
                "cryptolsdfewsefesogy",
                "ojFO*EJ",
                "jOISDUFE",
                "我的IOU189(*Y&(",
                "!@#ERFGBNMIUYTGFVBJIOPpoiuygbnf",
                "987yughbjnklkledUYG",
                "你们的jksdifj*你",
                "。圣诞节佛《》sdjfiew<>",
                "ljdfiowjeoj",
                "88888888",
                "==-=-=-**&7",
                "uuuuupokpo"

        };

        for (int i = 0; i < aTest.length; i++) {
            String sWp = aTest[i];
            String sEn = "";
            // If encryption fails, bufEn is null and decrypting null also fails, so that entry
            // logs only the original string.
            byte[] bufEn = encrypt(lgKey, sWp.getBytes());
            if (bufEn != null) {
                // Ciphertext is logged as raw bytes decoded as text, not as Base64.
                sEn = String.format(Locale.ENGLISH,"加密后:%s", new String(bufEn));
            }

            byte[] bufDe = decrypt(lgKey, bufEn);
            if (bufDe != null) {
                sEn += String.format(Locale.ENGLISH,"解密后:%s", new String(bufDe));
            }
            Log.i(TAG, "mTest: 原始: [64][" + sWp + "]  ->" + sEn);
        }
    }
}
