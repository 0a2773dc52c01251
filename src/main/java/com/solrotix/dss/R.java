package com.solrotix.dss;

public final class R {
  private R() {
  }
}
