/*
 * Provider for the nested BandwidthTrackerResponseBody.Factory type. get fetches a
 * BandwidthTracker from its provider and passes it to newInstance, which calls the nested class
 * constructor.
 */
package com.fentatia.player.services.bandwidth;

import javax.inject.Provider;

public final class BandwidthTrackerResponseBody_Factory_Factory implements Provider<BandwidthTrackerResponseBody.Factory> {
  private final Provider<BandwidthTracker> bandwidthTrackerProvider;

  public BandwidthTrackerResponseBody_Factory_Factory(
      Provider<BandwidthTracker> bandwidthTrackerProvider) {
    this.bandwidthTrackerProvider = bandwidthTrackerProvider;
  }

  @Override
  public BandwidthTrackerResponseBody.Factory get() {
    // Nothing is cached, so each get call yields a new factory instance.
    return newInstance(bandwidthTrackerProvider.get());
  }

  public static BandwidthTrackerResponseBody_Factory_Factory create(
      Provider<BandwidthTracker> bandwidthTrackerProvider) {
    return new BandwidthTrackerResponseBody_Factory_Factory(bandwidthTrackerProvider);
  }

  public static BandwidthTrackerResponseBody.Factory newInstance(
      BandwidthTracker bandwidthTracker) {
    return new BandwidthTrackerResponseBody.Factory(bandwidthTracker);
  }
}
