/*
 * Exposes the view model key string as a Provider. create() always returns one shared instance,
 * held in a holder class that is loaded lazily. get() and provide() both forward to
 * KeyModule.provide(), and Dagger's checkNotNullFromProvides throws if that ever yields null.
 */
package com.solrotix.video.streampicker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StreamPickerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
