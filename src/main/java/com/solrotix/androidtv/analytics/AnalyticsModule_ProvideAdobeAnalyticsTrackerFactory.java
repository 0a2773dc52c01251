/*
 * Supplies the Adobe analytics tracker by reading an Application and a debug flag from two
 * providers on each get(). It passes them to AnalyticsModule.INSTANCE.provideAdobeAnalyticsTracker
 * and checks the result for null before returning it.
 */
package com.solrotix.androidtv.analytics;

import android.app.Application;

import com.solrotix.analytics.adobe.AdobeAnalyticsTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory implements Provider<AdobeAnalyticsTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<Boolean> debugProvider;

  public AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory(Provider<Application> applicationProvider,
      Provider<Boolean> debugProvider) {
    this.applicationProvider = applicationProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public AdobeAnalyticsTracker get() {
    // The debug provider yields a Boolean that is unboxed into the boolean parameter. If that
    // provider returns null, a NullPointerException is thrown here before the module method runs.
    return provideAdobeAnalyticsTracker(applicationProvider.get(), debugProvider.get());
  }

  public static AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory create(
      Provider<Application> applicationProvider, Provider<Boolean> debugProvider) {
    return new AnalyticsModule_ProvideAdobeAnalyticsTrackerFactory(applicationProvider, debugProvider);
  }

  public static AdobeAnalyticsTracker provideAdobeAnalyticsTracker(Application application,
      boolean debug) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAdobeAnalyticsTracker(application, debug));
  }
}
