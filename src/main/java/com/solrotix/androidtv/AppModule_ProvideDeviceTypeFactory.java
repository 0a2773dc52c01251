/*
 * Supplies the device type string that the app module computes from the Android Application.
 */
package com.solrotix.androidtv;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceTypeFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDeviceTypeFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // Each call reads the Application provider and reruns the module method, returning whatever
    // string it yields.
    return provideDeviceType(applicationProvider.get());
  }

  public static AppModule_ProvideDeviceTypeFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideDeviceTypeFactory(applicationProvider);
  }

  public static String provideDeviceType(Application application) {
    // Null results fail here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceType(application));
  }
}
