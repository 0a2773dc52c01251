/*
 * Supplies the debug-enabled flag from the app module through a shared, stateless factory.
 */
package com.solrotix.androidtv;

import javax.inject.Provider;

public final class AppModule_ProvideDebugEnabledFactory implements Provider {
  @Override
  public Boolean get() {
    // Boxes the primitive result to Boolean; a primitive cannot be null, so no null check applies.
    return provideDebugEnabled();
  }

  public static AppModule_ProvideDebugEnabledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideDebugEnabled() {
    return AppModule.INSTANCE.provideDebugEnabled();
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideDebugEnabledFactory INSTANCE = new AppModule_ProvideDebugEnabledFactory();
  }
}
