package com.solrotix.analytics.event.content;

public final class R {
  private R() {
  }
}
