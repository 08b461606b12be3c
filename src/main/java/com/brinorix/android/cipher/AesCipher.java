/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, using one shared
 * javax.crypto.Cipher built at construction. The overloads turn string or byte keys into key specs
 * and choose an IV: a zero-filled IV the size of the cipher block, or the bytes of an IV string
 * from the caller. They then pass into the synchronized byte[] methods, and the string overloads
 * wrap those in Base64. On any failure, on empty input or on a missing spec, the input is returned
 * unchanged instead of an exception being thrown.
 */
package com.brinorix.android.cipher;

import com.brinorix.android.cipher.security_random_provider.SecureRandomProvider;

import java.security.SecureRandom;

import javax.crypto.NullCipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher implementation by AES
 */
public class AesCipher implements Cipher {
    private static final String AES = "AES";
    private static final String HEX = "0123456789ABCDEF";
    private static final String SHA1PRNG = "SHA1PRNG";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";

    /**
     * Every call shares this cipher, and init plus doFinal reset its state, so its use is
     * serialized through the synchronized byte[] methods.
     */
    protected javax.crypto.Cipher cipher;
    private final SecureRandomProvider secureRandomProvider;

    public AesCipher(SecureRandomProvider secureRandomProvider) {
        this.secureRandomProvider = secureRandomProvider;
        // Built once; if AES/CBC/PKCS5Padding is unavailable, the fallback from createCipher is
        // used instead.
        this.cipher = createCipher();
    }

    @Override
    public String encrypt(String seed, String clear) {
        // The key string's bytes in the platform default charset become the key, so the string
        // must encode to 16, 24 or 32 bytes for init to succeed; the 32-character string from
        // generateKey gives a 256-bit key.
        return encrypt(getSecretKeySpec(seed), getIvParameterSpec(), clear);
    }

    @Override
    public String decrypt(String seed, String encrypted) {
        return decrypt(getSecretKeySpec(seed), getIvParameterSpec(), encrypted);
    }

    public String encrypt(String seedKey, String ivKey, String clear) {
        // The IV string must encode to exactly 16 bytes, the AES block size, or init throws and
        // the input comes back unchanged.
        return encrypt(getSecretKeySpec(seedKey), getIvParameterSpec(ivKey), clear);
    }

    public String decrypt(String seedKey, String ivKey, String encrypted) {
        return decrypt(getSecretKeySpec(seedKey), getIvParameterSpec(ivKey), encrypted);
    }

    @Override
    public byte[] encrypt(byte[] seedKey, byte[] clear) {
        return encrypt(getSecretKeySpec(seedKey), getIvParameterSpec(), clear);
    }

    @Override
    public byte[] decrypt(byte[] seedKey, byte[] encrypted) {
        return decrypt(getSecretKeySpec(seedKey), getIvParameterSpec(), encrypted);
    }

    @Override
    public String generateKey() {
        // Sixteen random bytes become a 32-character uppercase hex string; null is returned if the
        // provider or the generator fails.
        try {
            byte[] raw = new byte[16];
            SecureRandom sr = secureRandomProvider.provideSecureRandom(SHA1PRNG);
            sr.nextBytes(raw);
            return toHex(raw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, String clear) {
        if (isEmpty(clear) || secretKeySpec == null || ivParameterSpec == null) {
            return clear;
        }

        try {
            // The plain text is encoded with the platform default charset, and the ciphertext is
            // returned as Base64 text.
            return Base64Encoder.encode(encrypt(secretKeySpec, ivParameterSpec, clear.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clear;
    }

    /**
     * Encrypt message
     */
    public synchronized byte[] encrypt(SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, byte[] clear) {
        if (isEmpty(clear) || secretKeySpec == null || ivParameterSpec == null) {
            return clear;
        }

        try {
            // The cipher is re-initialized before each doFinal because it may last have been used
            // for the other direction or with another key.
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(clear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clear;
    }

    /**
     * decrypt message
     */
    public String decrypt(SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, String encrypted) {
        if (isEmpty(encrypted) || secretKeySpec == null || ivParameterSpec == null) {
            return encrypted;
        }
        try {
            // The Base64 text is decoded first, and the plain bytes become a string again in the
            // platform default charset, matching the encrypt side.
            byte[] raw = decrypt(secretKeySpec, ivParameterSpec, Base64Decoder.decodeToBytes(encrypted));
            return new String(raw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public synchronized byte[] decrypt(SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, byte[] encrypted) {
        if (isEmpty(encrypted) || secretKeySpec == null || ivParameterSpec == null) {
            return encrypted;
        }
        try {
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    protected javax.crypto.Cipher createCipher() {
        javax.crypto.Cipher cipher;
        try {
            cipher = javax.crypto.Cipher.getInstance(CBC_PKCS5_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
            // NullCipher passes data through unchanged, so doFinal then returns the input bytes as
            // they were.
            cipher = new NullCipher();
        }
        return cipher;
    }

    /**
     * create AES SecretKeySpec
     */
    private SecretKeySpec getSecretKeySpec(String seedKey) {
        return getSecretKeySpec(seedKey.getBytes());
    }

    /**
     * create AES SecretKeySpec
     */
    private SecretKeySpec getSecretKeySpec(byte[] seedKey) {
        // An empty key array makes the SecretKeySpec constructor throw, which gives null here, and
        // callers treat null as a reason to return the input.
        try {
            return new SecretKeySpec(seedKey, AES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * create AES IvParameterSpec
     */
    private IvParameterSpec getIvParameterSpec() {
        byte[] ivKey = new byte[cipher.getBlockSize()];
        return new IvParameterSpec(ivKey);
    }

    /**
     * create AES IvParameterSpec
     */
    private IvParameterSpec getIvParameterSpec(String seedKey) {
        return new IvParameterSpec(seedKey.getBytes());
    }

    /**
     * is empty
     */
    private boolean isEmpty(byte[] raw) {
        return raw == null || raw.length == 0;
    }

    /**
     * is empty
     */
    private boolean isEmpty(String clear) {
        return clear == null || clear.length() == 0;
    }

    /**
     * Get Raw key
     */
    private byte[] getRawKey(byte[] key) throws Exception {
        javax.crypto.KeyGenerator kgen = javax.crypto.KeyGenerator.getInstance(AES);
        SecureRandom sr = secureRandomProvider.provideSecureRandom(SHA1PRNG);
        sr.setSeed(key);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    /**
     * byte to hex
     */
    private String toHex(byte[] buf) {
        if (buf == null) return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private void appendHex(StringBuffer sb, byte b) {
        // Takes the high nibble, then the low one; masking with 0x0f undoes sign extension, so
        // byte 0xAB (-85) yields "A" then "B".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

}
