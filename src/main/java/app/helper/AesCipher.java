/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV.
 * Plain text is handled as UTF-8 and ciphertext is carried as Base64. Both directions catch every
 * exception and return null instead of throwing.
 */
package app.helper;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public static String decrypt(String base64Data) {
        try {
            // Flag 2 is Base64.NO_WRAP, the same flag encrypt uses, so encrypt's output decodes
            // here with no line breaks to strip.
            byte[] decode = Base64.decode(base64Data, 2);
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. The key and IV bytes must match the ones encrypt
            // uses, or doFinal throws and the method returns null.
            instance.init(2, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(UTF_8), "AES"), new IvParameterSpec("4cc07efdabaade94".getBytes()));
            return new String(instance.doFinal(decode), UTF_8);
        } catch (Exception e) {
            Log.e("TAG", "解密---->   " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String originGbk) {
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(UTF_8), "AES"), new IvParameterSpec("4cc07efdabaade94".getBytes(UTF_8)));
            return Base64.encodeToString(instance.doFinal(originGbk.getBytes(UTF_8)), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
