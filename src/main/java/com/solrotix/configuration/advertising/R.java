package com.solrotix.configuration.advertising;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
