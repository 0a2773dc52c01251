package com.solrotix.watchespn.sdk;

/**
 * Answer to SessionAuthCallback.affiliateId: the id of the TV provider the user signed in with, or
 * an error when there is none.
 */
public interface AuthAffiliateIdCallback {
    void onAffiliateId(String affiliateId);

    void onError();
}
