package com.solrotix.configuration.paywall;

/** Application-specific resources. */
public final class R {
  private R() {}
}
