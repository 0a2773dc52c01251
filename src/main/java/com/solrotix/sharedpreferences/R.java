package com.solrotix.sharedpreferences;

public final class R {
  private R() {
    // Intentionally empty constructor to avoid instantiation.
  }
}
