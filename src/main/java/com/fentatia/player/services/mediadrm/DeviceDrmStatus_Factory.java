/*
 * Hands dagger new DeviceDrmStatus objects, which need no dependencies, so create returns one
 * shared factory instead of allocating a factory per request.
 */
package com.fentatia.player.services.mediadrm;

import javax.inject.Provider;

public final class DeviceDrmStatus_Factory implements Provider<DeviceDrmStatus> {
  private static final DeviceDrmStatus_Factory INSTANCE = new DeviceDrmStatus_Factory();

  @Override
  public DeviceDrmStatus get() {
    return newInstance();
  }

  public static DeviceDrmStatus_Factory create() {
    return INSTANCE;
  }

  public static DeviceDrmStatus newInstance() {
    return new DeviceDrmStatus();
  }
}
