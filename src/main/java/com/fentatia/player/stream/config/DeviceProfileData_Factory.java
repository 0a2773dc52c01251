/*
 * Provides new DeviceProfileData objects, which take no arguments; create always returns the same
 * static factory, though the public constructor still allows separate factory instances.
 */
package com.fentatia.player.stream.config;

import javax.inject.Provider;

public final class DeviceProfileData_Factory implements Provider<DeviceProfileData> {

  private static final DeviceProfileData_Factory INSTANCE = new DeviceProfileData_Factory();

  public DeviceProfileData_Factory() {}

  @Override
  public DeviceProfileData get() {
    return newInstance();
  }

  public static DeviceProfileData_Factory create() {
    return INSTANCE;
  }

  public static DeviceProfileData newInstance() {
    return new DeviceProfileData();
  }
}
