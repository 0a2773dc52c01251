/*
 * Provider that builds a RoutedAudioDevice from the application supplied by another provider. get
 * resolves the application on each call and passes it to newInstance, which calls the constructor.
 */
package com.fentatia.player.services.capabilitiesprovider;

import android.app.Application;

import javax.inject.Provider;

public final class RoutedAudioDevice_Factory implements Provider<RoutedAudioDevice> {
  private final Provider<Application> applicationProvider;

  public RoutedAudioDevice_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RoutedAudioDevice get() {
    return newInstance(applicationProvider.get());
  }

  /**
   * Static entry point that only stores the provider, so no device is created yet.
   */
  public static RoutedAudioDevice_Factory create(Provider<Application> applicationProvider) {
    return new RoutedAudioDevice_Factory(applicationProvider);
  }

  public static RoutedAudioDevice newInstance(Application application) {
    return new RoutedAudioDevice(application);
  }
}
