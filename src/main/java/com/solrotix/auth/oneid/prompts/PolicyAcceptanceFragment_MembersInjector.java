/*
 * Fills three injected fields of a PolicyAcceptanceFragment from providers captured when the
 * injector is built. The constructor or create takes providers for translations, login insights
 * and analytics tracking, in that order. injectMembers resolves each provider and assigns the
 * result in the same order. Two of the three assignments go through other injectors' static
 * helpers: ContainerFragment's for translations and PolicySelectionFragment's for insights. Only
 * the analytics tracker is written by a method declared here.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.auth.policy.PolicySelectionFragment_MembersInjector;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolicyAcceptanceFragment_MembersInjector implements MembersInjector<PolicyAcceptanceFragment> {
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public PolicyAcceptanceFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    // The constructor parameters put insights before the tracker; create and any direct caller
    // must pass them in this order.
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  public static MembersInjector<PolicyAcceptanceFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new PolicyAcceptanceFragment_MembersInjector(translationsRepositoryProvider, oneIdLoginInsightsProvider, analyticsEventTrackerProvider);
  }

  @Override
  public void injectMembers(PolicyAcceptanceFragment instance) {
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    // Login insights are assigned through PolicySelectionFragment_MembersInjector, so this class
    // declares no insights setter of its own.
    PolicySelectionFragment_MembersInjector.injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
  }

  public static void injectAnalyticsEventTracker(PolicyAcceptanceFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    // This is a direct field assignment with no null check.
    instance.analyticsEventTracker = analyticsEventTracker;
  }
}
