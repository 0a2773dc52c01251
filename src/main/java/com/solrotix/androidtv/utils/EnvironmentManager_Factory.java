/*
 * Dagger provider for EnvironmentManager. Each get reads a Context and a version-name string from
 * their providers and passes them, in that order, to a new EnvironmentManager.
 */
package com.solrotix.androidtv.utils;

import android.content.Context;

import javax.inject.Provider;

public final class EnvironmentManager_Factory implements Provider<EnvironmentManager> {
  private final Provider<Context> contextProvider;

  private final Provider<String> versionNameProvider;

  public EnvironmentManager_Factory(Provider<Context> contextProvider,
      Provider<String> versionNameProvider) {
    this.contextProvider = contextProvider;
    this.versionNameProvider = versionNameProvider;
  }

  @Override
  public EnvironmentManager get() {
    // No caching happens here, so two calls return two distinct managers unless the graph scopes
    // this factory.
    return newInstance(contextProvider.get(), versionNameProvider.get());
  }

  public static EnvironmentManager_Factory create(Provider<Context> contextProvider,
      Provider<String> versionNameProvider) {
    return new EnvironmentManager_Factory(contextProvider, versionNameProvider);
  }

  public static EnvironmentManager newInstance(Context context, String versionName) {
    return new EnvironmentManager(context, versionName);
  }
}
