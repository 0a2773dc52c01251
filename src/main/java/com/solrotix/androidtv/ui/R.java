package com.solrotix.androidtv.ui;

public final class R {

    private R() {
    }

    public static final class id {
        public static int button = 2131427515;
        public static int title = 2131428527;
        public static int subtitle = 2131428445;
        public static int dummy = 2131427813;
        public static int title_text = 2131428543;
        public static int icon_outline = 2131427976;
        public static int guidance_container = 2131427927;
        public static int layout_container = 2131428007;
        public static int dialog_container = 2131427788;
        public static int footer_container = 2131427906;
        public static int footer_message = 2131427907;
        public static int footer_button = 2131427905;
        public static int dialog_fragment_holder = 2131427790;
        public static int loading_indicator = 2131428058;
        public static int activation_text = 2131427418;
        public static int message = 2131428114;
        public static int license_plate_text = 2131428047;
        public static int license_plate_loading = 2131428046;
        public static int button_container = 2131427522;
        public static int button_exit = 2131427523;
        public static int button_confirm = 2131427521;
        public static int dialog_content_container = 2131427789;
        public static int message_text = 2131428116;
        public static int title_message_wrapper = 2131428540;
        public static int tooltip_frame = 2131428551;
        public static int tooltip_msg = 2131428553;
        public static int banner_image = 2131427470;
        public static int banner_title = 2131427473;
        public static int banner_message = 2131427471;
        public static int banner_notification = 2131427472;
        public static int espn_logo = 2131427831;
        public static int my_disney_logo = 2131428219;
        public static int guideline_top = 2131427959;
        public static int guideline_start = 2131427958;
        public static int guideline_bottom = 2131427956;
        public static int button_guideline_end = 2131427524;
        public static int button_guideline_start = 2131427525;
        public static int logo_center_line = 2131428065;
        public static int top_guideline = 2131428556;
        public static int bottom_guideline = 2131427488;
        public static int left_guideline = 2131428043;
        public static int right_guideline = 2131428347;

        private id() {
        }
    }

