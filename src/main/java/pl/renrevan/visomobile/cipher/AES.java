/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, using a key made from the UTF-8
 * bytes of a string and carrying ciphertext as Base64 text. One Cipher object is shared by every
 * call, and each call re-initialises it for its own direction, so calls on one instance must not
 * overlap. A 5-byte plaintext pads to 16 bytes, which encodes to 24 Base64 characters.
 */
package pl.renrevan.visomobile.cipher;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private SecretKeySpec secretKeySpec;
    private Cipher cipher;

    /**
     * AES needs a key of 16, 24 or 32 bytes, so a 16-character ASCII key gives AES-128. Any other
     * length fails later in init with InvalidKeyException. Setup errors are only printed, which
     * leaves the field null.
     */
    public AES(final String key) {
        try {
            secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public String encrypt(final byte[] text) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return Base64.encodeToString(cipher.doFinal(text), Base64.NO_WRAP);
    }

    public String encrypt(final String text) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        // Unlike the key, getBytes() here uses the platform default charset.
        return Base64.encodeToString(cipher.doFinal(text.getBytes()), Base64.NO_WRAP);
    }

    public String decrypt(final String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IllegalArgumentException {
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // A wrong key or altered data usually throws BadPaddingException, and a decoded length
        // that is not a multiple of 16 throws IllegalBlockSizeException.
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)); // warning! IllegalArgumentException
        return new String(decrypted);
    }

}
