/*
 * Builds EspnPlayerEvents objects, which take no inputs. create returns one shared factory, yet
 * each get or newInstance call builds a separate events object.
 */
package com.solrotix.dss.player.manager;

import javax.inject.Provider;

public final class EspnPlayerEvents_Factory implements Provider {
  @Override
  public EspnPlayerEvents get() {
    return newInstance();
  }

  public static EspnPlayerEvents_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EspnPlayerEvents newInstance() {
    return new EspnPlayerEvents();
  }

  private static final class InstanceHolder {
    private static final EspnPlayerEvents_Factory INSTANCE = new EspnPlayerEvents_Factory();
  }
}
