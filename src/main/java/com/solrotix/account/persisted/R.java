package com.solrotix.account.persisted;

public final class R {
  private R() {
  }
}
