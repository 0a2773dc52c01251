package com.solrotix.configuration.internal;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
