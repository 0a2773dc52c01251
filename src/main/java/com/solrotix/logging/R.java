package com.solrotix.logging;

public final class R {
    private R() {
    }
}
