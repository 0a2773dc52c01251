package com.fentatia.player.plugin;

public final class R {

    private R() {
    }

    public static final class raw {
        public static int omsdk_v1 = 2131821038;

        private raw() {
        }
    }
}
