package com.fentatia.player;

@SuppressWarnings("unused")
public final class R {
  private R() {
    /* no-op */
  }

  public static final class attr {
    private attr() { }

    public static int caption_background_color = 2130968763;
    public static int caption_foreground_color = 2130968764;
    public static int enable_widescreen_default_display = 2130969068;
    public static int exo_resize_mode = 2130969093;
    public static int exo_surface_type = 2130969094;
    public static int secure = 2130969764;
    public static int state_active_marker = 2130969846;
  }

  public static final class dimen {
    private dimen() { }

    public static int trickplay16By9Height = 2131166446;
    public static int trickplay16By9Width = 2131166447;
    public static int trickplay21By9Height = 2131166448;
    public static int trickplay21By9Width = 2131166449;
    public static int trickplay4By3Height = 2131166450;
    public static int trickplay4By3Width = 2131166451;
  }

  public static final class drawable {
    private drawable() { }

    public static int ic_icon_pause = 2131231147;
    public static int ic_icon_play = 2131231148;
    public static int ic_stat_notification = 2131231302;
    public static int seekbar_marker_circle = 2131231634;
    public static int seekbar_marker_rectangle = 2131231635;
  }

  public static final class id {
    private id() { }

    public static int RESIZE_MODE_FILL = 2131427339;
    public static int RESIZE_MODE_FIT = 2131427340;
    public static int RESIZE_MODE_FIXED_HEIGHT = 2131427341;
    public static int RESIZE_MODE_FIXED_WIDTH = 2131427342;
    public static int RESIZE_MODE_ZOOM = 2131427343;
    public static int SURFACE_VIEW = 2131427348;
    public static int TEXTURE_VIEW = 2131427350;
    public static int btmp_tags = 2131427508;
    public static int exoSubtitleView = 2131427834;
    public static int subtitles = 2131428452;
    public static int tag_btmp_fade_animation = 2131428466;
    public static int tag_layer_ad_controls = 2131428467;
    public static int tag_layer_ad_info = 2131428468;
    public static int tag_layer_ad_learn_more = 2131428469;
    public static int tag_layer_ad_time_remaining = 2131428470;
    public static int tag_layer_controls = 2131428471;
    public static int tag_layer_hide_when_scrubbing_out_of_ad = 2131428472;
    public static int tag_layer_hide_when_scrubbing_over_ad = 2131428473;
    public static int tag_layer_hide_while_buffering = 2131428474;
    public static int tag_layer_hide_while_playing_ad = 2131428475;
    public static int tag_layer_hide_while_playing_inserted_content = 2131428476;
    public static int tag_layer_hide_while_seeking = 2131428477;
    public static int tag_layer_live_complete_controls = 2131428478;
    public static int tag_layer_live_controls = 2131428479;
    public static int tag_layer_live_slide_controls = 2131428480;
    public static int tag_layer_middle_controls = 2131428481;
    public static int tag_layer_show_when_scrubbing_out_of_ad = 2131428482;
    public static int tag_layer_show_when_scrubbing_over_ad = 2131428483;
    public static int tag_layer_show_while_playing_ad = 2131428484;
    public static int tag_layer_show_while_playing_inserted_content = 2131428485;
    public static int tag_layer_show_while_seeking = 2131428486;
    public static int tag_layer_vod_controls = 2131428487;
    public static int tag_seek_bar_adapter = 2131428492;
    public static int video_frame = 2131428591;
    public static int webSubtitleView = 2131428606;
  }

  public static final class layout {
    private layout() { }

    public static int view_exosurfaceview = 2131624295;
  }

  public static final class string {
    private string() { }

    public static int btmp_animation_fade = 2131886130;
    public static int btmp_animation_fade_duration0 = 2131886131;
    public static int btmp_animation_fade_gone = 2131886132;
    public static int btmp_animation_fade_gone_slide_down = 2131886133;
    public static int btmp_animation_fade_gone_slide_up = 2131886134;
    public static int btmp_animation_fade_invisible = 2131886135;
    public static int btmp_animation_fade_invisible_slide_down = 2131886136;
    public static int btmp_animation_fade_invisible_slide_up = 2131886137;
    public static int btmp_animation_fade_slide_down = 2131886138;
    public static int btmp_animation_fade_slide_up = 2131886139;
    public static int btmp_animation_gone = 2131886140;
    public static int btmp_animation_gone_duration0 = 2131886141;
    public static int btmp_animation_invisible = 2131886142;
    public static int btmp_animation_invisible_duration0 = 2131886143;
    public static int btmp_animation_pin_bottom = 2131886144;
    public static int btmp_animation_slide_down = 2131886145;
    public static int btmp_animation_slide_up = 2131886146;
    public static int btmp_animation_visible = 2131886147;
    public static int notification_pause = 2131886655;
    public static int notification_play = 2131886656;
    public static int placeholder_videoSettings_Auto = 2131886695;
    public static int placeholder_videotrackUnknown = 2131886696;
    public static int videotrackBitrateDesc = 2131886779;
    public static int videotrackBitrateKbps = 2131886780;
    public static int videotrackBitrateMbps = 2131886781;
    public static int videotrackGigabytesPerHour = 2131886782;
    public static int videotrackMegabytesPerHour = 2131886783;
    public static int videotrackResolution = 2131886784;
    public static int videotrackResolutionAndFramerate = 2131886785;
  }

  public static final class styleable {
    private styleable() { }

    public static int BtmpSurfaceView_caption_background_color = 0;
    public static int BtmpSurfaceView_caption_foreground_color = 1;
    public static int BtmpSurfaceView_enable_widescreen_default_display = 2;
    public static int BtmpSurfaceView_exo_resize_mode = 3;
    public static int BtmpSurfaceView_exo_surface_type = 4;
    public static int BtmpSurfaceView_secure = 5;
    public static int[] BtmpSurfaceView = {
      2130968763, 2130968764, 2130969068, 2130969093, 2130969094, 2130969764
    };
  }
}
