package com.solrotix.watchespn.sdk;

/**
 * The kind of token a playback session is authorized with. value is the name sent with the token
 * (for example in a cast receiver's auth data).
 */
public enum TokenType {
    ADOBEPASS("ADOBEPASS"),
    DEVICE("DEVICE"),
    DSS("DSS"),
    BAM("BAM"),
    JWT("JWT");

    public final String value;

    TokenType(String value) {
        this.value = value;
    }
}
