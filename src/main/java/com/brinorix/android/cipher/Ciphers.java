/*
 * Process-wide facade over several primitives: MD5 through Md5Util, AES through an AesCipher whose
 * SecureRandom provider depends on the runtime, Base64 through the package encoder and decoder,
 * and SM4 in ECB mode through PasswordSM4Utils. Every method is a thin delegate, so the behavior
 * on empty or failing input is that of the delegate.
 */
package com.brinorix.android.cipher;

import com.brinorix.android.cipher.md5.Md5Util;
import com.brinorix.android.cipher.security_random_provider.AndroidSecurityRandomProvider;
import com.brinorix.android.cipher.security_random_provider.JavaAndLessThanJellyBeanMr1Provider;
import com.brinorix.android.cipher.sm4.PasswordSM4Utils;

import java.nio.charset.StandardCharsets;

/**
 * Provide Cipher methods
 */
public class Ciphers {

    private static Ciphers instance;

    private final Md5Util md5Util;
    private final AesCipher aesCipher;
    private final PasswordSM4Utils sm4Utils;

    private Ciphers() {
        // RuntimeUtil decides the provider once here, and the choice holds for the life of the
        // instance.
        if (RuntimeUtil.isAndroid()) {
            aesCipher = new AesCipher(new AndroidSecurityRandomProvider().provide());
        } else {
            aesCipher = new AesCipher(new JavaAndLessThanJellyBeanMr1Provider());
        }
        md5Util = Md5Util.getInstance();
        sm4Utils = new PasswordSM4Utils();
    }

    public static Ciphers getInstance() {
        // Locks on every call, so the first caller builds the single instance and later callers
        // get that same instance.
        synchronized (Ciphers.class) {
            if (instance == null) {
                instance = new Ciphers();
            }
        }
        return instance;
    }

    public String md5(String raw) {
        return md5Util.md5(raw);
    }

    public String md5(byte[] raw) {
        return md5Util.md5(raw);
    }

    public byte[] md5ToBytes(byte[] raw) {
        return md5Util.md5ToBytes(raw);
    }

    /**
     * AES Encrypt
     */
    public String aesEncrypt(String seedKey, String content) {
        // Two-argument AES calls use AesCipher's default zero-filled IV; the overloads with ivKey
        // take the IV from the given string instead.
        return aesCipher.encrypt(seedKey, content);
    }

    /**
     * AES Decrypt
     */
    public String aesDecrypt(String seedKey, String encrypted) {
        return aesCipher.decrypt(seedKey, encrypted);
    }

    /**
     * AES Encrypt
     */
    public String aesEncrypt(String seedKey, String ivKey, String content) {
        return aesCipher.encrypt(seedKey, ivKey, content);
    }

    /**
     * AES Decrypt
     */
    public String aesDecrypt(String seedKey, String ivKey, String encrypted) {
        return aesCipher.decrypt(seedKey, ivKey, encrypted);
    }

    /**
     * AES Encrypt
     */
    public byte[] aesEncrypt(byte[] seedKey, byte[] content) {
        // Byte keys are used as given, so their length must still be valid for AES.
        return aesCipher.encrypt(seedKey, content);
    }

    /**
     * AES Decrypt
     */
    public byte[] aesDecrypt(byte[] seedKey, byte[] encrypted) {
        return aesCipher.decrypt(seedKey, encrypted);
    }

    /**
     * Generate AES key
     */
    public String aesGenerateKey() {
        return aesCipher.generateKey();
    }

    /**
     * base64 Decode
     */
    public String base64Decode(String encrypted) {
        // Decodes into a string through Base64Decoder; use base64DecodeToBytes when the payload is
        // binary.
        return Base64Decoder.decode(encrypted);
    }

    /**
     * base64 Decode
     */
    public byte[] base64DecodeToBytes(String encrypted) {
        return Base64Decoder.decodeToBytes(encrypted);
    }

    /**
     * base64 Encode
     */
    public String base64Encode(byte[] raw) {
        // Uses the standard alphabet; pass true to select URL mode.
        return base64Encode(raw, false);
    }

    /**
     * base64 Encode
     */
    public String base64Encode(byte[] raw, boolean urlMode) {
        return Base64Encoder.encode(raw, urlMode);
    }

    /**
     * base64 Encode
     */
    public String base64Encode(String content) {
        return base64Encode(content, false);
    }

    /**
     * base64 Encode
     */
    public String base64Encode(String content, boolean urlMode) {
        // A null string yields an empty string instead of an error; the text is encoded as UTF-8
        // first, unlike AesCipher, which uses the platform default charset.
        String encoded = "";
        if (content != null) {
            encoded = Base64Encoder.encode(content.getBytes(StandardCharsets.UTF_8), urlMode);
        }
        return encoded;
    }

    /**
     * 对数据做 sm4 ecb 加密
     */
    public String sm4Encrypt(String content) {
        return sm4Utils.encryptData_ECB(content);
    }

    /**
     * 对数据做 sm4 ecb 解密
     */
    public String sm4Decrypt(String content) {
        return sm4Utils.decryptData_ECB(content);
    }

}
