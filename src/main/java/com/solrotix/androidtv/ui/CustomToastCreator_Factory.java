/*
 * Supplies CustomToastCreator instances: get() asks the context provider for a Context and passes
 * it to the package-private constructor, building a new creator on every call. newInstance builds
 * one from a Context the caller already holds.
 */
package com.solrotix.androidtv.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomToastCreator_Factory implements Factory<CustomToastCreator> {
  private final Provider<Context> contextProvider;

  public CustomToastCreator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomToastCreator get() {
    return newInstance(contextProvider.get());
  }

  public static CustomToastCreator_Factory create(Provider<Context> contextProvider) {
    return new CustomToastCreator_Factory(contextProvider);
  }

  public static CustomToastCreator newInstance(Context context) {
    return new CustomToastCreator(context);
  }
}
