/*
 * Fills four injected fields of a LoginFragment from providers captured when this injector is
 * built. The constructor or create stores one provider per dependency. injectMembers then asks
 * each provider for an instance and writes it into the fragment. It sets the translations
 * repository first, through ContainerFragment_MembersInjector, and then the tracker, the OneId
 * tracker and the login insights through this class's own static methods. Those static methods
 * each assign one field, so a caller that already holds an instance can use them without a
 * provider.
 */
package com.solrotix.auth.oneid.login;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.auth.oneid.OneIdTracker;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<OneIdTracker> oneIdTrackerProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  public LoginFragment_MembersInjector(Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdTracker> oneIdTrackerProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.oneIdTrackerProvider = oneIdTrackerProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdTracker> oneIdTrackerProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider) {
    return new LoginFragment_MembersInjector(translationsRepositoryProvider, analyticsEventTrackerProvider, oneIdTrackerProvider, oneIdLoginInsightsProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The translations repository is assigned by ContainerFragment_MembersInjector's static
    // helper, not by a method of this class, so a change to how that field is set belongs there.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    // get() runs on each injectMembers call, so whether two fragments receive the same tracker
    // depends on how the provider is scoped, not on this class.
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectOneIdTracker(instance, oneIdTrackerProvider.get());
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
  }

  public static void injectAnalyticsEventTracker(LoginFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    // This is a direct field write with no null check, so a null argument is stored as it is.
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  public static void injectOneIdTracker(LoginFragment instance, OneIdTracker oneIdTracker) {
    instance.oneIdTracker = oneIdTracker;
  }

  public static void injectOneIdLoginInsights(LoginFragment instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }
}
