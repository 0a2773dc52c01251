package com.solrotix.newrelic;

public final class R {
    private R() {
    }
}
