/*
 * Supplies an AnalyticsDataPublisher built from AdvertisingUtils: get() reads the single provider
 * and hands the value to AnalyticsModule.INSTANCE.provideAdvertisingAnalyticsDataPublisher.
 * Several factories in this package return the same AnalyticsDataPublisher type from different
 * inputs, so the return type alone does not tell them apart.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory implements Provider<AnalyticsDataPublisher> {
  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  public AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory(
      Provider<AdvertisingUtils> advertisingUtilsProvider) {
    this.advertisingUtilsProvider = advertisingUtilsProvider;
  }

  @Override
  public AnalyticsDataPublisher get() {
    return provideAdvertisingAnalyticsDataPublisher(advertisingUtilsProvider.get());
  }

  public static AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory create(
      Provider<AdvertisingUtils> advertisingUtilsProvider) {
    return new AnalyticsModule_ProvideAdvertisingAnalyticsDataPublisherFactory(advertisingUtilsProvider);
  }

  public static AnalyticsDataPublisher provideAdvertisingAnalyticsDataPublisher(
      AdvertisingUtils advertisingUtils) {
    // A null from the module method makes checkNotNullFromProvides throw instead of returning.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAdvertisingAnalyticsDataPublisher(advertisingUtils));
  }
}
