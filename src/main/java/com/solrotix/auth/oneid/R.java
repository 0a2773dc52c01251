package com.solrotix.auth.oneid;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int backgroundColor = 2130968668;

        public static int barHeight = 2130968685;

        public static int fairColor = 2130969119;

        public static int goodColor = 2130969175;

        public static int strongColor = 2130969859;

        public static int weakColor = 2130970072;
    }

    public static final class color {
        private color() {}

        public static int dual_authentication_blurred_background = 2131099911;

        public static int dual_authentication_error_text = 2131099912;

        public static int dual_authentication_selected_background = 2131099913;

        public static int dual_authentication_selected_text = 2131099914;

        public static int error_stroke_color = 2131099921;

        public static int espn_plus_grey = 2131099936;

        public static int espn_plus_yellow = 2131099937;

        public static int marketing_opt_in_text_color_focused = 2131100093;

        public static int marketing_opt_in_text_color_unfocused = 2131100094;

        public static int oneid_auth_error_text_color = 2131100208;

        public static int oneid_auth_subtext_color = 2131100209;

        public static int oneid_auth_text_color = 2131100210;

        public static int password_strength_background = 2131100224;

        public static int password_strength_fair = 2131100225;

        public static int password_strength_good = 2131100226;

        public static int password_strength_strong = 2131100227;

        public static int password_strength_weak = 2131100228;

        public static int sent_you_an_email_subtitle_text = 2131100296;
    }

    public static final class dimen {
        private dimen() {}

        public static int create_help_line_spacing = 2131165538;

        public static int create_help_margin_bottom = 2131165539;

        public static int create_help_margin_top = 2131165540;

        public static int create_legal_line_spacing = 2131165541;

        public static int create_legal_margin_top = 2131165542;

        public static int create_legal_text_size = 2131165543;

        public static int create_opt_in_layout_margin_top = 2131165544;

        public static int dual_authentication_continue_button_top_margin = 2131165635;

        public static int dual_authentication_divider_height = 2131165636;

        public static int dual_authentication_divider_margin = 2131165637;

        public static int dual_authentication_divider_width = 2131165638;

        public static int dual_authentication_email_error_text_size = 2131165639;

        public static int dual_authentication_email_input_height = 2131165640;

        public static int dual_authentication_email_input_horizontal_margin = 2131165641;

        public static int dual_authentication_email_input_padding = 2131165642;

        public static int dual_authentication_email_input_text_size = 2131165643;

        public static int dual_authentication_email_input_top_margin = 2131165644;

        public static int dual_authentication_email_title_top_margin = 2131165645;

        public static int dual_authentication_license_plate_error_top_margin = 2131165646;

        public static int dual_authentication_qr_dimension = 2131165647;

        public static int dual_authentication_qr_margin = 2131165648;

        public static int dual_authentication_rounded_corner_radius = 2131165649;

        public static int dual_authentication_title_text_size = 2131165650;

        public static int dual_authentication_top_guideline = 2131165651;

        public static int dual_authentication_use_this_device_subtitle_line_spacing = 2131165652;

        public static int dual_authentication_use_this_device_subtitle_top_margin = 2131165653;

        public static int login_email_drawable_padding = 2131165997;

        public static int login_email_text_size = 2131165998;

        public static int login_email_top_margin = 2131165999;

        public static int login_error_margin_top = 2131166000;

        public static int login_error_text_size = 2131166001;

        public static int login_password_entry_margin_top = 2131166002;

        public static int login_subtitle_text_size = 2131166003;

        public static int login_subtitle_top_margin = 2131166004;

        public static int opt_in_background_radius = 2131166286;

        public static int opt_in_margin_top = 2131166287;

        public static int opt_in_message_line_spacing = 2131166288;

        public static int opt_in_message_margin_start = 2131166289;

        public static int opt_in_message_text_size = 2131166290;

        public static int opt_in_padding = 2131166291;

        public static int password_entry_button_padding_horizontal = 2131166300;

        public static int password_entry_button_padding_vertical = 2131166301;

        public static int password_entry_button_width = 2131166302;

        public static int password_entry_edit_text_padding = 2131166303;

        public static int password_entry_height = 2131166304;

        public static int password_entry_margin_end = 2131166305;

        public static int password_strength_bar_height = 2131166306;

        public static int password_strength_bar_margin_top = 2131166307;

        public static int password_strength_bar_width = 2131166308;

        public static int password_strength_text_margin_start = 2131166309;

        public static int password_strength_text_padding = 2131166310;

        public static int password_strength_text_size = 2131166311;

        public static int sent_you_an_email_subtitle_bottom_margin = 2131166370;

        public static int sent_you_an_email_subtitle_text_size = 2131166371;

        public static int sent_you_an_email_title_bottom_margin = 2131166372;

        public static int sent_you_an_email_title_text_size = 2131166373;

        public static int welcome_button_text_size = 2131166490;

        public static int welcome_horizontal_padding = 2131166496;

        public static int welcome_login_button_height = 2131166497;

        public static int welcome_login_button_width = 2131166498;

        public static int welcome_logo_width = 2131166500;

        public static int welcome_signup_button_height = 2131166501;

        public static int welcome_signup_button_width = 2131166502;

        public static int welcome_subtitle1_text_size = 2131166503;

        public static int welcome_subtitle2_text_size = 2131166504;

        public static int welcome_subtitle_top_margin = 2131166508;

        public static int welcome_title_text_size = 2131166510;
    }

    public static final class drawable {
        private drawable() {}

        public static int close_circle_outline = 2131230925;

        public static int dual_authentication_button_background_selector = 2131230976;

        public static int dual_authentication_button_text_color_selector = 2131230977;

        public static int edit_background = 2131230978;

        public static int edit_background_focused = 2131230979;

        public static int edit_background_selector = 2131230980;

        public static int edit_background_unfocused = 2131230981;

        public static int edit_error_background = 2131230982;

        public static int edit_error_background_unfocused = 2131230983;

        public static int ic_checkbox_checked = 2131231094;

        public static int ic_checkbox_selector = 2131231095;

        public static int ic_checkbox_unchecked_focused = 2131231096;

        public static int ic_checkbox_unchecked_unfocused = 2131231097;

        public static int ic_checkmark = 2131231099;

        public static int ic_checkmark_bold = 2131231100;

        public static int ic_eye_hide_focused = 2131231109;

        public static int ic_eye_hide_selector = 2131231110;

        public static int ic_eye_hide_unfocused = 2131231111;

        public static int ic_eye_show_focused = 2131231112;

        public static int ic_eye_show_selector = 2131231113;

        public static int ic_eye_show_unfocused = 2131231114;

        public static int opt_in_background_focused = 2131231573;

        public static int opt_in_background_unfocused = 2131231574;

        public static int password_visibility_selector = 2131231578;
    }

    public static final class id {
        private id() {}

        public static int accept_terms_text = 2131427355;

        public static int another_device_group = 2131427442;

        public static int btnLogin = 2131427509;

        public static int btnSignup = 2131427510;

        public static int create_password_entry = 2131427739;

        public static int create_password_help_message = 2131427740;

        public static int create_password_legal_note = 2131427741;

        public static int create_password_opt_in = 2131427742;

        public static int divider_group = 2131427799;

        public static int dual_authentication_center_label = 2131427810;

        public static int dual_authentication_center_line_bottom = 2131427811;

        public static int dual_authentication_center_line_top = 2131427812;

        public static int guideline_25_vertical = 2131427954;

        public static int guideline_75_vertical = 2131427955;

        public static int guideline_center_vertical = 2131427957;

        public static int guideline_top = 2131427959;

        public static int imgBackground = 2131427982;

        public static int imgLogo = 2131427983;

        public static int layoutContentWrapper = 2131428006;

        public static int license_plate_error = 2131428045;

        public static int license_plate_loading = 2131428046;

        public static int login_password_entry = 2131428061;

        public static int login_password_error_message = 2131428062;

        public static int login_subtitle = 2131428063;

        public static int on_another_device_auth_subtitle = 2131428244;

        public static int on_another_device_auth_title = 2131428245;

        public static int on_another_device_container = 2131428246;

        public static int on_another_device_enter_code_title = 2131428247;

        public static int on_another_device_visit_espn_subtitle = 2131428248;

        public static int on_device_auth_subtitle = 2131428249;

        public static int on_device_auth_title = 2131428250;

        public static int on_device_button = 2131428251;

        public static int on_device_container = 2131428252;

        public static int on_device_email_error = 2131428253;

        public static int on_device_email_input = 2131428254;

        public static int on_device_email_label = 2131428255;

        public static int on_device_group = 2131428256;

        public static int opt_in_checkbox = 2131428259;

        public static int opt_in_message = 2131428260;

        public static int password_entry = 2131428275;

        public static int password_entry_field = 2131428276;

        public static int password_strength = 2131428277;

        public static int password_strength_bar = 2131428278;

        public static int password_strength_end = 2131428279;

        public static int password_strength_start = 2131428280;

        public static int password_strength_text = 2131428281;

        public static int qr_image = 2131428328;

        public static int root = 2131428350;

        public static int tvSubtitle1 = 2131428573;

        public static int tvSubtitle2 = 2131428574;

        public static int tvTitle = 2131428575;

        public static int user_email = 2131428586;

        public static int visibility_toggle = 2131428602;
    }

    public static final class layout {
        private layout() {}

        public static int activity_oneid_auth = 2131623974;

        public static int fragment_welcome = 2131624082;

        public static int layout_accept_terms = 2131624097;

        public static int layout_create_account = 2131624099;

        public static int layout_dual_authentication = 2131624100;

        public static int layout_login = 2131624101;

        public static int view_opt_in_checkbox = 2131624296;

        public static int view_password_entry = 2131624297;
    }

    public static final class styleable {
        private styleable() {}

        public static int PasswordStrengthBar_backgroundColor = 0;

        public static int PasswordStrengthBar_barHeight = 1;

        public static int PasswordStrengthBar_fairColor = 2;

        public static int PasswordStrengthBar_goodColor = 3;

        public static int PasswordStrengthBar_strongColor = 4;

        public static int PasswordStrengthBar_weakColor = 5;

        public static int[] PasswordStrengthBar = {
            2130968668, 2130968685, 2130969119, 2130969175, 2130969859, 2130970072
        };
    }
}
