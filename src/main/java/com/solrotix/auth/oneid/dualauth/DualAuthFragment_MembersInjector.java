/*
 * Fills the injected fields of a DualAuthFragment from seven providers. A component builds the
 * injector through create or the constructor, which only store the providers. injectMembers then
 * pulls one value from each provider and writes it into the fragment in a fixed order. The
 * translations repository is set through ContainerFragment_MembersInjector's static helper. The
 * other six are set by the static inject methods here, which can also be called apart from
 * injectMembers.
 */
package com.solrotix.auth.oneid.dualauth;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.ContainerFragment_MembersInjector;
import com.solrotix.auth.oneid.OneIdAuthProvider;
import com.solrotix.auth.oneid.OneIdExternalConfig;
import com.solrotix.auth.oneid.OneIdTracker;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DualAuthFragment_MembersInjector implements MembersInjector<DualAuthFragment> {
  // Providers are stored rather than values, so each injectMembers call asks them anew. Whether
  // that gives a new or a shared object depends on each provider's binding.
  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<OneIdTracker> oneIdTrackerProvider;

  private final Provider<OneIdExternalConfig> oneIdExternalConfigProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  // Unlike the other fields, this one has no Provider suffix, yet it is still a Provider; call
  // get() to obtain the OneIdAuthProvider.
  private final Provider<OneIdAuthProvider> oneIdAuthProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  public DualAuthFragment_MembersInjector(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdTracker> oneIdTrackerProvider,
      Provider<OneIdExternalConfig> oneIdExternalConfigProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.oneIdTrackerProvider = oneIdTrackerProvider;
    this.oneIdExternalConfigProvider = oneIdExternalConfigProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
    this.oneIdAuthProvider = oneIdAuthProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
  }

  // Works like the constructor, but returns the MembersInjector interface, so callers do not
  // depend on this class.
  public static MembersInjector<DualAuthFragment> create(
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<OneIdTracker> oneIdTrackerProvider,
      Provider<OneIdExternalConfig> oneIdExternalConfigProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    return new DualAuthFragment_MembersInjector(translationsRepositoryProvider, analyticsEventTrackerProvider, oneIdTrackerProvider, oneIdExternalConfigProvider, oneIdLoginInsightsProvider, oneIdAuthProvider, accessibilityUtilsProvider);
  }

  @Override
  public void injectMembers(DualAuthFragment instance) {
    // The get() calls run in this order. A provider that throws leaves the earlier fields set and
    // the later ones untouched.
    ContainerFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectOneIdTracker(instance, oneIdTrackerProvider.get());
    injectOneIdExternalConfig(instance, oneIdExternalConfigProvider.get());
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
    injectOneIdAuthProvider(instance, oneIdAuthProvider.get());
    injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
  }

  // The annotation records the fully qualified target field. That field must not be private,
  // because this class in the same package assigns it directly.
  @InjectedFieldSignature("com.solrotix.auth.oneid.dualauth.DualAuthFragment.analyticsEventTracker")
  public static void injectAnalyticsEventTracker(DualAuthFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  @InjectedFieldSignature("com.solrotix.auth.oneid.dualauth.DualAuthFragment.oneIdTracker")
  public static void injectOneIdTracker(DualAuthFragment instance, OneIdTracker oneIdTracker) {
    instance.oneIdTracker = oneIdTracker;
  }

  @InjectedFieldSignature("com.solrotix.auth.oneid.dualauth.DualAuthFragment.oneIdExternalConfig")
  public static void injectOneIdExternalConfig(DualAuthFragment instance,
      OneIdExternalConfig oneIdExternalConfig) {
    instance.oneIdExternalConfig = oneIdExternalConfig;
  }

  @InjectedFieldSignature("com.solrotix.auth.oneid.dualauth.DualAuthFragment.oneIdLoginInsights")
  public static void injectOneIdLoginInsights(DualAuthFragment instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }

  @InjectedFieldSignature("com.solrotix.auth.oneid.dualauth.DualAuthFragment.oneIdAuthProvider")
  public static void injectOneIdAuthProvider(DualAuthFragment instance,
      OneIdAuthProvider oneIdAuthProvider) {
    instance.oneIdAuthProvider = oneIdAuthProvider;
  }

  // Like the other static setters, this one is public and can be called apart from injectMembers.
  // The value is stored as given, with no null check.
  @InjectedFieldSignature("com.solrotix.auth.oneid.dualauth.DualAuthFragment.accessibilityUtils")
  public static void injectAccessibilityUtils(DualAuthFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
