/*
 * Supplies the device ID string that the app module derives from the Android Application.
 */
package com.solrotix.androidtv;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceIdFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDeviceIdFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // Reads the Application provider and recomputes the ID on each call; no value is cached.
    return provideDeviceId(applicationProvider.get());
  }

  public static AppModule_ProvideDeviceIdFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideDeviceIdFactory(applicationProvider);
  }

  public static String provideDeviceId(Application application) {
    // A null ID from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceId(application));
  }
}
