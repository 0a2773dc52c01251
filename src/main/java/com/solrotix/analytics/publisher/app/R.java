package com.solrotix.analytics.publisher.app;

public final class R {
  private R() {
  }
}
