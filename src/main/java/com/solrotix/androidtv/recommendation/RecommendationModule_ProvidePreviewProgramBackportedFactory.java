/*
 * Dagger factory for the backported-preview-program flag. get() resolves a Context and returns
 * RecommendationModule.providePreviewProgramBackported's result, boxed as a Boolean.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import javax.inject.Provider;

public final class RecommendationModule_ProvidePreviewProgramBackportedFactory implements Provider {
    private final Provider<Context> contextProvider;

    public RecommendationModule_ProvidePreviewProgramBackportedFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // Each call queries PackageManager again rather than a resource, and the answer depends on
        // the API level.
        return providePreviewProgramBackported(this.contextProvider.get());
    }

    public static RecommendationModule_ProvidePreviewProgramBackportedFactory create(Provider<Context> provider) {
        return new RecommendationModule_ProvidePreviewProgramBackportedFactory(provider);
    }

    /**
     * The static form computes the flag from a Context already in hand.
     */
    public static boolean providePreviewProgramBackported(Context context) {
        return RecommendationModule.providePreviewProgramBackported(context);
    }
}
