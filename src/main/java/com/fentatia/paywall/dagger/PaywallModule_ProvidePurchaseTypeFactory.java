/*
 * Wraps the static PaywallModule.providePurchaseType as a stateless Provider, shared as one lazily
 * created instance. DaggerAmazonPaywallComponent calls its static providePurchaseType directly. A
 * null result from the module raises NullPointerException instead of reaching callers.
 */
package com.fentatia.paywall.dagger;

import com.jalnovo.iap.BaseIAPPurchase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallModule_ProvidePurchaseTypeFactory implements Provider<Class<? extends BaseIAPPurchase>> {
    public Class<? extends BaseIAPPurchase> get() {
        return providePurchaseType();
    }

    public static PaywallModule_ProvidePurchaseTypeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Class<? extends BaseIAPPurchase> providePurchaseType() {
        return Preconditions.checkNotNullFromProvides(PaywallModule.providePurchaseType());
    }

    private static final class InstanceHolder {
        static final PaywallModule_ProvidePurchaseTypeFactory INSTANCE = new PaywallModule_ProvidePurchaseTypeFactory();

        private InstanceHolder() {
        }
    }
}
