package com.solrotix.analytics.tracker;

public final class R {
  private R() {
  }
}
