package com.solrotix.analytics.comscore;

public final class R {
  private R() {
  }
}
