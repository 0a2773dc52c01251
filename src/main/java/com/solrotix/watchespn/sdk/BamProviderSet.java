/*
 * Wraps one provider in an unmodifiable one-element set for BAM session analytics.
 */
package com.solrotix.watchespn.sdk;

import java.util.Set;

public final class BamProviderSet {
    public static Set of(Object barnacleProvider) {
        return UnmodifiableSetFactory.of(barnacleProvider);
    }
}
