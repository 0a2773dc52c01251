package com.solrotix.androidtv;

public final class R {
  private R() {}

  public static final class attr {
    public static int categoryCardViewStyle = 0x7f040102;

    public static int entityCardViewStyle = 0x7f0401f9;

    public static int fast_forward_2 = 0x7f040226;

    public static int fast_forward_3 = 0x7f040227;

    public static int featuredCardViewStyle = 0x7f040228;

    public static int listingCardViewStyle = 0x7f040364;

    public static int networkCardViewStyle = 0x7f0403dc;

    public static int productCardViewStyle = 0x7f040452;

    public static int programCardViewStyle = 0x7f040453;

    public static int rewind_2 = 0x7f04047b;

    public static int rewind_3 = 0x7f04047c;

    public static int settingCardViewStyle = 0x7f0404b2;

    public static int showFilmHeaderCardViewStyle = 0x7f0404be;

    public static int singleImageCardViewStyle = 0x7f0404d1;

    public static int topNavTitleTextStyle = 0x7f040599;

    public static int videoCardViewStyle = 0x7f0405c9;

    private attr() {}
  }

  public static final class bool {
    public static int recommendation_enabled = 0x7f05000a;

    public static int recommendation_legacy_notifications_supported = 0x7f05000b;

    public static int recommendation_program_descriptions_auth_types = 0x7f05000c;

    public static int recommendation_upcoming_supported = 0x7f05000d;

    public static int recommendation_watch_next_supported = 0x7f05000e;

    private bool() {}
  }

  public static final class color {
    public static int card_background_live_text = 0x7f060058;

    public static int card_background_selected = 0x7f060059;

    public static int card_info_live = 0x7f06005a;

    public static int card_info_text = 0x7f06005b;

    public static int card_main_image_text_background_end = 0x7f06005c;

    public static int card_main_image_text_background_start = 0x7f06005d;

    public static int card_main_text = 0x7f06005e;

    public static int card_subtitle_text_background = 0x7f06005f;

    public static int card_view_grey_background_focused = 0x7f060060;

    public static int card_view_grey_background_idle = 0x7f060061;

    public static int card_view_listing_score_xl_score_text_color = 0x7f060062;

    public static int card_view_listing_score_xl_status_text_color = 0x7f060063;

    public static int card_view_listing_score_xl_subtitle_text_color = 0x7f060064;

    public static int card_view_listing_score_xl_team_name_text_color = 0x7f060065;

    public static int card_view_page_header_button_background_focused_white = 0x7f060066;

    public static int card_view_page_header_button_background_focused_yellow = 0x7f060067;

    public static int card_view_page_header_button_background_unfocused_grey = 0x7f060068;

    public static int card_view_page_header_button_focused_text_black = 0x7f060069;

    public static int card_view_page_header_button_focused_text_white = 0x7f06006a;

    public static int card_view_page_header_button_unfocused_text_grey = 0x7f06006b;

    public static int card_view_stream_picker_unfocused_subtitle_text = 0x7f06006c;

    public static int category_fragment_row_background = 0x7f060086;

    public static int category_fragment_window_background = 0x7f060087;

    public static int contextual_menu_selected_row_text_color = 0x7f0600be;

    public static int contextual_menu_unselected_row_background = 0x7f0600bf;

    public static int cta_btn_default_end = 0x7f0600c0;

    public static int cta_btn_default_start = 0x7f0600c1;

    public static int cta_btn_focused_end = 0x7f0600c2;

    public static int cta_btn_focused_start = 0x7f0600c3;

    public static int cta_btn_pressed_center = 0x7f0600c4;

    public static int cta_btn_pressed_end = 0x7f0600c5;

    public static int cta_btn_pressed_start = 0x7f0600c6;

    public static int cta_btn_stroke = 0x7f0600c7;

    public static int cta_grey_font = 0x7f0600c8;

    public static int cta_shadow = 0x7f0600c9;

    public static int cta_white_font = 0x7f0600ca;

    public static int cw_education_description = 0x7f0600cb;

    public static int espn_details_actions_background_color = 0x7f060112;

    public static int espn_details_background_color = 0x7f060113;

    public static int espn_entity_page_description_text = 0x7f060114;

    public static int espn_entity_page_subtitle_text = 0x7f060115;

    public static int espn_entity_page_time_left_text = 0x7f060116;

    public static int espn_entity_page_title_text = 0x7f060117;

    public static int espn_film_drawable_fade_end = 0x7f060118;

    public static int espn_film_drawable_fade_start = 0x7f060119;

    public static int espn_film_header_card_description_text = 0x7f06011a;

    public static int espn_film_header_card_director_text = 0x7f06011b;

    public static int espn_film_header_card_name_text = 0x7f06011c;

    public static int espn_film_header_card_subtitle_text = 0x7f06011d;

    public static int espn_login_code_tile_background = 0x7f06011e;

    public static int espn_player_activity_background = 0x7f06011f;

    public static int fslogin_toast_background = 0x7f060133;

    public static int fslogin_toast_stroke = 0x7f060134;

    public static int login_button = 0x7f0601bb;

    public static int mvpd_btn_default = 0x7f060228;

    public static int mvpd_btn_focused = 0x7f060229;

    public static int mvpd_btn_pressed = 0x7f06022a;

    public static int ripple_card_grey = 0x7f060274;

    public static int ripple_card_red = 0x7f060275;

    public static int subscriptions_list_info_text_divider = 0x7f0602a0;

    public static int welcome_bullet_item_text_color = 0x7f0602cb;

    public static int welcome_button_text = 0x7f0602cc;

    public static int welcome_subtitle_text_color = 0x7f0602cd;

    public static int welcome_title_text_color = 0x7f0602ce;

    public static int welcome_welcome_text_color = 0x7f0602cf;

    private color() {}
  }

  public static final class dimen {
    public static int banner_notification_elevation = 0x7f070056;

    public static int banner_notification_height = 0x7f070057;

    public static int banner_notification_image_margin = 0x7f070058;

    public static int banner_notification_layout_margin = 0x7f070059;

    public static int banner_notification_message_size = 0x7f07005a;

    public static int banner_notification_text_padding_vertical = 0x7f07005b;

    public static int banner_notification_title_size = 0x7f07005c;

    public static int banner_notification_width = 0x7f07005d;

    public static int bucket_fragment_row_alignment = 0x7f070060;

    public static int card_view_16x9_lg_height = 0x7f07006e;

    public static int card_view_16x9_lg_width = 0x7f07006f;

    public static int card_view_16x9_md_height = 0x7f070070;

    public static int card_view_16x9_md_width = 0x7f070071;

