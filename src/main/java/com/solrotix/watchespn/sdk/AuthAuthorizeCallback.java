package com.solrotix.watchespn.sdk;

/**
 * Answer to SessionAuthCallback.authorize. Exactly one method is called: a success for the kind of
 * authorization that was granted (TV provider, internet provider, open access or direct
 * subscription) with its token and resource, or one of the three failures.
 */
public interface AuthAuthorizeCallback {
    void onMvpdSuccess(String token, TokenType tokenType, String resource);

    void onIpSuccess(String token, String resource);

    void onOpenSuccess(String token, String resource);

    void onDirectSuccess(String token, TokenType tokenType, String resource);

    /**
     * The user is authenticated but not authorized for this content.
     */
    void onAuthorizeFailure(String message);

    /**
     * The user is not authenticated.
     */
    void onAuthenticationFailure();

    /**
     * Authorization could not be carried out.
     */
    void onFailure(String message);
}
