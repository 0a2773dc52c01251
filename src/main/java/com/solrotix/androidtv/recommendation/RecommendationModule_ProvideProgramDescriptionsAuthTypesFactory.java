/*
 * Dagger factory for the program-descriptions-auth-types flag. get() resolves a Context and
 * returns RecommendationModule.provideProgramDescriptionsAuthTypes's resource-backed boolean,
 * boxed as a Boolean.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;

import javax.inject.Provider;

public final class RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory implements Provider {
    private final Provider<Context> contextProvider;

    public RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // The resource is read afresh on every call, because no value is cached in this factory.
        return provideProgramDescriptionsAuthTypes(this.contextProvider.get());
    }

    public static RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory create(Provider<Context> provider) {
        return new RecommendationModule_ProvideProgramDescriptionsAuthTypesFactory(provider);
    }

    /**
     * The static form reads the flag from a given Context without a provider.
     */
    public static boolean provideProgramDescriptionsAuthTypes(Context context) {
        return RecommendationModule.provideProgramDescriptionsAuthTypes(context);
    }
}
