/*
 * Fills the two injected fields of a ContactCsrFragment: a translations repository and an
 * analytics tracker. The constructor or create captures one provider for each. injectMembers
 * resolves both providers on each call and assigns the repository first, through
 * ContainerFragment_MembersInjector, and then the tracker, through this class's static method.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactCsrFragment_MembersInjector implements MembersInjector<ContactCsrFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public ContactCsrFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  public static MembersInjector<ContactCsrFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new ContactCsrFragment_MembersInjector(translationsRepositoryProvider, analyticsEventTrackerProvider);
  }

  @Override
  public void injectMembers(ContactCsrFragment instance) {
    // The translations field is set through ContainerFragment_MembersInjector's helper; this class
    // only writes the tracker.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
  }

  public static void injectAnalyticsEventTracker(ContactCsrFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    // This is a direct field write with no null check, so a null tracker is stored as it is.
    instance.analyticsEventTracker = analyticsEventTracker;
  }
}
