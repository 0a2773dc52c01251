/*
 * Creates StreamConfigStore objects for dagger from a DeviceProfile provider that is queried once
 * per get, so every store built here gets whatever profile that provider returns at that moment.
 */
package com.fentatia.player.stream.config;

import javax.inject.Provider;

public final class StreamConfigStore_Factory implements Provider<StreamConfigStore> {
  private final Provider<DeviceProfile> deviceProfileProvider;

  public StreamConfigStore_Factory(Provider<DeviceProfile> deviceProfileProvider) {
    this.deviceProfileProvider = deviceProfileProvider;
  }

  @Override
  public StreamConfigStore get() {
    return newInstance(deviceProfileProvider.get());
  }

  public static StreamConfigStore_Factory create(Provider<DeviceProfile> deviceProfileProvider) {
    return new StreamConfigStore_Factory(deviceProfileProvider);
  }

  public static StreamConfigStore newInstance(DeviceProfile deviceProfile) {
    return new StreamConfigStore(deviceProfile);
  }
}
