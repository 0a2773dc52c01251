/*
 * Supplies the device language string from the app module, using one stateless factory shared
 * through a lazy holder.
 */
package com.solrotix.androidtv;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceLanguageFactory implements Provider {
  @Override
  public String get() {
    return provideDeviceLanguage();
  }

  public static AppModule_ProvideDeviceLanguageFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideDeviceLanguage() {
    // A null language fails fast with a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceLanguage());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideDeviceLanguageFactory INSTANCE = new AppModule_ProvideDeviceLanguageFactory();
  }
}
