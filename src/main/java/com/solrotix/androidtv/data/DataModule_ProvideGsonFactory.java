/*
 * Supplies the Gson instance from DataModule.INSTANCE.provideGson() and throws if it returns null.
 * The factory itself needs no inputs.
 */
package com.solrotix.androidtv.data;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideGsonFactory implements Provider<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static DataModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGson());
  }

  // Holds one shared factory, created the first time create() is called.
  private static final class InstanceHolder {
    private static final DataModule_ProvideGsonFactory INSTANCE = new DataModule_ProvideGsonFactory();
  }
}
