/*
 * Lets the injector obtain a ConfigurationProvider. get() pulls the current PluginRegistry from
 * registryProvider and hands it, with the module given at construction, to
 * DefaultExtensionModule.configuration. Nothing is cached, so every get() repeats the registry
 * lookup and returns whatever the registry holds at that moment.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_ConfigurationFactory implements Factory<ConfigurationProvider> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_ConfigurationFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public ConfigurationProvider get() {
    return configuration(module, registryProvider.get());
  }

  public static DefaultExtensionModule_ConfigurationFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_ConfigurationFactory(module, registryProvider);
  }

  /**
   * Static, so it can run without a factory object. A null from the module method ends in a
   * NullPointerException here instead of reaching the caller.
   */
  public static ConfigurationProvider configuration(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.configuration(registry));
  }
}
