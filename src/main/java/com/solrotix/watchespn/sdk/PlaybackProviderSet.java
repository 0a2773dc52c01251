/*
 * Wraps one provider in an unmodifiable one-element set for authenticated playback analytics.
 */
package com.solrotix.watchespn.sdk;

import java.util.Set;

public final class PlaybackProviderSet {
    public static Set of(Object barnacleProvider) {
        return UnmodifiableSetFactory.of(barnacleProvider);
    }
}
