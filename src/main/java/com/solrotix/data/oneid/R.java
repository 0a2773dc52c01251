package com.solrotix.data.oneid;

public final class R {
    private R() {
    }
}
