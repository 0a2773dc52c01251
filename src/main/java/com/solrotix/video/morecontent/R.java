package com.solrotix.video.morecontent;

public final class R {
  private R() {}
  public static final class color {
    public static int more_content_focus_overlay_bg = 2131100130;

    public static int more_content_focus_overlay_icon_bg = 2131100131;

    private color() {
    }
  }

  public static final class dimen {
    public static int more_content_icon_height = 2131166047;

    public static int more_content_icon_padding = 2131166048;

    public static int more_content_icon_width = 2131166049;

    public static int more_content_margin_top = 2131166050;

    public static int more_content_overlay_label_padding = 2131166051;

    public static int more_content_overlay_label_text_size = 2131166052;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int ic_play_outline = 2131231295;

    public static int more_content_overlay_icon_bg = 2131231516;

    private drawable() {
    }
  }

  public static final class raw {
    public static int bars = 2131820544;

    private raw() {
    }
  }
}
