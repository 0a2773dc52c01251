package com.solrotix.entitlements;

public final class R {
  private R() {
  }
}
