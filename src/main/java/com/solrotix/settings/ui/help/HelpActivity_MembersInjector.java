/*
 * Fills a HelpActivity's dependency fields from three Dagger providers kept since construction.
 * Each injectMembers call asks every provider for one value and stores it in the activity. The bus
 * and UI provider go through BaseFragmentActivity_MembersInjector, and the settings provider goes
 * through this class's own static setter.
 */
package com.solrotix.settings.ui.help;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  public HelpActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<HelpActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    return new HelpActivity_MembersInjector(busProvider, uiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    // The fields handled by BaseFragmentActivity_MembersInjector are set before this class's own.
    // No provider is called before this point, so a null provider fails here with a
    // NullPointerException and not in the constructor.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  public static void injectSettingsProvider(HelpActivity instance,
      CommonSettingsProvider settingsProvider) {
    // The activity's field must be visible from this package.
    instance.settingsProvider = settingsProvider;
  }
}
