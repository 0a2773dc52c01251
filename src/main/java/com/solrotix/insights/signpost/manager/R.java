package com.solrotix.insights.signpost.manager;

public final class R {
    private R() {
    }
}
