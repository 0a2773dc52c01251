/*
 * Fills the nine dependency fields of the login verification fragment from providers given at
 * construction. injectMembers first sets the four fields declared on the parent verification
 * fragment through that class's injector: the application tracker, translations, accessibility
 * helper and analytics tracker. It then sets the five fields the subclass declares through the
 * static setters here. Those five supply the repositories and managers that startVerification
 * chains together, and the tracker set through the parent is the one linkSubscriptions reports to.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneIdLoginVerificationGuidanceStepFragment_MembersInjector implements MembersInjector<OneIdLoginVerificationGuidanceStepFragment> {
  /**
   * Feeds the parent's mApplicationTracker, which linkSubscriptions uses to record a link success
   * or failure together with the nav method.
   */
  private final Provider<ApplicationTracker> mApplicationTrackerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<FavoritesClient> favoritesClientProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<DssSession> dssSessionProvider;

  /**
   * Keeps the providers without calling get, so no dependency is created until injectMembers runs.
   */
  public OneIdLoginVerificationGuidanceStepFragment_MembersInjector(
      Provider<ApplicationTracker> mApplicationTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<FavoritesClient> favoritesClientProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<DssSession> dssSessionProvider) {
    this.mApplicationTrackerProvider = mApplicationTrackerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.favoritesClientProvider = favoritesClientProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.dssSessionProvider = dssSessionProvider;
  }

  /**
   * Same parameters in the same order as the constructor; it only calls it.
   */
  public static MembersInjector<OneIdLoginVerificationGuidanceStepFragment> create(
      Provider<ApplicationTracker> mApplicationTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<FavoritesClient> favoritesClientProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<DssSession> dssSessionProvider) {
    return new OneIdLoginVerificationGuidanceStepFragment_MembersInjector(mApplicationTrackerProvider, translationsRepositoryProvider, accessibilityUtilsProvider, analyticsEventTrackerProvider, authorizationConfigRepositoryProvider, oneIdRepositoryProvider, favoritesClientProvider, entitlementManagerProvider, dssSessionProvider);
  }

  @Override
  public void injectMembers(OneIdLoginVerificationGuidanceStepFragment instance) {
    // Parent fields go first, so the tracker, translations, accessibility helper and analytics
    // tracker are set before the subclass fields. Each provider's get is called once per
    // injection.
    LoginVerificationGuidanceStepFragment_MembersInjector.injectMApplicationTracker(instance, mApplicationTrackerProvider.get());
    LoginVerificationGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    LoginVerificationGuidanceStepFragment_MembersInjector.injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
    LoginVerificationGuidanceStepFragment_MembersInjector.injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    // Each setter below assigns one field with no checks; these are the values that
    // startVerification and linkSubscriptions read.
    injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
    injectOneIdRepository(instance, oneIdRepositoryProvider.get());
    injectFavoritesClient(instance, favoritesClientProvider.get());
    injectEntitlementManager(instance, entitlementManagerProvider.get());
    injectDssSession(instance, dssSessionProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building an injector.
   */
  public static void injectAuthorizationConfigRepository(
      OneIdLoginVerificationGuidanceStepFragment instance,
      AuthorizationConfigRepository authorizationConfigRepository) {
    instance.authorizationConfigRepository = authorizationConfigRepository;
  }

  public static void injectOneIdRepository(OneIdLoginVerificationGuidanceStepFragment instance,
      OneIdRepository oneIdRepository) {
    instance.oneIdRepository = oneIdRepository;
  }

  public static void injectFavoritesClient(OneIdLoginVerificationGuidanceStepFragment instance,
      FavoritesClient favoritesClient) {
    instance.favoritesClient = favoritesClient;
  }

  /**
   * This one instance serves both the entitlement sync step and the four link conditions in
   * linkSubscriptions.
   */
  public static void injectEntitlementManager(
      OneIdLoginVerificationGuidanceStepFragment instance,
      EntitlementManager entitlementManager) {
    instance.entitlementManager = entitlementManager;
  }

  /**
   * Supplies logoutRx, whose errors startVerification turns into completion.
   */
  public static void injectDssSession(OneIdLoginVerificationGuidanceStepFragment instance,
      DssSession dssSession) {
    instance.dssSession = dssSession;
  }
}
