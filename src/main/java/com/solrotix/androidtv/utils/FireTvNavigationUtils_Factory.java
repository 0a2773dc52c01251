/*
 * Dagger provider for FireTvNavigationUtils, which takes no dependencies. create always returns
 * one shared factory, held lazily in InstanceHolder, while each get still builds a new
 * FireTvNavigationUtils.
 */
package com.solrotix.androidtv.utils;

import javax.inject.Provider;

public final class FireTvNavigationUtils_Factory implements Provider<FireTvNavigationUtils> {
  @Override
  public FireTvNavigationUtils get() {
    return newInstance();
  }

  public static FireTvNavigationUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FireTvNavigationUtils newInstance() {
    return new FireTvNavigationUtils();
  }

  private static final class InstanceHolder {
    private static final FireTvNavigationUtils_Factory INSTANCE = new FireTvNavigationUtils_Factory();
  }
}
