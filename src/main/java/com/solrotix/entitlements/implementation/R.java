package com.solrotix.entitlements.implementation;

public final class R {
  private R() {
  }
}
