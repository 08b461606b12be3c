/*
 * Contract for symmetric ciphers keyed by a string or a byte seed, with string and byte[] forms of
 * encrypt and decrypt plus key generation.
 */
package com.brinorix.android.cipher;

/**
 * Cipher interface
 */
public interface Cipher {

    /**
     * Encrypt
     */
    public String encrypt(String seedKey, String clear);

    /**
     * Decrypt
     */
    public String decrypt(String seedKey, String encrypted);

    public byte[] encrypt(byte[] seedKey, byte[] clear);

    public byte[] decrypt(byte[] seedKey, byte[] encrypted);

    /**
     * generate key
     */
    public String generateKey();
}
