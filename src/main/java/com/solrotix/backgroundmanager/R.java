package com.solrotix.backgroundmanager;

public final class R {
    private R() {}
}
