package com.solrotix.analytics.vision;

public final class R {
  private R() {
  }
}
