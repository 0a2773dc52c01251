package com.solrotix.connectivity;

/** Application-specific resources. */
public final class R {
  private R() {}
}
