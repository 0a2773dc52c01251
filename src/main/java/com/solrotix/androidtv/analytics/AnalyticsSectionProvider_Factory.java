/*
 * Creates AnalyticsSectionProvider objects, which take no dependencies. One shared factory serves
 * all callers, while get() builds a new provider object on every call.
 */
package com.solrotix.androidtv.analytics;

import javax.inject.Provider;

public final class AnalyticsSectionProvider_Factory implements Provider<AnalyticsSectionProvider> {
  @Override
  public AnalyticsSectionProvider get() {
    return newInstance();
  }

  public static AnalyticsSectionProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsSectionProvider newInstance() {
    return new AnalyticsSectionProvider();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class, and with it the single factory, only when create()
     * first reads INSTANCE.
     */
    private static final AnalyticsSectionProvider_Factory INSTANCE = new AnalyticsSectionProvider_Factory();
  }
}
