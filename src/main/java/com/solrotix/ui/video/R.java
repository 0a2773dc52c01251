package com.solrotix.ui.video;

public final class R {
    private R() {}
}
