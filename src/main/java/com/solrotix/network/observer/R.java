package com.solrotix.network.observer;

public final class R {
    private R() {
    }
}
