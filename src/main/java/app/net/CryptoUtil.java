/*
 * Symmetric encryption helpers on javax.crypto, with the cipher transformation taken from
 * configuration. The bytes of the key string form the key and the bytes of an IV string form the
 * IV. Failures are logged and returned as null. The string variants wrap encryption in Base64 and
 * decode decrypted bytes with a given charset.
 */
package app.net;

import app.core.resource.Logging;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static final Logging log = AppConfig.getLogger();

    /**
     * Null input gives null, and empty input gives an empty array without touching the cipher. An
     * empty key is logged and gives null.
     */
    public static byte[] decrypt(byte[] obj, String key, String iv) {
        if (obj == null) {
            return null;
        }
        if (obj.length == 0) {
            return new byte[0];
        }
        if (StringUtils.isEmpty(key)) {
            log.error(AppConfig.getString(3));
            return null;
        }

        byte[] result = null;
        // The key's algorithm name is the transformation text before its first '/'. Key and IV
        // bytes use the platform default charset. If their lengths don't suit the cipher, init
        // throws and the method returns null.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), getTransformation().split("/")[0]);
        // Falls back to the key as IV when no IV is given
        IvParameterSpec ivSpec = new IvParameterSpec((!StringUtils.isEmpty(iv) ? iv : key).getBytes());
        try {
            Cipher cipher = Cipher.getInstance(getTransformation());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            result = cipher.doFinal(obj);
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException |
                NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            log.error(e, "");
        }

        return result;
    }

    public static String decryptToString(byte[] obj, String key, String iv, Charset charset) {
        byte[] result = CryptoUtil.decrypt(obj, key, iv);
        if (result == null) {
            return null;
        }

        return new String(result, charset);
    }

    public static byte[] encrypt(byte[] obj, String key, String iv) {
        if (obj == null) {
            return null;
        }
        if (obj.length == 0) {
            return new byte[0];
        }
        if (StringUtils.isEmpty(key)) {
            log.error(AppConfig.getString(3));
            return null;
        }

        byte[] result = null;
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), getTransformation().split("/")[0]);
        // Here only a null IV falls back to the key. An empty IV string is passed on as is,
        // whereas decrypt also treats an empty IV as missing.
        IvParameterSpec ivSpec = new IvParameterSpec((iv != null ? iv : key).getBytes());
        try {
            Cipher cipher = Cipher.getInstance(getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            result = cipher.doFinal(obj);
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                InvalidKeyException | BadPaddingException | NoSuchPaddingException |
                IllegalBlockSizeException e) {
            log.error(e, "");
        }

        return result;
    }

    /**
     * Returns the Base64 text of the ciphertext, which execute sends as the body; a null from
     * encrypt passes through as null.
     */
    public static String encryptToString(byte[] obj, String key, String iv) {
        byte[] result = CryptoUtil.encrypt(obj, key, iv);
        if (result == null) {
            return null;
        }

        return new String(Base64.encodeBase64(result));
    }

    public static String getTransformation() {
        return AppConfig.getString(2);
    }
}
