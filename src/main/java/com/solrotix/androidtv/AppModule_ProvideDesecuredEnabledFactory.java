/*
 * Supplies the flag returned by the app module's provideDesecuredEnabled through a single shared
 * factory instance.
 */
package com.solrotix.androidtv;

import javax.inject.Provider;

public final class AppModule_ProvideDesecuredEnabledFactory implements Provider {
  @Override
  public Boolean get() {
    return provideDesecuredEnabled();
  }

  public static AppModule_ProvideDesecuredEnabledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a primitive boolean, which get boxes to Boolean, so unlike the object bindings it
   * needs no null check.
   */
  public static boolean provideDesecuredEnabled() {
    return AppModule.INSTANCE.provideDesecuredEnabled();
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideDesecuredEnabledFactory INSTANCE = new AppModule_ProvideDesecuredEnabledFactory();
  }
}
