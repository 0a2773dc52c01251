/*
 * Supplies an AnalyticsDataPublisher from a DssSession: get() reads the session provider and
 * passes the session to AnalyticsModule.INSTANCE.provideDsAnalyticsDataPublisher, and
 * checkNotNullFromProvides throws if that call returns null. The session is fetched on each get(),
 * so the publisher is built from whatever session the provider returns at that moment.
 */
package com.solrotix.androidtv.analytics;

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.core.dssdk.DssSession;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory implements Provider<AnalyticsDataPublisher> {
  private final Provider<DssSession> dssSessionProvider;

  public AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory(
      Provider<DssSession> dssSessionProvider) {
    this.dssSessionProvider = dssSessionProvider;
  }

  @Override
  public AnalyticsDataPublisher get() {
    return provideDsAnalyticsDataPublisher(dssSessionProvider.get());
  }

  public static AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory create(
      Provider<DssSession> dssSessionProvider) {
    return new AnalyticsModule_ProvideDsAnalyticsDataPublisherFactory(dssSessionProvider);
  }

  public static AnalyticsDataPublisher provideDsAnalyticsDataPublisher(DssSession dssSession) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideDsAnalyticsDataPublisher(dssSession));
  }
}
