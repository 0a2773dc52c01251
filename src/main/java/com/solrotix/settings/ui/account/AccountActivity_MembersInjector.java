package com.solrotix.settings.ui.account;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  public AccountActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider, Provider<CommonSettingsProvider> settingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AccountActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider, Provider<CommonSettingsProvider> settingsProvider) {
    return new AccountActivity_MembersInjector(busProvider, uiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AccountActivity.settingsProvider")
  public static void injectSettingsProvider(AccountActivity instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
