// Stand-in for the Adobe Experience Platform mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves. Not the real library: only the members the app calls; events are logged
// at debug level and dropped, nothing is sent over the network.
package com.adobe.marketing.mobile;

/** The Lifecycle extension; the app only registers it. */
public final class Lifecycle {
    public static final Class<? extends Extension> EXTENSION = LifecycleExtension.class;

    private Lifecycle() {
    }

    static final class LifecycleExtension extends Extension {
        @Override
        protected String getName() {
            return "Lifecycle";
        }
    }
}
