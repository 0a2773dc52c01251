package com.solrotix.mvi;

public final class R {
    private R() {
    }
}
