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
public final class AffiliateLogoutGuidanceStepFragment_MembersInjector implements MembersInjector<AffiliateLogoutGuidanceStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public AffiliateLogoutGuidanceStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.settingsProvider = settingsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<AffiliateLogoutGuidanceStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AffiliateLogoutGuidanceStepFragment_MembersInjector(settingsProvider, accountSettingsProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(AffiliateLogoutGuidanceStepFragment instance) {
    injectSettingsProvider(instance, settingsProvider.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AffiliateLogoutGuidanceStepFragment.settingsProvider")
  public static void injectSettingsProvider(AffiliateLogoutGuidanceStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AffiliateLogoutGuidanceStepFragment.accountSettingsProvider")
  public static void injectAccountSettingsProvider(AffiliateLogoutGuidanceStepFragment instance,
      AccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.AffiliateLogoutGuidanceStepFragment.schedulerProvider")
  public static void injectSchedulerProvider(AffiliateLogoutGuidanceStepFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
