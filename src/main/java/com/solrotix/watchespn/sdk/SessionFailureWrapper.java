package com.solrotix.watchespn.sdk;

import androidx.annotation.Nullable;

/**
 * A session failure passed to the main handler: the message reported to the session callback and
 * an optional cause (for example the text of the exception that ended the session).
 */
class SessionFailureWrapper {
    private final String message;
    @Nullable
    private final String cause;

    SessionFailureWrapper(String message, @Nullable String cause) {
        this.message = message;
        this.cause = cause;
    }

    String getMessage() {
        return message;
    }

    @Nullable
    String getCause() {
        return cause;
    }
}
