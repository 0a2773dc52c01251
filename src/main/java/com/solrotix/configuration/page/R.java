package com.solrotix.configuration.page;

/** Application-specific resources. */
public final class R {
  private R() {}
}
