package com.solrotix.data.packages;

public final class R {
    private R() {
    }
}
