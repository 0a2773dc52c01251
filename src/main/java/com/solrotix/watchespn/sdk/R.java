package com.solrotix.watchespn.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int dialog_ok = 2131886310;

        static public int cc_default_title_mixed = 2131886233;

        public static int cc_font_serif = 2131886239;

        public static int cc_font_serif_monospace = 2131886240;

        public static int cc_font_sans_serif = 2131886236;

        public static int cc_font_sans_serif_monospace = 2131886238;

        public static int cc_font_sans_serif_condensed = 2131886237;

        public static int cc_font_cursive = 2131886235;

        public static int cc_font_small_caps = 2131886241;

        public static int cc_font_casual = 2131886234;

        public static int player_error_title = 2131886706;

        public static int player_error_default = 2131886699;

        public static int player_error_message_start = 2131886705;

        public static int player_error_message_authentication = 2131886700;

        public static int player_error_message_event_over = 2131886703;

        public static int player_error_message_event_replay = 2131886704;

        public static int player_error_message_authorization = 2131886701;

        public static int player_error_message_blackout = 2131886702;

        public static int dialog_error_title = 2131886308;

        public static int player_flagship_identity_provider = 2131886707;

        public static int player_navigation_icon_description = 2131886708;

        public static int conviva_app_brand = 2131886299;

        public static int conviva_app_genre = 2131886300;

        public static int analytics_player_name_dss = 2131886121;

        public static int retry = 2131886732;
    }
}
