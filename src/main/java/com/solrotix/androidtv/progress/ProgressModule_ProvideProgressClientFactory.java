/*
 * Dagger factory that builds a ProgressClient by taking a Context, an OkHttpClient, a
 * OneIdRepository, a PageConfigRepository and a FeatureConfigRepository from their providers and
 * passing them to ProgressModule.INSTANCE.provideProgressClient. get() resolves all five providers
 * on every call and forwards them to the static provideProgressClient. That static method can also
 * be called directly with values already in hand.
 */
package com.solrotix.androidtv.progress;

import android.content.Context;

import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.data.model.page.ProgressClient;
import com.solrotix.oneid.OneIdRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProgressModule_ProvideProgressClientFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<OneIdRepository> oneIdRepositoryProvider;
    private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

    /**
     * The parameter order here is context, HTTP client, OneId, page config, then feature config,
     * and create() depends on it. It differs from the field declaration order, so changes should
     * follow the parameters rather than the fields.
     */
    public ProgressModule_ProvideProgressClientFactory(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PageConfigRepository> pageConfigRepositoryProvider, Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.oneIdRepositoryProvider = oneIdRepositoryProvider;
        this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
        this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public ProgressClient get() {
        // Each provider is resolved in the order the module method expects, and each call reaches
        // the module again, so this class does not cache a client.
        return provideProgressClient(this.contextProvider.get(), this.okHttpClientProvider.get(), this.oneIdRepositoryProvider.get(), this.pageConfigRepositoryProvider.get(), this.featureConfigRepositoryProvider.get());
    }

    public static ProgressModule_ProvideProgressClientFactory create(Provider<Context> provider, Provider<OkHttpClient> provider2, Provider<OneIdRepository> provider3, Provider<PageConfigRepository> provider4, Provider<FeatureConfigRepository> provider5) {
        return new ProgressModule_ProvideProgressClientFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static ProgressClient provideProgressClient(Context context, OkHttpClient okHttpClient, OneIdRepository oneIdRepository, PageConfigRepository pageConfigRepository, FeatureConfigRepository featureConfigRepository) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null ProgressClient never reaches the caller.
        return Preconditions.checkNotNullFromProvides(ProgressModule.INSTANCE.provideProgressClient(context, okHttpClient, oneIdRepository, pageConfigRepository, featureConfigRepository));
    }
}
