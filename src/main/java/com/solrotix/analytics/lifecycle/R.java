package com.solrotix.analytics.lifecycle;

public final class R {
  private R() {
  }
}
