/*
 * Immutable result of an authorization attempt, built through the nested Builder: a token on
 * success or an error message on failure.
 */
package com.solrotix.androidtv.auth.adobepass.model;

public class AuthorizationToken {

    public static final class Builder {
        private String token;
        private String errorMessage;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public AuthorizationToken build() {
            return new AuthorizationToken(token, errorMessage);
        }
    }

    private final String token;
    private final String errorMessage;

    private AuthorizationToken(String token, String errorMessage) {
        this.token = token;
        this.errorMessage = errorMessage;
    }

    /**
     * Success depends only on the token. A token set together with an error message still counts
     * as successful, and a build with neither set counts as failed.
     */
    public boolean successful() {
        return token != null;
    }

    public String token() {
        return token;
    }

    public String errorMessage() {
        return errorMessage;
    }
}
