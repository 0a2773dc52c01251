/*
 * Supplies a new PageBackgroundDataProvider on each get() call, built from the Context the stored
 * provider returns at that moment. newInstance skips the provider when a Context is already in
 * hand.
 */
package com.solrotix.data.model.page;

import android.content.Context;

import javax.inject.Provider;

public final class PageBackgroundDataProvider_Factory implements Provider<PageBackgroundDataProvider> {
  private final Provider<Context> contextProvider;

  public PageBackgroundDataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PageBackgroundDataProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PageBackgroundDataProvider_Factory create(Provider<Context> contextProvider) {
    return new PageBackgroundDataProvider_Factory(contextProvider);
  }

  public static PageBackgroundDataProvider newInstance(Context context) {
    return new PageBackgroundDataProvider(context);
  }
}
