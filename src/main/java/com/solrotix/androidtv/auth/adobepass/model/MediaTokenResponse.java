package com.solrotix.androidtv.auth.adobepass.model;

/**
 * Model of a media token response.
 */
public class MediaTokenResponse {

    /**
     * All fields start null; expires is kept as text and is not turned into a time here.
     */
    public String serializedToken;
    public String requestor;
    public String userId;
    public String resource;
    public String mvpdId;
    public String expires;
}
