// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.models;

import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Which metadata is asked for (a numeric key) and its named arguments. */
public class MetadataKey implements Serializable {
    private final int key;
    private final ArrayList<SerializableNameValuePair> arguments = new ArrayList<>();

    public MetadataKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void addArgument(SerializableNameValuePair argument) {
        arguments.add(argument);
    }

    public List<SerializableNameValuePair> getArguments() {
        return arguments;
    }
}
