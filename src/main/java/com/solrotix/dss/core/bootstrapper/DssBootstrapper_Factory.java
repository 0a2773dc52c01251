/*
 * Builds a DssBootstrapper from an Application and a MediaCapabilitiesProvider, each taken from
 * its own javax.inject.Provider. The constructor and create only store the two providers. Nothing
 * is resolved until get calls both and passes their results to newInstance, so each get builds a
 * new bootstrapper.
 */
package com.solrotix.dss.core.bootstrapper;

import android.app.Application;

import com.jalnovo.sdk.media.MediaCapabilitiesProvider;

import javax.inject.Provider;

public final class DssBootstrapper_Factory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<MediaCapabilitiesProvider> mediaCapabilitiesProvider;

  public DssBootstrapper_Factory(Provider<Application> applicationProvider,
      Provider<MediaCapabilitiesProvider> mediaCapabilitiesProvider) {
    this.applicationProvider = applicationProvider;
    this.mediaCapabilitiesProvider = mediaCapabilitiesProvider;
  }

  @Override
  public DssBootstrapper get() {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // capabilities provider.
    return newInstance(applicationProvider.get(), mediaCapabilitiesProvider.get());
  }

  public static DssBootstrapper_Factory create(Provider<Application> applicationProvider,
      Provider<MediaCapabilitiesProvider> mediaCapabilitiesProvider) {
    return new DssBootstrapper_Factory(applicationProvider, mediaCapabilitiesProvider);
  }

  public static DssBootstrapper newInstance(Application application,
      MediaCapabilitiesProvider mediaCapabilitiesProvider) {
    return new DssBootstrapper(application, mediaCapabilitiesProvider);
  }
}
