package com.solrotix.tooltips;

public final class R {
  private R() {
    // Intentionally empty constructor to avoid instantiation.
  }

  public static final class drawable {
    public static int ic_cw_tooltip_icon = 2131231105;

    private drawable() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }
}
