/*
 * Holds a Data object carrying the upstream user id, a list of encrypted strings that starts
 * empty, and an updated string.
 */
package com.solrotix.androidtv.auth.adobepass.model;

import java.util.LinkedList;
import java.util.List;

public class UserMetadataResponse {

    public Data data;
    public List<String> encrypted = new LinkedList<>();
    public String updated;

    public static class Data {
        public String upstreamUserID;
    }
}
