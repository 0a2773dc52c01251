/*
 * Assembles the object graph behind the Rx user activity plugin. A builder takes a PluginRegistry,
 * and the component wires providers that pull each SDK extension from that registry, feed them
 * into the base DefaultUserActivityApi, wrap that in the Rx DefaultUserActivityApi, and hand the
 * result to a UserActivityPlugin through inject. The registry is the one input every provider
 * derives from, so build must receive it first. Providers wrapped with DoubleCheck compute their
 * value on first get and reuse it for the component's lifetime; the others call their module
 * method again on each get.
 */
package com.jalnovo.sdk.useractivity.rx.internal;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.DoubleCheck;
import com.fentatia.shadow.dagger.internal.InstanceFactory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConfigurationFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_GetExtensionFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_GetExtensionProviderFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ServiceTransactionFactory;
import com.jalnovo.sdk.internal.plugin.SocketManagerExtensionModule;
import com.jalnovo.sdk.internal.plugin.SocketManagerExtensionModule_SocketManagerFactory;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.sockets.SocketManager;
import com.jalnovo.sdk.internal.telemetry.EventBuffer;
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData;
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;
import com.jalnovo.sdk.session.DustExtensionModule;
import com.jalnovo.sdk.session.DustExtensionModule_GlimpseExtensionFactory;
import com.jalnovo.sdk.session.DustExtensionModule_QOEBufferFactory;
import com.jalnovo.sdk.session.SessionInfoExtension;
import com.jalnovo.sdk.session.SessionInfoExtensionModule;
import com.jalnovo.sdk.session.SessionInfoExtensionModule_SessionInfoManagerFactory;
import com.jalnovo.sdk.useractivity.DefaultUserActivityApi;
import com.jalnovo.sdk.useractivity.DefaultUserActivityApi_Factory;
import com.jalnovo.sdk.useractivity.UserActivityApi;
import com.jalnovo.sdk.useractivity.rx.UserActivityPlugin;
import com.jalnovo.sdk.useractivity.rx.UserActivityPlugin_MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerUserActivityComponentRx {
  /**
   * Each call returns a fresh builder with no registry set, so registry must be called before
   * build.
   */
  public static UserActivityComponentRx.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements UserActivityComponentRx.Builder {
    private PluginRegistry registry;

    @Override
    public Builder registry(PluginRegistry registry) {
      // Rejects null at once with a NullPointerException, so a missing registry surfaces here
      // rather than later inside a provider.
      this.registry = Preconditions.checkNotNull(registry);
      return this;
    }

    @Override
    public UserActivityComponentRx build() {
      // Throws IllegalStateException if registry was never called; the registry is the one input
      // build requires.
      Preconditions.checkBuilderRequirement(registry, PluginRegistry.class);
      // New module instances are made on every build, so two components never share module
      // objects, though they may share the registry passed in.
      return new UserActivityComponentRxImpl(new DefaultExtensionModule(), new DustExtensionModule(), new SessionInfoExtensionModule(), new SocketManagerExtensionModule(), registry);
    }
  }

  private static final class UserActivityComponentRxImpl implements UserActivityComponentRx {
    private final UserActivityComponentRxImpl userActivityComponentRxImpl = this;

    private Provider<PluginRegistry> registryProvider;

    private Provider<ExtensionInstanceProvider> getExtensionProvider;

    private Provider<ServiceTransaction> serviceTransactionProvider;

    private Provider<EventBuffer> QOEBufferProvider;

    private Provider<EventBuffer> GlimpseExtensionProvider;

    private Provider<BaseDustClientData> getExtensionProvider2;

    private Provider<SessionInfoExtension> sessionInfoManagerProvider;

    private Provider<SocketManager> socketManagerProvider;

    private Provider<ConfigurationProvider> configurationProvider;

    private Provider<UserActivityApi> bindUserActivityApiProvider;

    private Provider<DefaultUserActivityApi> defaultUserActivityApiProvider;

    private Provider<com.jalnovo.sdk.useractivity.rx.UserActivityApi> bindUserActivityApiProvider2;

    private Provider<com.jalnovo.sdk.useractivity.rx.DefaultUserActivityApi> defaultUserActivityApiProvider2;

    private UserActivityComponentRxImpl(DefaultExtensionModule defaultExtensionModuleParam,
        DustExtensionModule dustExtensionModuleParam,
        SessionInfoExtensionModule sessionInfoExtensionModuleParam,
        SocketManagerExtensionModule socketManagerExtensionModuleParam,
        PluginRegistry registryParam) {

      initialize(defaultExtensionModuleParam, dustExtensionModuleParam, sessionInfoExtensionModuleParam, socketManagerExtensionModuleParam, registryParam);

    }

    private void initialize(final DefaultExtensionModule defaultExtensionModuleParam,
        final DustExtensionModule dustExtensionModuleParam,
        final SessionInfoExtensionModule sessionInfoExtensionModuleParam,
        final SocketManagerExtensionModule socketManagerExtensionModuleParam,
        final PluginRegistry registryParam) {
      // Wraps the caller's registry so it can be handed to the factories below as a Provider;
      // every later provider reads from it.
      this.registryProvider = InstanceFactory.create(registryParam);
      this.getExtensionProvider = DefaultExtensionModule_GetExtensionProviderFactory.create(defaultExtensionModuleParam, registryProvider);
      this.serviceTransactionProvider = DefaultExtensionModule_ServiceTransactionFactory.create(defaultExtensionModuleParam, registryProvider);
      // DoubleCheck caches the first buffer obtained, so every consumer in this component gets the
      // same QOE buffer instance.
      this.QOEBufferProvider = DoubleCheck.provider(DustExtensionModule_QOEBufferFactory.create(dustExtensionModuleParam, registryProvider));
      this.GlimpseExtensionProvider = DoubleCheck.provider(DustExtensionModule_GlimpseExtensionFactory.create(dustExtensionModuleParam, registryProvider));
      // Not cached: this and the other unwrapped providers call their module method on each get,
      // but here they are consumed only by the factories of the cached APIs below.
      this.getExtensionProvider2 = DefaultExtensionModule_GetExtensionFactory.create(defaultExtensionModuleParam, registryProvider);
      this.sessionInfoManagerProvider = DoubleCheck.provider(SessionInfoExtensionModule_SessionInfoManagerFactory.create(sessionInfoExtensionModuleParam, registryProvider));
      this.socketManagerProvider = DoubleCheck.provider(SocketManagerExtensionModule_SocketManagerFactory.create(socketManagerExtensionModuleParam, registryProvider));
      this.configurationProvider = DoubleCheck.provider(DefaultExtensionModule_ConfigurationFactory.create(defaultExtensionModuleParam, registryProvider));
      // The base API factory takes eight dependency providers, so every assignment above must run
      // before this one; reordering would pass a null field into the factory.
      this.defaultUserActivityApiProvider = DefaultUserActivityApi_Factory.create(serviceTransactionProvider, GlimpseExtensionProvider, getExtensionProvider2, sessionInfoManagerProvider, socketManagerProvider, configurationProvider, QOEBufferProvider, getExtensionProvider);
      // The raw cast lets a Provider of the concrete DefaultUserActivityApi be stored as a
      // Provider of the UserActivityApi interface, which Java generics would otherwise reject;
      // DoubleCheck makes the base API a single instance per component.
      this.bindUserActivityApiProvider = (Provider) DoubleCheck.provider(defaultUserActivityApiProvider);
      // The Rx API is built on top of the cached base API, so bindUserActivityApiProvider must
      // already be assigned here.
      this.defaultUserActivityApiProvider2 = com.jalnovo.sdk.useractivity.rx.DefaultUserActivityApi_Factory.create(getExtensionProvider, bindUserActivityApiProvider);
      this.bindUserActivityApiProvider2 = (Provider) DoubleCheck.provider(defaultUserActivityApiProvider2);
    }

    @Override
    public void inject(UserActivityPlugin userActivityPlugin) {
      injectUserActivityPlugin(userActivityPlugin);
    }

    /**
     * Resolves the Rx API, building the cached chain on the first call, and sets it on the plugin;
     * because the provider is cached, every plugin injected by one component receives the same API
     * object.
     */
    private UserActivityPlugin injectUserActivityPlugin(UserActivityPlugin instance) {
      UserActivityPlugin_MembersInjector.injectApi(instance, bindUserActivityApiProvider2.get());
      return instance;
    }
  }
}
