/*
 * Immutable holder for the application name used by analytics, set once at construction.
 */
package com.solrotix.watchespn.sdk;

class PlatformApplicationConfigurationData {
    // Analytics
    final String analyticsAppName;

    PlatformApplicationConfigurationData(
            String analyticsAppName) {
        this.analyticsAppName = analyticsAppName;
    }
}
