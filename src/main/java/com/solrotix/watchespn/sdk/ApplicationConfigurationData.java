package com.solrotix.watchespn.sdk;

/**
 * Immutable per-application partner names that the config, logo and start-session services are
 * asked with.
 */
class ApplicationConfigurationData {
    // Config
    final String configPartner;

    // Logo service
    final String logoServicePartner;

    // Start Session
    final String startSessionPartner;

    ApplicationConfigurationData(String configPartner,
                                 String logoServicePartner,
                                 String startSessionPartner) {
        this.configPartner = configPartner;
        this.logoServicePartner = logoServicePartner;
        this.startSessionPartner = startSessionPartner;
    }
}
