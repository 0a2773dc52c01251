/*
 * Lets the injector obtain the session's SocketManager. get() reads the PluginRegistry and calls
 * SocketManagerExtensionModule.socketManager, which looks it up through the registry's instance
 * provider and throws IllegalStateException when nothing is registered. Each get() repeats the
 * lookup; the factory keeps only the module and the registry provider.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.sockets.SocketManager;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocketManagerExtensionModule_SocketManagerFactory implements Factory<SocketManager> {
  private final SocketManagerExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public SocketManagerExtensionModule_SocketManagerFactory(SocketManagerExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public SocketManager get() {
    return socketManager(module, registryProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static SocketManagerExtensionModule_SocketManagerFactory create(SocketManagerExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new SocketManagerExtensionModule_SocketManagerFactory(module, registryProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException here, so get() never returns
   * null.
   */
  public static SocketManager socketManager(SocketManagerExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.socketManager(registry));
  }
}
