/*
 * Supplies AmazonPurchaseTokenProvider instances through the javax.inject Provider contract. The
 * factory itself is a lazily created singleton held in InstanceHolder. Both get and newInstance
 * build a new provider on every call.
 */
package com.fentatia.paywall;

import javax.inject.Provider;

public final class AmazonPurchaseTokenProvider_Factory implements Provider<AmazonPurchaseTokenProvider> {
    public AmazonPurchaseTokenProvider get() {
        return newInstance();
    }

    public static AmazonPurchaseTokenProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AmazonPurchaseTokenProvider newInstance() {
        return new AmazonPurchaseTokenProvider();
    }

    private static final class InstanceHolder {
        static final AmazonPurchaseTokenProvider_Factory INSTANCE = new AmazonPurchaseTokenProvider_Factory();

        private InstanceHolder() {
        }
    }
}