    public static int card_view_16x9_sm_height = 0x7f070072;

    public static int card_view_16x9_sm_width = 0x7f070073;

    public static int card_view_16x9_xl_height = 0x7f070074;

    public static int card_view_16x9_xl_width = 0x7f070075;

    public static int card_view_16x9_xs_height = 0x7f070076;

    public static int card_view_16x9_xs_width = 0x7f070077;

    public static int card_view_16x9_xxl_height = 0x7f070078;

    public static int card_view_16x9_xxl_width = 0x7f070079;

    public static int card_view_1x1_lg_height = 0x7f07007a;

    public static int card_view_1x1_lg_width = 0x7f07007b;

    public static int card_view_1x1_md_height = 0x7f07007c;

    public static int card_view_1x1_md_width = 0x7f07007d;

    public static int card_view_1x1_sm_height = 0x7f07007e;

    public static int card_view_1x1_sm_width = 0x7f07007f;

    public static int card_view_1x1_xl_height = 0x7f070080;

    public static int card_view_1x1_xl_width = 0x7f070081;

    public static int card_view_1x1_xs_height = 0x7f070082;

    public static int card_view_1x1_xs_width = 0x7f070083;

    public static int card_view_1x1_xxl_height = 0x7f070084;

    public static int card_view_1x1_xxl_width = 0x7f070085;

    public static int card_view_2x3_lg_height = 0x7f070086;

    public static int card_view_2x3_lg_width = 0x7f070087;

    public static int card_view_2x3_md_height = 0x7f070088;

    public static int card_view_2x3_md_width = 0x7f070089;

    public static int card_view_2x3_sm_height = 0x7f07008a;

    public static int card_view_2x3_sm_width = 0x7f07008b;

    public static int card_view_4x3_lg_height = 0x7f07008c;

    public static int card_view_4x3_lg_width = 0x7f07008d;

    public static int card_view_4x3_md_height = 0x7f07008e;

    public static int card_view_4x3_md_width = 0x7f07008f;

    public static int card_view_4x3_sm_height = 0x7f070090;

    public static int card_view_4x3_sm_width = 0x7f070091;

    public static int card_view_4x3_xl_height = 0x7f070092;

    public static int card_view_4x3_xl_width = 0x7f070093;

    public static int card_view_5x2_lg_height = 0x7f070096;

    public static int card_view_5x2_lg_width = 0x7f070097;

    public static int card_view_5x2_md_height = 0x7f070098;

    public static int card_view_5x2_md_width = 0x7f070099;

    public static int card_view_5x2_sm_height = 0x7f07009a;

    public static int card_view_5x2_sm_width = 0x7f07009b;

    public static int card_view_5x2_xl_height = 0x7f07009c;

    public static int card_view_5x2_xl_width = 0x7f07009d;

    public static int card_view_5x2_xs_height = 0x7f07009e;

    public static int card_view_5x2_xs_width = 0x7f07009f;

    public static int card_view_5x2_xxl_height = 0x7f0700a0;

    public static int card_view_5x2_xxl_width = 0x7f0700a1;

    public static int card_view_5x2_xxxl_height = 0x7f0700a2;

    public static int card_view_5x2_xxxl_width = 0x7f0700a3;

    public static int card_view_bucket_main_container_height = 0x7f0700a4;

    public static int card_view_bucket_main_container_margin = 0x7f0700a5;

    public static int card_view_bucket_main_container_padding = 0x7f0700a6;

    public static int card_view_bucket_main_container_width = 0x7f0700a7;

    public static int card_view_bucket_text_size = 0x7f0700a8;

    public static int card_view_category_height = 0x7f0700a9;

    public static int card_view_category_width = 0x7f0700aa;

    public static int card_view_image_fiveXtwo_height = 0x7f0700ab;

    public static int card_view_image_fiveXtwo_width = 0x7f0700ac;

    public static int card_view_image_fourXthree_height = 0x7f0700ad;

    public static int card_view_image_fourXthree_width = 0x7f0700ae;

    public static int card_view_image_oneXone_width_height = 0x7f0700af;

    public static int card_view_image_twoXthree_height = 0x7f0700b0;

    public static int card_view_image_twoXthree_width = 0x7f0700b1;

    public static int card_view_info_padding_state_end = 0x7f0700b2;

    public static int card_view_info_text_size = 0x7f0700b3;

    public static int card_view_listing_height = 0x7f0700b4;

    public static int card_view_listing_info_live_text_padding = 0x7f0700b5;

    public static int card_view_listing_info_lock_margin_start = 0x7f0700b6;

    public static int card_view_listing_info_text_margin_end = 0x7f0700b7;

    public static int card_view_listing_info_text_padding_bottom = 0x7f0700b8;

    public static int card_view_listing_info_text_padding_top = 0x7f0700b9;

    public static int card_view_listing_live_channel_text_padding_end = 0x7f0700ba;

    public static int card_view_listing_live_channel_text_padding_start = 0x7f0700bb;

    public static int card_view_listing_live_channel_text_size = 0x7f0700bc;

    public static int card_view_listing_live_indicator_padding_end = 0x7f0700bd;

    public static int card_view_listing_live_indicator_padding_start = 0x7f0700be;

    public static int card_view_listing_live_text_size = 0x7f0700bf;

    public static int card_view_listing_lock_size = 0x7f0700c0;

    public static int card_view_listing_replay_upcoming_text_size = 0x7f0700c1;

    public static int card_view_listing_score_xl_logo_container_width = 0x7f0700c2;

    public static int card_view_listing_score_xl_logo_edge_margin = 0x7f0700c3;

    public static int card_view_listing_score_xl_logo_width_height = 0x7f0700c4;

    public static int card_view_listing_score_xl_ranking_end_margin = 0x7f0700c5;

    public static int card_view_listing_score_xl_score_edge_margin = 0x7f0700c6;

    public static int card_view_listing_score_xl_score_text_size = 0x7f0700c7;

    public static int card_view_listing_score_xl_status_text_size = 0x7f0700c8;

    public static int card_view_listing_score_xl_status_view_max_width = 0x7f0700c9;

    public static int card_view_listing_score_xl_subtitle_text_size = 0x7f0700ca;

    public static int card_view_listing_score_xl_team_name_text_size = 0x7f0700cb;

    public static int card_view_listing_subtitle_padding_start_end = 0x7f0700cc;

    public static int card_view_listing_subtitle_padding_top_bottom = 0x7f0700cd;

    public static int card_view_listing_subtitle_text_size = 0x7f0700ce;

    public static int card_view_listing_width = 0x7f0700cf;

    public static int card_view_main_text_size = 0x7f0700d0;

