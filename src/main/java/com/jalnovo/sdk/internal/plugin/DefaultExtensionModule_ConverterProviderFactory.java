/*
 * Lets the injector obtain a ConverterProvider by forwarding to
 * DefaultExtensionModule.converterProvider with the registry read from registryProvider. Both
 * fields are set once in the constructor and never change. The registry itself is fetched afresh
 * on each get(), so a changed registration shows up on the next call.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_ConverterProviderFactory implements Factory<ConverterProvider> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_ConverterProviderFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public ConverterProvider get() {
    return converterProvider(module, registryProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static DefaultExtensionModule_ConverterProviderFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_ConverterProviderFactory(module, registryProvider);
  }

  /**
   * A null from the module method stops here with a NullPointerException, so get() never returns
   * null.
   */
  public static ConverterProvider converterProvider(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.converterProvider(registry));
  }
}
