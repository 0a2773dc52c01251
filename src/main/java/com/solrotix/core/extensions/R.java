package com.solrotix.core.extensions;

/** Application-specific resources. */
public final class R {
  private R() {}
}
