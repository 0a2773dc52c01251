/*
 * Public string fields for requestor, resource, mvpd and expiry, with no logic or validation.
 */
package com.solrotix.androidtv.auth.adobepass.model;

public class AuthorizationResponse {
    public String requestor;
    public String resource;
    public String mvpd;
    public String expires;
}
