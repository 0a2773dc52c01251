package com.solrotix.data.page;

public final class R {
    private R() {
    }
}
