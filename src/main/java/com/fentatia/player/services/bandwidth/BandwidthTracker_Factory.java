/*
 * Provider that builds a BandwidthTracker with a lazily resolved StreamConfigStore, so the store
 * is not requested when the tracker is created.
 */
package com.fentatia.player.services.bandwidth;

import com.fentatia.player.stream.config.StreamConfigStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BandwidthTracker_Factory implements Provider<BandwidthTracker> {
  private final Provider<StreamConfigStore> streamConfigStoreProvider;

  public BandwidthTracker_Factory(Provider<StreamConfigStore> streamConfigStoreProvider) {
    this.streamConfigStoreProvider = streamConfigStoreProvider;
  }

  @Override
  public BandwidthTracker get() {
    // DoubleCheck.lazy wraps the provider, so the store is fetched on the first get and then
    // cached for this tracker instance.
    return newInstance(DoubleCheck.lazy(streamConfigStoreProvider));
  }

  public static BandwidthTracker_Factory create(
      Provider<StreamConfigStore> streamConfigStoreProvider) {
    return new BandwidthTracker_Factory(streamConfigStoreProvider);
  }

  public static BandwidthTracker newInstance(Lazy<StreamConfigStore> streamConfigStore) {
    return new BandwidthTracker(streamConfigStore);
  }
}
