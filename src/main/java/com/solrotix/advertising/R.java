package com.solrotix.advertising;

public final class R {
  private R() {
  }
}
