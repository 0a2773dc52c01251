/*
 * Builds the object graph behind a ContentPlugin from a single PluginRegistry. builder() hands out
 * a Builder; registry(...) must be called on it before build(). build() creates a component whose
 * initialize step wires providers for service transactions, access tokens, configuration,
 * converters, the content client, the extension and the content and search APIs. Providers wrapped
 * in DoubleCheck are created on their first get() and then reused. Nothing is constructed until
 * inject(ContentPlugin) asks for the content API and converter provider, which pulls in the rest
 * of the chain.
 */
package com.jalnovo.sdk.internal.content;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.DoubleCheck;
import com.fentatia.shadow.dagger.internal.InstanceFactory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.jalnovo.sdk.content.ContentApi;
import com.jalnovo.sdk.content.ContentExtension;
import com.jalnovo.sdk.content.ContentPlugin;
import com.jalnovo.sdk.content.ContentPlugin_MembersInjector;
import com.jalnovo.sdk.content.DefaultContentApi_Factory;
import com.jalnovo.sdk.content.GraphQlConverterProvider;
import com.jalnovo.sdk.content.GraphQlConverterProvider_Factory;
import com.jalnovo.sdk.content.custom.DefaultCustomContentApi;
import com.jalnovo.sdk.content.custom.DefaultCustomContentApi_Factory;
import com.jalnovo.sdk.content.search.DefaultSearchApi_Factory;
import com.jalnovo.sdk.content.search.SearchApi;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConfigurationFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConverterProviderFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_RenewSessionTransformerFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ServiceTransactionFactory;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;
import com.jalnovo.sdk.session.AccessTokenProviderModule;
import com.jalnovo.sdk.session.AccessTokenProviderModule_AccessTokenProviderFactory;
import com.jalnovo.sdk.session.RenewSessionTransformers;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerContentPluginComponent {
  public static ContentPluginComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ContentPluginComponent.Builder {
    private PluginRegistry registry;

    @Override
    public ContentPluginComponent build() {
      // Fails at once when registry(...) was never called, rather than building a component whose
      // module factories would all read a null registry.
      Preconditions.checkBuilderRequirement(registry, PluginRegistry.class);
      // Each build() gets fresh module instances, so two components built from the same registry
      // share no cached objects.
      return new ContentPluginComponentImpl(new DefaultExtensionModule(), new AccessTokenProviderModule(), registry);
    }

    @Override
    public Builder registry(PluginRegistry registry) {
      // A null registry is rejected at this call, not later at build().
      this.registry = Preconditions.checkNotNull(registry);
      return this;
    }
  }

  private static final class ContentPluginComponentImpl implements ContentPluginComponent {
    private final ContentPluginComponentImpl contentPluginComponentImpl = this;

    private Provider<PluginRegistry> registryProvider;

    private Provider<ServiceTransaction> serviceTransactionProvider;

    private Provider<AccessTokenProvider> accessTokenProvider;

    private Provider<ConfigurationProvider> configurationProvider;

    private Provider<ConverterProvider> converterProvider;

    private Provider<GraphQlConverterProvider> graphQlConverterProvider;

    private Provider<ContentClient> clientProvider;

    private Provider<RenewSessionTransformers> renewSessionTransformerProvider;

    private Provider<ContentExtension> extensionProvider;

    private Provider<DefaultCustomContentApi> defaultCustomContentApiProvider;

    private Provider<SearchApi> searchApiProvider;

    private Provider<ContentApi> contentApiProvider;

    private ContentPluginComponentImpl(DefaultExtensionModule defaultExtensionModuleParam,
        final AccessTokenProviderModule accessTokenProviderModuleParam,
        PluginRegistry registryParam) {

      initialize(defaultExtensionModuleParam, accessTokenProviderModuleParam, registryParam);

    }

    // Raw casts let the concrete factories back providers of their interface types.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final DefaultExtensionModule defaultExtensionModuleParam,
        final AccessTokenProviderModule accessTokenProviderModuleParam,
        final PluginRegistry registryParam) {
      // Order matters here. Each create(...) captures the provider fields as they stand at that
      // moment, so a factory must be built after every provider it depends on. Moving a line above
      // its inputs would hand that factory a null provider.
      this.registryProvider = InstanceFactory.create(registryParam);
      // Left unwrapped, so every get() asks the module again; the custom content API and the
      // search API each fetch their own value through it.
      this.serviceTransactionProvider = DefaultExtensionModule_ServiceTransactionFactory.create(defaultExtensionModuleParam, registryProvider);
      // DoubleCheck keeps the first result, so one access token provider, one configuration and
      // one converter provider serve the whole component.
      this.accessTokenProvider = DoubleCheck.provider(AccessTokenProviderModule_AccessTokenProviderFactory.create(accessTokenProviderModuleParam, registryProvider));
      this.configurationProvider = DoubleCheck.provider(DefaultExtensionModule_ConfigurationFactory.create(defaultExtensionModuleParam, registryProvider));
      this.converterProvider = DoubleCheck.provider(DefaultExtensionModule_ConverterProviderFactory.create(defaultExtensionModuleParam, registryProvider));
      // Built from the cached converter provider and cached itself, so the content client and the
      // plugin receive the same GraphQL converter instance.
      this.graphQlConverterProvider = DoubleCheck.provider(GraphQlConverterProvider_Factory.create(converterProvider));
      this.clientProvider = DoubleCheck.provider((Provider) DefaultContentClient_Factory.create(configurationProvider, graphQlConverterProvider));
      // Also unwrapped, but because the extension below is cached, this is read only when that
      // extension is first created.
      this.renewSessionTransformerProvider = DefaultExtensionModule_RenewSessionTransformerFactory.create(defaultExtensionModuleParam, registryProvider);
      this.extensionProvider = DoubleCheck.provider((Provider) DefaultContentExtension_Factory.create(accessTokenProvider, clientProvider, renewSessionTransformerProvider));
      this.defaultCustomContentApiProvider = DoubleCheck.provider(DefaultCustomContentApi_Factory.create(serviceTransactionProvider, extensionProvider));
      this.searchApiProvider = DoubleCheck.provider((Provider) DefaultSearchApi_Factory.create(serviceTransactionProvider, extensionProvider));
      this.contentApiProvider = DoubleCheck.provider((Provider) DefaultContentApi_Factory.create((Provider) defaultCustomContentApiProvider, searchApiProvider));
    }

    private ContentPlugin injectContentPlugin(ContentPlugin instance) {
      // The first get() here builds the whole chain; any later plugin injected by the same
      // component receives the same ContentApi.
      ContentPlugin_MembersInjector.injectApi(instance, contentApiProvider.get());
      ContentPlugin_MembersInjector.injectConverterProvider(instance, graphQlConverterProvider.get());
      return instance;
    }

    @Override
    public void inject(ContentPlugin plugin) {
      injectContentPlugin(plugin);
    }
  }
}
