package com.solrotix.commerce.cuento;

public final class R {

    public static final class color {
        public static int gray_100 = 2131099961;

        private color() {
        }
    }

    public static final class drawable {
        public static int circled_checkmark = 2131230924;

        public static int ic_bullet_checkmark = 2131231087;

        public static int icon_lock = 2131231370;

        public static int icon_yellow_check_mark = 2131231424;

        private drawable() {
        }
    }

    public static final class id {
        public static int progressBarParent = 2131428320;

        private id() {
        }
    }

    public static final class layout {
        public static int progress = 2131624271;

        private layout() {
        }
    }

    private R() {
    }
}
