/*
 * Adapts PaywallModule.providesMarketFactory to a Provider bound to one module instance. Because
 * of that binding, create returns a new factory for each module rather than a shared singleton.
 * Every get call asks the module again and rejects a null Market.Factory with
 * NullPointerException.
 */
package com.fentatia.paywall.dagger;

import com.jalvivik.iap.Market;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallModule_ProvidesMarketFactoryFactory implements Provider<Market.Factory> {
    private final PaywallModule module;

    public PaywallModule_ProvidesMarketFactoryFactory(PaywallModule paywallModule) {
        this.module = paywallModule;
    }

    public Market.Factory get() {
        return providesMarketFactory(this.module);
    }

    public static PaywallModule_ProvidesMarketFactoryFactory create(PaywallModule paywallModule) {
        return new PaywallModule_ProvidesMarketFactoryFactory(paywallModule);
    }

    public static Market.Factory providesMarketFactory(PaywallModule paywallModule) {
        return Preconditions.checkNotNullFromProvides(paywallModule.providesMarketFactory());
    }
}
