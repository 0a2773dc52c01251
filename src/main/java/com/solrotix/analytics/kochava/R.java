package com.solrotix.analytics.kochava;

public final class R {
  private R() {
  }
}
