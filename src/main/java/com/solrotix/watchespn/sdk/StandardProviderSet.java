/*
 * Wraps one provider in an unmodifiable one-element set for standard VOD session analytics.
 */
package com.solrotix.watchespn.sdk;

import java.util.Set;

public final class StandardProviderSet {
    public static Set of(Object barnacleProvider) {
        return UnmodifiableSetFactory.of(barnacleProvider);
    }
}
