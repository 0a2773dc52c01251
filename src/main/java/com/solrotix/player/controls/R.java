package com.solrotix.player.controls;

public final class R {
    private R() {
    }

    public static final class color {
        public static int lb_playback_controls_time_text_color = 2131100048;
        public static int lb_playback_primary_progress_color = 2131100053;
        public static int lb_playback_secondary_progress_color = 2131100056;

        private color() {
        }
    }

    public static final class dimen {
        public static int lb_playback_controls_margin_bottom = 2131165903;
        public static int lb_playback_controls_margin_end = 2131165904;
        public static int lb_playback_controls_margin_start = 2131165905;
        public static int lb_playback_controls_time_text_size = 2131165907;
        public static int lb_playback_controls_z = 2131165908;
        public static int lb_playback_current_time_margin_start = 2131165909;
        public static int lb_playback_time_padding_top = 2131165930;
        public static int lb_playback_total_time_margin_end = 2131165931;
        public static int live_indicator_bug_text_size = 2131165996;
        public static int title_controller_bottom_margin = 2131166422;
        public static int title_controller_text_size = 2131166423;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_live_bug = 2131231150;
        public static int ic_more_live_tv = 2131231160;
        public static int lb_ic_ff = 2131231440;
        public static int lb_ic_ff_focus = 2131231441;
        public static int lb_ic_pause = 2131231449;
        public static int lb_ic_pause_focus = 2131231450;
        public static int lb_ic_play = 2131231452;
        public static int lb_ic_play_focus = 2131231454;
        public static int lb_ic_rw = 2131231457;
        public static int lb_ic_rw_focus = 2131231458;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottom_spacer = 2131427489;
        public static int control_bar = 2131427730;
        public static int controls_card = 2131427732;
        public static int controls_card_right_panel = 2131427733;
        public static int controls_container = 2131427734;
        public static int controls_dock = 2131427735;
        public static int current_time = 2131427747;
        public static int custom_playback_controls_row = 2131427750;
        public static int description_dock = 2131427761;
        public static int guideline = 2131427953;
        public static int image = 2131427981;
        public static int lb_details_description_body = 2131428023;
        public static int lb_details_description_subtitle = 2131428024;
        public static int lb_details_description_title = 2131428025;
        public static int liveBugContainer = 2131428054;
        public static int more_actions_dock = 2131428125;
        public static int more_content_layout = 2131428127;
        public static int more_live = 2131428128;
        public static int moving_info_constraint_container = 2131428131;
        public static int moving_info_container = 2131428132;
        public static int moving_info_icon = 2131428133;
        public static int moving_info_line = 2131428134;
        public static int moving_info_timer = 2131428135;
        public static int moving_info_velocity = 2131428136;
        public static int playback_controls_dock = 2131428302;
        public static int playback_fragment_background = 2131428303;
        public static int playback_fragment_gradient_background = 2131428304;
        public static int playback_fragment_root = 2131428305;
        public static int playback_progress = 2131428306;
        public static int red_dot = 2131428333;
        public static int secondary_controls_dock = 2131428384;
        public static int spacer = 2131428413;
        public static int total_time = 2131428560;
        public static int tvMoreContent = 2131428572;

        private id() {
        }
    }

    public static final class layout {
        public static int lb_control_bar = 2131624108;
        public static int lb_details_description = 2131624111;
        public static int lb_playback_controls = 2131624142;
        public static int lb_playback_controls_row = 2131624143;
        public static int lb_playback_fragment = 2131624144;

        private layout() {
        }
    }

    public static final class string {
        public static int card_live_text = 2131886166;
        public static int more_live = 2131886589;

        private string() {
        }
    }
}
