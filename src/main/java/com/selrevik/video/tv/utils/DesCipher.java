/*
 * Decrypts hex-encoded DES text using a cipher built once in the constructor from a key string.
 * decrypt is synchronized so concurrent callers never use that Cipher at the same time.
 */
package com.selrevik.video.tv.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
    public Cipher decryptCipher = null;

    public DesCipher() {
        try {
            final String key = "DES_KEY_PLACEHOLDER";
            byte[] bData = key.getBytes();
            // Up to the first 8 bytes of the key string fill the 8-byte DES key; a shorter string
            // leaves the remaining bytes zero.
            byte[] bKey = new byte[8];
            for (int i = 0, j = bData.length; i < j && i < 8; i++)
                bKey[i] = bData[i];
            // 生成密钥
            SecretKeySpec aKey = new SecretKeySpec(bKey, "DES");
            Cipher.getInstance("DES").init(Cipher.ENCRYPT_MODE, aKey);
            (decryptCipher = Cipher.getInstance("DES")).init(Cipher.DECRYPT_MODE,
                    aKey);
        } catch (Exception ignored) {
        }
    }

    // A response body is the hex text of its DES bytes; "" when it does not decrypt. One cipher serves all calls.
    public synchronized String decrypt(String strIn) {
        try {
            // An odd-length input drops its last character: for example, "0aFF1" yields the two
            // bytes 0x0a and 0xff.
            byte[] arrB = new byte[strIn.length() / 2];
            for (int i = 0; i < arrB.length; i++)
                arrB[i] = (byte) Integer.parseInt(strIn.substring(i * 2, i * 2 + 2), 16);
            return new String(decryptCipher.doFinal(arrB), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
