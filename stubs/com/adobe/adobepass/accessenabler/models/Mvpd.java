// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.models;

import java.io.Serializable;

/** A TV provider: its id and the name shown to users. */
public class Mvpd implements Serializable {
    private final String id;
    private final String displayName;

    public Mvpd(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
