/*
 * Keeps SWID and UNID values in configuration preferences through ConfigurationUtils. The
 * constructor stores the two identifier names and the app SWID in one updatePreferences call; the
 * other methods read or write single keys. getSwid prefers the app SWID and, when allowed, falls
 * back to the anonymous SWID. getUnid turns a missing value into an empty string.
 */
package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

//Stores SWID and UNID identifiers in the configuration preferences

class SwidManager {

    private final ConfigurationUtils configurationUtils;

    SwidManager(ConfigurationUtils configurationUtils, String anonymousIdentifierName,
                String onceIdentifierName, String appSwid) {
        this.configurationUtils = configurationUtils;

        Map<String, String> preferences = new HashMap<>(3);
        preferences.put("swid_identifier", anonymousIdentifierName);
        preferences.put("once_identifier", onceIdentifierName);
        preferences.put("app_swid", appSwid);

        configurationUtils.updatePreferences(preferences);
    }

    String getAnonymousIdentifierName() {
        return configurationUtils.retrievePreference("swid_identifier");
    }

    String getAnonymousSwid() {
        return configurationUtils.retrievePreference("anonymous_swid");
    }

    String getOnceIdentifierName() {
        return configurationUtils.retrievePreference("once_identifier");
    }

    void setAnonymousSwid(String swid) {
        configurationUtils.updatePreference("anonymous_swid", swid);
    }

    void setAppSwid(String swid) {
        configurationUtils.updatePreference("app_swid", swid);
    }

    String getSwid() {
        return getSwid(true);
    }

    /**
     * Example: with app_swid empty, anonymous=true returns the anonymous_swid value, while
     * anonymous=false returns "". TextUtils.isEmpty also treats null as empty.
     */
    String getSwid(boolean anonymous) {
        String swid = configurationUtils.retrievePreference("app_swid");

        if (TextUtils.isEmpty(swid)) {
            if (anonymous) {
                swid = getAnonymousSwid();
            } else {
                swid = "";
            }
        }

        return swid;
    }

    boolean swidAvailable() {
        // Uses the anonymous fallback, so this is true even when only an anonymous SWID is stored.
        return !TextUtils.isEmpty(getSwid());
    }

    void setAppUnid(String unid) {
        configurationUtils.updatePreference("app_unid", unid);
    }

    String getUnid() {
        String unid = configurationUtils.retrievePreference("app_unid");

        if (TextUtils.isEmpty(unid)) {
            return "";
        }

        return unid;
    }

    boolean unidAvailable() {
        return !TextUtils.isEmpty(getUnid());
    }
}
