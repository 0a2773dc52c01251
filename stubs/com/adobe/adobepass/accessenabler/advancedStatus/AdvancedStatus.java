// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.advancedStatus;

/** A status report with a message. */
public class AdvancedStatus {
    private final String message;

    public AdvancedStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
