package com.solrotix.configuration.accountmanagement;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
