package com.solrotix.analytics.adobe;

public final class R {
  private R() {
  }
}
