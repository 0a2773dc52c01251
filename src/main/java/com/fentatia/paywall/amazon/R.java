package com.fentatia.paywall.amazon;

public final class R {
    private R() {
    }
}
