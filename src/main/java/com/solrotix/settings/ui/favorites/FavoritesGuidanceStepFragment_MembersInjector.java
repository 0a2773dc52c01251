/*
 * Injects three collaborators into a FavoritesGuidanceStepFragment: the shared settings provider,
 * an account repository and a favorites repository. The constructor and create only store the
 * three providers. The work happens in injectMembers, which asks each provider once and passes
 * each result to its own static setter, in a fixed order.
 */
package com.solrotix.settings.ui.favorites;

import com.solrotix.account.AccountRepository;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesGuidanceStepFragment_MembersInjector implements MembersInjector<FavoritesGuidanceStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  public FavoritesGuidanceStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
  }

  public static MembersInjector<FavoritesGuidanceStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider) {
    return new FavoritesGuidanceStepFragment_MembersInjector(settingsProvider, accountRepositoryProvider, favoritesRepositoryProvider);
  }

  @Override
  public void injectMembers(FavoritesGuidanceStepFragment instance) {
    // The fields are filled in this order: settings, then account, then favorites. Each get runs
    // on every injection, so calling injectMembers again replaces all three fields with whatever
    // the providers now return.
    injectSettingsProvider(instance, settingsProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
  }

  public static void injectSettingsProvider(FavoritesGuidanceStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  /**
   * Writes the account repository directly, with no null check, so the fragment's field cannot be
   * private.
   */
  public static void injectAccountRepository(FavoritesGuidanceStepFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * Like the other setters, this one is static, so a caller can set the favorites field by itself
   * without going through injectMembers.
   */
  public static void injectFavoritesRepository(FavoritesGuidanceStepFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }
}
