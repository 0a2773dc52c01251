/*
 * Lists resources, each with an id and an authorized flag. The list starts empty rather than null.
 */
package com.solrotix.androidtv.auth.adobepass.model;

import java.util.ArrayList;
import java.util.List;

public class PreAuthorizationResponse {

    public List<Resource> resources = new ArrayList<>();

    public static class Resource {
        public String id;
        public boolean authorized;
    }
}
