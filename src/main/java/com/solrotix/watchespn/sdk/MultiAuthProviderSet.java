/*
 * Wraps one provider in an unmodifiable one-element set for multi-auth session analytics.
 */
package com.solrotix.watchespn.sdk;

import java.util.Set;

public final class MultiAuthProviderSet {
    public static Set of(Object barnacleProvider) {
        return UnmodifiableSetFactory.of(barnacleProvider);
    }
}
