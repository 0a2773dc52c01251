package com.solrotix.settings;

public final class R {
    private R() {}

    public static final class array {
        public static int license_actions = 2130903046;
        public static int license_messages = 2130903047;

        private array() {}
    }

    public static final class attr {
        public static int guidanceHelpSupportTokenTitle = 2130969181;
        public static int guidanceHelpSupportTokenValue = 2130969182;

        private attr() {}
    }

    public static final class color {
        public static int espn_text_color_light_grey = 2131099941;
        public static int espn_text_color_white = 2131099942;
        public static int guided_step_rail_background = 2131100008;
        public static int guided_step_rail_background_dark = 2131100009;
        public static int help_version_color = 2131100010;
        public static int primary_color = 2131100244;

        private color() {}
    }

    public static final class dimen {
        public static int favorites_grid_spacing = 2131165698;
        public static int favorites_guidance_fragment_margin_left = 2131165699;
        public static int favorites_guidance_fragment_margin_top = 2131165700;
        public static int help_version_padding_bottom = 2131165724;
        public static int help_version_text_size = 2131165725;
        public static int subscriptions_list_more_height = 2131166395;
        public static int subscriptions_list_more_spacing_bottom = 2131166396;
        public static int subscriptions_list_more_text_size = 2131166397;
        public static int subscriptions_tmp_message_size = 2131166398;
        public static int support_customer_breadcrumb_spacing = 2131166400;
        public static int support_customer_code_spacing = 2131166401;
        public static int support_customer_code_text_size = 2131166402;
        public static int support_customer_column_margin = 2131166403;
        public static int support_customer_contact_info_spacing_top = 2131166404;
        public static int support_customer_item_height = 2131166405;
        public static int support_customer_item_text_size = 2131166406;
        public static int support_customer_sub_title_size = 2131166407;
        public static int support_customer_sub_title_spacing = 2131166408;
        public static int support_customer_title_size = 2131166409;

        private dimen() {}
    }

    public static final class drawable {
        public static int cc_preview_background = 2131230918;
        public static int ic_espnplus_logo_white = 2131231108;

        private drawable() {}
    }

    public static final class id {
        public static int accessible_title = 2131427389;
        public static int caption_preview = 2131427536;
        public static int caption_preview_box = 2131427537;
        public static int caption_preview_window = 2131427538;
        public static int centerLayout = 2131427568;
        public static int dummy = 2131427813;
        public static int following_details = 2131427903;
        public static int guidance_account_container = 2131427925;
        public static int guidance_breadcrumb = 2131427926;
        public static int guidance_container = 2131427927;
        public static int guidance_description = 2131427928;
        public static int guidance_full_screen_description = 2131427929;
        public static int guidance_icon = 2131427930;
        public static int guidance_title = 2131427931;
        public static int phoneLabel = 2131428289;
        public static int phoneValue = 2131428290;
        public static int space = 2131428412;
        public static int subscriptions_list_more_info = 2131428443;
        public static int subtitleTextView = 2131428446;
        public static int supportTokenLabel = 2131428454;
        public static int supportTokenValue = 2131428455;
        public static int titleTextView = 2131428529;
        public static int versionLabel = 2131428587;
        public static int websiteLabel = 2131428607;
        public static int websiteValue = 2131428608;

        private id() {}
    }

    public static final class layout {
        public static int activitys_settings_main_container = 2131623981;
        public static int fragment_help = 2131624077;
        public static int guidance_account = 2131624083;
        public static int leanback_guidance_stylist_caption = 2131624094;
        public static int guidance_caption = 2131624084;
        public static int guidance_favorites = 2131624085;
        public static int guidance_legal = 2131624086;
        public static int guidance_license = 2131624087;
        public static int guidance_subscription_list = 2131624088;
        public static int guidance_subscriptions = 2131624089;
        public static int guidance_temp_subscription = 2131624090;
        public static int guidance_video_settings = 2131624091;

        private layout() {}
    }

    public static final class string {
        public static int back_button = 2131886126;
        public static int cancel_button = 2131886157;
        public static int error_title = 2131886357;
        public static int help_build_default = 2131886436;
        public static int log_out_label = 2131886492;
        public static int logout_message_affiliate = 2131886500;
        public static int logout_message_affiliate_backup = 2131886501;
        public static int logout_message_oneid = 2131886502;
        public static int title_description = 2131886768;

        private string() {}
    }

    public static final class style {
        public static int Theme_ESPN_Leanback_GuidedStep = 2131952483;
        public static int Theme_ESPN_Leanback_GuidedStep_Caption = 2131952484;
        public static int Theme_ESPN_Leanback_GuidedStep_Help = 2131952485;
        public static int Theme_ESPN_Leanback_GuidedStep_Legal = 2131952486;
        public static int Theme_ESPN_Leanback_GuidedStep_License = 2131952487;
        public static int Theme_ESPN_Leanback_GuidedStep_Login = 2131952488;
        public static int Theme_ESPN_Leanback_GuidedStep_Logout = 2131952489;
        public static int Theme_ESPN_Leanback_GuidedStep_Subscriptions = 2131952490;
        public static int Widget_ESPN_Leanback = 2131952742;
        public static int Widget_ESPN_Leanback_GuidanceBreadcrumbStyleHelp = 2131952752;
        public static int Widget_ESPN_Leanback_GuidanceDescriptionStyleHelp = 2131952754;
        public static int Widget_ESPN_Leanback_GuidanceDescriptionStyleLicense = 2131952755;
        public static int Widget_ESPN_Leanback_GuidanceIconStyle = 2131952756;
        public static int Widget_ESPN_Leanback_GuidanceTitleStyle = 2131952757;
        public static int Widget_ESPN_Leanback_GuidanceTitleStyleHelp = 2131952758;
        public static int Widget_ESPN_Leanback_GuidanceTitleStyleLegal = 2131952759;
        public static int Widget_ESPN_Leanback_GuidanceTitleStyleSupportTokenTitleHelp = 2131952760;
        public static int Widget_ESPN_Leanback_GuidanceTitleStyleSupportTokenValueHelp = 2131952761;
        public static int Widget_ESPN_Leanback_GuidedActionsSelectorStyle = 2131952762;
        public static int Widget_ESPN_Leanback_LoginCodeTextView = 2131952764;

        private style() {}
    }

    public static final class styleable {
        public static int GuidanceHelp_guidanceHelpSupportTokenTitle = 0;
        public static int GuidanceHelp_guidanceHelpSupportTokenValue = 1;
        public static int[] GuidanceHelp = {2130969181, 2130969182};

        private styleable() {}
    }
}
