/*
 * Fills the Rx GraphQlPlugin's three injected fields. injectMembers resolves api, then
 * converterProvider, then scalarTypeProvider, and writes each value through a static setter. The
 * Rx GraphQL component calls these setters itself instead of using an injector instance. Each
 * setter's signature annotation names the exact field it writes.
 */
package com.jalnovo.sdk.graphql.rx;

import com.fentatia.shadow.dagger.MembersInjector;
import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.InjectedFieldSignature;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.jalnovo.sdk.content.GraphQlConverterProvider;
import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider;

import javax.inject.Provider;

/**
 * Assigns the Rx GraphQlPlugin's injected fields directly.
 */
@QualifierMetadata
@DaggerGenerated
public final class GraphQlPlugin_MembersInjector implements MembersInjector<GraphQlPlugin> {
  private final Provider<GraphQlApi> apiProvider;

  private final Provider<GraphQlConverterProvider> converterProviderProvider;

  private final Provider<CustomScalarTypeAdapterProvider> scalarTypeProviderProvider;

  /**
   * Nothing is resolved here, and every injectMembers call asks all three providers again. Two
   * plugins injected this way get the same objects when the providers are memoized, as in the Rx
   * component, and new ones otherwise.
   */
  public GraphQlPlugin_MembersInjector(Provider<GraphQlApi> apiProvider,
      Provider<GraphQlConverterProvider> converterProviderProvider,
      Provider<CustomScalarTypeAdapterProvider> scalarTypeProviderProvider) {
    this.apiProvider = apiProvider;
    this.converterProviderProvider = converterProviderProvider;
    this.scalarTypeProviderProvider = scalarTypeProviderProvider;
  }

  @Override
  public void injectMembers(GraphQlPlugin instance) {
    injectApi(instance, apiProvider.get());
    injectConverterProvider(instance, converterProviderProvider.get());
    injectScalarTypeProvider(instance, scalarTypeProviderProvider.get());
  }

  @InjectedFieldSignature("com.jalnovo.sdk.graphql.rx.GraphQlPlugin.api")
  public static void injectApi(GraphQlPlugin instance, GraphQlApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("com.jalnovo.sdk.graphql.rx.GraphQlPlugin.converterProvider")
  public static void injectConverterProvider(GraphQlPlugin instance,
      GraphQlConverterProvider converterProvider) {
    instance.converterProvider = converterProvider;
  }

  @InjectedFieldSignature("com.jalnovo.sdk.graphql.rx.GraphQlPlugin.scalarTypeProvider")
  public static void injectScalarTypeProvider(GraphQlPlugin instance,
      CustomScalarTypeAdapterProvider scalarTypeProvider) {
    instance.scalarTypeProvider = scalarTypeProvider;
  }
}
