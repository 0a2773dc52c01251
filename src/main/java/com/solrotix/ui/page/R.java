package com.solrotix.ui.page;

public final class R {
    private R() {}

    public static final class string {
        public static int tile_content_accessibility_description = 2131886767;

        private string() {}
    }
}
