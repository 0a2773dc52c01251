/*
 * Provider that builds a BandwidthTrackerInterceptor around a response-body factory taken from
 * another provider. create wraps that provider, and get resolves the dependency on each call and
 * hands it to newInstance.
 */
package com.fentatia.player.services.bandwidth;

import javax.inject.Provider;

public final class BandwidthTrackerInterceptor_Factory implements Provider<BandwidthTrackerInterceptor> {
  private final Provider<BandwidthTrackerResponseBody.Factory> responseBodyFactoryProvider;

  public BandwidthTrackerInterceptor_Factory(
      Provider<BandwidthTrackerResponseBody.Factory> responseBodyFactoryProvider) {
    this.responseBodyFactoryProvider = responseBodyFactoryProvider;
  }

  @Override
  public BandwidthTrackerInterceptor get() {
    // Each get call constructs a new interceptor, and nothing is cached here.
    return newInstance(responseBodyFactoryProvider.get());
  }

  public static BandwidthTrackerInterceptor_Factory create(
      Provider<BandwidthTrackerResponseBody.Factory> responseBodyFactoryProvider) {
    return new BandwidthTrackerInterceptor_Factory(responseBodyFactoryProvider);
  }

  public static BandwidthTrackerInterceptor newInstance(BandwidthTrackerResponseBody.Factory responseBodyFactory) {
    return new BandwidthTrackerInterceptor(responseBodyFactory);
  }
}