    public static final class attr {
        public static int dialogButtonStyle = 2130969018;
        public static int dialogMessageStyle = 2130969023;
        public static int dialogTitleStyle = 2130969028;
        public static int startAnimation = 2130969838;
        public static int endAnimation = 2130969070;
        public static int bannerImage = 2130968682;
        public static int bannerTitle = 2130968684;
        public static int bannerMessage = 2130968683;
        public static int bannerDuration = 2130968681;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fragment_container_icon_width = 2131165715;
        public static int fragment_container_icon_height = 2131165714;
        public static int fragment_container_title_text_size = 2131165723;
        public static int fragment_container_item_margin = 2131165716;
        public static int fragment_container_button_layout_margin = 2131165705;
        public static int fragment_container_button_margin = 2131165706;
        public static int fragment_container_button_padding = 2131165707;
        public static int fragment_container_button_text_size = 2131165708;
        public static int fragment_container_button_height = 2131165704;
        public static int fragment_container_footer_button_text_size = 2131165711;
        public static int fragment_container_footer_button_padding_horizontal = 2131165709;
        public static int fragment_container_footer_button_padding_vertical = 2131165710;
        public static int fragment_container_footer_message_text_size = 2131165713;
        public static int fragment_container_footer_message_padding = 2131165712;
        public static int container_button_height = 2131165527;
        public static int container_button_margin = 2131165528;
        public static int container_button_padding = 2131165529;
        public static int container_button_text_size = 2131165530;
        public static int contained_alert_message_text_size = 2131165524;
        public static int contained_alert_subtitle_text_size = 2131165525;
        public static int fragment_container_item_margin_top = 2131165718;
        public static int fragment_container_item_margin_bottom = 2131165717;
        public static int contained_alert_text_line_spacing = 2131165526;
        public static int dialog_title_text_size = 2131165606;
        public static int banner_notification_layout_margin = 2131165273;
        public static int banner_notification_width = 2131165277;
        public static int banner_notification_height = 2131165271;
        public static int banner_notification_image_margin = 2131165272;
        public static int banner_notification_elevation = 2131165270;
        public static int banner_notification_text_padding_vertical = 2131165275;
        public static int banner_notification_title_size = 2131165276;
        public static int banner_notification_message_size = 2131165274;
        public static int fragment_container_logo_width = 2131165722;
        public static int fragment_container_logo_height = 2131165719;
        public static int fragment_container_logo_margin_top = 2131165721;
        public static int fragment_container_logo_margin_start = 2131165720;
        public static int logo_center_line_width = 2131166006;
        public static int logo_center_line_margin = 2131166005;
        public static int cta_button_stroke_radius = 2131165550;
        public static int circle_background_with_text_image_xs_width = 2131165479;
        public static int circle_background_with_text_image_xs_height = 2131165478;
        public static int circle_background_with_text_image_sm_width = 2131165477;
        public static int circle_background_with_text_image_sm_height = 2131165476;
        public static int circle_background_with_text_image_md_width = 2131165473;
        public static int circle_background_with_text_image_md_height = 2131165472;
        public static int card_view_5x2_xs_width = 2131165343;
        public static int card_view_5x2_xs_height = 2131165342;
        public static int card_view_5x2_sm_width = 2131165339;
        public static int card_view_5x2_sm_height = 2131165338;
        public static int card_view_5x2_md_width = 2131165337;
        public static int card_view_5x2_md_height = 2131165336;
        public static int card_view_5x2_lg_width = 2131165335;
        public static int card_view_5x2_lg_height = 2131165334;
        public static int card_view_5x2_xl_width = 2131165341;
        public static int card_view_5x2_xl_height = 2131165340;
        public static int card_view_5x2_xxl_width = 2131165345;
        public static int card_view_5x2_xxl_height = 2131165344;
        public static int card_view_5x2_xxxl_width = 2131165347;
        public static int card_view_5x2_xxxl_height = 2131165346;
        public static int card_view_16x9_xs_width = 2131165303;
        public static int card_view_16x9_xs_height = 2131165302;
        public static int card_view_16x9_sm_width = 2131165299;
        public static int card_view_16x9_sm_height = 2131165298;
        public static int card_view_16x9_md_width = 2131165297;
        public static int card_view_16x9_md_height = 2131165296;
        public static int card_view_16x9_lg_width = 2131165295;
        public static int card_view_16x9_lg_height = 2131165294;
        public static int card_view_16x9_xl_width = 2131165301;
        public static int card_view_16x9_xl_height = 2131165300;
        public static int card_view_16x9_xxl_width = 2131165305;
        public static int card_view_16x9_xxl_height = 2131165304;
        public static int card_view_4x3_xl_width = 2131165331;
        public static int card_view_4x3_xl_height = 2131165330;
        public static int card_view_4x3_sm_width = 2131165329;
        public static int card_view_4x3_sm_height = 2131165328;
        public static int card_view_4x3_md_width = 2131165327;
        public static int card_view_4x3_md_height = 2131165326;
        public static int card_view_4x3_lg_width = 2131165325;
        public static int card_view_4x3_lg_height = 2131165324;
        public static int card_view_2x3_sm_width = 2131165323;
        public static int card_view_2x3_sm_height = 2131165322;
        public static int card_view_2x3_md_width = 2131165321;
        public static int card_view_2x3_md_height = 2131165320;
        public static int card_view_2x3_lg_width = 2131165319;
        public static int card_view_2x3_lg_height = 2131165318;
        public static int card_view_1x1_sm_width = 2131165311;
        public static int card_view_1x1_sm_height = 2131165310;
        public static int card_view_1x1_md_width = 2131165309;
        public static int card_view_1x1_md_height = 2131165308;
        public static int card_view_1x1_lg_width = 2131165307;
        public static int card_view_1x1_lg_height = 2131165306;
        public static int card_view_1x1_xs_width = 2131165315;
        public static int card_view_1x1_xs_height = 2131165314;
        public static int card_view_1x1_xl_width = 2131165313;
        public static int card_view_1x1_xl_height = 2131165312;
        public static int card_view_1x1_xxl_width = 2131165317;
        public static int card_view_1x1_xxl_height = 2131165316;
        public static int card_view_58x13_width = 2131165333;
        public static int card_view_58x13_height = 2131165332;

        private dimen() {
        }
    }

    public static final class color {
        public static int dialog_container = 2131099904;
        public static int dialog_button_text = 2131099903;
        public static int dialog_button_background = 2131099902;
        public static int dialog_title = 2131099906;
        public static int dialog_message = 2131099905;
        public static int container_button_background_focused = 2131099833;
        public static int container_button_background_unfocused = 2131099834;
        public static int container_button_text_focused = 2131099836;
        public static int container_button_text_unfocused = 2131099837;
        public static int container_button_text_color_selector = 2131099835;
        public static int guided_step_rail_background_dark = 2131100009;
        public static int guided_step_rail_background = 2131100008;
        public static int cta_white_font = 2131099850;
        public static int cta_grey_font = 2131099848;
        public static int primary_color = 2131100244;
        public static int page_fragment_background_color = 2131100223;
        public static int fslogin_licenseplate_stroke = 2131099954;
        public static int red = 2131100265;
        public static int espn_plus_grey = 2131099936;
        public static int espn_plus_yellow = 2131099937;
        public static int espn_text_color_black = 2131099938;
        public static int espn_text_color_dark_grey = 2131099939;
        public static int espn_text_color_grey = 2131099940;
        public static int espn_text_color_light_grey = 2131099941;
        public static int espn_text_color_white = 2131099942;
        public static int espn_text_color_yellow = 2131099943;
        public static int dialog_background_color_translucent = 2131099901;

        private color() {
        }
    }

    public static final class integer {
        public static int banner_notification_default_duration_seconds = 2131492867;

        private integer() {
        }
    }

