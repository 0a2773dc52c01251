package com.solrotix.data.baseprovider;

/** Application-specific resources. */
public final class R {
  private R() {}
}
