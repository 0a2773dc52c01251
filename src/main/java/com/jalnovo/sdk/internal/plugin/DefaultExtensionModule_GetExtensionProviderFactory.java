/*
 * Lets the injector obtain the registry's ExtensionInstanceProvider. It passes the PluginRegistry
 * from registryProvider to DefaultExtensionModule.getExtensionProvider, which returns the
 * registry's extensionInstanceProvider property. No lookup by class happens here, so this binding
 * does not fail for a missing registration; only a null property value fails, in the check below.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_GetExtensionProviderFactory implements Factory<ExtensionInstanceProvider> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_GetExtensionProviderFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  /**
   * One registry read per call.
   */
  @Override
  public ExtensionInstanceProvider get() {
    return getExtensionProvider(module, registryProvider.get());
  }

  public static DefaultExtensionModule_GetExtensionProviderFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_GetExtensionProviderFactory(module, registryProvider);
  }

  /**
   * Throws NullPointerException if the module returns null; otherwise it returns the value as is.
   */
  public static ExtensionInstanceProvider getExtensionProvider(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.getExtensionProvider(registry));
  }
}
