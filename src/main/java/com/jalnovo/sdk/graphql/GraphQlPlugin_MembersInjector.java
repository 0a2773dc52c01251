/*
 * Populates three fields of an existing GraphQlPlugin: its GraphQlApi, its
 * GraphQlConverterProvider and its CustomScalarTypeAdapterProvider. injectMembers resolves each
 * provider once per call and assigns the results through the static inject methods. Callers that
 * already hold resolved values can use those methods directly, as DaggerGraphQlComponent does. The
 * fields are written directly, so they must be reachable from this package.
 */
package com.jalnovo.sdk.graphql;

import com.fentatia.shadow.dagger.MembersInjector;
import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.InjectedFieldSignature;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.jalnovo.sdk.content.GraphQlConverterProvider;
import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class GraphQlPlugin_MembersInjector implements MembersInjector<GraphQlPlugin> {
  private final Provider<GraphQlApi> apiProvider;

  private final Provider<GraphQlConverterProvider> converterProviderProvider;

  private final Provider<CustomScalarTypeAdapterProvider> scalarTypeProviderProvider;

  public GraphQlPlugin_MembersInjector(Provider<GraphQlApi> apiProvider,
      Provider<GraphQlConverterProvider> converterProviderProvider,
      Provider<CustomScalarTypeAdapterProvider> scalarTypeProviderProvider) {
    this.apiProvider = apiProvider;
    this.converterProviderProvider = converterProviderProvider;
    this.scalarTypeProviderProvider = scalarTypeProviderProvider;
  }

  @Override
  public void injectMembers(GraphQlPlugin instance) {
    // The order is api, then converter provider, then scalar type provider, and each get runs just
    // before its own assignment. If a provider throws, the fields set before it stay set and the
    // later ones are left untouched.
    injectApi(instance, apiProvider.get());
    injectConverterProvider(instance, converterProviderProvider.get());
    injectScalarTypeProvider(instance, scalarTypeProviderProvider.get());
  }

  @InjectedFieldSignature("com.jalnovo.sdk.graphql.GraphQlPlugin.api")
  public static void injectApi(GraphQlPlugin instance, GraphQlApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("com.jalnovo.sdk.graphql.GraphQlPlugin.converterProvider")
  public static void injectConverterProvider(GraphQlPlugin instance,
      GraphQlConverterProvider converterProvider) {
    instance.converterProvider = converterProvider;
  }

  @InjectedFieldSignature("com.jalnovo.sdk.graphql.GraphQlPlugin.scalarTypeProvider")
  public static void injectScalarTypeProvider(GraphQlPlugin instance,
      CustomScalarTypeAdapterProvider scalarTypeProvider) {
    instance.scalarTypeProvider = scalarTypeProvider;
  }
}
