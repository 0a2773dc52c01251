package com.solrotix.video.streampicker;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int caret_icon_blue=2131230858;

    private drawable() {
    }
  }

  public static final class string {
    public static int card_live_text=2131886166;

    public static int card_stream_selection_header=2131886171;

    public static int picker_authorized=2131886687;

    public static int picker_buy_ppv=2131886688;

    public static int picker_get=2131886689;

    public static int picker_purchased=2131886690;

    public static int picker_subscribed=2131886691;

    public static int picker_unauthorized=2131886692;

    private string() {
    }
  }
}
