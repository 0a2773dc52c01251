/*
 * Supplies AppServicePreferences objects to dagger by asking the application provider for an
 * Application and passing it to the constructor; create and newInstance also let callers build the
 * factory or an instance directly.
 */
package com.fentatia.player.services.loader;

import android.app.Application;

import javax.inject.Provider;

public final class AppServicePreferences_Factory implements Provider<AppServicePreferences>{
  private final Provider<Application> applicationProvider;

  public AppServicePreferences_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppServicePreferences get() {
    // Each call fetches the application again and constructs a new object, because this factory
    // keeps no instance of its own.
    return newInstance(applicationProvider.get());
  }

  public static AppServicePreferences_Factory create(Provider<Application> applicationProvider) {
    return new AppServicePreferences_Factory(applicationProvider);
  }

  public static AppServicePreferences newInstance(Application application) {
    return new AppServicePreferences(application);
  }
}
