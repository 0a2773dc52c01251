/*
 * Supplies the user agent String from FireTvModule.INSTANCE's providerUserAgent, through one
 * shared instance that InstanceHolder builds on first use.
 */
package com.solrotix.androidtv;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FireTvModule_ProviderUserAgentFactory implements Provider {
  @Override
  public String get() {
    return providerUserAgent();
  }

  public static FireTvModule_ProviderUserAgentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providerUserAgent() {
    // A null user agent ends in a NullPointerException here and never reaches callers.
    return Preconditions.checkNotNullFromProvides(FireTvModule.INSTANCE.providerUserAgent());
  }

  private static final class InstanceHolder {
    private static final FireTvModule_ProviderUserAgentFactory INSTANCE = new FireTvModule_ProviderUserAgentFactory();
  }
}
