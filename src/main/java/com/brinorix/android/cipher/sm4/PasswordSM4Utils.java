/*
 * Both public methods turn text into bytes, run them through process under the same fixed key, and
 * turn the result back into text. Encryption reads UTF-8 and writes Base64, and decryption reads
 * Base64 and writes UTF-8. Null and empty text come back as given, and a failure is printed before
 * the input is returned.
 */
package com.brinorix.android.cipher.sm4;

import com.brinorix.android.cipher.Base64Decoder;
import com.brinorix.android.cipher.Base64Encoder;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;

/**
 * SM4 in ECB mode with PKCS#7 padding under the module's fixed key; cipher text as Base64.
 * A text that can't be processed comes back unchanged.
 */
public class PasswordSM4Utils {

    /**
     * SM4 takes a 16-byte key, and these UTF-8 bytes number exactly 16.
     */
    private static final byte[] SECRET_KEY = "brinorix.android".getBytes(StandardCharsets.UTF_8);

    public String encryptData_ECB(String plainText) {
        if (plainText == null || plainText.isEmpty()) {
            return plainText;
        }
        try {
            return Base64Encoder.encode(process(true, plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    public String decryptData_ECB(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return cipherText;
        }
        try {
            // Bad Base64, or a padding check that fails under the wrong key, throws, so the input
            // comes back.
            return new String(process(false, Base64Decoder.decodeToBytes(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherText;
    }

    private byte[] process(boolean encrypt, byte[] input) throws Exception {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(encrypt, new KeyParameter(SECRET_KEY));
        // An upper bound: 5 plain bytes give 16 when encrypting, while decrypting 16 bytes yields
        // at most 16 once padding is stripped, so the count that doFinal returns decides how much
        // is copied out.
        byte[] output = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, output, 0);
        length += cipher.doFinal(output, length);
        byte[] result = new byte[length];
        System.arraycopy(output, 0, result, 0, length);
        return result;
    }
}
