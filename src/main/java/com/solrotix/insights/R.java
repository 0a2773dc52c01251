package com.solrotix.insights;

public final class R {
  private R() {
  }
}
