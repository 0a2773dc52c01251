package com.solrotix.configuration.startup.persisted;

/** Application-specific resources. */
public final class R {
  private R() {}
}
