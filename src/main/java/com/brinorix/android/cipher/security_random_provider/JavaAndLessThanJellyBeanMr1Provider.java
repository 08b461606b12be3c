package com.brinorix.android.cipher.security_random_provider;

import java.security.SecureRandom;

/**
 * The named algorithm of the default providers, as the JVM and Android before 4.2 have it.
 */
public class JavaAndLessThanJellyBeanMr1Provider implements SecureRandomProvider {

    @Override
    public SecureRandom provideSecureRandom(String algorithm) throws Exception {
        return SecureRandom.getInstance(algorithm);
    }
}
