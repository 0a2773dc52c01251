/*
 * Produces MediaItemBuilderFactory objects, which take no inputs. create returns one factory held
 * in InstanceHolder and built on first use, while get and newInstance build a new builder factory
 * each time.
 */
package com.solrotix.dss.player.manager;

import javax.inject.Provider;

public final class MediaItemBuilderFactory_Factory implements Provider {
  @Override
  public MediaItemBuilderFactory get() {
    return newInstance();
  }

  public static MediaItemBuilderFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaItemBuilderFactory newInstance() {
    return new MediaItemBuilderFactory();
  }

  private static final class InstanceHolder {
    private static final MediaItemBuilderFactory_Factory INSTANCE = new MediaItemBuilderFactory_Factory();
  }
}
