/*
 * Holds a deserialized shield response: a status, error text, a stream value and stream info. It
 * also sorts its message into four fixed failure codes: blackout, missing entitlement, expired
 * token and invalid token. Each check compares the message case-insensitively.
 */
package com.solrotix.watchespn.sdk;

/**
 * POJO For Shield Response
 */
class ShieldResponse {
    private static final String MESSAGE_GEO_NOT_ALLOWED = "GEOLOCATION_NOT_ALLOWED";
    private static final String MESSAGE_EXPIRED_TOKEN = "EXPIRED_TOKEN";
    private static final String MESSAGE_INVALID_TOKEN = "INVALID_TOKEN";
    private static final String MESSAGE_NOT_ENTITLED = "NOT_ENTITLED";

    int status;
    String exception;
    String error;
    String message;
    String stream;
    StreamInfo streamInfo;

    static class StreamInfo {
        StreamType streamType;
        String licenseAcquisitionUrl;
    }

    /**
     * Each check returns false when message is null, so a response without a message matches none
     * of the four codes.
     */
    boolean isBlackedOut() {
        return message != null && message.equalsIgnoreCase(MESSAGE_GEO_NOT_ALLOWED);
    }

    boolean notEntitled() {
        return message != null && message.equalsIgnoreCase(MESSAGE_NOT_ENTITLED);
    }

    boolean tokenExpired() {
        return message != null && message.equalsIgnoreCase(MESSAGE_EXPIRED_TOKEN);
    }

    boolean tokenInvalid() {
        return message != null && message.equalsIgnoreCase(MESSAGE_INVALID_TOKEN);
    }
}
