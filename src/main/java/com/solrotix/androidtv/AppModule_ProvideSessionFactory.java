/*
 * Produces a Session from the Application, a debug flag and an EnvironmentManager by way of
 * AppModule.INSTANCE.provideSession. get() resolves the three providers each time it runs and
 * passes them to the static method. That method throws NullPointerException if the module returns
 * null.
 */
package com.solrotix.androidtv;

import android.app.Application;

import com.jalnovo.sdk.Session;
import com.solrotix.androidtv.utils.EnvironmentManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionFactory implements Provider<Session> {
  private final Provider<Application> applicationProvider;

  private final Provider<Boolean> debugProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public AppModule_ProvideSessionFactory(Provider<Application> applicationProvider,
      Provider<Boolean> debugProvider, Provider<EnvironmentManager> environmentManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.debugProvider = debugProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public Session get() {
    // The Boolean from debugProvider is unboxed to boolean here, so a null flag fails with
    // NullPointerException before provideSession runs.
    return provideSession(applicationProvider.get(), debugProvider.get(), environmentManagerProvider.get());
  }

  public static AppModule_ProvideSessionFactory create(Provider<Application> applicationProvider,
      Provider<Boolean> debugProvider, Provider<EnvironmentManager> environmentManagerProvider) {
    return new AppModule_ProvideSessionFactory(applicationProvider, debugProvider, environmentManagerProvider);
  }

  public static Session provideSession(Application application, boolean debug,
      EnvironmentManager environmentManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSession(application, debug, environmentManager));
  }
}
