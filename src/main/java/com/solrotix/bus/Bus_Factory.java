/*
 * A Provider for Bus whose get builds a new Bus on every call, so no two callers share an instance
 * through it. create instead returns one shared factory, built lazily when the nested holder class
 * is first loaded.
 */
package com.solrotix.bus;

import javax.inject.Provider;

public final class Bus_Factory implements Provider<Bus> {
  @Override
  public Bus get() {
    return newInstance();
  }

  public static Bus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Bus newInstance() {
    return new Bus();
  }

  private static final class InstanceHolder {
    private static final Bus_Factory INSTANCE = new Bus_Factory();
  }
}
