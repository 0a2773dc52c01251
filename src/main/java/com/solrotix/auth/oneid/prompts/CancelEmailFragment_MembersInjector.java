/*
 * Fills three injected fields of a CancelEmailFragment from providers captured when the injector
 * is built. The constructor or create stores providers for translations, analytics tracking and
 * login insights. injectMembers asks each provider for an instance and assigns it, in that order.
 * The translations repository goes through ContainerFragment_MembersInjector, and the tracker and
 * insights go through the static methods below. A caller with existing instances can use those
 * static methods without providers.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelEmailFragment_MembersInjector implements MembersInjector<CancelEmailFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  public CancelEmailFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
  }

  public static MembersInjector<CancelEmailFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    return new CancelEmailFragment_MembersInjector(translationsRepositoryProvider, analyticsEventTrackerProvider, oneIdLoginInsightsProvider);
  }

  @Override
  public void injectMembers(CancelEmailFragment instance) {
    // The translations repository is assigned by ContainerFragment_MembersInjector's static helper
    // instead of a method declared in this class.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    // Providers are resolved on each injectMembers call, so reinjecting the same fragment may
    // replace these fields with different instances.
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
  }

  public static void injectAnalyticsEventTracker(CancelEmailFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    // This is a plain assignment; it performs no null check and returns nothing.
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  public static void injectOneIdLoginInsights(CancelEmailFragment instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }
}
