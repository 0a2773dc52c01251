package com.solrotix.accessibility;

public final class R {
  private R() {
  }

  public static final class plurals {
    public static int hour = 0x7f100002;

    public static int minute = 0x7f100016;

    public static int second = 0x7f100018;

    private plurals() {
    }
  }

  public static final class string {
    public static int button_description = 0x7f120045;

    private string() {
    }
  }
}