    public static int card_view_network_height = 0x7f0700d1;

    public static int card_view_network_width = 0x7f0700d2;

    public static int card_view_product_1x1_width_height = 0x7f0700d3;

    public static int card_view_product_5x2_height = 0x7f0700d4;

    public static int card_view_product_5x2_width = 0x7f0700d5;

    public static int card_view_setting_height = 0x7f0700d6;

    public static int card_view_setting_width = 0x7f0700d7;

    public static int card_view_square_image_height = 0x7f0700d8;

    public static int card_view_square_image_margin = 0x7f0700d9;

    public static int card_view_square_image_padding = 0x7f0700da;

    public static int card_view_square_image_size = 0x7f0700db;

    public static int card_view_square_image_width = 0x7f0700dc;

    public static int card_view_video_height = 0x7f0700dd;

    public static int card_view_video_width = 0x7f0700de;

    public static int card_view_vod_16x9_lg_height = 0x7f0700df;

    public static int card_view_vod_16x9_lg_width = 0x7f0700e0;

    public static int card_view_vod_16x9_md_height = 0x7f0700e1;

    public static int card_view_vod_16x9_md_width = 0x7f0700e2;

    public static int card_view_vod_16x9_sm_height = 0x7f0700e3;

    public static int card_view_vod_16x9_sm_width = 0x7f0700e4;

    public static int card_view_vod_16x9_xl_height = 0x7f0700e5;

    public static int card_view_vod_16x9_xl_width = 0x7f0700e6;

    public static int card_view_vod_16x9_xs_height = 0x7f0700e7;

    public static int card_view_vod_16x9_xs_width = 0x7f0700e8;

    public static int card_view_vod_16x9_xxl_height = 0x7f0700e9;

    public static int card_view_vod_16x9_xxl_width = 0x7f0700ea;

    public static int card_view_vod_category_height = 0x7f0700eb;

    public static int card_view_vod_category_width = 0x7f0700ec;

    public static int category_fragment_row_alignment = 0x7f070117;

    public static int channel_title_view_image_height = 0x7f070118;

    public static int circle_background_image_padding_end = 0x7f070119;

    public static int circle_background_image_padding_start = 0x7f07011a;

    public static int circle_background_text_size = 0x7f07011b;

    public static int circle_background_text_view_padding_end = 0x7f07011c;

    public static int circle_background_text_view_padding_start = 0x7f07011d;

    public static int circle_background_with_text_container_height = 0x7f07011e;

    public static int circle_background_with_text_container_width = 0x7f07011f;

    public static int circle_background_with_text_image_md_height = 0x7f070120;

    public static int circle_background_with_text_image_md_width = 0x7f070121;

    public static int circle_background_with_text_image_padding = 0x7f070122;

    public static int circle_background_with_text_image_padding_percentage = 0x7f070123;

    public static int contextual_menu_listing_min_width = 0x7f07015b;

    public static int contextual_menu_listing_top_margin = 0x7f07015c;

    public static int contextual_menu_main_title_text_size = 0x7f07015d;

    public static int contextual_menu_row_item_bottom_margin = 0x7f07015e;

    public static int contextual_menu_row_item_padding = 0x7f07015f;

    public static int contextual_menu_row_item_text_size = 0x7f070160;

    public static int contextual_menu_subtitle_text_size = 0x7f070161;

    public static int cta_bottom_textsize = 0x7f070169;

    public static int cta_button_margin_top = 0x7f07016a;

    public static int cta_button_min_height = 0x7f07016b;

    public static int cta_button_min_width = 0x7f07016c;

    public static int cta_button_padding = 0x7f07016d;

    public static int cta_button_stroke_radius = 0x7f07016e;

    public static int cta_button_stroke_width = 0x7f07016f;

    public static int cta_button_textsize = 0x7f070170;

    public static int cta_container_spacing_bottom_default = 0x7f070171;

    public static int cta_container_spacing_bottom_embed = 0x7f070172;

    public static int cta_container_spacing_top_default = 0x7f070173;

    public static int cta_container_spacing_top_embed = 0x7f070174;

    public static int cta_primary_textsize = 0x7f070175;

    public static int entity_page_logo_image_five_by_two_width = 0x7f0701d6;

    public static int entity_page_logo_image_four_by_three_width = 0x7f0701d7;

    public static int entity_page_logo_image_one_by_one_width = 0x7f0701d8;

    public static int entity_page_logo_image_sixteen_by_nine_width = 0x7f0701d9;

    public static int entity_page_logo_image_two_by_three_width = 0x7f0701da;

    public static int lb_browse_expanded_row_no_hovercard_bottom_padding = 0x7f070240;

    public static int lb_browse_header_text_size = 0x7f070248;

    public static int lb_browse_item_horizontal_spacing = 0x7f07024c;

    public static int lb_browse_title_text_size = 0x7f07025d;

    public static int lb_details_cover_drawable_parallax_movement = 0x7f070265;

    public static int lb_details_overview_z = 0x7f070282;

    public static int lb_details_v2_align_pos_for_actions = 0x7f070285;

    public static int lb_details_v2_card_height = 0x7f070288;

    public static int lb_playback_description_margin_top = 0x7f0702d8;

    public static int lb_rounded_rect_corner_radius = 0x7f0702fd;

    public static int lb_search_bar_padding_top = 0x7f07030b;

    public static int lb_search_browse_rows_align_top = 0x7f070311;

    public static int lb_search_browse_rows_align_top_focused = 0x7f070312;

    public static int link_alert_button_fontsize = 0x7f07031e;

    public static int link_alert_button_margin = 0x7f07031f;

    public static int link_alert_button_minheight = 0x7f070320;

    public static int link_alert_button_padding = 0x7f070321;

    public static int link_alert_message_fontsize = 0x7f070322;

    public static int link_alert_minwidth = 0x7f070323;

    public static int link_alert_title_fontsize = 0x7f070324;

    public static int link_popup_height = 0x7f070325;

    public static int link_popup_linespacingextra = 0x7f070326;

    public static int link_popup_primary_textsize = 0x7f070327;

    public static int link_popup_progressbar_padding = 0x7f070328;

    public static int link_popup_small_textsize = 0x7f070329;

    public static int link_popup_spacing = 0x7f07032a;

    public static int link_popup_width = 0x7f07032b;

    public static int page_first_row_margin_top = 0x7f070456;

    public static int page_header_description_line_spacing_multiplier = 0x7f070457;

    public static int page_header_name_line_spacing_multiplier = 0x7f070458;

    public static int page_subsequent_row_margin_top = 0x7f070459;

    public static int page_with_header_first_row_margin_top = 0x7f07045a;

