package com.solrotix.analytics.broker;

public final class R {
  private R() {
  }
}
