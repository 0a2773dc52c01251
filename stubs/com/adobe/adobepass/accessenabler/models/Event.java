// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.models;

/** A tracking event and its type code. */
public class Event {
    private final int type;

    public Event(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