    public static int page_with_title_first_row_margin_top = 0x7f07045b;

    public static int player_affiliate_logo_side_margin = 0x7f070477;

    public static int player_affiliate_logo_top_margin = 0x7f070478;

    public static int player_affiliate_logo_width = 0x7f070479;

    public static int popup_button_radius = 0x7f07047c;

    public static int show_drawable_fullscreen_bottom_position = 0x7f0704af;

    public static int show_drawable_fullscreen_left_position = 0x7f0704b0;

    public static int show_drawable_fullscreen_right_position = 0x7f0704b1;

    public static int show_drawable_fullscreen_top_position = 0x7f0704b2;

    public static int show_film_drawable_intrinsic_height = 0x7f0704b3;

    public static int show_film_drawable_intrinsic_width = 0x7f0704b4;

    public static int show_film_first_row_margin_top = 0x7f0704b5;

    public static int show_film_subsequent_row_margin_top = 0x7f0704b6;

    public static int squeezed_background_drawable_fullscreen_bottom_position = 0x7f0704b7;

    public static int squeezed_background_drawable_fullscreen_left_position = 0x7f0704b8;

    public static int squeezed_background_drawable_fullscreen_right_position = 0x7f0704b9;

    public static int squeezed_background_drawable_fullscreen_top_position = 0x7f0704ba;

    public static int title_view_image_width = 0x7f0704d8;

    public static int top_nav_affiliate_logo_height = 0x7f0704e2;

    public static int top_nav_logo_margin_start = 0x7f0704e3;

    public static int top_nav_logo_margin_top = 0x7f0704e4;

    public static int top_nav_logo_width = 0x7f0704e5;

    public static int top_nav_title_container_end_padding = 0x7f0704e6;

    public static int top_nav_title_container_height = 0x7f0704e7;

    public static int top_nav_title_divider_width = 0x7f0704e8;

    public static int top_nav_title_item_side_margin = 0x7f0704e9;

    public static int top_nav_title_item_underline_bottom_margin = 0x7f0704ea;

    public static int top_nav_title_item_underline_height = 0x7f0704eb;

    public static int top_nav_title_setting_icon_width_height = 0x7f0704ec;

    public static int top_nav_title_text_size = 0x7f0704ed;

    public static int user_education_button_height = 0x7f070503;

    public static int user_education_button_margin_bottom = 0x7f070504;

    public static int user_education_button_padding = 0x7f070505;

    public static int user_education_button_width = 0x7f070506;

    public static int user_education_description_margin_bottom = 0x7f070507;

    public static int user_education_description_text_size = 0x7f070508;

    public static int user_education_description_width = 0x7f070509;

    public static int user_education_image_height = 0x7f07050a;

    public static int user_education_image_margin_bottom = 0x7f07050b;

    public static int user_education_title_margin_bottom = 0x7f07050c;

    public static int user_education_title_margin_top = 0x7f07050d;

    public static int user_education_title_text_size = 0x7f07050e;

    public static int welcome_bullet_container_margin_top = 0x7f070512;

    public static int welcome_bullet_item_bullet_padding = 0x7f070513;

    public static int welcome_bullet_item_container_height = 0x7f070514;

    public static int welcome_bullet_item_text_size = 0x7f070515;

    public static int welcome_button_container_height = 0x7f070516;

    public static int welcome_button_container_margin_top = 0x7f070517;

    public static int welcome_button_margin = 0x7f070518;

    public static int welcome_button_start_margin = 0x7f070519;

    public static int welcome_button_width = 0x7f07051b;

    public static int welcome_container_height = 0x7f07051c;

    public static int welcome_container_margin_left = 0x7f07051d;

    public static int welcome_container_margin_top = 0x7f07051e;

    public static int welcome_container_width = 0x7f07051f;

    public static int welcome_logo_margin = 0x7f070523;

    public static int welcome_logo_width = 0x7f070524;

    public static int welcome_subtitle_container_width = 0x7f070529;

    public static int welcome_subtitle_margin_top = 0x7f07052a;

    public static int welcome_subtitle_text_size = 0x7f07052b;

    public static int welcome_title_margin_top = 0x7f07052d;

    public static int welcome_title_text_size = 0x7f07052e;

    public static int welcome_welcome_text_size = 0x7f07052f;

    private dimen() {}
  }

  public static final class drawable {
    public static int card_foreground_grey = 0x7f08007f;

    public static int card_image_text_background = 0x7f080080;

    public static int card_view_pill_background = 0x7f080088;

    public static int card_view_pill_blackout_background = 0x7f080089;

    public static int check_mark = 0x7f0800c7;

    public static int check_mark_white = 0x7f0800c8;

    public static int circle_card_view_background_focused = 0x7f0800c9;

    public static int circle_card_view_background_idle = 0x7f0800ca;

    public static int circle_card_view_transition = 0x7f0800cb;

    public static int cta_button_bg = 0x7f0800f5;

    public static int cw_bottom_gradient = 0x7f0800f6;

    public static int cw_restart_white = 0x7f0800f7;

    public static int cw_user_education_devices = 0x7f0800f8;

    public static int dialog_button_background = 0x7f0800ff;

    public static int espn_logo_home = 0x7f08010a;

    public static int favorite_team_logo_default = 0x7f08015c;

    public static int fs_interstitial_button_bg = 0x7f08015d;

    public static int ic_app_badge = 0x7f08016a;

    public static int ic_app_banner = 0x7f08016b;

    public static int ic_cw_tooltip_bg = 0x7f080180;

    public static int ic_cw_tooltip_icon = 0x7f080181;

    public static int ic_espnplus_logo_white = 0x7f080184;

    public static int ic_lock_dark = 0x7f0801b0;

    public static int ic_more_horiz_black_24dp = 0x7f0801b7;

    public static int ic_plus_recommendation = 0x7f080240;

    public static int ic_recommendation = 0x7f080241;

    public static int ic_recommendation_channel_logo = 0x7f080242;

    public static int ic_search_white = 0x7f080243;

    public static int ic_setting_white = 0x7f080244;

    public static int ic_spoiler_tooltip_bg = 0x7f080245;

    public static int lb_ic_stop = 0x7f0802e9;

    public static int lb_ic_stop_focus = 0x7f0802ea;

    public static int lb_playback_progress_bar = 0x7f0802f4;

    public static int lb_rounded_rect_bg = 0x7f0802f5;

    public static int linking_dialog_button_color = 0x7f0802fd;

    public static int linking_img_tv_android = 0x7f0802fe;

    public static int live_circle_indicator = 0x7f0802ff;

    public static int login_toast_background = 0x7f080304;

