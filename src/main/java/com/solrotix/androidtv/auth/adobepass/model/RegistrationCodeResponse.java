/*
 * Holds a registration code with its requestor, id, and expiry and generation times as longs, plus
 * a nested Info with registration URL, device and app details.
 */
package com.solrotix.androidtv.auth.adobepass.model;

public class RegistrationCodeResponse {

    public String requestor;
    public String code;
    public String id;
    public long expires;
    public long generated;
    public Info info;

    public static class Info {
        public String registrationURL;
        public String deviceId;
        public String deviceType;
        public String deviceUser;
        public String appId;
        public String appVersion;
    }

}
