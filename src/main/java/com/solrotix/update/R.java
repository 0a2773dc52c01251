package com.solrotix.update;

public final class R {
    private R() {}

    public static final class color {
        public static int dialog_button_background = 2131099902;
        public static int dialog_button_text = 2131099903;

        private color() {}
    }

    public static final class dimen {
        public static int force_update_action_button_corner_radius = 2131165701;
        public static int force_update_btn_horizontal_margin = 2131165702;
        public static int force_update_title_vertical_margin = 2131165703;

        private dimen() {}
    }

    public static final class drawable {
        public static int blur_background_image = 2131230833;
        public static int dialog_button_background = 2131230975;

        private drawable() {}
    }

    public static final class id {
        public static int app_force_update_cancel_button = 2131427445;
        public static int app_force_update_ok_button = 2131427446;
        public static int app_force_update_subtitle = 2131427447;
        public static int app_force_update_title = 2131427448;
        public static int device_force_update_edition_message = 2131427780;
        public static int device_force_update_edition_title = 2131427781;
        public static int device_force_update_ok_button = 2131427782;
        public static int device_force_update_stick_and_cube_message = 2131427783;
        public static int device_force_update_stick_and_cube_title = 2131427784;
        public static int device_force_update_subtitle = 2131427785;
        public static int device_force_update_title = 2131427786;
        public static int fragment_holder = 2131427911;

        private id() {}
    }

    public static final class layout {
        public static int activity_force_update = 2131623969;
        public static int fragment_force_update_application = 2131624075;
        public static int fragment_force_update_device = 2131624076;

        private layout() {}
    }

    public static final class string {
        public static int cancel_button = 2131886157;
        public static int force_update_application_ok_button = 2131886425;
        public static int force_update_application_subtitle = 2131886426;
        public static int force_update_application_title = 2131886427;
        public static int force_update_edition_message = 2131886428;
        public static int force_update_edition_title = 2131886429;
        public static int force_update_ok_button = 2131886430;
        public static int force_update_stick_and_cube_message = 2131886431;
        public static int force_update_stick_and_cube_title = 2131886432;
        public static int force_update_subtitle = 2131886433;
        public static int force_update_title = 2131886434;

        private string() {}
    }

    public static final class style {
        public static int ForceUpdateDeviceMessage = 2131952115;
        public static int ForceUpdateDeviceTitle = 2131952116;

        private style() {}
    }
}
