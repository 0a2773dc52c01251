package com.solrotix.androidtv;

import com.solrotix.schedulers.SchedulerProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes no inputs, so create() shares one factory; each get() asks AppModule for a new
 * scheduler provider.
 */
public final class AppModule_ProvideSchedulerProviderFactory implements Provider {
  @Override
  public SchedulerProvider get() {
    return provideSchedulerProvider();
  }

  public static AppModule_ProvideSchedulerProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SchedulerProvider provideSchedulerProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSchedulerProvider());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideSchedulerProviderFactory INSTANCE = new AppModule_ProvideSchedulerProviderFactory();
  }
}
