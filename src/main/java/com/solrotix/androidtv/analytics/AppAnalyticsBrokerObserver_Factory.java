/*
 * Builds AppAnalyticsBrokerObserver objects, passing in the NewRelicUtils that the stored provider
 * yields at the moment get() is called.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.newrelic.NewRelicUtils;

import javax.inject.Provider;

public final class AppAnalyticsBrokerObserver_Factory implements Provider<AppAnalyticsBrokerObserver> {
  private final Provider<NewRelicUtils> newRelicUtilsProvider;

  public AppAnalyticsBrokerObserver_Factory(Provider<NewRelicUtils> newRelicUtilsProvider) {
    this.newRelicUtilsProvider = newRelicUtilsProvider;
  }

  @Override
  public AppAnalyticsBrokerObserver get() {
    // Each get() constructs a new observer. Whether observers share one NewRelicUtils depends on
    // how that provider is scoped.
    return newInstance(newRelicUtilsProvider.get());
  }

  public static AppAnalyticsBrokerObserver_Factory create(
      Provider<NewRelicUtils> newRelicUtilsProvider) {
    return new AppAnalyticsBrokerObserver_Factory(newRelicUtilsProvider);
  }

  public static AppAnalyticsBrokerObserver newInstance(NewRelicUtils newRelicUtils) {
    return new AppAnalyticsBrokerObserver(newRelicUtils);
  }
}
