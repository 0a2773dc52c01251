/*
 * Immutable pair of a URL and a cookie string for a session, set by same-package code and exposed
 * through getters.
 */
package com.solrotix.watchespn.sdk;

public class SessionAuthorization {

    private final String url;
    private final String cookie;

    /**
     * Package-private, so only classes in this package can create one.
     */
    SessionAuthorization(String url, String cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    @Override
    public String toString() {
        return "SessionAuthorization{" +
                "url='" + url + '\'' +
                ", cookie='" + cookie + '\'' +
                '}';
    }

    public String url() {
        return url;
    }

    public String cookie() {
        return cookie;
    }

}
