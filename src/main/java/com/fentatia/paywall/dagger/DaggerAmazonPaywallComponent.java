/*
 * Builds an AmazonPaywallComponent from a PaywallModule that the caller supplies.
 * Builder.paywallModule must be called before build, which hands the module to
 * AmazonPaywallComponentImpl. Each accessor on the implementation asks the module or a static
 * provider method again on every call, so nothing is cached. Each request for a token provider
 * yields a new AmazonPurchaseTokenProvider.
 */
package com.fentatia.paywall.dagger;

import com.fentatia.paywall.AmazonPurchaseTokenProvider;
import com.jalvivik.iap.Market;
import com.jalnovo.iap.BaseIAPPurchase;

import dagger.internal.Preconditions;

public final class DaggerAmazonPaywallComponent {
    private DaggerAmazonPaywallComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PaywallModule paywallModule;

        private Builder() {
        }

        public Builder paywallModule(PaywallModule module) {
            this.paywallModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AmazonPaywallComponent build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException if paywallModule was
            // never set, so a component cannot be built without a module.
            Preconditions.checkBuilderRequirement(this.paywallModule, PaywallModule.class);
            return new AmazonPaywallComponentImpl(this.paywallModule);
        }
    }

    private static final class AmazonPaywallComponentImpl implements AmazonPaywallComponent {
        private final AmazonPaywallComponentImpl amazonPaywallComponentImpl = this;
        private final PaywallModule paywallModule;

        private AmazonPaywallComponentImpl(PaywallModule paywallModule) {
            this.paywallModule = paywallModule;
        }

        public Market.Factory getMarketFactory() {
            return PaywallModule_ProvidesMarketFactoryFactory.providesMarketFactory(this.paywallModule);
        }

        public String getVendorSkuJsonKey() {
            return PaywallModule_ProvidesVendorSkuJsonKeyFactory.providesVendorSkuJsonKey(this.paywallModule);
        }

        public Class<? extends BaseIAPPurchase> purchaseClass() {
            // The purchase type comes from a static method, so the stored paywallModule is not
            // consulted here.
            return PaywallModule_ProvidePurchaseTypeFactory.providePurchaseType();
        }

        public PurchaseTokenProvider getPurchaseTokenProvider() {
            return new AmazonPurchaseTokenProvider();
        }
    }
}
