package com.solrotix.settings.ui.account;

import com.solrotix.analytics.core.AnalyticsEventTracker;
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
public final class OneIdLogoutGuidanceStepFragment_MembersInjector implements MembersInjector<OneIdLogoutGuidanceStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  public OneIdLogoutGuidanceStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    this.settingsProvider = settingsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
  }

  public static MembersInjector<OneIdLogoutGuidanceStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
    return new OneIdLogoutGuidanceStepFragment_MembersInjector(settingsProvider, accountSettingsProvider, schedulerProvider, analyticsEventTrackerProvider);
  }

  @Override
  public void injectMembers(OneIdLogoutGuidanceStepFragment instance) {
    injectSettingsProvider(instance, settingsProvider.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment.settingsProvider")
  public static void injectSettingsProvider(OneIdLogoutGuidanceStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment.accountSettingsProvider")
  public static void injectAccountSettingsProvider(OneIdLogoutGuidanceStepFragment instance,
      AccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment.schedulerProvider")
  public static void injectSchedulerProvider(OneIdLogoutGuidanceStepFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  @InjectedFieldSignature("com.solrotix.settings.ui.account.OneIdLogoutGuidanceStepFragment.analyticsEventTracker")
  public static void injectAnalyticsEventTracker(OneIdLogoutGuidanceStepFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }
}
