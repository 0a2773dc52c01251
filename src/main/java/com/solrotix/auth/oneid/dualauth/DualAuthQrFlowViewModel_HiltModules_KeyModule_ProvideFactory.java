/*
 * Exposes KeyModule's key string as a Factory<String>. create returns one shared instance, held in
 * a nested holder class, so it is built the first time the holder is accessed. get and the static
 * provide both return the module's string after checkNotNullFromProvides, which throws
 * NullPointerException if the module returns null.
 */
package com.solrotix.auth.oneid.dualauth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DualAuthQrFlowViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DualAuthQrFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
