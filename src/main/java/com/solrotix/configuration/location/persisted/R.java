package com.solrotix.configuration.location.persisted;

/** Application-specific resources. */
public final class R {
  private R() {}
}
