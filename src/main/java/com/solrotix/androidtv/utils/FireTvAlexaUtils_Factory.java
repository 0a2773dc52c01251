/*
 * Dagger provider for FireTvAlexaUtils. Each get builds a new instance from the AppStoreUtils that
 * the wrapped provider supplies, and create and newInstance offer the same steps statically.
 */
package com.solrotix.androidtv.utils;

import javax.inject.Provider;

public final class FireTvAlexaUtils_Factory implements Provider<FireTvAlexaUtils> {
  private final Provider<AppStoreUtils> appStoreUtilsProvider;

  public FireTvAlexaUtils_Factory(Provider<AppStoreUtils> appStoreUtilsProvider) {
    this.appStoreUtilsProvider = appStoreUtilsProvider;
  }

  @Override
  public FireTvAlexaUtils get() {
    return newInstance(appStoreUtilsProvider.get());
  }

  public static FireTvAlexaUtils_Factory create(Provider<AppStoreUtils> appStoreUtilsProvider) {
    return new FireTvAlexaUtils_Factory(appStoreUtilsProvider);
  }

  public static FireTvAlexaUtils newInstance(AppStoreUtils appStoreUtils) {
    return new FireTvAlexaUtils(appStoreUtils);
  }
}
