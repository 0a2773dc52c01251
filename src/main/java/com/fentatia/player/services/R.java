package com.fentatia.player.services;

public final class R {

    private R() {
    }

    public static final class raw {
        public static int btmpconfig = 2131820545;

        private raw() {
        }
    }

    public static final class bool {
        public static int is_television = 2131034119;

        private bool() {
        }
    }
}
