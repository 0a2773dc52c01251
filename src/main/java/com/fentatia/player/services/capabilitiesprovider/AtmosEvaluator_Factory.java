/*
 * Provider that builds an AtmosEvaluator from the application, resolved at once, and a
 * StreamConfigStore deferred behind a Lazy. create and newInstance expose the same construction
 * for direct use.
 */
package com.fentatia.player.services.capabilitiesprovider;

import android.app.Application;

import com.fentatia.player.stream.config.StreamConfigStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AtmosEvaluator_Factory implements Provider<AtmosEvaluator> {
  private final Provider<Application> applicationProvider;

  private final Provider<StreamConfigStore> streamConfigStoreProvider;

  public AtmosEvaluator_Factory(Provider<Application> applicationProvider,
      Provider<StreamConfigStore> streamConfigStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.streamConfigStoreProvider = streamConfigStoreProvider;
  }

  @Override
  public AtmosEvaluator get() {
    // The application is fetched immediately, while the store provider is only wrapped.
    // DoubleCheck.lazy calls that provider at most once, on the evaluator's first get of the Lazy.
    return newInstance(applicationProvider.get(), DoubleCheck.lazy(streamConfigStoreProvider));
  }

  public static AtmosEvaluator_Factory create(Provider<Application> applicationProvider,
      Provider<StreamConfigStore> streamConfigStoreProvider) {
    return new AtmosEvaluator_Factory(applicationProvider, streamConfigStoreProvider);
  }

  public static AtmosEvaluator newInstance(Application application,
      Lazy<StreamConfigStore> streamConfigStore) {
    return new AtmosEvaluator(application, streamConfigStore);
  }
}