    public static int mvpd_list_selector = 0x7f080343;

    public static int mvpd_selector = 0x7f080344;

    public static int page_background = 0x7f080357;

    public static int page_gradient_full = 0x7f080358;

    public static int page_gradient_squeezed = 0x7f080359;

    public static int picker_logged_in = 0x7f08035b;

    public static int plus_icon_yellow = 0x7f080360;

    public static int progress_bar_progress_bg = 0x7f080368;

    public static int square_card_view_background_focused = 0x7f080396;

    public static int square_card_view_background_idle = 0x7f080397;

    public static int square_card_view_transition = 0x7f080398;

    public static int team_logo_scorecoard_default = 0x7f08039c;

    public static int top_nav_underline_background = 0x7f0803a1;

    public static int top_nav_underline_background_yellow = 0x7f0803a2;

    public static int user_education_button_background = 0x7f0803a7;

    public static int welcome_screen_background = 0x7f0803aa;

    private drawable() {}
  }

  public static final class font {
    public static int benton_sans = 0x7f090001;

    public static int benton_sans_bold = 0x7f090003;

    public static int font = 0x7f090007;

    private font() {}
  }

  public static final class fraction {
    public static int lb_focus_zoom_factor_large = 0x7f0a0002;

    public static int lb_focus_zoom_factor_medium = 0x7f0a0003;

    public static int lb_focus_zoom_factor_small = 0x7f0a0004;

    public static int lb_focus_zoom_factor_xsmall = 0x7f0a0005;

    private fraction() {}
  }

  public static final class id {
    public static int activate_button = 0x7f0b0058;

    public static int affiliate_logo = 0x7f0b0067;

    public static int affiliate_logo_divider = 0x7f0b0068;

    public static int bottomText = 0x7f0b009f;

    public static int bottom_spacer = 0x7f0b00a1;

    public static int browse_title_group = 0x7f0b00ae;

    public static int bullet = 0x7f0b00b8;

    public static int bullet_recycler_view = 0x7f0b00b9;

    public static int bullet_text = 0x7f0b00ba;

    public static int button = 0x7f0b00bb;

    public static int button_container = 0x7f0b00c2;

    public static int button_icon_image_view = 0x7f0b00c6;

    public static int button_logo_image_view = 0x7f0b00c7;

    public static int button_subtext_text_view = 0x7f0b00ca;

    public static int button_text_view = 0x7f0b00cb;

    public static int card_view_category_include = 0x7f0b00d3;

    public static int contextual_menu_fragment_holder = 0x7f0b0187;

    public static int contextual_menu_fragment_listing_subtitle = 0x7f0b0188;

    public static int contextual_menu_fragment_listing_title = 0x7f0b0189;

    public static int contextual_menu_loading_view = 0x7f0b018a;

    public static int contextual_menu_row_tv = 0x7f0b018b;

    public static int continue_watching_info_container = 0x7f0b018e;

    public static int continue_watching_progress_bar = 0x7f0b018f;

    public static int continue_watching_title = 0x7f0b0190;

    public static int controls_card = 0x7f0b0194;

    public static int controls_card_right_panel = 0x7f0b0195;

    public static int controls_dock = 0x7f0b0197;

    public static int ctaButton = 0x7f0b019f;

    public static int ctaHeroSubText = 0x7f0b01a0;

    public static int ctaHeroText = 0x7f0b01a1;

    public static int description_dock = 0x7f0b01b1;

    public static int description_text_view = 0x7f0b01b2;

    public static int details_fragment = 0x7f0b01b9;

    public static int dummy = 0x7f0b01e5;

    public static int edit_mvpd_id = 0x7f0b01ea;

    public static int espnplus = 0x7f0b01f8;

    public static int fragment_holder = 0x7f0b0247;

    public static int frame = 0x7f0b0248;

    public static int guidance_breadcrumb = 0x7f0b0256;

    public static int guidance_container = 0x7f0b0257;

    public static int guidance_description = 0x7f0b0258;

    public static int guidance_icon = 0x7f0b025a;

    public static int guidance_title = 0x7f0b025b;

    public static int guidedactions_item_checkmark = 0x7f0b025f;

    public static int guidedactions_item_chevron = 0x7f0b0260;

    public static int guidedactions_item_content = 0x7f0b0261;

    public static int guidedactions_item_description = 0x7f0b0262;

    public static int guidedactions_item_icon = 0x7f0b0263;

    public static int guidedactions_item_promo = 0x7f0b0264;

    public static int guidedactions_item_title = 0x7f0b0265;

    public static int hover_animator_action = 0x7f0b0281;

    public static int icon = 0x7f0b0284;

    public static int image = 0x7f0b028d;

    public static int info_container = 0x7f0b0297;

    public static int label = 0x7f0b02a3;

    public static int lb_control_stop_action = 0x7f0b02b4;

    public static int loading_view = 0x7f0b02db;

    public static int logo = 0x7f0b02e0;

    public static int logos_container = 0x7f0b02e2;

    public static int logout_guidance_step_fragment = 0x7f0b02e3;

    public static int main_container = 0x7f0b02e8;

    public static int main_content_container = 0x7f0b02e9;

    public static int main_image = 0x7f0b02eb;

    public static int main_image_container = 0x7f0b02ec;

    public static int main_text = 0x7f0b02ed;

    public static int more_providers_button = 0x7f0b0321;

    public static int mvpd_container = 0x7f0b0376;

    public static int mvpd_grid_view = 0x7f0b0377;

    public static int mvpd_image = 0x7f0b0378;

    public static int mvpd_list = 0x7f0b0379;

    public static int mvpd_name = 0x7f0b037a;

    public static int name_text_view = 0x7f0b037c;

    public static int page_fragment_holder = 0x7f0b03ab;

    public static int page_header_button_layout = 0x7f0b03ac;

    public static int pre_logo_text_view = 0x7f0b03db;

    public static int restart_button = 0x7f0b03ef;

    public static int restart_button_container = 0x7f0b03f0;

    public static int restart_button_icon_image_view = 0x7f0b03f1;

    public static int restart_button_text_view = 0x7f0b03f2;

    public static int resume_button = 0x7f0b03f3;

    public static int resume_button_container = 0x7f0b03f4;

    public static int resume_button_icon_image_view = 0x7f0b03f5;

    public static int resume_button_text_view = 0x7f0b03f6;

    public static int row_header = 0x7f0b0401;

    public static int search = 0x7f0b0411;

    public static int search_container = 0x7f0b0416;

    public static int second_screen_verification_error_container = 0x7f0b041f;

    public static int secondary_controls_dock = 0x7f0b0420;

    public static int setting_container = 0x7f0b042a;