    public static final class string {
        public static int accessibility_button_count = 2131886107;
        public static int card_view_page_header_button_text_get = 2131886175;
        public static int card_view_page_header_button_text_also_on_template = 2131886172;
        public static int card_view_page_header_button_text_buy_ppv = 2131886173;
        public static int card_view_page_header_button_text_play = 2131886176;
        public static int card_view_page_header_button_text_restart = 2131886177;
        public static int card_view_page_header_button_text_resume = 2131886178;
        public static int card_view_page_header_button_text_upcoming = 2131886179;
        public static int card_view_page_header_button_text_upcoming_on = 2131886180;
        public static int card_view_page_header_button_text_explore = 2131886174;

        private string() {
        }
    }

    public static final class style {
        public static int Widget_ESPN_Leanback_GuidanceIconStyle = 2131952756;
        public static int TextAppearance_ESPN_Leanback = 2131952368;
        public static int Widget_ESPN_Leanback_DialogMessageStyle = 2131952747;
        public static int Widget_ESPN_Leanback_DialogTitleStyle = 2131952748;
        public static int Widget_ESPN_Leanback_GuidedActionsSelectorStyle = 2131952762;
        public static int Widget_ESPN_Leanback = 2131952742;
        public static int Theme_ESPN_Leanback_GuidedStep = 2131952483;
        public static int TextAppearance_ESPN_Leanback_DialogMessage = 2131952373;
        public static int TextAppearance_ESPN_Leanback_DialogTitleMessage = 2131952374;
        public static int Widget_ESPN_Leanback_BannerNotification = 2131952743;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ESPNLeanbackTheme = {2130968834, 2130969018, 2130969023, 2130969028, 2130969081, 2130969128,
                2130969444, 2130969564, 2130969682, 2130969683, 2130969778, 2130969790, 2130969809, 2130970009,
                2130970057};
        public static int ESPNLeanbackTheme_dialogButtonStyle = 1;
        public static int ESPNLeanbackTheme_dialogMessageStyle = 2;
        public static int ESPNLeanbackTheme_dialogTitleStyle = 3;
        public static int ESPNLeanbackTheme_categoryCardViewStyle = 0;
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
        public static int[] BannerNotificationView = {2130968681, 2130968682, 2130968683, 2130968684, 2130969070,
                2130969838};
        public static int BannerNotificationView_bannerImage = 1;
        public static int BannerNotificationView_bannerTitle = 3;
        public static int BannerNotificationView_bannerMessage = 2;
        public static int BannerNotificationView_bannerDuration = 0;
        public static int BannerNotificationView_endAnimation = 4;
        public static int BannerNotificationView_startAnimation = 5;

        private styleable() {
        }
    }

    public static final class font {
        public static int benton_sans_regular = 2131296262;
        public static int benton_sans_medium = 2131296261;
        public static int benton_sans_bold = 2131296259;
        public static int benton_sans_black = 2131296258;
        public static int benton_sans_book = 2131296260;
        public static int tungsten_medium = 2131296272;
        public static int tungsten_semibold = 2131296273;
        public static int tungsten_bold = 2131296271;

        private font() {
        }
    }

    public static final class layout {
        public static int fragment_dialog = 2131624074;
        public static int container_button = 2131624040;
        public static int activity_dialog = 2131623967;
        public static int layout_contained_alert = 2131624098;
        public static int fragment_container = 2131624073;
        public static int fragment_confirm_dialog = 2131624072;
        public static int activity_login = 2131623970;
        public static int fragment_login = 2131624078;
        public static int view_tooltip = 2131624298;
        public static int fragment_banner_display = 2131624071;
        public static int view_banner_notification = 2131624294;

        private layout() {
        }
    }

    public static final class drawable {
        public static int settings = 2131231637;
        public static int ic_lock = 2131231151;
        public static int ic_checkmark_circle = 2131231101;
        public static int cw_restart_white = 2131230967;
        public static int my_disney_white = 2131231557;
        public static int container_button_background_selector = 2131230964;
        public static int ic_play_arrow_white = 2131231294;
        public static int espn_logo = 2131230985;
        public static int logo_espnplus_white = 2131231493;
        public static int bg_banner_notification = 2131230830;
        public static int banner_information_icon = 2131230829;
        public static int card_view_image_placeholder_4x3 = 2131230853;
        public static int card_view_image_placeholder_16x9_large = 2131230849;
        public static int card_view_image_placeholder_1x1 = 2131230851;
        public static int card_view_image_placeholder_5x2 = 2131230855;
        public static int card_view_image_placeholder_58x13 = 2131230854;
        public static int card_view_image_placeholder_2x3 = 2131230852;
        public static int card_view_image_placeholder_16x9_med = 2131230850;
        public static int bg_player_gradient = 2131230831;
        public static int login_license_plate_background = 2131231491;
        public static int blur_background_image = 2131230833;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class animator {
        public static int slide_in_horizontal = 2130837551;
        public static int slide_out_horizontal = 2130837552;

        private animator() {
        }
    }

    public static final class transition {
        public static int fragment_enter_exit_fade_transition = 2132082688;

        private transition() {
        }
    }
}
