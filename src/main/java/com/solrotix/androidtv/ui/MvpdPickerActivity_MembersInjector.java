/*
 * Fills the injectable fields of an MvpdPickerActivity from nine providers. The constructor or the
 * static factory stores the providers. Each call to injectMembers asks every provider for a value
 * and passes it to the matching static setter, which writes the activity's field directly. The
 * setters are public and static, so one field can be set on its own without a whole injector.
 * Nothing is cached between calls, so each injection receives whatever the provider returns at
 * that moment, shared or fresh depending on how that provider is bound.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.account.AccountRepository;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.auth.adobepass.AdobeAccessEnabler;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.newrelic.NewRelicUtils;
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
public final class MvpdPickerActivity_MembersInjector implements MembersInjector<MvpdPickerActivity> {
  // Each provider is kept rather than its value, so get() is put off until injectMembers runs and
  // is called again on every injection.
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AlexaUtils> alexaUtilsProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  private final Provider<AdobeAccessEnabler> accessEnablerProvider;

  private final Provider<NewRelicUtils> newRelicUtilsProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  // Arguments are stored as given and are not checked for null, so a null provider only fails when
  // injectMembers calls get() on it.
  public MvpdPickerActivity_MembersInjector(Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AdobeAccessEnabler> accessEnablerProvider, Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.alexaUtilsProvider = alexaUtilsProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
    this.accessEnablerProvider = accessEnablerProvider;
    this.newRelicUtilsProvider = newRelicUtilsProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  // Static factory taking the same nine providers in the same order as the constructor; it returns
  // the injector typed as the MembersInjector interface.
  public static MembersInjector<MvpdPickerActivity> create(
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<AlexaUtils> alexaUtilsProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider,
      Provider<AdobeAccessEnabler> accessEnablerProvider, Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new MvpdPickerActivity_MembersInjector(applicationTrackerProvider,
        analyticsEventTrackerProvider, accountRepositoryProvider, alexaUtilsProvider,
        authorizationConfigRepositoryProvider, accessEnablerProvider, newRelicUtilsProvider,
        translationsRepositoryProvider, appCoroutineDispatchersProvider);
  }

  // Sets all nine fields in a fixed order. If a provider's get() throws, the fields set before it
  // stay set and the later ones are left untouched.
  @Override
  public void injectMembers(MvpdPickerActivity instance) {
    injectApplicationTracker(instance, applicationTrackerProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectAlexaUtils(instance, alexaUtilsProvider.get());
    injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
    injectAccessEnabler(instance, accessEnablerProvider.get());
    injectNewRelicUtils(instance, newRelicUtilsProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
  }

  // The annotation names the exact activity field this setter writes. The field must be reachable
  // from this package, because the assignment is a plain field write.
  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.applicationTracker")
  public static void injectApplicationTracker(MvpdPickerActivity instance,
      ApplicationTracker applicationTracker) {
    instance.applicationTracker = applicationTracker;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.analyticsEventTracker")
  public static void injectAnalyticsEventTracker(MvpdPickerActivity instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.accountRepository")
  public static void injectAccountRepository(MvpdPickerActivity instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.alexaUtils")
  public static void injectAlexaUtils(MvpdPickerActivity instance, AlexaUtils alexaUtils) {
    instance.alexaUtils = alexaUtils;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.authorizationConfigRepository")
  public static void injectAuthorizationConfigRepository(MvpdPickerActivity instance,
      AuthorizationConfigRepository authorizationConfigRepository) {
    instance.authorizationConfigRepository = authorizationConfigRepository;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.accessEnabler")
  public static void injectAccessEnabler(MvpdPickerActivity instance,
      AdobeAccessEnabler accessEnabler) {
    instance.accessEnabler = accessEnabler;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.newRelicUtils")
  public static void injectNewRelicUtils(MvpdPickerActivity instance, NewRelicUtils newRelicUtils) {
    instance.newRelicUtils = newRelicUtils;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.translationsRepository")
  public static void injectTranslationsRepository(MvpdPickerActivity instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.MvpdPickerActivity.appCoroutineDispatchers")
  public static void injectAppCoroutineDispatchers(MvpdPickerActivity instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }
}
