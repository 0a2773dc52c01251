package com.solrotix.analytics.event.video;

public final class R {
  private R() {
  }
}
