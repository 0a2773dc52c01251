/*
 * Carries entitlement display settings (label, logo, tagline and subscribe line) and an in-app
 * purchase switch, all readable only through getters.
 */
package com.solrotix.androidtv.model;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class EntitlementConfig {

    private String label;
    private String logo;
    private String tagline;
    private String subscribeLine;
    // Read by isIAPEnabled, and false unless something assigns it, since this class never does.
    private boolean enableIAP;

    public String getLabel() {
        return label;
    }

    public String getLogo() {
        return logo;
    }

    public String getTagline() {
        return tagline;
    }

    public String getSubscribeLine() {
        return subscribeLine;
    }

    public boolean isIAPEnabled() {
        return enableIAP;
    }
}
