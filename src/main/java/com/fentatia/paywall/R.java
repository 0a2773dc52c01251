package com.fentatia.paywall;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int backgroundImage = 2131427460;
        public static int backgroundOverlay = 2131427461;
        public static int bottomContainer = 2131427486;
        public static int contentContainer = 2131427710;
        public static int paywallLayout = 2131428286;
        public static int progressBar = 2131428319;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_paywall = 2131624079;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131886123;
        public static int paywallErrorButton = 2131886681;
    }
}
