/*
 * Dagger factory for the legacy-notifications flag. get() resolves a Context and returns
 * RecommendationModule.provideLegacyNotificationsSupported's resource-backed boolean, boxed as a
 * Boolean.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import javax.inject.Provider;

public final class RecommendationModule_ProvideLegacyNotificationsSupportedFactory implements Provider {
    private final Provider<Context> contextProvider;

    public RecommendationModule_ProvideLegacyNotificationsSupportedFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // The Context is fetched and the resource read again on every call, because nothing is
        // cached here.
        return provideLegacyNotificationsSupported(this.contextProvider.get());
    }

    public static RecommendationModule_ProvideLegacyNotificationsSupportedFactory create(Provider<Context> provider) {
        return new RecommendationModule_ProvideLegacyNotificationsSupportedFactory(provider);
    }

    /**
     * The static form lets callers compute the flag from an existing Context without a provider.
     */
    public static boolean provideLegacyNotificationsSupported(Context context) {
        return RecommendationModule.provideLegacyNotificationsSupported(context);
    }
}
