package com.solrotix.configuration.analytics;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
