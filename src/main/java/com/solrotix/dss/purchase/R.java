package com.solrotix.dss.purchase;

public final class R {
  private R() {
  }
}
