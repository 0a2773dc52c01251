package com.solrotix.account;

public final class R {
  private R() {
  }
}
