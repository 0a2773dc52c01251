package com.solrotix.data.player;

public final class R {
  private R() {
  }
}
