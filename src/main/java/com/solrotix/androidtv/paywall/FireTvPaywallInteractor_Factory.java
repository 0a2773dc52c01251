/*
 * Supplies FireTvPaywallInteractor objects as a Dagger Provider. create() returns one stateless
 * factory that InstanceHolder builds lazily on first use, and each get() builds a new interactor
 * with its no-argument constructor.
 */
package com.solrotix.androidtv.paywall;

import javax.inject.Provider;

public final class FireTvPaywallInteractor_Factory implements Provider<FireTvPaywallInteractor> {
  @Override
  public FireTvPaywallInteractor get() {
    return newInstance();
  }

  public static FireTvPaywallInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FireTvPaywallInteractor newInstance() {
    return new FireTvPaywallInteractor();
  }

  private static final class InstanceHolder {
    private static final FireTvPaywallInteractor_Factory INSTANCE = new FireTvPaywallInteractor_Factory();
  }
}
