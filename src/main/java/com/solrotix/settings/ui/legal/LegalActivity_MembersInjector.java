/*
 * Supplies a LegalActivity with its bus, UI provider and common settings provider, taking one
 * value from each stored provider per injectMembers call. The two base fields are set through
 * BaseFragmentActivity_MembersInjector's static setters and the settings field through this
 * class's own setter, in that order.
 */
package com.solrotix.settings.ui.legal;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegalActivity_MembersInjector implements MembersInjector<LegalActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  public LegalActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<LegalActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    return new LegalActivity_MembersInjector(busProvider, uiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(LegalActivity instance) {
    // Calling injectMembers again fetches fresh values, which overwrite the earlier ones. Whether
    // those are the same objects depends on each provider's binding.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  public static void injectSettingsProvider(LegalActivity instance,
      CommonSettingsProvider settingsProvider) {
    // Assigns the field with no null check.
    instance.settingsProvider = settingsProvider;
  }
}
