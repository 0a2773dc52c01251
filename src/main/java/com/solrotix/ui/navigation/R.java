package com.solrotix.ui.navigation;

public final class R {
  private R() {
    // Intentionally empty constructor to avoid instantiation.
  }

  public static final class drawable {
    public static int nav_icon_espn_full = 2131231558;

    private drawable() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }
}
