/*
 * Stand-in for Google PAL (com.google.ads.interactivemedia.pal), which no registry here serves.
 * NOT the real library: only the members the app calls, answering locally (no ad-server contact).
 */
package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Makes nonces on the device: each load answers at once with a fresh random, URL-safe string.
 */
public final class NonceLoader {
    private static final int NONCE_BYTES = 24;
    private final SecureRandom random = new SecureRandom();

    public NonceLoader(Context context, ConsentSettings consentSettings) {
    }

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        byte[] bytes = new byte[NONCE_BYTES];
        random.nextBytes(bytes);
        String nonce = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        return Tasks.forResult(new NonceManager(nonce));
    }

    public void release() {
    }
}
