package com.solrotix.network;

public final class R {
    private R() {
    }
}
