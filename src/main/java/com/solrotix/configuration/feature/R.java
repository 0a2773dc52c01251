package com.solrotix.configuration.feature;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
