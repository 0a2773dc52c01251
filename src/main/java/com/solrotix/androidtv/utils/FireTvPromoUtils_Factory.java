/*
 * Dependency-free Dagger provider for FireTvPromoUtils: create hands out a single factory from
 * InstanceHolder, and get constructs a new FireTvPromoUtils on each call.
 */
package com.solrotix.androidtv.utils;

import javax.inject.Provider;

public final class FireTvPromoUtils_Factory implements Provider<FireTvPromoUtils> {
  @Override
  public FireTvPromoUtils get() {
    return newInstance();
  }

  public static FireTvPromoUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FireTvPromoUtils newInstance() {
    return new FireTvPromoUtils();
  }

  private static final class InstanceHolder {
    private static final FireTvPromoUtils_Factory INSTANCE = new FireTvPromoUtils_Factory();
  }
}
