/*
 * Provider that builds a BtmpServices from three injected providers. get asks each provider for a
 * value and forwards the three values to newInstance. create and newInstance let other code build
 * the factory, or the service itself, without going through a provider.
 */
package com.fentatia.player.services;

import com.fentatia.player.services.loader.ConfigLoader;
import com.fentatia.player.services.mediadrm.MediaDrmStatusLifecycleObserver;
import com.fentatia.player.stream.config.DeviceProfileData;

import javax.inject.Provider;

public final class BtmpServices_Factory implements Provider<BtmpServices> {
  private final Provider<MediaDrmStatusLifecycleObserver> mediaDrmStatusLifecycleObserverProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  private final Provider<DeviceProfileData> deviceProfileDataProvider;

  public BtmpServices_Factory(
      Provider<MediaDrmStatusLifecycleObserver> mediaDrmStatusLifecycleObserverProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<DeviceProfileData> deviceProfileDataProvider) {
    this.mediaDrmStatusLifecycleObserverProvider = mediaDrmStatusLifecycleObserverProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.deviceProfileDataProvider = deviceProfileDataProvider;
  }

  @Override
  public BtmpServices get() {
    // Each call asks every provider again, so whether values are shared depends on the providers
    // passed in, not on this class.
    return newInstance(
        mediaDrmStatusLifecycleObserverProvider.get(),
        configLoaderProvider.get(),
        deviceProfileDataProvider.get());
  }

  public static BtmpServices_Factory create(
      Provider<MediaDrmStatusLifecycleObserver> mediaDrmStatusLifecycleObserverProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<DeviceProfileData> deviceProfileDataProvider) {
    return new BtmpServices_Factory(
        mediaDrmStatusLifecycleObserverProvider, configLoaderProvider, deviceProfileDataProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order, with no checks.
   */
  public static BtmpServices newInstance(
      MediaDrmStatusLifecycleObserver mediaDrmStatusLifecycleObserver,
      ConfigLoader configLoader,
      DeviceProfileData deviceProfileData) {
    return new BtmpServices(
        mediaDrmStatusLifecycleObserver, configLoader, deviceProfileData);
  }
}
