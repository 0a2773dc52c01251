/*
 * Stand-in for Google PAL (com.google.ads.interactivemedia.pal), which no registry here serves.
 * NOT the real library: only the members the app calls, answering locally (no ad-server contact).
 */
package com.google.ads.interactivemedia.pal;

/** Holds the nonce made for one ad request. */
public final class NonceManager {
    private final String nonce;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
