/*
 * Supplies a DefaultLogger by resolving a BootstrapConfiguration and an optional collection of log
 * sinks, then handing both to BaseLoggerModule.logger. Resolution happens at each get(). As with
 * the dispatcher factory, the scope annotation is metadata only, so reuse depends on how the
 * factory is wrapped.
 */
package com.jalnovo.sdk.internal.core.logging;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalvivik.core.logging.DefaultLogger;
import com.jalvivik.core.logging.LogSink;
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration;
import com.google.common.base.Optional;

import javax.inject.Provider;

@ScopeMetadata("com.jalnovo.sdk.internal.annotations.SdkScope")
@QualifierMetadata
@DaggerGenerated
public final class BaseLoggerModule_LoggerFactory implements Factory<DefaultLogger> {
  private final BaseLoggerModule module;

  private final Provider<BootstrapConfiguration> bootstrapConfigurationProvider;

  /**
   * A Guava Optional, passed through unchanged; what an absent value means is decided inside the
   * module method.
   */
  private final Provider<Optional<LogSink.Collection>> sinksProvider;

  public BaseLoggerModule_LoggerFactory(BaseLoggerModule module,
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<Optional<LogSink.Collection>> sinksProvider) {
    this.module = module;
    this.bootstrapConfigurationProvider = bootstrapConfigurationProvider;
    this.sinksProvider = sinksProvider;
  }

  @Override
  public DefaultLogger get() {
    return logger(module, bootstrapConfigurationProvider.get(), sinksProvider.get());
  }

  public static BaseLoggerModule_LoggerFactory create(BaseLoggerModule module,
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<Optional<LogSink.Collection>> sinksProvider) {
    return new BaseLoggerModule_LoggerFactory(module, bootstrapConfigurationProvider, sinksProvider);
  }

  public static DefaultLogger logger(BaseLoggerModule instance,
      BootstrapConfiguration bootstrapConfiguration, Optional<LogSink.Collection> sinks) {
    // A null result from the module raises a NullPointerException here instead of reaching
    // anything that depends on the logger.
    return Preconditions.checkNotNullFromProvides(instance.logger(bootstrapConfiguration, sinks));
  }
}
