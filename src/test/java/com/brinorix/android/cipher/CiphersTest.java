/*
 * Checks the Ciphers singleton's digest, AES, Base64 and SM4 helpers by round trips and known
 * values, using Chinese text so that multi-byte characters must survive each step.
 */
package com.brinorix.android.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CiphersTest {

    private final Ciphers ciphers = Ciphers.getInstance();

    @Test
    public void md5OfAKnownText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ciphers.md5("abc"));
    }

    @Test
    public void aesAndBase64RoundTrip() {
        // The first 16 characters of a generated key serve as the key.
        String key = ciphers.aesGenerateKey().substring(0, 16);
        String encrypted = ciphers.aesEncrypt(key, "供应商 supplier");
        assertNotEquals("供应商 supplier", encrypted);
        assertEquals("供应商 supplier", ciphers.aesDecrypt(key, encrypted));
        assertEquals("secret", ciphers.aesDecrypt(key, "1234567890abcdef", ciphers.aesEncrypt(key, "1234567890abcdef", "secret")));

        // Twelve Base64 characters carry 9 bytes, three for each of the three characters, as UTF-8
        // encodes them.
        assertEquals("5L6b5bqU5ZWG", ciphers.base64Encode("供应商"));
        assertEquals("供应商", ciphers.base64Decode("5L6b5bqU5ZWG"));
        byte[] raw = {(byte) 0xfb, (byte) 0xff};
        // 0xfb 0xff splits into 6-bit groups 62, 63 and 60, written with the URL-safe '-' and '_'
        // where the standard alphabet gives "+/8=".
        assertEquals("-_8=", ciphers.base64Encode(raw, true));
        assertEquals(2, ciphers.base64DecodeToBytes("-_8=").length);
    }

    @Test
    public void sm4RoundTrip() {
        // No key is passed, so only the change and the return of the text are checked.
        String encrypted = ciphers.sm4Encrypt("password");
        assertNotEquals("password", encrypted);
        assertEquals("password", ciphers.sm4Decrypt(encrypted));
    }
}
