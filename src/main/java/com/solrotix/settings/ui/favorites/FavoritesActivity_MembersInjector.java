/*
 * Fills a FavoritesActivity's dependencies from three providers. injectMembers forwards the bus
 * and the UI provider to the base activity's injector for the inherited fields. It then writes the
 * CommonSettingsProvider into the activity's own field.
 */
package com.solrotix.settings.ui.favorites;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesActivity_MembersInjector implements MembersInjector<FavoritesActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommonSettingsProvider> settingsProvider;

  public FavoritesActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FavoritesActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommonSettingsProvider> settingsProvider) {
    return new FavoritesActivity_MembersInjector(busProvider, uiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(FavoritesActivity instance) {
    // Inherited fields first, then the subclass field; each provider's get runs once per call.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * Static, so a caller can set just this field without a provider; the value is stored unchecked,
   * and the field must not be private.
   */
  public static void injectSettingsProvider(FavoritesActivity instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
