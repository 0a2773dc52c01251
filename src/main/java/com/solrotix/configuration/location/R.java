package com.solrotix.configuration.location;

/** Application-specific resources. */
public final class R {
  private R() {}
}
