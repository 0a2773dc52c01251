/*
 * Turns PaywallModule.providesVendorSkuJsonKey into a String Provider tied to the module passed to
 * create or to the constructor. Each get reads the key from the module again. A null key throws
 * NullPointerException instead of being returned.
 */
package com.fentatia.paywall.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallModule_ProvidesVendorSkuJsonKeyFactory implements Provider<String> {
    private final PaywallModule module;

    public PaywallModule_ProvidesVendorSkuJsonKeyFactory(PaywallModule paywallModule) {
        this.module = paywallModule;
    }

    public String get() {
        return providesVendorSkuJsonKey(this.module);
    }

    public static PaywallModule_ProvidesVendorSkuJsonKeyFactory create(PaywallModule paywallModule) {
        return new PaywallModule_ProvidesVendorSkuJsonKeyFactory(paywallModule);
    }

    public static String providesVendorSkuJsonKey(PaywallModule paywallModule) {
        return Preconditions.checkNotNullFromProvides(paywallModule.providesVendorSkuJsonKey());
    }
}
