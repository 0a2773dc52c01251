/*
 * Plain holder with public mutable string fields for requestor, mvpd, user id and expiry.
 */
package com.solrotix.androidtv.auth.adobepass.model;

public class AuthenticationTokenResponse {
    public String requestor;
    public String mvpd;
    public String userId;
    public String expires;
}
