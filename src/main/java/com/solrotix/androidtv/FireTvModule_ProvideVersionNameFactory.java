/*
 * Supplies the version name String from FireTvModule.INSTANCE. It takes no inputs and uses one
 * shared instance that InstanceHolder builds on first use.
 */
package com.solrotix.androidtv;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FireTvModule_ProvideVersionNameFactory implements Provider {
  @Override
  public String get() {
    return provideVersionName();
  }

  public static FireTvModule_ProvideVersionNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideVersionName() {
    // Turns a null version name into a NullPointerException, so code that takes this String never
    // receives null.
    return Preconditions.checkNotNullFromProvides(FireTvModule.INSTANCE.provideVersionName());
  }

  private static final class InstanceHolder {
    private static final FireTvModule_ProvideVersionNameFactory INSTANCE = new FireTvModule_ProvideVersionNameFactory();
  }
}
