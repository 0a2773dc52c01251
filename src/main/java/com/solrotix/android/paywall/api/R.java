package com.solrotix.android.paywall.api;

public final class R {
  private R() {
  }
}
