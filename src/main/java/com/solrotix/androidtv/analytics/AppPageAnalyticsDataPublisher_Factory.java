/*
 * Builds AppPageAnalyticsDataPublisher objects from a Context, a version-name String and an
 * AnalyticsSectionProvider. All three are pulled from providers at get() time and passed straight
 * to the publisher's constructor through newInstance. The constructor and create() store the three
 * providers without resolving any of them.
 */
package com.solrotix.androidtv.analytics;

import android.content.Context;

import javax.inject.Provider;

public final class AppPageAnalyticsDataPublisher_Factory implements Provider<AppPageAnalyticsDataPublisher> {
  private final Provider<Context> contextProvider;

  /**
   * A bare Provider<String>; whatever it yields is passed on unchanged as the versionName
   * argument.
   */
  private final Provider<String> versionNameProvider;

  private final Provider<AnalyticsSectionProvider> analyticsSectionProvider;

  public AppPageAnalyticsDataPublisher_Factory(Provider<Context> contextProvider,
      Provider<String> versionNameProvider,
      Provider<AnalyticsSectionProvider> analyticsSectionProvider) {
    this.contextProvider = contextProvider;
    this.versionNameProvider = versionNameProvider;
    this.analyticsSectionProvider = analyticsSectionProvider;
  }

  @Override
  public AppPageAnalyticsDataPublisher get() {
    // Resolves context, versionName and section provider in that order, matching newInstance's
    // parameters, and creates a new publisher on every call.
    return newInstance(contextProvider.get(), versionNameProvider.get(), analyticsSectionProvider.get());
  }

  public static AppPageAnalyticsDataPublisher_Factory create(Provider<Context> contextProvider,
      Provider<String> versionNameProvider,
      Provider<AnalyticsSectionProvider> analyticsSectionProvider) {
    return new AppPageAnalyticsDataPublisher_Factory(contextProvider, versionNameProvider, analyticsSectionProvider);
  }

  public static AppPageAnalyticsDataPublisher newInstance(Context context, String versionName,
      AnalyticsSectionProvider analyticsSectionProvider) {
    return new AppPageAnalyticsDataPublisher(context, versionName, analyticsSectionProvider);
  }
}
