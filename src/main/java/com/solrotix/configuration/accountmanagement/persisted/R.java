package com.solrotix.configuration.accountmanagement.persisted;

public final class R {
    private R() {
        // Prevent instantiation.
    }
}
