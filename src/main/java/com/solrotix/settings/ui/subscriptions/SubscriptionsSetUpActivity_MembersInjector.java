/*
 * Fills a SubscriptionsSetUpActivity with eleven collaborators: bus, UI provider, common and
 * subscription settings, paywall launcher, account management API and analytics, JalviVikSession,
 * paywall SKU and pricing repositories, and a signpost manager. The constructor only stores eleven
 * providers, and no dependency is requested then. When injectMembers runs, it takes one value from
 * each provider in turn. The bus and UI provider go through BaseFragmentActivity_MembersInjector.
 * The other nine go through this class's public static setters, each of which assigns one field of
 * the activity directly.
 */
package com.solrotix.settings.ui.subscriptions;

import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi;
import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.commerce.core.PaywallSkuPricingRepository;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.dss.core.session.JalviVikSession;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.SubscriptionSettingsProvider;
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementAnalytics;
import com.solrotix.settings.ui.accountmanagement.di.AccountManagementSkuPricingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsSetUpActivity_MembersInjector implements MembersInjector<SubscriptionsSetUpActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<PaywallLauncher> paywallLauncherProvider;

  private final Provider<AccountManagementApi> accountManagementApiProvider;

  private final Provider<JalviVikSession> jalviVikSessionProvider;

  private final Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider;

  private final Provider<PaywallSkuPricingRepository> paywallSkuPricingRepositoryProvider;

  private final Provider<PaywallSkuRepository> paywallSkuRepositoryProvider;

  private final Provider<AccountManagementAnalytics> accountManagementAnalyticsProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  /**
   * Every argument is kept without a null check. A null provider only fails later, when
   * injectMembers calls get() on it and throws a NullPointerException.
   */
  public SubscriptionsSetUpActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<PaywallLauncher> paywallLauncherProvider,
      Provider<AccountManagementApi> accountManagementApiProvider,
      Provider<JalviVikSession> jalviVikSessionProvider,
      Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider,
      Provider<PaywallSkuPricingRepository> paywallSkuPricingRepositoryProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider,
      Provider<AccountManagementAnalytics> accountManagementAnalyticsProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
    this.paywallLauncherProvider = paywallLauncherProvider;
    this.accountManagementApiProvider = accountManagementApiProvider;
    this.jalviVikSessionProvider = jalviVikSessionProvider;
    this.subscriptionSettingsProvider = subscriptionSettingsProvider;
    this.paywallSkuPricingRepositoryProvider = paywallSkuPricingRepositoryProvider;
    this.paywallSkuRepositoryProvider = paywallSkuRepositoryProvider;
    this.accountManagementAnalyticsProvider = accountManagementAnalyticsProvider;
    this.signpostManagerProvider = signpostManagerProvider;
  }

  public static MembersInjector<SubscriptionsSetUpActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<PaywallLauncher> paywallLauncherProvider,
      Provider<AccountManagementApi> accountManagementApiProvider,
      Provider<JalviVikSession> jalviVikSessionProvider,
      Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider,
      Provider<PaywallSkuPricingRepository> paywallSkuPricingRepositoryProvider,
      Provider<PaywallSkuRepository> paywallSkuRepositoryProvider,
      Provider<AccountManagementAnalytics> accountManagementAnalyticsProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    // Arguments pass positionally in the constructor's declared order. Because each Provider has a
    // distinct type argument, a misordered call fails to compile instead of binding a value to the
    // wrong field.
    return new SubscriptionsSetUpActivity_MembersInjector(busProvider, uiProvider, settingsProvider, paywallLauncherProvider, accountManagementApiProvider, jalviVikSessionProvider, subscriptionSettingsProvider, paywallSkuPricingRepositoryProvider, paywallSkuRepositoryProvider, accountManagementAnalyticsProvider, signpostManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsSetUpActivity instance) {
    // The two fields handled by BaseFragmentActivity_MembersInjector are set first, then the nine
    // below in the fixed order shown. An exception from any get() stops the sequence, so fields
    // after the failing one keep their previous values.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
    injectPaywallLauncher(instance, paywallLauncherProvider.get());
    injectAccountManagementApi(instance, accountManagementApiProvider.get());
    // The session is fetched at injection time like every other value here, so the activity gets
    // whatever the provider returns at that moment.
    injectJalviVikSession(instance, jalviVikSessionProvider.get());
    injectSubscriptionSettingsProvider(instance, subscriptionSettingsProvider.get());
    injectPaywallSkuPricingRepository(instance, paywallSkuPricingRepositoryProvider.get());
    injectPaywallSkuRepository(instance, paywallSkuRepositoryProvider.get());
    injectAccountManagementAnalytics(instance, accountManagementAnalyticsProvider.get());
    // Calling injectMembers again on the same activity overwrites all eleven fields with fresh
    // get() results. Whether those are new objects depends on each provider's binding.
    injectSignpostManager(instance, signpostManagerProvider.get());
  }

  public static void injectSettingsProvider(SubscriptionsSetUpActivity instance,
      CommonSettingsProvider settingsProvider) {
    // Assigning directly needs each target field to be accessible from this package. Making one
    // private would stop this class compiling.
    instance.settingsProvider = settingsProvider;
  }

  public static void injectPaywallLauncher(SubscriptionsSetUpActivity instance,
      PaywallLauncher paywallLauncher) {
    instance.paywallLauncher = paywallLauncher;
  }

  public static void injectAccountManagementApi(SubscriptionsSetUpActivity instance,
      AccountManagementApi accountManagementApi) {
    instance.accountManagementApi = accountManagementApi;
  }

  public static void injectJalviVikSession(SubscriptionsSetUpActivity instance,
      JalviVikSession jalviVikSession) {
    instance.jalviVikSession = jalviVikSession;
  }

  public static void injectSubscriptionSettingsProvider(SubscriptionsSetUpActivity instance,
      SubscriptionSettingsProvider subscriptionSettingsProvider) {
    instance.subscriptionSettingsProvider = subscriptionSettingsProvider;
  }

  @AccountManagementSkuPricingRepository
  public static void injectPaywallSkuPricingRepository(SubscriptionsSetUpActivity instance,
      PaywallSkuPricingRepository paywallSkuPricingRepository) {
    instance.paywallSkuPricingRepository = paywallSkuPricingRepository;
  }

  public static void injectPaywallSkuRepository(SubscriptionsSetUpActivity instance,
      PaywallSkuRepository paywallSkuRepository) {
    // The SKU repository and the pricing repository above fill two separate fields, each from its
    // own provider.
    instance.paywallSkuRepository = paywallSkuRepository;
  }

  public static void injectAccountManagementAnalytics(SubscriptionsSetUpActivity instance,
      AccountManagementAnalytics accountManagementAnalytics) {
    instance.accountManagementAnalytics = accountManagementAnalytics;
  }

  public static void injectSignpostManager(SubscriptionsSetUpActivity instance,
      SignpostManager signpostManager) {
    // Last field written by injectMembers. Once it is set, all eleven collaborators are in place.
    instance.signpostManager = signpostManager;
  }
}
