/*
 * Supplies the fixed "watchespn" identifiers to the base application configuration data.
 */
package com.solrotix.watchespn.sdk;

class WatchespnApplicationConfigurationData extends ApplicationConfigurationData {
    WatchespnApplicationConfigurationData() {
        super("watchespn", "watchespn", "watchespn");
    }
}
