package com.solrotix.search;

public final class R {
    private R() {
    }
}
