// Stand-in for the Adobe Experience Platform mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves. Not the real library: only the members the app calls; events are logged
// at debug level and dropped, nothing is sent over the network.
package com.adobe.marketing.mobile;

/** The Identity extension; the app only registers it. */
public final class Identity {
    public static final Class<? extends Extension> EXTENSION = IdentityExtension.class;

    private Identity() {
    }

    static final class IdentityExtension extends Extension {
        @Override
        protected String getName() {
            return "Identity";
        }
    }
}
