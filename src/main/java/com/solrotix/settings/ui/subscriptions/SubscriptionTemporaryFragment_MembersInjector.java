/*
 * Sets the one common settings provider field of a SubscriptionTemporaryFragment. The value comes
 * from the provider stored at construction, fetched afresh on each injectMembers call.
 */
package com.solrotix.settings.ui.subscriptions;

import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionTemporaryFragment_MembersInjector implements MembersInjector<SubscriptionTemporaryFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  public SubscriptionTemporaryFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SubscriptionTemporaryFragment> create(
      Provider<CommonSettingsProvider> settingsProvider) {
    return new SubscriptionTemporaryFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SubscriptionTemporaryFragment instance) {
    // Nothing is cached, so each call assigns whatever the provider returns at that moment.
    injectSettingsProvider(instance, settingsProvider.get());
  }

  public static void injectSettingsProvider(SubscriptionTemporaryFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