    public static int settings = 0x7f0b042b;

    public static int skip_button = 0x7f0b0434;

    public static int spacer = 0x7f0b043d;

    public static int sponsorLogo = 0x7f0b0444;

    public static int subtitle_1_text_view = 0x7f0b045f;

    public static int subtitle_2_text_view = 0x7f0b0460;

    public static int subtitle_text = 0x7f0b0461;

    public static int subtitle_text_views_container = 0x7f0b0462;

    public static int textView = 0x7f0b049f;

    public static int textView2 = 0x7f0b04a0;

    public static int time_left_text_view = 0x7f0b04ae;

    public static int title_1 = 0x7f0b04b2;

    public static int title_1_container = 0x7f0b04b3;

    public static int title_2 = 0x7f0b04b4;

    public static int title_2_container = 0x7f0b04b5;

    public static int title_3 = 0x7f0b04b6;

    public static int title_3_container = 0x7f0b04b7;

    public static int title_4 = 0x7f0b04b8;

    public static int title_4_container = 0x7f0b04b9;

    public static int title_badge = 0x7f0b04ba;

    public static int title_container = 0x7f0b04bb;

    public static int title_orb = 0x7f0b04bd;

    public static int title_text = 0x7f0b04bf;

    public static int toast_message = 0x7f0b04c0;

    public static int toast_title = 0x7f0b04c1;

    public static int top_image_view = 0x7f0b04cd;

    public static int top_nav_position = 0x7f0b04ce;

    public static int top_nav_underline = 0x7f0b04cf;

    public static int user_education_description = 0x7f0b04e6;

    public static int user_education_image = 0x7f0b04e7;

    public static int user_education_ok_button = 0x7f0b04e8;

    public static int user_education_title = 0x7f0b04e9;

    public static int welcome_bullet_item_container = 0x7f0b0501;

    public static int welcome_button_container = 0x7f0b0502;

    public static int welcome_container = 0x7f0b0503;

    public static int welcome_content_container = 0x7f0b0504;

    public static int welcome_logo = 0x7f0b0505;

    public static int welcome_subtitle = 0x7f0b0506;

    public static int welcome_title = 0x7f0b0507;

    public static int welcome_welcome_text = 0x7f0b0508;

    private id() {}
  }

  public static final class integer {
    public static int lb_details_description_title_max_lines = 0x7f0c0018;

    private integer() {}
  }

  public static final class layout {
    public static int activity_contextual_menu = 0x7f0e001c;

    public static int activity_customer_support = 0x7f0e001d;

    public static int activity_details = 0x7f0e001e;

    public static int activity_logout = 0x7f0e0023;

    public static int activity_mvpd_list_picker = 0x7f0e0024;

    public static int activity_mvpd_picker = 0x7f0e0025;

    public static int activity_page = 0x7f0e0027;

    public static int activity_user_education = 0x7f0e002b;

    public static int activity_welcome = 0x7f0e002c;

    public static int card_view_category = 0x7f0e0032;

    public static int card_view_contextual_menu_header = 0x7f0e0033;

    public static int card_view_contextual_menu_row = 0x7f0e0034;

    public static int card_view_listing_clean = 0x7f0e0035;

    public static int card_view_mvpd = 0x7f0e0036;

    public static int card_view_mvpd_list = 0x7f0e0037;

    public static int card_view_page_header_full = 0x7f0e0038;

    public static int card_view_page_header_squeezed = 0x7f0e0039;

    public static int card_view_product = 0x7f0e003a;

    public static int card_view_program = 0x7f0e003b;

    public static int card_view_single_image = 0x7f0e003c;

    public static int card_view_square_image = 0x7f0e003d;

    public static int card_view_subcategory = 0x7f0e003e;

    public static int channel_title_view = 0x7f0e0048;

    public static int circle_background_with_text_view = 0x7f0e0049;

    public static int cta_embedded_view = 0x7f0e0069;

    public static int featured_card_view = 0x7f0e0086;

    public static int fragment_user_education = 0x7f0e0091;

    public static int guided_second_screen_verification = 0x7f0e009c;

    public static int guidedactions_promo_item = 0x7f0e009d;

    public static int lb_control_button_primary = 0x7f0e00ad;

    public static int lb_control_button_secondary = 0x7f0e00ae;

    public static int lb_header = 0x7f0e00bd;

    public static int lb_title_view = 0x7f0e00df;

    public static int page_header_button = 0x7f0e0134;

    public static int playback_controls_row = 0x7f0e0139;

    public static int toast_custom = 0x7f0e0163;

    public static int top_nav_title_view = 0x7f0e0164;

    public static int welcome_bullet_item_view = 0x7f0e016c;

    private layout() {}
  }

  public static final class string {
    public static int adobe_mobile_experience_app_id = 0x7f12001d;

    public static int app_name = 0x7f12002b;

    public static int back_button = 0x7f12002e;

    public static int bam_session_api_key_prod = 0x7f12002f;

    public static int button_description = 0x7f120045;

    public static int cancel_button = 0x7f12004d;

    public static int captions_title_app_on_off_setting = 0x7f12004e;

    public static int captions_title_captions_off = 0x7f12004f;

    public static int captions_title_captions_on = 0x7f120050;

    public static int captions_title_closed_captioning = 0x7f120051;

    public static int captions_title_use_device_caption_settings = 0x7f120052;

    public static int captions_title_use_system_setting = 0x7f120053;

    public static int captions_use_app_setting = 0x7f120054;

    public static int card_date_spacer = 0x7f120055;

    public static int card_live_text = 0x7f120056;

    public static int card_setting_affiliate_sign_out = 0x7f120057;

    public static int card_setting_customer_support = 0x7f120058;

    public static int card_setting_favorites = 0x7f120059;

    public static int card_setting_oneid_sign_in = 0x7f12005a;

    public static int card_stream_selection_header = 0x7f12005b;

    public static int color_black = 0x7f1200a9;

    public static int color_blue = 0x7f1200aa;

    public static int color_cyan = 0x7f1200ab;

    public static int color_green = 0x7f1200ac;

    public static int color_magenta = 0x7f1200ad;

    public static int color_red = 0x7f1200ae;

    public static int color_white = 0x7f1200af;

    public static int color_yellow = 0x7f1200b0;

    public static int config_url_prod = 0x7f1200cf;

    public static int continue_watching_user_education_logged_in_button = 0x7f1200d2;

    public static int continue_watching_user_education_logged_in_description = 0x7f1200d3;

    public static int continue_watching_user_education_logged_in_title = 0x7f1200d4;

    public static int continue_watching_user_education_logged_out_button = 0x7f1200d5;

