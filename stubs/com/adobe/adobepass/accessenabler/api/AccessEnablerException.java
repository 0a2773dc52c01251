// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.api;

public class AccessEnablerException extends Exception {
    public AccessEnablerException(String message) {
        super(message);
    }
}
