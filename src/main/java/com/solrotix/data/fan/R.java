package com.solrotix.data.fan;

/** Application-specific resources. */
public final class R {
  private R() {}
}
