package com.solrotix.settings.ui.account;

import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.settings.AccountSettingsProvider;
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
public final class AccountGuidanceStepFragment_MembersInjector implements MembersInjector<AccountGuidanceStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public AccountGuidanceStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.settingsProvider = settingsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<AccountGuidanceStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AccountGuidanceStepFragment_MembersInjector(settingsProvider, accountSettingsProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(AccountGuidanceStepFragment instance) {
    injectSettingsProvider(instance, settingsProvider.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AccountGuidanceStepFragment.settingsProvider")
  public static void injectSettingsProvider(AccountGuidanceStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AccountGuidanceStepFragment.accountSettingsProvider")
  public static void injectAccountSettingsProvider(AccountGuidanceStepFragment instance,
      AccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AccountGuidanceStepFragment.schedulerProvider")
  public static void injectSchedulerProvider(AccountGuidanceStepFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
