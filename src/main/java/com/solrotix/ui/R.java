package com.solrotix.ui;

public final class R {
  private R() {
    // Intentionally empty constructor to avoid instantiation.
  }

  public static final class drawable {
    public static int animated_header_gradient = 2131230826;

    public static int button_chevron = 2131230843;

    public static int gradient_marquee = 2131231076;

    public static int header_bottom_gradient = 2131231077;

    public static int header_content_gradient_full = 2131231078;

    public static int header_content_gradient_squeezed = 2131231079;

    public static int high_volume_background = 2131231080;

    public static int high_volume_cutout = 2131231081;

    public static int icon_content = 2131231334;

    public static int icon_content_fill = 2131231335;

    public static int icon_espn_plus = 2131231344;

    public static int icon_espn_plus_fill = 2131231345;

    public static int icon_home = 2131231358;

    public static int icon_home_fill = 2131231359;

    public static int icon_originals = 2131231381;

    public static int icon_originals_fill = 2131231382;

    public static int icon_search = 2131231402;

    public static int icon_search_fill = 2131231403;

    public static int icon_settings = 2131231406;

    public static int icon_settings_fill = 2131231407;

    public static int live_indicator = 2131231489;

    public static int logo_fail = 2131231494;

    public static int more_content_bg = 2131231514;

    public static int more_content_icon = 2131231515;

    public static int placeholder_marquee = 2131231581;

    public static int volume_off = 2131231656;

    public static int volume_on = 2131231657;

    private drawable() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }

  public static final class raw {
    public static int now_playing_animation = 2131821037;

    private raw() {
      // Intentionally empty constructor to avoid instantiation.
    }
  }
}
