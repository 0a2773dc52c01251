/*
 * Sets BaseFragmentActivity's bus and uiProvider fields from two providers. Its static helpers are
 * also called by the activity injectors alongside it, so a change to how a field is written here
 * affects them too.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.bus.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  public BaseFragmentActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
  }

  public static MembersInjector<BaseFragmentActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider) {
    return new BaseFragmentActivity_MembersInjector(busProvider, uiProvider);
  }

  @Override
  public void injectMembers(BaseFragmentActivity instance) {
    // Bus is set before uiProvider, and each provider's get() is called once per injection.
    injectBus(instance, busProvider.get());
    injectUiProvider(instance, uiProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible within this package.
   */
  @InjectedFieldSignature("com.solrotix.androidtv.ui.BaseFragmentActivity.bus")
  public static void injectBus(BaseFragmentActivity instance, Bus bus) {
    instance.bus = bus;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.BaseFragmentActivity.uiProvider")
  public static void injectUiProvider(BaseFragmentActivity instance,
      BaseAndroidUiProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }
}
