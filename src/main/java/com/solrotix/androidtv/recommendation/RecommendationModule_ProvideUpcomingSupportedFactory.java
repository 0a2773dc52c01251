/*
 * Dagger factory for the upcoming-programs flag. get() resolves a Context and returns
 * RecommendationModule.provideUpcomingSupported's resource-backed boolean, boxed as a Boolean.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import javax.inject.Provider;

public final class RecommendationModule_ProvideUpcomingSupportedFactory implements Provider {
    private final Provider<Context> contextProvider;

    public RecommendationModule_ProvideUpcomingSupportedFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // The resource is read again on each call, and nothing is cached.
        return provideUpcomingSupported(this.contextProvider.get());
    }

    public static RecommendationModule_ProvideUpcomingSupportedFactory create(Provider<Context> provider) {
        return new RecommendationModule_ProvideUpcomingSupportedFactory(provider);
    }

    /**
     * The static form reads the flag from a Context already in hand.
     */
    public static boolean provideUpcomingSupported(Context context) {
        return RecommendationModule.provideUpcomingSupported(context);
    }
}