    public static int continue_watching_user_education_logged_out_description = 0x7f1200d6;

    public static int continue_watching_user_education_logged_out_title = 0x7f1200d7;

    public static int continue_watching_user_education_no_eplus_button = 0x7f1200d8;

    public static int continue_watching_user_education_no_eplus_description = 0x7f1200d9;

    public static int continue_watching_user_education_no_eplus_title = 0x7f1200da;

    public static int conviva_test_key = 0x7f1200dd;

    public static int conviva_test_url = 0x7f1200de;

    public static int dismiss_button_text = 0x7f1200e7;

    public static int dual_authentication_email_hint = 0x7f1200f0;

    public static int dual_authentication_qr_code_description = 0x7f1200f1;

    public static int error_app_initialize_button = 0x7f1200f3;

    public static int error_app_initialize_message = 0x7f1200f4;

    public static int error_app_initialize_title = 0x7f1200f5;

    public static int error_category_no_content_message = 0x7f1200f6;

    public static int error_channel_message = 0x7f1200f7;

    public static int error_channel_no_content_message = 0x7f1200f8;

    public static int error_channel_no_content_title = 0x7f1200f9;

    public static int error_channel_title = 0x7f1200fa;

    public static int error_favorite_team_message = 0x7f1200fd;

    public static int error_favorite_team_no_content_message = 0x7f1200fe;

    public static int error_favorite_team_no_content_title = 0x7f1200ff;

    public static int error_favorite_team_title = 0x7f120100;

    public static int error_general_message = 0x7f120101;

    public static int error_general_no_content_message = 0x7f120102;

    public static int error_general_no_content_title = 0x7f120103;

    public static int error_license_plate = 0x7f120105;

    public static int error_mvpd_login_message_default = 0x7f120107;

    public static int error_mvpd_login_message_initialize = 0x7f120108;

    public static int error_mvpd_login_message_with_context = 0x7f120109;

    public static int error_mvpd_login_title = 0x7f12010a;

    public static int error_no_content_message = 0x7f12010b;

    public static int error_no_content_title = 0x7f12010c;

    public static int error_program_message = 0x7f12010d;

    public static int error_program_no_content_message = 0x7f12010e;

    public static int error_program_no_content_title = 0x7f12010f;

    public static int error_program_title = 0x7f120110;

    public static int error_subcategory_message = 0x7f120111;

    public static int error_subcategory_no_content_message = 0x7f120112;

    public static int error_subcategory_no_content_title = 0x7f120113;

    public static int error_subcategory_title = 0x7f120114;

    public static int error_title = 0x7f120115;

    public static int error_video_ip_auth = 0x7f120116;

    public static int error_video_network_message = 0x7f120117;

    public static int ft_guidance_description = 0x7f120163;

    public static int help_build_default = 0x7f120164;

    public static int lb_playback_controls_stop = 0x7f12018d;

    public static int legal_nielsen_optout_part1 = 0x7f120197;

    public static int legal_nielsen_optout_part2a = 0x7f120198;

    public static int legal_nielsen_optout_part2b = 0x7f120199;

    public static int legal_nielsen_optout_part3 = 0x7f12019a;

    public static int log_out_label = 0x7f12019c;

    public static int login_activate_title = 0x7f12019d;

    public static int login_oneid_link_account_message = 0x7f12019e;

    public static int login_oneid_link_account_title = 0x7f12019f;

    public static int login_success_banner_entitled_subtitle = 0x7f1201a0;

    public static int login_success_banner_entitled_title = 0x7f1201a1;

    public static int login_success_banner_unentitled_subtitle = 0x7f1201a2;

    public static int login_success_banner_unentitled_title = 0x7f1201a3;

    public static int logout_message_affiliate = 0x7f1201a4;

    public static int logout_message_affiliate_backup = 0x7f1201a5;

    public static int logout_message_oneid = 0x7f1201a6;

    public static int more_live = 0x7f1201fd;

    public static int new_relic_application_token = 0x7f12023b;

    public static int no_label = 0x7f12023c;

    public static int ok_button = 0x7f120249;

    public static int one_id_device_type = 0x7f12024c;

    public static int oneid_login_message = 0x7f12024d;

    public static int oneid_login_title = 0x7f12024e;

    public static int package_service_platform = 0x7f120250;

    public static int page_row_title_search = 0x7f120251;

    public static int page_row_title_settings = 0x7f120252;

    public static int page_tracking_platform = 0x7f120253;

    public static int paywall_sku_key = 0x7f12025a;

    public static int play_next_button_text = 0x7f120269;

    public static int play_next_countdown_text = 0x7f12026a;

    public static int pre_purchase_login_prompt = 0x7f120275;

    public static int recommendation_description_dtc = 0x7f120279;

    public static int recommendation_description_dtc_and_isp = 0x7f12027a;

    public static int recommendation_description_dtc_and_isp_and_open = 0x7f12027b;

    public static int recommendation_description_dtc_and_mvpd = 0x7f12027c;

    public static int recommendation_description_dtc_and_mvpd_and_isp = 0x7f12027d;

    public static int recommendation_description_dtc_and_mvpd_and_isp_and_open = 0x7f12027e;

    public static int recommendation_description_dtc_and_mvpd_and_open = 0x7f12027f;

    public static int recommendation_description_dtc_and_open = 0x7f120280;

    public static int recommendation_description_isp = 0x7f120281;

    public static int recommendation_description_isp_and_open = 0x7f120282;

    public static int recommendation_description_mvpd = 0x7f120283;

    public static int recommendation_description_mvpd_and_isp = 0x7f120284;

    public static int recommendation_description_mvpd_and_isp_and_open = 0x7f120285;

    public static int recommendation_description_mvpd_and_open = 0x7f120286;

    public static int recommendation_description_open = 0x7f120287;

    public static int refreshing_listings_message = 0x7f120288;

    public static int search = 0x7f120294;

    public static int search_no_content = 0x7f120298;

    public static int subscription_platform = 0x7f1202a2;

    public static int subscription_status_active = 0x7f1202a3;

    public static int subscription_status_inactive = 0x7f1202a4;

    public static int subscription_temp_message = 0x7f1202a5;

    public static int subscriptions_title = 0x7f1202a6;

    public static int support_email_address = 0x7f1202a8;

    public static int support_error_message = 0x7f1202a9;

    public static int support_sub_title = 0x7f1202aa;

    public static int tab_description = 0x7f1202ad;

    public static int title_description = 0x7f1202b0;

    public static int top_nav_search_icon_content_description = 0x7f1202b3;

    public static int top_nav_search_icon_content_label = 0x7f1202b4;

