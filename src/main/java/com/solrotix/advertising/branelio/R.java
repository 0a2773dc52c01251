package com.solrotix.advertising.branelio;

public final class R {
  private R() {
  }
}
