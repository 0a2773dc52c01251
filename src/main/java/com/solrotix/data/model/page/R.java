package com.solrotix.data.model.page;

public final class R {
    private R() {
    }

    public static final class string {

        public static int fan_api_source_label = 2131886424;

        private string() {
        }
    }

}
