/*
 * Supplies ProgressClient instances for dependency injection by holding one provider per
 * constructor dependency: a context, an HTTP client, the OneId repository, and the page and
 * feature configuration repositories. The static create method wraps the five providers in a
 * factory. get pulls a fresh value from every provider and passes them to newInstance, which calls
 * the ProgressClient constructor directly. Nothing is cached here, so each get call builds a new
 * ProgressClient, and any sharing of the dependencies depends on how the passed providers scope
 * them. The parameter order of create, the constructor and newInstance is the same and must stay
 * matched to the ProgressClient constructor.
 */
package com.solrotix.data.model.page;

import android.content.Context;

import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.oneid.OneIdRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProgressClient_Factory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<OneIdRepository> oneIdRepositoryProvider;

    private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

    public ProgressClient_Factory(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PageConfigRepository> pageConfigRepositoryProvider, Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.oneIdRepositoryProvider = oneIdRepositoryProvider;
        this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
        this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    }

    public static ProgressClient_Factory create(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<OneIdRepository> oneIdRepositoryProvider, Provider<PageConfigRepository> pageConfigRepositoryProvider, Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
        return new ProgressClient_Factory(contextProvider, okHttpClientProvider, oneIdRepositoryProvider, pageConfigRepositoryProvider, featureConfigRepositoryProvider);
    }

    public static ProgressClient newInstance(Context context, OkHttpClient okHttpClient, OneIdRepository oneIdRepository, PageConfigRepository pageConfigRepository, FeatureConfigRepository featureConfigRepository) {
        return new ProgressClient(context, okHttpClient, oneIdRepository, pageConfigRepository, featureConfigRepository);
    }

    @Override
    public ProgressClient get() {
        return newInstance(this.contextProvider.get(), this.okHttpClientProvider.get(), this.oneIdRepositoryProvider.get(), this.pageConfigRepositoryProvider.get(), this.featureConfigRepositoryProvider.get());
    }
}
