/*
 * Fills three injected fields of a HavingTroubleFragment: translations, analytics tracking and the
 * OneId tracker. The constructor or create captures a provider for each. injectMembers resolves
 * the providers in that order on each call. It assigns the translations repository through
 * ContainerFragment_MembersInjector and the two trackers through this class's static methods.
 * Unlike the other prompt injectors that take login insights, this one supplies a OneIdTracker
 * instead.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.auth.oneid.OneIdTracker;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HavingTroubleFragment_MembersInjector implements MembersInjector<HavingTroubleFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<OneIdTracker> oneIdTrackerProvider;

  public HavingTroubleFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdTracker> oneIdTrackerProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.oneIdTrackerProvider = oneIdTrackerProvider;
  }

  public static MembersInjector<HavingTroubleFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdTracker> oneIdTrackerProvider) {
    return new HavingTroubleFragment_MembersInjector(translationsRepositoryProvider, analyticsEventTrackerProvider, oneIdTrackerProvider);
  }

  @Override
  public void injectMembers(HavingTroubleFragment instance) {
    // The translations field is written by ContainerFragment_MembersInjector's helper, not by this
    // class.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    // Each get() runs per injection, so the tracker instance follows the provider's scoping.
    injectOneIdTracker(instance, oneIdTrackerProvider.get());
  }

  public static void injectAnalyticsEventTracker(HavingTroubleFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  public static void injectOneIdTracker(HavingTroubleFragment instance,
      OneIdTracker oneIdTracker) {
    // This is a plain field write; a null argument is stored without a check.
    instance.oneIdTracker = oneIdTracker;
  }
}
