package com.brinorix.android.cipher.security_random_provider;

import java.security.SecureRandom;

/**
 * Gives a SecureRandom for an algorithm name such as SHA1PRNG.
 */
public interface SecureRandomProvider {
    SecureRandom provideSecureRandom(String algorithm) throws Exception;
}
