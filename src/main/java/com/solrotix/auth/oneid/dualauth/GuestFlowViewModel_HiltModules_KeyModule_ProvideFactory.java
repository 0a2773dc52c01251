/*
 * Wraps GuestFlowViewModel's KeyModule key string in a Factory<String>. One shared instance lives
 * in the nested InstanceHolder class and is created the first time create accesses the holder. get
 * and provide return the module's string after checkNotNullFromProvides, which throws
 * NullPointerException if that string is null.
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
public final class GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GuestFlowViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuestFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
