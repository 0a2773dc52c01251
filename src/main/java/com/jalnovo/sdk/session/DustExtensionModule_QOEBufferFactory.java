/*
 * Supplies a second EventBuffer under a javax.inject.Named qualifier, this one from
 * DustExtensionModule's QOEBuffer method. The PluginRegistry comes from the provider on every
 * get(). The module method is called each time, and nothing is kept here between calls.
 */
package com.jalnovo.sdk.session;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.telemetry.EventBuffer;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DustExtensionModule_QOEBufferFactory implements Factory<EventBuffer> {
  private final DustExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DustExtensionModule_QOEBufferFactory(DustExtensionModule module, Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public EventBuffer get() {
    // Same path as the static QOEBuffer below, with the stored module and a registry fetched now.
    return QOEBuffer(module, registryProvider.get());
  }

  public static DustExtensionModule_QOEBufferFactory create(DustExtensionModule module, Provider<PluginRegistry> registryProvider) {
    return new DustExtensionModule_QOEBufferFactory(module, registryProvider);
  }

  public static EventBuffer QOEBuffer(DustExtensionModule instance, PluginRegistry registry) {
    // Turns a null from the module method into a NullPointerException, so a missing buffer fails
    // at injection time instead of later.
    return Preconditions.checkNotNullFromProvides(instance.QOEBuffer(registry));
  }
}
