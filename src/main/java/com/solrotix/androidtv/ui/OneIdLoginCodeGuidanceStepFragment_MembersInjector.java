/*
 * Fills the dependency fields of the login-code guidance fragment from eleven providers handed in
 * at construction. injectMembers takes one value from each provider and writes it into the
 * fragment. It first sets the four fields declared on the parent fragment through that class's
 * injector, then sets the rest through this class's own static setters. Each static setter assigns
 * one field directly and can also be called on its own. Two separate TranslationsRepository
 * providers are kept: one feeds the parent's setter and the other feeds this class's setter.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.androidtv.utils.PromoUtils;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneIdLoginCodeGuidanceStepFragment_MembersInjector implements MembersInjector<OneIdLoginCodeGuidanceStepFragment> {
  /**
   * Each provider field is read only in injectMembers, once per call, so whether a fresh or a
   * shared instance arrives depends on how that provider was bound.
   */
  private final Provider<Watchespn> watchespnProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<BrazeUtils> brazeUtilsProvider;

  private final Provider<PromoUtils> promoUtilsProvider;

  /**
   * Second TranslationsRepository provider; its value goes through injectTranslationsRepository in
   * this class, while translationsRepositoryProvider goes through the parent injector's setter.
   */
  private final Provider<TranslationsRepository> translationsRepositoryProvider2;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  /**
   * Stores the providers without calling get, so nothing is created until injectMembers runs. Two
   * parameters share the TranslationsRepository type, so swapping them would still compile but
   * would cross the two assignments.
   */
  public OneIdLoginCodeGuidanceStepFragment_MembersInjector(
      Provider<Watchespn> watchespnProvider, Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<BrazeUtils> brazeUtilsProvider,
      Provider<PromoUtils> promoUtilsProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider2,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    this.watchespnProvider = watchespnProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.brazeUtilsProvider = brazeUtilsProvider;
    this.promoUtilsProvider = promoUtilsProvider;
    this.translationsRepositoryProvider2 = translationsRepositoryProvider2;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only calls the
   * constructor.
   */
  public static MembersInjector<OneIdLoginCodeGuidanceStepFragment> create(
      Provider<Watchespn> watchespnProvider, Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<BrazeUtils> brazeUtilsProvider,
      Provider<PromoUtils> promoUtilsProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider2,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    return new OneIdLoginCodeGuidanceStepFragment_MembersInjector(watchespnProvider, applicationTrackerProvider, authorizationConfigRepositoryProvider, translationsRepositoryProvider, accountRepositoryProvider, oneIdRepositoryProvider, brazeUtilsProvider, promoUtilsProvider, translationsRepositoryProvider2, oneIdLoginInsightsProvider, accessibilityUtilsProvider);
  }

  @Override
  public void injectMembers(OneIdLoginCodeGuidanceStepFragment instance) {
    // Parent-class fields are set first, through the parent injector's static setters, so the four
    // values declared there are in place before this class's own fields.
    LoginCodeGuidanceStepFragment_MembersInjector.injectWatchespn(instance, watchespnProvider.get());
    LoginCodeGuidanceStepFragment_MembersInjector.injectApplicationTracker(instance, applicationTrackerProvider.get());
    LoginCodeGuidanceStepFragment_MembersInjector.injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
    LoginCodeGuidanceStepFragment_MembersInjector.injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    // The remaining seven values are written through the setters below, which take this fragment
    // type.
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectOneIdRepository(instance, oneIdRepositoryProvider.get());
    injectBrazeUtils(instance, brazeUtilsProvider.get());
    injectPromoUtils(instance, promoUtilsProvider.get());
    // Uses this class's setter with the second provider, while the call above with the first
    // provider goes through the parent injector.
    injectTranslationsRepository(instance, translationsRepositoryProvider2.get());
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
    injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
  }

  /**
   * Each setter here assigns one field with no checks, so passing null leaves that field null.
   */
  public static void injectAccountRepository(OneIdLoginCodeGuidanceStepFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectOneIdRepository(OneIdLoginCodeGuidanceStepFragment instance,
      OneIdRepository oneIdRepository) {
    instance.oneIdRepository = oneIdRepository;
  }

  public static void injectBrazeUtils(OneIdLoginCodeGuidanceStepFragment instance,
      BrazeUtils brazeUtils) {
    instance.brazeUtils = brazeUtils;
  }

  public static void injectPromoUtils(OneIdLoginCodeGuidanceStepFragment instance,
      PromoUtils promoUtils) {
    instance.promoUtils = promoUtils;
  }

  public static void injectTranslationsRepository(OneIdLoginCodeGuidanceStepFragment instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }

  public static void injectOneIdLoginInsights(OneIdLoginCodeGuidanceStepFragment instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }

  public static void injectAccessibilityUtils(OneIdLoginCodeGuidanceStepFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
