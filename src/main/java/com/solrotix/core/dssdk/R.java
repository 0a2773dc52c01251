package com.solrotix.core.dssdk;

/** Application-specific resources. */
public final class R {
  private R() {}
}
