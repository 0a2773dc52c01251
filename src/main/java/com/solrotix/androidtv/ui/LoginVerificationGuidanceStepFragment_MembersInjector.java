/*
 * Fills the four @Inject fields of LoginVerificationGuidanceStepFragment from Dagger providers,
 * taking one instance from each provider per injectMembers call. The static setters take Object
 * and cast it, so passing any other type throws ClassCastException at the cast.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginVerificationGuidanceStepFragment_MembersInjector implements MembersInjector<LoginVerificationGuidanceStepFragment> {
  private final Provider<ApplicationTracker> mApplicationTrackerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public LoginVerificationGuidanceStepFragment_MembersInjector(
      Provider<ApplicationTracker> mApplicationTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.mApplicationTrackerProvider = mApplicationTrackerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  /**
   * Gives the same result as the constructor, in the static factory form that wiring code calls.
   */
  public static MembersInjector<LoginVerificationGuidanceStepFragment> create(
      Provider<ApplicationTracker> mApplicationTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new LoginVerificationGuidanceStepFragment_MembersInjector(mApplicationTrackerProvider, translationsRepositoryProvider, accessibilityUtilsProvider, analyticsEventTrackerProvider);
  }

  /**
   * Must run before onCreateGuidance and onCreateActions, which use accessibilityUtils and
   * translationsRepository on the fragment.
   */
  @Override
  public void injectMembers(LoginVerificationGuidanceStepFragment instance) {
    injectMApplicationTracker(instance, mApplicationTrackerProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
  }

  /**
   * Taking Object keeps the package-private fragment type out of this public signature; the cast
   * restores it.
   */
  public static void injectMApplicationTracker(Object instance,
      ApplicationTracker mApplicationTracker) {
    ((LoginVerificationGuidanceStepFragment) instance).mApplicationTracker = mApplicationTracker;
  }

  public static void injectTranslationsRepository(Object instance,
      TranslationsRepository translationsRepository) {
    ((LoginVerificationGuidanceStepFragment) instance).translationsRepository = translationsRepository;
  }

  public static void injectAccessibilityUtils(Object instance,
      AccessibilityUtils accessibilityUtils) {
    ((LoginVerificationGuidanceStepFragment) instance).accessibilityUtils = accessibilityUtils;
  }

  public static void injectAnalyticsEventTracker(Object instance,
      AnalyticsEventTracker analyticsEventTracker) {
    ((LoginVerificationGuidanceStepFragment) instance).analyticsEventTracker = analyticsEventTracker;
  }
}
