/*
 * Lets the injector obtain Storage by passing the PluginRegistry from registryProvider to
 * DefaultExtensionModule.storage. That method looks the instance up by class and throws
 * IllegalStateException when none is registered. No value is cached, so each get() repeats the
 * lookup.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.core.Storage;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_StorageFactory implements Factory<Storage> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_StorageFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  /**
   * Reads the registry before calling the module.
   */
  @Override
  public Storage get() {
    return storage(module, registryProvider.get());
  }

  public static DefaultExtensionModule_StorageFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_StorageFactory(module, registryProvider);
  }

  /**
   * Static, so callers need no factory object. A null from the module method fails with a
   * NullPointerException rather than being returned.
   */
  public static Storage storage(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.storage(registry));
  }
}
