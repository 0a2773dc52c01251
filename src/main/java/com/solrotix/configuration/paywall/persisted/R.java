package com.solrotix.configuration.paywall.persisted;

/** Application-specific resources. */
public final class R {
  private R() {}
}
