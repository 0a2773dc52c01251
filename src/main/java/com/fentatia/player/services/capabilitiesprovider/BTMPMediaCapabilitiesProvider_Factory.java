/*
 * Provider that builds a BTMPMediaCapabilitiesProvider from five dependencies. The application,
 * device profile and Atmos evaluator are resolved when get runs. The DRM status and the stream
 * config store are handed over as Lazy wrappers and are resolved only when the capabilities
 * provider first asks for them. create stores the five providers, and newInstance takes values
 * that are already resolved, in constructor order.
 */
package com.fentatia.player.services.capabilitiesprovider;

import android.app.Application;

import com.fentatia.player.services.mediadrm.DeviceDrmStatus;
import com.fentatia.player.stream.config.DeviceProfile;
import com.fentatia.player.stream.config.StreamConfigStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BTMPMediaCapabilitiesProvider_Factory implements Provider<BTMPMediaCapabilitiesProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<DeviceDrmStatus> deviceDrmStatusProvider;

  private final Provider<StreamConfigStore> streamConfigStoreProvider;

  private final Provider<DeviceProfile> deviceProfileProvider;

  private final Provider<AtmosEvaluator> atmosEvaluatorProvider;

  public BTMPMediaCapabilitiesProvider_Factory(Provider<Application> applicationProvider,
      Provider<DeviceDrmStatus> deviceDrmStatusProvider,
      Provider<StreamConfigStore> streamConfigStoreProvider, Provider<DeviceProfile> deviceProfileProvider,
      Provider<AtmosEvaluator> atmosEvaluatorProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceDrmStatusProvider = deviceDrmStatusProvider;
    this.streamConfigStoreProvider = streamConfigStoreProvider;
    this.deviceProfileProvider = deviceProfileProvider;
    this.atmosEvaluatorProvider = atmosEvaluatorProvider;
  }

  @Override
  public BTMPMediaCapabilitiesProvider get() {
    // Argument order must match the constructor: application, Lazy DRM status, Lazy store,
    // profile, evaluator. Each get builds a fresh pair of Lazy wrappers, so their cached values
    // belong to one instance and are not shared across get calls.
    return newInstance(applicationProvider.get(), DoubleCheck.lazy(deviceDrmStatusProvider), DoubleCheck.lazy(streamConfigStoreProvider), deviceProfileProvider.get(), atmosEvaluatorProvider.get());
  }

  public static BTMPMediaCapabilitiesProvider_Factory create(
      Provider<Application> applicationProvider,
      Provider<DeviceDrmStatus> deviceDrmStatusProvider,
      Provider<StreamConfigStore> streamConfigStoreProvider, Provider<DeviceProfile> deviceProfileProvider,
      Provider<AtmosEvaluator> atmosEvaluatorProvider) {
    // Only captures the providers, and nothing is resolved until get runs.
    return new BTMPMediaCapabilitiesProvider_Factory(applicationProvider, deviceDrmStatusProvider, streamConfigStoreProvider, deviceProfileProvider, atmosEvaluatorProvider);
  }

  public static BTMPMediaCapabilitiesProvider newInstance(Application application,
      Lazy<DeviceDrmStatus> deviceDrmStatus, Lazy<StreamConfigStore> streamConfigStore,
      DeviceProfile deviceProfile, AtmosEvaluator atmosEvaluator) {
    return new BTMPMediaCapabilitiesProvider(application, deviceDrmStatus, streamConfigStore, deviceProfile, atmosEvaluator);
  }
}
