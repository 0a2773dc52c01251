/*
 * Produces NoopPlayerUpgradeHandler objects, which take no inputs. The JVM builds the shared
 * factory that create returns once, on first use of InstanceHolder. Each get call still returns a
 * new handler.
 */
package com.solrotix.dss.player.manager;

import javax.inject.Provider;

public final class NoopPlayerUpgradeHandler_Factory implements Provider {
  @Override
  public NoopPlayerUpgradeHandler get() {
    return newInstance();
  }

  public static NoopPlayerUpgradeHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoopPlayerUpgradeHandler newInstance() {
    return new NoopPlayerUpgradeHandler();
  }

  private static final class InstanceHolder {
    private static final NoopPlayerUpgradeHandler_Factory INSTANCE = new NoopPlayerUpgradeHandler_Factory();
  }
}
