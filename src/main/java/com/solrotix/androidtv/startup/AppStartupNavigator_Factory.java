/*
 * Builds AppStartupNavigator objects from nine dependencies, starting with a FragmentActivity and
 * including analytics, deep linking, feature and paywall configuration, paywall launching and
 * coroutine dispatchers. Each dependency is kept as a Provider and resolved only when get() runs.
 * get() reads one value from each provider and passes them to newInstance, which calls the
 * AppStartupNavigator constructor. create is a static shortcut for the constructor, and
 * newInstance serves callers that already hold the objects.
 */
package com.solrotix.androidtv.startup;

import androidx.fragment.app.FragmentActivity;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.AppPageAnalyticsDataPublisher;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;

import javax.inject.Provider;

public final class AppStartupNavigator_Factory implements Provider<AppStartupNavigator> {
  /**
   * Supplies the activity the navigator is built for. It is read on every get(), so each navigator
   * takes whatever activity this provider returns at that moment.
   */
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<DeepLinkingUtils> deepLinkingUtilsProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<AppPageAnalyticsDataPublisher> appPageAnalyticsDataPublisherProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<PaywallLauncher> paywallLauncherProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  /**
   * Stores the nine providers without calling any of them, so no dependency, the activity
   * included, is resolved while this factory is being built.
   */
  public AppStartupNavigator_Factory(Provider<FragmentActivity> activityProvider,
      Provider<DeepLinkingUtils> deepLinkingUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AppPageAnalyticsDataPublisher> appPageAnalyticsDataPublisherProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<PaywallLauncher> paywallLauncherProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.deepLinkingUtilsProvider = deepLinkingUtilsProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.appPageAnalyticsDataPublisherProvider = appPageAnalyticsDataPublisherProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.paywallLauncherProvider = paywallLauncherProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
  }

  @Override
  public AppStartupNavigator get() {
    // The nine providers are called left to right in constructor order, once each per call. Since
    // newInstance uses new, two calls give two separate navigators even when the providers return
    // the same objects.
    return newInstance(activityProvider.get(), deepLinkingUtilsProvider.get(), analyticsEventTrackerProvider.get(), appPageAnalyticsDataPublisherProvider.get(), applicationTrackerProvider.get(), featureConfigRepositoryProvider.get(), appCoroutineDispatchersProvider.get(), paywallLauncherProvider.get(), paywallConfigRepositoryProvider.get());
  }

  public static AppStartupNavigator_Factory create(
      Provider<FragmentActivity> activityProvider,
      Provider<DeepLinkingUtils> deepLinkingUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AppPageAnalyticsDataPublisher> appPageAnalyticsDataPublisherProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<PaywallLauncher> paywallLauncherProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    // Adds nothing beyond the constructor: the nine providers are passed through unchanged and in
    // the same order.
    return new AppStartupNavigator_Factory(activityProvider, deepLinkingUtilsProvider, analyticsEventTrackerProvider, appPageAnalyticsDataPublisherProvider, applicationTrackerProvider, featureConfigRepositoryProvider, appCoroutineDispatchersProvider, paywallLauncherProvider, paywallConfigRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely: the caller supplies each object, in the order of the
   * AppStartupNavigator constructor, from the activity through to the PaywallConfigRepository.
   */
  public static AppStartupNavigator newInstance(FragmentActivity activity,
      DeepLinkingUtils deepLinkingUtils, AnalyticsEventTracker analyticsEventTracker,
      AppPageAnalyticsDataPublisher appPageAnalyticsDataPublisher,
      ApplicationTracker applicationTracker, FeatureConfigRepository featureConfigRepository,
      AppCoroutineDispatchers appCoroutineDispatchers, PaywallLauncher paywallLauncher,
      PaywallConfigRepository paywallConfigRepository) {
    return new AppStartupNavigator(activity, deepLinkingUtils, analyticsEventTracker, appPageAnalyticsDataPublisher, applicationTracker, featureConfigRepository, appCoroutineDispatchers, paywallLauncher, paywallConfigRepository);
  }
}
