package com.brinorix.android.okhttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {
    /**
     * Provide a singleton of this class. Because there isn't any state, it is safe
     * to make globally available.
     */
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();

    private AllowAllHostnameVerifier() {
    }

    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return true;
    }
}
