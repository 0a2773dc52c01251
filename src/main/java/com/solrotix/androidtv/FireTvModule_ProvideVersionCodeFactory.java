/*
 * Supplies the app's integer version code from FireTvModule.INSTANCE through one shared, lazily
 * built instance.
 */
package com.solrotix.androidtv;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FireTvModule_ProvideVersionCodeFactory implements Provider {
  @Override
  public Integer get() {
    // Boxes the int from provideVersionCode into an Integer to fit the Provider contract.
    return provideVersionCode();
  }

  public static FireTvModule_ProvideVersionCodeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int provideVersionCode() {
    // Unlike the String factories, this does no null check, because a primitive int cannot be
    // null.
    return FireTvModule.INSTANCE.provideVersionCode();
  }

  private static final class InstanceHolder {
    private static final FireTvModule_ProvideVersionCodeFactory INSTANCE = new FireTvModule_ProvideVersionCodeFactory();
  }
}
