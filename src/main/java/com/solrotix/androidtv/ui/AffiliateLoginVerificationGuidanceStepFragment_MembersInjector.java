/*
 * Field injector for AffiliateLoginVerificationGuidanceStepFragment, holding seven providers. Four
 * feed fields written through LoginVerificationGuidanceStepFragment_MembersInjector (application
 * tracker, translations, accessibility and analytics). Three feed fields on this fragment (Adobe
 * Pass, login insights and paywall SKUs). injectMembers resolves each provider and writes the
 * inherited fields first, through that other injector. It then writes this fragment's fields
 * through the static methods here, which assign the package-visible fields directly.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.insights.login.TveLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AffiliateLoginVerificationGuidanceStepFragment_MembersInjector implements MembersInjector<AffiliateLoginVerificationGuidanceStepFragment> {
  /**
   * One provider per injected field, listed in the same order that injectMembers uses them.
   */
  private final Provider<ApplicationTracker> mApplicationTrackerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  /**
   * Named after the field it fills without a Provider suffix, but it is still a Provider and must
   * be resolved with get.
   */
  private final Provider<AdobePassProvider> adobePassProvider;

  private final Provider<TveLoginInsights> tveLoginInsightsProvider;

  private final Provider<PaywallSkuRepository> paywallSkuRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public AffiliateLoginVerificationGuidanceStepFragment_MembersInjector(
      Provider<ApplicationTracker> mApplicationTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AdobePassProvider> adobePassProvider, Provider<TveLoginInsights> tveLoginInsightsProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider) {
    this.mApplicationTrackerProvider = mApplicationTrackerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.adobePassProvider = adobePassProvider;
    this.tveLoginInsightsProvider = tveLoginInsightsProvider;
    this.paywallSkuRepositoryProvider = paywallSkuRepositoryProvider;
  }

  /**
   * Factory used by the graph; it returns the same injector the constructor would, typed as
   * MembersInjector.
   */
  public static MembersInjector<AffiliateLoginVerificationGuidanceStepFragment> create(
      Provider<ApplicationTracker> mApplicationTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AdobePassProvider> adobePassProvider, Provider<TveLoginInsights> tveLoginInsightsProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider) {
    return new AffiliateLoginVerificationGuidanceStepFragment_MembersInjector(mApplicationTrackerProvider, translationsRepositoryProvider, accessibilityUtilsProvider, analyticsEventTrackerProvider, adobePassProvider, tveLoginInsightsProvider, paywallSkuRepositoryProvider);
  }

  /**
   * The inherited fields are set before this class's own fields. Each provider is called once per
   * call, so injecting the same fragment twice overwrites every field with whatever the providers
   * return the second time.
   */
  @Override
  public void injectMembers(AffiliateLoginVerificationGuidanceStepFragment instance) {
    LoginVerificationGuidanceStepFragment_MembersInjector.injectMApplicationTracker(instance, mApplicationTrackerProvider.get());
    LoginVerificationGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    LoginVerificationGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
    LoginVerificationGuidanceStepFragment_MembersInjector.injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectAdobePassProvider(instance, adobePassProvider.get());
    injectTveLoginInsights(instance, tveLoginInsightsProvider.get());
    injectPaywallSkuRepository(instance, paywallSkuRepositoryProvider.get());
  }

  /**
   * The annotation records which field this method writes; the string must name the real field.
   */
  @InjectedFieldSignature("com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment.adobePassProvider")
  public static void injectAdobePassProvider(
      AffiliateLoginVerificationGuidanceStepFragment instance, AdobePassProvider adobePassProvider) {
    // Plain field write; the value is stored exactly as the provider returned it.
    instance.adobePassProvider = adobePassProvider;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment.tveLoginInsights")
  public static void injectTveLoginInsights(
      AffiliateLoginVerificationGuidanceStepFragment instance, TveLoginInsights tveLoginInsights) {
    // Same direct assignment, for the login insights field.
    instance.tveLoginInsights = tveLoginInsights;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment.paywallSkuRepository")
  public static void injectPaywallSkuRepository(
      AffiliateLoginVerificationGuidanceStepFragment instance,
      PaywallSkuRepository paywallSkuRepository) {
    // Same direct assignment, for the paywall SKU repository field.
    instance.paywallSkuRepository = paywallSkuRepository;
  }
}
