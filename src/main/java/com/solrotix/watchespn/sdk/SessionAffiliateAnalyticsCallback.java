package com.solrotix.watchespn.sdk;

public interface SessionAffiliateAnalyticsCallback {
    /**
     * @return Returns authentication type for the current session, e.g. {@link
     * AuthenticationType#ISP} or {@link AuthenticationType#TEMPPASS}
     */
    AuthenticationType authType();

    /**
     * @return Returns the Affiliate ID for the current session
     */
    String affiliateId();

    /**
     * @return Returns the Affiliate Name for the current session
     */
    String affiliateName();

    /**
     * @return Returns the Affiliate Abbreviation for the current session
     */
    String affiliateAbbreviation();

    /**
     * @return Returns a formatted list of product subscription IDs for the current session
     */
    String productSubscriptions();

    /**
     * Optional: implementations that don't override it report null.
     */
    default String categoryCodes() {
        return null;
    }

    /**
     * value() is the analytics string; TEMPPASS reports as "free", not its own name.
     */
    enum AuthenticationType {
        ISP("isp"),
        TEMPPASS("free"),
        UNAUTHENTICATED("unauthenticated"),
        AUTHENTICATED("authenticated");
        private final String value;

        AuthenticationType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

}
