/*
 * Supplies a VisionAnalyticsTracker built from five dependencies: the Application, Watchespn, and
 * the account, entitlement and feature-config repositories. The constructor and create() only keep
 * the providers. get() resolves all five at call time and forwards them, in constructor order, to
 * the static provideVisionAnalyticsTracker. That static method calls AnalyticsModule.INSTANCE and
 * turns a null return into an exception. Code that already holds the five objects can call it
 * directly without going through the providers.
 */
package com.solrotix.androidtv.analytics;

import android.app.Application;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.vision.VisionAnalyticsTracker;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideVisionAnalyticsTrackerFactory implements Provider<VisionAnalyticsTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<Watchespn> watchEspnProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  public AnalyticsModule_ProvideVisionAnalyticsTrackerFactory(
      Provider<Application> applicationProvider, Provider<Watchespn> watchEspnProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.watchEspnProvider = watchEspnProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
  }

  @Override
  public VisionAnalyticsTracker get() {
    // All five providers are queried on every call, so each dependency must be resolvable whenever
    // a tracker is requested. The argument order matches the parameter order of
    // provideVisionAnalyticsTracker.
    return provideVisionAnalyticsTracker(applicationProvider.get(), watchEspnProvider.get(), accountRepositoryProvider.get(), entitlementManagerProvider.get(), featureConfigRepositoryProvider.get());
  }

  public static AnalyticsModule_ProvideVisionAnalyticsTrackerFactory create(
      Provider<Application> applicationProvider, Provider<Watchespn> watchEspnProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    return new AnalyticsModule_ProvideVisionAnalyticsTrackerFactory(applicationProvider, watchEspnProvider, accountRepositoryProvider, entitlementManagerProvider, featureConfigRepositoryProvider);
  }

  public static VisionAnalyticsTracker provideVisionAnalyticsTracker(Application application,
      Watchespn watchEspn, AccountRepository accountRepository,
      EntitlementManager entitlementManager, FeatureConfigRepository featureConfigRepository) {
    // Throws a NullPointerException when the module returns null. A missing tracker therefore
    // fails when it is requested, not later at its first use.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideVisionAnalyticsTracker(application, watchEspn, accountRepository, entitlementManager, featureConfigRepository));
  }
}
