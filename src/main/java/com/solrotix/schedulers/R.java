package com.solrotix.schedulers;

public final class R {
    private R() {
    }
}
