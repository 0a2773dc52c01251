/*
 * Builds DeviceProfile objects from a Context and a DeviceProfileData, each taken from its
 * provider at the moment get is called rather than when the factory is made.
 */
package com.fentatia.player.stream.config;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceProfile_Factory implements Provider<DeviceProfile> {
  private final Provider<Context> contextProvider;
  private final Provider<DeviceProfileData> profileDataProvider;

  public DeviceProfile_Factory(Provider<Context> contextProvider,
      Provider<DeviceProfileData> profileDataProvider) {
    this.contextProvider = contextProvider;
    this.profileDataProvider = profileDataProvider;
  }

  @Override
  public DeviceProfile get() {
    // The context is requested before the profile data; if the data provider is a
    // DeviceProfileData_Factory, each profile receives its own freshly built data object.
    return newInstance(contextProvider.get(), profileDataProvider.get());
  }

  public static DeviceProfile_Factory create(Provider<Context> contextProvider,
      Provider<DeviceProfileData> profileDataProvider) {
    return new DeviceProfile_Factory(contextProvider, profileDataProvider);
  }

  public static DeviceProfile newInstance(Context context, DeviceProfileData profileData) {
    return new DeviceProfile(context, profileData);
  }
}
