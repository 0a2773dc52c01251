/*
 * Builds DualAuthQrFlowViewModel instances from five stored providers, one of them for Android
 * Resources. Each get call pulls one value from every provider and passes them, in constructor
 * order, to newInstance, which runs the view model's constructor. create and the constructor only
 * store the providers, so no dependency is resolved until get runs.
 */
package com.solrotix.auth.oneid.dualauth;

import android.content.res.Resources;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DualAuthQrFlowViewModel_Factory implements Factory<DualAuthQrFlowViewModel> {
  // This field keeps the bare name oneIdAuthProvider but is a Provider; oneIdAuthProvider.get()
  // yields the OneIdAuthProvider.
  private final Provider<OneIdAuthProvider> oneIdAuthProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<Resources> resourcesProvider;

  public DualAuthQrFlowViewModel_Factory(Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<SchedulerProvider> schedulersProvider, Provider<Resources> resourcesProvider) {
    this.oneIdAuthProvider = oneIdAuthProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.schedulersProvider = schedulersProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DualAuthQrFlowViewModel get() {
    // A new view model is built on each call, with no caching here, so a second get() returns a
    // different object.
    return newInstance(oneIdAuthProvider.get(), oneIdRepositoryProvider.get(), analyticsEventTrackerProvider.get(), schedulersProvider.get(), resourcesProvider.get());
  }

  public static DualAuthQrFlowViewModel_Factory create(
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<SchedulerProvider> schedulersProvider, Provider<Resources> resourcesProvider) {
    return new DualAuthQrFlowViewModel_Factory(oneIdAuthProvider, oneIdRepositoryProvider, analyticsEventTrackerProvider, schedulersProvider, resourcesProvider);
  }

  // The argument order must match DualAuthQrFlowViewModel's constructor, since get passes values
  // straight through.
  public static DualAuthQrFlowViewModel newInstance(OneIdAuthProvider oneIdAuthProvider,
      OneIdRepository oneIdRepository, AnalyticsEventTracker analyticsEventTracker,
      SchedulerProvider schedulers, Resources resources) {
    return new DualAuthQrFlowViewModel(oneIdAuthProvider, oneIdRepository, analyticsEventTracker, schedulers, resources);
  }
}