    public static int top_nav_setting_icon_content_description = 0x7f1202b5;

    public static int top_nav_setting_icon_content_label = 0x7f1202b6;

    public static int welcome_bullet_bullet = 0x7f1202c2;

    public static int welcome_button_activate = 0x7f1202c3;

    public static int welcome_button_skip = 0x7f1202c4;

    public static int welcome_welcome_text = 0x7f1202c5;

    public static int yes_label = 0x7f1202c6;

    private string() {}
  }

  public static final class style {
    public static int DialogWindowTitle_Linking = 0x7f1301c6;

    public static int MvpdListItemContainer = 0x7f13020d;

    public static int MvpdListItemIcon = 0x7f13020e;

    public static int MvpdListItemName = 0x7f13020f;

    public static int PopupLoginCodeTextView = 0x7f130222;

    public static int TextAppearance_ESPN_Leanback = 0x7f1302f0;

    public static int TextAppearance_ESPN_Leanback_CardInfo = 0x7f1302f1;

    public static int TextAppearance_ESPN_Leanback_CardLive = 0x7f1302f2;

    public static int TextAppearance_ESPN_Leanback_CardMain = 0x7f1302f3;

    public static int TextAppearance_ESPN_Leanback_CardPill = 0x7f1302f4;

    public static int TextAppearance_ESPN_Leanback_ListingCard = 0x7f1302f7;

    public static int TextAppearance_ESPN_Leanback_ListingCard_Score = 0x7f1302f8;

    public static int TextAppearance_ESPN_Leanback_Row_Header = 0x7f1302f9;

    public static int TextAppearance_ESPN_Leanback_Title = 0x7f1302fa;

    public static int TextAppearance_ESPN_Leanback_Title_Breadcrumb = 0x7f1302fb;

    public static int TextAppearance_Leanback_PlaybackControlsTime = 0x7f13030d;

    public static int TextAppearance_Linking_Button = 0x7f130336;

    public static int TextAppearance_Linking_Message = 0x7f130337;

    public static int TextAppearance_Linking_Title = 0x7f130338;

    public static int Theme_ESPN_Leanback = 0x7f130361;

    public static int Theme_ESPN_Leanback_Browse = 0x7f130362;

    public static int Theme_ESPN_Leanback_GuidedStep = 0x7f130363;

    public static int Theme_ESPN_Leanback_Transparent = 0x7f13036b;

    public static int Widget_ESPN_Leanback = 0x7f130466;

    public static int Widget_ESPN_Leanback_CardPillBackground = 0x7f130468;

    public static int Widget_ESPN_Leanback_CategoryCardViewStyle = 0x7f130469;

    public static int Widget_ESPN_Leanback_DialogActionButtonStyle = 0x7f13046a;

    public static int Widget_ESPN_Leanback_EntityCardViewStyle = 0x7f13046d;

    public static int Widget_ESPN_Leanback_FeaturedCardViewStyle = 0x7f13046e;

    public static int Widget_ESPN_Leanback_GridItems_VerticalGridView = 0x7f13046f;

    public static int Widget_ESPN_Leanback_GuidanceDescriptionStyle = 0x7f130471;

    public static int Widget_ESPN_Leanback_GuidanceTitleStyle = 0x7f130475;

    public static int Widget_ESPN_Leanback_ListingCardViewStyle = 0x7f13047b;

    public static int Widget_ESPN_Leanback_NetworkCardViewStyle = 0x7f13047d;

    public static int Widget_ESPN_Leanback_ProductCardViewStyle = 0x7f13047e;

    public static int Widget_ESPN_Leanback_ProgramCardViewStyle = 0x7f13047f;

    public static int Widget_ESPN_Leanback_Row_Header = 0x7f130480;

    public static int Widget_ESPN_Leanback_SettingCardViewStyle = 0x7f130481;

    public static int Widget_ESPN_Leanback_ShowFilmHeaderCardViewStyle = 0x7f130482;

    public static int Widget_ESPN_Leanback_SingleImageCardViewStyle = 0x7f130483;

    public static int Widget_ESPN_Leanback_Title_Text = 0x7f130484;

    public static int Widget_ESPN_Leanback_TopNav_Title_Text = 0x7f130485;

    public static int Widget_ESPN_Leanback_VideoCardViewStyle = 0x7f130486;

    public static int Widget_ESPN_Leanback_WelcomeButton_Activate = 0x7f130487;

    public static int Widget_ESPN_Leanback_WelcomeButton_Skip = 0x7f130488;

    private style() {}
  }

  public static final class styleable {
    public static int[] ESPNLeanbackTheme = {
      0x7f040102, 0x7f0401ba, 0x7f0401bf, 0x7f0401c4, 0x7f0401f9, 0x7f040228,
      0x7f040364, 0x7f0403dc, 0x7f040452, 0x7f040453, 0x7f0404b2, 0x7f0404be,
      0x7f0404d1, 0x7f040599, 0x7f0405c9
    };

    public static int ESPNLeanbackTheme_categoryCardViewStyle = 0;

    public static int ESPNLeanbackTheme_dialogButtonStyle = 1;

    public static int ESPNLeanbackTheme_dialogMessageStyle = 2;

    public static int ESPNLeanbackTheme_dialogTitleStyle = 3;

    public static int ESPNLeanbackTheme_entityCardViewStyle = 4;

    public static int ESPNLeanbackTheme_featuredCardViewStyle = 5;

    public static int ESPNLeanbackTheme_listingCardViewStyle = 6;

    public static int ESPNLeanbackTheme_networkCardViewStyle = 7;

    public static int ESPNLeanbackTheme_productCardViewStyle = 8;

    public static int ESPNLeanbackTheme_programCardViewStyle = 9;

    public static int ESPNLeanbackTheme_settingCardViewStyle = 10;

    public static int ESPNLeanbackTheme_showFilmHeaderCardViewStyle = 11;

    public static int ESPNLeanbackTheme_singleImageCardViewStyle = 12;

    public static int ESPNLeanbackTheme_topNavTitleTextStyle = 13;

    public static int ESPNLeanbackTheme_videoCardViewStyle = 14;

    public static int[] lbPlaybackControlsActionIconsESPN = {
      0x7f040226, 0x7f040227, 0x7f04047b, 0x7f04047c
    };

    public static int lbPlaybackControlsActionIconsESPN_fast_forward_2 = 0;

    public static int lbPlaybackControlsActionIconsESPN_fast_forward_3 = 1;

    public static int lbPlaybackControlsActionIconsESPN_rewind_2 = 2;

    public static int lbPlaybackControlsActionIconsESPN_rewind_3 = 3;

    private styleable() {}
  }
}
