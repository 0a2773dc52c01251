/*
 * Lets the injector obtain the SDK's BaseDustClientData. get() reads the PluginRegistry and calls
 * DefaultExtensionModule.getExtension, which looks the instance up through the registry's instance
 * provider and throws IllegalStateException when none is registered. The lookup runs on every
 * get(), and nothing is kept between calls.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_GetExtensionFactory implements Factory<BaseDustClientData> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_GetExtensionFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  /**
   * Reads the registry first, then calls the module.
   */
  @Override
  public BaseDustClientData get() {
    return getExtension(module, registryProvider.get());
  }

  public static DefaultExtensionModule_GetExtensionFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_GetExtensionFactory(module, registryProvider);
  }

  /**
   * Adds a null check on the result, so a null surfaces as a NullPointerException and never leaves
   * get().
   */
  public static BaseDustClientData getExtension(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.getExtension(registry));
  }
}
