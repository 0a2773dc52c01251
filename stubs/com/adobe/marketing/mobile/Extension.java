// Stand-in for the Adobe Experience Platform mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves. Not the real library: only the members the app calls; events are logged
// at debug level and dropped, nothing is sent over the network.
package com.adobe.marketing.mobile;

/** Base type of the SDK extensions the app registers with {@link MobileCore#registerExtensions}. */
public abstract class Extension {
    protected Extension() {
    }

    /** Name the extension is registered under. */
    protected abstract String getName();
}
