/*
 * Dagger factory for the watch-next flag. get() resolves a Context and returns
 * RecommendationModule.provideWatchNextSupported's resource-backed boolean, boxed as a Boolean.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import javax.inject.Provider;

public final class RecommendationModule_ProvideWatchNextSupportedFactory implements Provider {
    private final Provider<Context> contextProvider;

    public RecommendationModule_ProvideWatchNextSupportedFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // The resource is read again on each call, and nothing is cached.
        return provideWatchNextSupported(this.contextProvider.get());
    }

    public static RecommendationModule_ProvideWatchNextSupportedFactory create(Provider<Context> provider) {
        return new RecommendationModule_ProvideWatchNextSupportedFactory(provider);
    }

    /**
     * The static form reads the flag from a Context already in hand.
     */
    public static boolean provideWatchNextSupported(Context context) {
        return RecommendationModule.provideWatchNextSupported(context);
    }
}
