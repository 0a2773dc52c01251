package com.solrotix.commerce.core;

public final class R {
    private R() {}

    public static final class id {
        public static int logo = 2131428064;
        public static int message = 2131428114;
        public static int continue_button = 2131427725;
        public static int promo_button = 2131428324;
        public static int promo_container = 2131428325;
        public static int promo_logo = 2131428326;
        public static int promo_message = 2131428327;

        private id() {}
    }

    public static final class drawable {
        public static int post_purchase_ok_button_background = 2131231585;
        public static int post_purchase_promo_container_background = 2131231586;

        private drawable() {}
    }

    public static final class string {
        public static int restore_error_title = 2131886731;
        public static int restore_error_description = 2131886729;
        public static int restore_error_positive = 2131886730;
        public static int okay = 2131886666;

        private string() {}
    }

    public static final class dimen {
        public static int post_purchase_promo_container_radius = 2131166335;
        public static int post_purchase_promo_container_border_width = 2131166334;
        public static int post_purchase_button_corner_radius = 2131166333;

        private dimen() {}
    }

    public static final class color {
        public static int post_purchase_promo_container_border = 2131100242;
        public static int post_purchase_button_unfocused = 2131100237;
        public static int post_purchase_button_focused = 2131100236;
        public static int post_purchase_ok_button_background_focused = 2131100238;
        public static int post_purchase_ok_button_background_not_focused = 2131100239;
        public static int post_purchase_ok_button_mask = 2131100240;
        public static int post_purchase_ok_button_ripple_color = 2131100241;
        public static int account_hold_text = 2131099679;
        public static int account_hold_error = 2131099678;
        public static int account_hold_btn_default = 2131099676;
        public static int account_hold_btn_focused = 2131099677;

        private color() {}
    }

    public static final class layout {
        public static int activity_post_purchase_screen = 2131623977;

        private layout() {}
    }
}
