/*
 * Fills the dependency fields of a CaptionsActivity that already exists. injectMembers takes one
 * value from each of three providers. It hands the bus and the UI provider to the base activity's
 * injector, then stores the settings provider in the activity's own field.
 */
package com.solrotix.settings.ui.captions;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptionsActivity_MembersInjector implements MembersInjector<CaptionsActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  public CaptionsActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<CaptionsActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    return new CaptionsActivity_MembersInjector(busProvider, uiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(CaptionsActivity instance) {
    // The inherited fields are set before the subclass field, and each provider's get runs once
    // per injectMembers call.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * Static, so a caller can set the field without a provider; it assigns as given, with no null
   * check, and the field must stay non-private for this to compile.
   */
  public static void injectSettingsProvider(CaptionsActivity instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
