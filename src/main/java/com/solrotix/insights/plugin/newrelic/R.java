package com.solrotix.insights.plugin.newrelic;

public final class R {
    private R() {
    }
}
