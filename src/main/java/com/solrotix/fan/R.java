package com.solrotix.fan;

public final class R {
  private R() {
  }
}
