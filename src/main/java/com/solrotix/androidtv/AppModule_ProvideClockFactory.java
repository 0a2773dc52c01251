package com.solrotix.androidtv;

import dagger.internal.Preconditions;

import java.time.Clock;

import javax.inject.Provider;

/**
 * Takes no inputs, so create() shares one factory; each get() asks AppModule for a clock.
 */
public final class AppModule_ProvideClockFactory implements Provider {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static AppModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClock());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideClockFactory INSTANCE = new AppModule_ProvideClockFactory();
  }
}
