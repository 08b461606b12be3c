package com.brinorix.android.cipher.security_random_provider;

import android.os.Build;

import java.security.SecureRandom;

/**
 * Picks the provider for the running Android version: from 4.2 on the platform's default
 * SecureRandom, which no longer offers every named algorithm.
 */
public class AndroidSecurityRandomProvider {

    public SecureRandomProvider provide() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new JavaAndLessThanJellyBeanMr1Provider();
        }
        return new SecureRandomProvider() {
            @Override
            public SecureRandom provideSecureRandom(String algorithm) {
                return new SecureRandom();
            }
        };
    }
}
