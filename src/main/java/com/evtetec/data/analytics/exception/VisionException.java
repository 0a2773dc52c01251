/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package com.evtetec.data.analytics.exception;

public class VisionException extends Exception {
    private static final long serialVersionUID = -1668131277562577016L;
    public VisionException() {
    }
    public VisionException(String message) {
        super(message);
    }
}
