package com.solrotix.dss.player;

public final class R {
  private R() {
  }
}
