/*
 * Supplies a ConnectivityService built by the app module from the Android Application obtained
 * through an injected provider.
 */
package com.solrotix.androidtv;

import android.app.Application;

import com.solrotix.connectivity.ConnectivityService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConnectivityServiceFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideConnectivityServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityService get() {
    // No caching: every get reads the Application provider and calls the module method again.
    return provideConnectivityService(applicationProvider.get());
  }

  public static AppModule_ProvideConnectivityServiceFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideConnectivityServiceFactory(applicationProvider);
  }

  public static ConnectivityService provideConnectivityService(Application application) {
    // checkNotNullFromProvides converts a null module result into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectivityService(application));
  }
}
