package com.solrotix.video.player;

public final class R {
  private R() {}

  public static final class anim {
    public static int fade_in = 2130771996;

    public static int fade_out = 2130771997;

    public static int fade_out_immediate = 2130771998;

    private anim() {}
  }

  public static final class color {
    public static int end_card_background = 2131099915;

    public static int video_buffering_background = 2131100349;

    private color() {}
  }

  public static final class dimen {
    public static int buffering_text_view_margin_bottom = 2131165281;

    public static int horizontal_progress_bar_width = 2131165733;

    public static int player_affiliate_logo_side_margin = 2131166327;

    public static int player_affiliate_logo_top_margin = 2131166328;

    public static int player_affiliate_logo_width = 2131166329;

    public static int subtitle_view_margin = 2131166399;

    public static int up_next_button_text_size = 2131166452;

    public static int up_next_container_left_padding = 2131166453;

    public static int up_next_content_title_text_size = 2131166454;

    public static int up_next_content_title_top_margin = 2131166455;

    public static int up_next_content_type_text_size = 2131166456;

    public static int up_next_count_down_text_size = 2131166457;

    public static int up_next_count_down_top_margin = 2131166458;

    public static int up_next_dismiss_button_padding = 2131166459;

    public static int up_next_main_card_end_padding = 2131166460;

    public static int up_next_play_button_padding = 2131166461;

    public static int up_next_text_max_width = 2131166462;

    public static int up_next_thumbnail_bottom_margin = 2131166463;

    public static int up_next_thumbnail_height = 2131166464;

    public static int up_next_thumbnail_width = 2131166465;

    public static int up_next_views_margin = 2131166466;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_up_next_arrow_white_24 = 2131231304;

    public static int ic_up_next_play_arrow_24 = 2131231305;

    public static int up_next_button_background = 2131231652;

    public static int up_next_play_icon = 2131231653;

    public static int up_next_text_color = 2131231654;

    private drawable() {}
  }

  public static final class id {
    public static int ad_view = 2131427427;

    public static int affiliate_logo = 2131427431;

    public static int content_thumbnail = 2131427716;

    public static int content_title = 2131427717;

    public static int content_type = 2131427718;

    public static int dismiss_button = 2131427798;

    public static int more_content = 2131428126;

    public static int next_content_countdown = 2131428232;

    public static int play_next_button = 2131428301;

    public static int player_container = 2131428307;

    public static int player_controls_dock = 2131428308;

    public static int splash_screen = 2131428417;

    public static int tag_layer_controls = 2131428471;

    public static int tooltip_include = 2131428552;

    public static int up_next_end_card = 2131428580;

    public static int video_buffering = 2131428589;

    public static int video_player_view = 2131428592;

    public static int video_view = 2131428595;

    private id() {}
  }

  public static final class layout {
    public static int activity_exo_player = 2131623968;

    public static int fragment_up_next_end_card = 2131624080;

    public static int view_video_player = 2131624299;

    private layout() {}
  }

  public static final class string {
    public static int adengine_platform = 2131886108;

    public static int advertising_dev_sect = 2131886110;

    public static int advertising_id_type = 2131886111;

    public static int advertising_msid = 2131886112;

    public static int advertising_prod_sect = 2131886113;

    public static int buffering = 2131886148;

    private string() {}
  }
}
