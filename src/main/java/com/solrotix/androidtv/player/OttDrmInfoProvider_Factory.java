/*
 * Supplies OttDrmInfoProvider objects for Dagger. create() returns one shared, stateless factory
 * held lazily in InstanceHolder, and each get() builds a fresh instance with the no-argument
 * constructor.
 */
package com.solrotix.androidtv.player;

import javax.inject.Provider;

public final class OttDrmInfoProvider_Factory implements Provider<OttDrmInfoProvider> {
  @Override
  public OttDrmInfoProvider get() {
    return newInstance();
  }

  public static OttDrmInfoProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OttDrmInfoProvider newInstance() {
    return new OttDrmInfoProvider();
  }

  private static final class InstanceHolder {
    private static final OttDrmInfoProvider_Factory INSTANCE = new OttDrmInfoProvider_Factory();
  }
}
