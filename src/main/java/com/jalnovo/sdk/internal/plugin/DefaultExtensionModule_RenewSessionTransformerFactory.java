/*
 * Lets the injector obtain RenewSessionTransformers by calling
 * DefaultExtensionModule.renewSessionTransformer with the PluginRegistry read from
 * registryProvider. The module looks the value up by class, so a session without that registration
 * makes get() throw IllegalStateException. Every get() repeats the registry read and the lookup,
 * and no result is kept.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.session.RenewSessionTransformers;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_RenewSessionTransformerFactory implements Factory<RenewSessionTransformers> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_RenewSessionTransformerFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public RenewSessionTransformers get() {
    return renewSessionTransformer(module, registryProvider.get());
  }

  /**
   * Same as the constructor.
   */
  public static DefaultExtensionModule_RenewSessionTransformerFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_RenewSessionTransformerFactory(module, registryProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException here, so callers of get()
   * never see null.
   */
  public static RenewSessionTransformers renewSessionTransformer(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.renewSessionTransformer(registry));
  }
}
