/*
 * Exposes PaywallModule.Companion.providePurchaseType as a javax.inject Provider of a
 * BaseIAPPurchase subclass. Both get and the static providePurchaseType go through the same null
 * check, which throws NullPointerException if the companion returns null. The factory holds no
 * state, so it is shared as a lazily created singleton.
 */
package com.fentatia.paywall.dagger;

import com.jalnovo.iap.BaseIAPPurchase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallModule_Companion_ProvidePurchaseTypeFactory implements Provider<Class<? extends BaseIAPPurchase>> {
    public Class<? extends BaseIAPPurchase> get() {
        return providePurchaseType();
    }

    public static PaywallModule_Companion_ProvidePurchaseTypeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Class<? extends BaseIAPPurchase> providePurchaseType() {
        return Preconditions.checkNotNullFromProvides(PaywallModule.Companion.providePurchaseType());
    }

    private static final class InstanceHolder {
        static final PaywallModule_Companion_ProvidePurchaseTypeFactory INSTANCE = new PaywallModule_Companion_ProvidePurchaseTypeFactory();

        private InstanceHolder() {
        }
    }
}
