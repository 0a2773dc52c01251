/*
 * Supplies the list of AnalyticsTrackerProvider from the Application, a CoroutineScope and a debug
 * flag through AppModule.INSTANCE.providesAnalyticsTrackers. get() resolves the three providers
 * each time. The static method throws if the module returns a null list; an empty list passes the
 * check.
 */
package com.solrotix.androidtv;

import android.app.Application;

import com.solrotix.analytics.core.AnalyticsTrackerProvider;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvidesAnalyticsTrackersFactory implements Provider<List<AnalyticsTrackerProvider>> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Boolean> debugProvider;

  public AppModule_ProvidesAnalyticsTrackersFactory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Boolean> debugProvider) {
    this.applicationProvider = applicationProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public List<AnalyticsTrackerProvider> get() {
    // The Boolean from debugProvider is unboxed for the boolean parameter, so a null flag throws
    // NullPointerException before the module runs. Each call yields a list from a fresh module
    // call.
    return providesAnalyticsTrackers(applicationProvider.get(), coroutineScopeProvider.get(), debugProvider.get());
  }

  public static AppModule_ProvidesAnalyticsTrackersFactory create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Boolean> debugProvider) {
    return new AppModule_ProvidesAnalyticsTrackersFactory(applicationProvider, coroutineScopeProvider, debugProvider);
  }

  public static List<AnalyticsTrackerProvider> providesAnalyticsTrackers(Application application,
      CoroutineScope coroutineScope, boolean debug) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAnalyticsTrackers(application, coroutineScope, debug));
  }
}
