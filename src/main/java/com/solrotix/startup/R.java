package com.solrotix.startup;

public final class R {
  private R() {
    // Intentionally empty constructor to avoid instantiation.
  }

  public static final class drawable {
    public static int blur_background_image = 2131230833;

    public static int ic_app_badge = 2131231082;

    private drawable() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }

  public static final class id {
    public static int splash_screen = 2131428417;

    public static int video_view = 2131428595;

    private id() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }

  public static final class layout {
    public static int activity_startup = 2131623978;

    private layout() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }

  public static final class raw {
    public static int splash_intro = 2131821039;

    public static int splash_loop = 2131821040;

    public static int splash_outro = 2131821041;

    private raw() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }
}
