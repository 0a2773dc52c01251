/*
 * Supplies a LogDispatcher by resolving a DefaultLogger from its provider and passing it to
 * BaseLoggerModule.logDispatcher. The scope named in the metadata is only recorded; this factory
 * calls the module on every get().
 */
package com.jalnovo.sdk.internal.core.logging;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalvivik.core.logging.DefaultLogger;
import com.jalvivik.core.logging.LogDispatcher;

import javax.inject.Provider;

@ScopeMetadata("com.jalnovo.sdk.internal.annotations.SdkScope")
@QualifierMetadata
@DaggerGenerated
public final class BaseLoggerModule_LogDispatcherFactory implements Factory<LogDispatcher> {
  private final BaseLoggerModule module;

  private final Provider<DefaultLogger> loggerProvider;

  /**
   * Stores the module instance and the provider as given; neither is read until get() runs.
   */
  public BaseLoggerModule_LogDispatcherFactory(BaseLoggerModule module,
      Provider<DefaultLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LogDispatcher get() {
    return logDispatcher(module, loggerProvider.get());
  }

  public static BaseLoggerModule_LogDispatcherFactory create(BaseLoggerModule module,
      Provider<DefaultLogger> loggerProvider) {
    return new BaseLoggerModule_LogDispatcherFactory(module, loggerProvider);
  }

  public static LogDispatcher logDispatcher(BaseLoggerModule instance, DefaultLogger logger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null dispatcher never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.logDispatcher(logger));
  }
}
