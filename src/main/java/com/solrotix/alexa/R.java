package com.solrotix.alexa;

public final class R {
  private R() {
  }
}
