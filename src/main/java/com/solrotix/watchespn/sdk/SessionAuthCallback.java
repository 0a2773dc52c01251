package com.solrotix.watchespn.sdk;

import androidx.annotation.Nullable;

/**
 * What an authenticated playback session asks of the host application about the user's
 * authentication: each request is answered through the callback passed with it.
 */
public interface SessionAuthCallback {
    void affiliateId(AuthAffiliateIdCallback authAffiliateIdCallback);

    void authenticationTokenTTL(AuthNTokenTTLCallback authNTokenTTLCallback);

    /**
     * Authorizes the airing. authType names one way to authorize ("DIRECT", "MVPD", "ISP",
     * "OPEN"); null lets the host choose.
     */
    void authorize(Airing airing, @Nullable String authType, AuthAuthorizeCallback authAuthorizeCallback);

    void isInHomeAuthenticated(InHomeAuthCallback inHomeAuthCallback);

    void logout(AuthLogoutCallback authLogoutCallback);

    void refreshToken(@Nullable TokenRefreshCallback tokenRefreshCallback);

    void userId(AuthUserIdCallback authUserIdCallback);
}
