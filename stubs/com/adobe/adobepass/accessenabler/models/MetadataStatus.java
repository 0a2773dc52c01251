// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.models;

import java.io.Serializable;

/** The answer to a metadata request; the user metadata is null when there is none. */
public class MetadataStatus implements Serializable {
    private final Serializable userMetadataResult;

    public MetadataStatus(Serializable userMetadataResult) {
        this.userMetadataResult = userMetadataResult;
    }

    public Object getUserMetadataResult() {
        return userMetadataResult;
    }

    @Override
    public String toString() {
        return "MetadataStatus(" + userMetadataResult + ")";
    }
}
