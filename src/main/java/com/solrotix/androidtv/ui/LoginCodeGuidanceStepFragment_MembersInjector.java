/*
 * Fills the four @Inject fields of LoginCodeGuidanceStepFragment from Dagger providers.
 * injectMembers asks each provider for an instance at the moment it runs, so how each provider is
 * bound decides whether instances are shared. The static inject methods let a caller set one field
 * at a time without an injector instance. The fields are package-private, which is why this class
 * sits in the same package.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCodeGuidanceStepFragment_MembersInjector implements MembersInjector<LoginCodeGuidanceStepFragment> {
  private final Provider<Watchespn> watchespnProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  public LoginCodeGuidanceStepFragment_MembersInjector(Provider<Watchespn> watchespnProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    this.watchespnProvider = watchespnProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
  }

  /**
   * Gives the same result as the constructor, in the static factory form that wiring code calls.
   */
  public static MembersInjector<LoginCodeGuidanceStepFragment> create(
      Provider<Watchespn> watchespnProvider, Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider) {
    return new LoginCodeGuidanceStepFragment_MembersInjector(watchespnProvider, applicationTrackerProvider, authorizationConfigRepositoryProvider, translationsRepositoryProvider);
  }

  /**
   * Must run before onStart, which calls trackAuthenticating on the watchespn field and would fail
   * on a null field.
   */
  @Override
  public void injectMembers(LoginCodeGuidanceStepFragment instance) {
    injectWatchespn(instance, watchespnProvider.get());
    injectApplicationTracker(instance, applicationTrackerProvider.get());
    injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
  }

  /**
   * Each static setter assigns exactly one field and nothing else.
   */
  public static void injectWatchespn(LoginCodeGuidanceStepFragment instance, Watchespn watchespn) {
    instance.watchespn = watchespn;
  }

  public static void injectApplicationTracker(LoginCodeGuidanceStepFragment instance,
      ApplicationTracker applicationTracker) {
    instance.applicationTracker = applicationTracker;
  }

  public static void injectAuthorizationConfigRepository(LoginCodeGuidanceStepFragment instance,
      AuthorizationConfigRepository authorizationConfigRepository) {
    instance.authorizationConfigRepository = authorizationConfigRepository;
  }

  public static void injectTranslationsRepository(LoginCodeGuidanceStepFragment instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }
}
