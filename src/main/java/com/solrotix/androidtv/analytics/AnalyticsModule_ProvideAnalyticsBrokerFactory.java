/*
 * Assembles the AnalyticsBroker from a coroutine scope, dispatchers, three sets (trackers,
 * lifecycle trackers and data publishers) and an observer. On each get() the six providers are
 * read in order and their values are passed to AnalyticsModule.INSTANCE.provideAnalyticsBroker,
 * whose result must be non-null. The sets come from providers, so their contents are whatever the
 * provider returns when get() runs, and this class passes an empty set through unchanged. create
 * and the constructor take the same six providers in the same order, and provideAnalyticsBroker
 * can be called with ready values to bypass them.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver;
import com.solrotix.analytics.core.AnalyticsTracker;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker;
import com.solrotix.coroutines.AppCoroutineDispatchers;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideAnalyticsBrokerFactory implements Provider<AnalyticsBroker> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  /**
   * Lifecycle trackers arrive in their own set, separate from analyticsTrackersProvider, and the
   * two sets reach the module as distinct arguments.
   */
  private final Provider<Set<AnalyticsTracker>> analyticsTrackersProvider;

  private final Provider<Set<LifecycleAnalyticsTracker>> lifecycleAnalyticsTrackersProvider;

  private final Provider<Set<AnalyticsDataPublisher>> analyticsDataPublishersProvider;

  private final Provider<AnalyticsBrokerObserver> analyticsBrokerObserverProvider;

  public AnalyticsModule_ProvideAnalyticsBrokerFactory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<Set<AnalyticsTracker>> analyticsTrackersProvider,
      Provider<Set<LifecycleAnalyticsTracker>> lifecycleAnalyticsTrackersProvider,
      Provider<Set<AnalyticsDataPublisher>> analyticsDataPublishersProvider,
      Provider<AnalyticsBrokerObserver> analyticsBrokerObserverProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.analyticsTrackersProvider = analyticsTrackersProvider;
    this.lifecycleAnalyticsTrackersProvider = lifecycleAnalyticsTrackersProvider;
    this.analyticsDataPublishersProvider = analyticsDataPublishersProvider;
    this.analyticsBrokerObserverProvider = analyticsBrokerObserverProvider;
  }

  @Override
  public AnalyticsBroker get() {
    // Every get() reads all six providers again and calls the module method again, so unscoped
    // providers give each call a broker built from fresh inputs. A provider that throws stops the
    // providers after it from being read.
    return provideAnalyticsBroker(coroutineScopeProvider.get(), appCoroutineDispatchersProvider.get(), analyticsTrackersProvider.get(), lifecycleAnalyticsTrackersProvider.get(), analyticsDataPublishersProvider.get(), analyticsBrokerObserverProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsBrokerFactory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<Set<AnalyticsTracker>> analyticsTrackersProvider,
      Provider<Set<LifecycleAnalyticsTracker>> lifecycleAnalyticsTrackersProvider,
      Provider<Set<AnalyticsDataPublisher>> analyticsDataPublishersProvider,
      Provider<AnalyticsBrokerObserver> analyticsBrokerObserverProvider) {
    return new AnalyticsModule_ProvideAnalyticsBrokerFactory(coroutineScopeProvider, appCoroutineDispatchersProvider, analyticsTrackersProvider, lifecycleAnalyticsTrackersProvider, analyticsDataPublishersProvider, analyticsBrokerObserverProvider);
  }

  public static AnalyticsBroker provideAnalyticsBroker(CoroutineScope coroutineScope,
      AppCoroutineDispatchers appCoroutineDispatchers,
      Set<AnalyticsTracker> analyticsTrackers,
      Set<LifecycleAnalyticsTracker> lifecycleAnalyticsTrackers,
      Set<AnalyticsDataPublisher> analyticsDataPublishers,
      AnalyticsBrokerObserver analyticsBrokerObserver) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // broker never reaches the caller.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsBroker(coroutineScope, appCoroutineDispatchers, analyticsTrackers, lifecycleAnalyticsTrackers, analyticsDataPublishers, analyticsBrokerObserver));
  }
}
