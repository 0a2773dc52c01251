package com.solrotix.translations.persisted;

public final class R {
  private R() {
    // Intentionally empty constructor to avoid instantiation.
  }
}
