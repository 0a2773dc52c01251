/*
 * Supplies DefaultPlatformMetricsProvider instances through a factory with no dependencies, so one
 * shared factory object serves every caller.
 */
package com.jalnovo.sdk.internal.device;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultPlatformMetricsProvider_Factory implements Factory<DefaultPlatformMetricsProvider> {
  @Override
  public DefaultPlatformMetricsProvider get() {
    return newInstance();
  }

  public static DefaultPlatformMetricsProvider_Factory create() {
    // The shared instance lives in a nested holder class that the JVM initializes on first access,
    // so the factory is created lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultPlatformMetricsProvider newInstance() {
    return new DefaultPlatformMetricsProvider();
  }

  private static final class InstanceHolder {
    private static final DefaultPlatformMetricsProvider_Factory INSTANCE = new DefaultPlatformMetricsProvider_Factory();
  }
}
