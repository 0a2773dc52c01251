/*
 * Creates EspnAuthDrmInfoProvider objects, which take no inputs. create hands out one shared
 * factory, while get and newInstance build a new provider on every call.
 */
package com.solrotix.dss.player.drm;

import javax.inject.Provider;

public final class EspnAuthDrmInfoProvider_Factory implements Provider {
  @Override
  public EspnAuthDrmInfoProvider get() {
    return newInstance();
  }

  public static EspnAuthDrmInfoProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EspnAuthDrmInfoProvider newInstance() {
    return new EspnAuthDrmInfoProvider();
  }

  private static final class InstanceHolder {
    private static final EspnAuthDrmInfoProvider_Factory INSTANCE = new EspnAuthDrmInfoProvider_Factory();
  }
}
