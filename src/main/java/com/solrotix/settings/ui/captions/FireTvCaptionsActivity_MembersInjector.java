/*
 * Injects a FireTvCaptionsActivity with the same three values the other caption activity receives.
 * injectMembers reads the bus and UI provider and passes them to the base fragment activity's
 * injector. It then stores the settings provider in this class's own field.
 */
package com.solrotix.settings.ui.captions;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FireTvCaptionsActivity_MembersInjector implements MembersInjector<FireTvCaptionsActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  public FireTvCaptionsActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FireTvCaptionsActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    return new FireTvCaptionsActivity_MembersInjector(busProvider, uiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(FireTvCaptionsActivity instance) {
    // The base-class setters run before the subclass field is filled, and each provider is queried
    // exactly once per injectMembers call.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * Usable without a provider, for example to place a substitute object; the value is stored
   * unchecked.
   */
  public static void injectSettingsProvider(FireTvCaptionsActivity instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
