/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, carrying ciphertext as
 * Base64 text. Decrypt(Encrypt(s, k), k) gives back s for any key k, since both derive the same 16
 * bytes; getCipher and generateKey build a cipher from SecureConstant's key instead.
 */
package com.pelnelio.manitoba.api;

import android.util.Base64;

import com.pelnelio.scm.gcm.SecureConstant;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataEncryptDecrypt {

    private static SecretKeySpec generateKey() throws Exception {
        byte[] key = SecureConstant.INSTANCE.getEdk().getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        return skeySpec;
    }

    /**
     * Builds a cipher for the given mode with generateKey's key and a fixed 16-byte IV; the key
     * text's ASCII bytes must be 16, 24 or 32 long for AES to accept them.
     */
    private static Cipher getCipher(int cipherMode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivByte = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        IvParameterSpec ivParamsSpec = new IvParameterSpec(ivByte);
        cipher.init(cipherMode, generateKey(), ivParamsSpec);
        return cipher;
    }

    public String Decrypt(String sSrc, String sKey) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // The key is cut or zero-padded to 16 bytes and also used as the IV.
        byte[] keyBytes = new byte[16];
        // Length counts UTF-8 bytes, so a non-ASCII character uses more than one of the 16.
        byte[] b = sKey.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        byte[] decodedValue = Base64.decode(sSrc, Base64.DEFAULT);
        byte[] decryptedValueBytes = (cipher.doFinal(decodedValue));

        return new String(decryptedValueBytes, "UTF-8");
    }

    public String Encrypt(String sSrc, String sKey) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // The key is cut or zero-padded to 16 bytes and also used as the IV.
        byte[] keyBytes = new byte[16];
        byte[] b = sKey.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        // PKCS5 pads to whole 16-byte blocks: 5 bytes of text give 16, and exactly 16 give 32.
        byte[] results = cipher.doFinal(sSrc.getBytes("UTF-8"));
        // DEFAULT wraps lines at 76 characters and ends with a newline, which Decrypt's
        // Base64.decode accepts.
        return Base64.encodeToString(results, Base64.DEFAULT);
    }
}
