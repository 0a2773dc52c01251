/*
 * Dagger factory that assembles a RecommendationUtil from fifteen providers: ten object
 * dependencies and five boolean flags. get() resolves every provider, unboxes the flags and hands
 * everything to RecommendationModule.provideRecommendationUtil, which picks the concrete
 * implementation. Every provider is resolved on each call, even ones the chosen implementation
 * ignores, such as sharedPreferences in the channel branch.
 */
package com.solrotix.androidtv.recommendation;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotix.androidtv.recommendation.util.RecommendationUtil;
import com.solrotix.androidtv.startup.StartupProvider;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommendationModule_ProvideRecommendationUtilFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<DeepLinkingUtils> deepLinkingUtilsProvider;
    private final Provider<EnvironmentManager> environmentManagerProvider;
    private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;
    /**
     * Five Provider<Boolean> fields share one type, so only position tells them apart in the
     * constructor and in create(). A swapped pair still compiles but silently changes which
     * implementation is chosen or how it behaves.
     */
    private final Provider<Boolean> legacyNotificationsSupportedProvider;
    private final Provider<OneIdRepository> oneIdRepositoryProvider;
    private final Provider<PageConfigRepository> pageConfigRepositoryProvider;
    /**
     * pageProvider and startupProvider hold providers of PageProvider and StartupProvider objects.
     * Unlike the other fields, they lack the Provider suffix on their names.
     */
    private final Provider<PageProvider> pageProvider;
    private final Provider<Boolean> previewProgramBackportedProvider;
    private final Provider<Boolean> programDescriptionsAuthTypesProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<StartupProvider> startupProvider;
    private final Provider<StartupRepository> startupRepositoryProvider;
    private final Provider<Boolean> upcomingSupportedProvider;
    private final Provider<Boolean> watchNextSupportedProvider;

    /**
     * The argument order is context, environment, startup repository, page config, feature config,
     * page provider, startup provider, deep linking, OneId, shared preferences. The flags follow:
     * backported, watchNext, upcoming, legacyNotifications, programDescriptionsAuthTypes.
     */
    public RecommendationModule_ProvideRecommendationUtilFactory(Provider<Context> contextProvider, Provider<EnvironmentManager> environmentManagerProvider, Provider<StartupRepository> startupRepositoryProvider, Provider<PageConfigRepository> pageConfigRepositoryProvider, Provider<FeatureConfigRepository> featureConfigRepositoryProvider, Provider<PageProvider> pageProvider, Provider<StartupProvider> startupProvider, Provider<DeepLinkingUtils> deepLinkingUtilsProvider, Provider<OneIdRepository> oneIdRepositoryProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Boolean> previewProgramBackportedProvider, Provider<Boolean> watchNextSupportedProvider, Provider<Boolean> upcomingSupportedProvider, Provider<Boolean> legacyNotificationsSupportedProvider, Provider<Boolean> programDescriptionsAuthTypesProvider) {
        this.contextProvider = contextProvider;
        this.environmentManagerProvider = environmentManagerProvider;
        this.startupRepositoryProvider = startupRepositoryProvider;
        this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
        this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
        this.pageProvider = pageProvider;
        this.startupProvider = startupProvider;
        this.deepLinkingUtilsProvider = deepLinkingUtilsProvider;
        this.oneIdRepositoryProvider = oneIdRepositoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.previewProgramBackportedProvider = previewProgramBackportedProvider;
        this.watchNextSupportedProvider = watchNextSupportedProvider;
        this.upcomingSupportedProvider = upcomingSupportedProvider;
        this.legacyNotificationsSupportedProvider = legacyNotificationsSupportedProvider;
        this.programDescriptionsAuthTypesProvider = programDescriptionsAuthTypesProvider;
    }

    @Override // javax.inject.Provider
    public RecommendationUtil get() {
        // booleanValue() unboxes each flag, so a provider that yields a null Boolean throws a
        // NullPointerException here, before the module is reached.
        return provideRecommendationUtil(this.contextProvider.get(), this.environmentManagerProvider.get(), this.startupRepositoryProvider.get(), this.pageConfigRepositoryProvider.get(), this.featureConfigRepositoryProvider.get(), this.pageProvider.get(), this.startupProvider.get(), this.deepLinkingUtilsProvider.get(), this.oneIdRepositoryProvider.get(), this.sharedPreferencesProvider.get(), this.previewProgramBackportedProvider.get().booleanValue(), this.watchNextSupportedProvider.get().booleanValue(), this.upcomingSupportedProvider.get().booleanValue(), this.legacyNotificationsSupportedProvider.get().booleanValue(), this.programDescriptionsAuthTypesProvider.get().booleanValue());
    }

    public static RecommendationModule_ProvideRecommendationUtilFactory create(Provider<Context> provider, Provider<EnvironmentManager> provider2, Provider<StartupRepository> provider3, Provider<PageConfigRepository> provider4, Provider<FeatureConfigRepository> provider5, Provider<PageProvider> provider6, Provider<StartupProvider> provider7, Provider<DeepLinkingUtils> provider8, Provider<OneIdRepository> provider9, Provider<SharedPreferences> provider10, Provider<Boolean> provider11, Provider<Boolean> provider12, Provider<Boolean> provider13, Provider<Boolean> provider14, Provider<Boolean> provider15) {
        // provider through provider15 are passed positionally to the constructor, so this
        // parameter list must keep the same order as the constructor's.
        return new RecommendationModule_ProvideRecommendationUtilFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15);
    }

    public static RecommendationUtil provideRecommendationUtil(Context context, EnvironmentManager environmentManager, StartupRepository startupRepository, PageConfigRepository pageConfigRepository, FeatureConfigRepository featureConfigRepository, PageProvider pageProvider, StartupProvider startupProvider, DeepLinkingUtils deepLinkingUtils, OneIdRepository oneIdRepository, SharedPreferences sharedPreferences, boolean previewProgramBackported, boolean watchNextSupported, boolean upcomingSupported, boolean legacyNotificationsSupported, boolean programDescriptionsAuthTypes) {
        // The module returns a newly constructed implementation on every path.
        // checkNotNullFromProvides still enforces the non-null contract, throwing a
        // NullPointerException on null.
        return Preconditions.checkNotNullFromProvides(RecommendationModule.provideRecommendationUtil(context, environmentManager, startupRepository, pageConfigRepository, featureConfigRepository, pageProvider, startupProvider, deepLinkingUtils, oneIdRepository, sharedPreferences, previewProgramBackported, watchNextSupported, upcomingSupported, legacyNotificationsSupported, programDescriptionsAuthTypes));
    }
}
