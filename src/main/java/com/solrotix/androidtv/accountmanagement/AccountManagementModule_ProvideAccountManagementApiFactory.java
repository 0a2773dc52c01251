/*
 * Supplies the account management API to a Dagger graph by holding six providers and, on each
 * get(), taking one value from each and handing them to
 * AccountManagementModule.INSTANCE.provideAccountManagementApi. The static create method builds
 * the factory from providers. The static provide method can be called directly with ready values,
 * which skips the providers. The factory keeps no built API, so every get() runs the module method
 * again, and any reuse depends on how the caller scopes this factory.
 */
package com.solrotix.androidtv.accountmanagement;

import android.content.Context;

import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi;
import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository;
import com.solrotix.configuration.analytics.LocationRepository;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("nullness")
public final class AccountManagementModule_ProvideAccountManagementApiFactory implements Provider<AccountManagementApi> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountManagementConfigRepository> accountManagementConfigRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  /**
   * This is the only String input, so the value is matched purely by position: whatever String
   * this provider yields is passed to the module as the user agent.
   */
  private final Provider<String> userAgentProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AccountManagementModule_ProvideAccountManagementApiFactory(
      Provider<Context> contextProvider,
      Provider<AccountManagementConfigRepository> accountManagementConfigRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<String> userAgentProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.accountManagementConfigRepositoryProvider = accountManagementConfigRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.signpostManagerProvider = signpostManagerProvider;
    this.userAgentProvider = userAgentProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AccountManagementApi get() {
    // Providers are read in constructor order, context first and OkHttpClient last, so a provider
    // that throws stops every provider after it from being called.
    return provideAccountManagementApi(contextProvider.get(), accountManagementConfigRepositoryProvider.get(), locationRepositoryProvider.get(), signpostManagerProvider.get(), userAgentProvider.get(), okHttpClientProvider.get());
  }

  public static AccountManagementModule_ProvideAccountManagementApiFactory create(
      Provider<Context> contextProvider,
      Provider<AccountManagementConfigRepository> accountManagementConfigRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<String> userAgentProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AccountManagementModule_ProvideAccountManagementApiFactory(contextProvider, accountManagementConfigRepositoryProvider, locationRepositoryProvider, signpostManagerProvider, userAgentProvider, okHttpClientProvider);
  }

  public static AccountManagementApi provideAccountManagementApi(Context context,
      AccountManagementConfigRepository accountManagementConfigRepository,
      LocationRepository locationRepository, SignpostManager signpostManager, String userAgent,
      OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller never receives a null API from here.
    return Preconditions.checkNotNullFromProvides(AccountManagementModule.INSTANCE.provideAccountManagementApi(context, accountManagementConfigRepository, locationRepository, signpostManager, userAgent, okHttpClient));
  }
}
