package com.solrotix.configuration.authorization;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
