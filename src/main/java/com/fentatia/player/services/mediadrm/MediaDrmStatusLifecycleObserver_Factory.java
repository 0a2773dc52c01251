/*
 * Supplies MediaDrmStatusLifecycleObserver objects to dagger by pulling an application, a stream
 * config store and a device DRM status from their providers and passing them to the constructor in
 * that order. create builds the factory from those providers, and newInstance lets a caller that
 * already holds the three objects build an observer directly.
 */
package com.fentatia.player.services.mediadrm;

import android.app.Application;

import com.fentatia.player.stream.config.StreamConfigStore;

import javax.inject.Provider;

public final class MediaDrmStatusLifecycleObserver_Factory implements Provider<MediaDrmStatusLifecycleObserver> {
  private final Provider<Application> applicationContextProvider;
  private final Provider<StreamConfigStore> streamConfigStoreProvider;
  private final Provider<DeviceDrmStatus> deviceDrmStatusProvider;

  public MediaDrmStatusLifecycleObserver_Factory(Provider<Application> applicationContextProvider,
      Provider<StreamConfigStore> streamConfigStoreProvider,
      Provider<DeviceDrmStatus> deviceDrmStatusProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.streamConfigStoreProvider = streamConfigStoreProvider;
    this.deviceDrmStatusProvider = deviceDrmStatusProvider;
  }

  @Override
  public MediaDrmStatusLifecycleObserver get() {
    // Every call asks each provider again and constructs a new observer, so whether observers
    // share their three dependencies depends only on how those providers are scoped.
    return newInstance(applicationContextProvider.get(), streamConfigStoreProvider.get(), deviceDrmStatusProvider.get());
  }

  public static MediaDrmStatusLifecycleObserver_Factory create(
      Provider<Application> applicationContextProvider,
      Provider<StreamConfigStore> streamConfigStoreProvider,
      Provider<DeviceDrmStatus> deviceDrmStatusProvider) {
    return new MediaDrmStatusLifecycleObserver_Factory(applicationContextProvider, streamConfigStoreProvider, deviceDrmStatusProvider);
  }

  public static MediaDrmStatusLifecycleObserver newInstance(Application applicationContext,
      StreamConfigStore streamConfigStore, DeviceDrmStatus deviceDrmStatus) {
    return new MediaDrmStatusLifecycleObserver(applicationContext, streamConfigStore, deviceDrmStatus);
  }
}
