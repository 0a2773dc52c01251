package com.solrotix.configuration.page.persisted;

/** Application-specific resources. */
public final class R {
  private R() {}
}
