/*
 * Produces the Rx GraphQlApi by passing the core API to GraphQlModule.graphQlApi, which wraps it
 * in DefaultGraphQlApi. The two GraphQlApi types share a simple name, so the core one is written
 * fully qualified throughout.
 */
package com.jalnovo.sdk.graphql.rx;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GraphQlModule_GraphQlApiFactory implements Factory<GraphQlApi> {
  private final GraphQlModule module;

  private final Provider<com.jalnovo.sdk.graphql.GraphQlApi> apiProvider;

  public GraphQlModule_GraphQlApiFactory(GraphQlModule module,
      Provider<com.jalnovo.sdk.graphql.GraphQlApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  /**
   * Each call resolves the core API and builds a new wrapper around it. The plugin sees a single
   * wrapper only because the component memoizes this factory.
   */
  @Override
  public GraphQlApi get() {
    return graphQlApi(module, apiProvider.get());
  }

  public static GraphQlModule_GraphQlApiFactory create(GraphQlModule module,
      Provider<com.jalnovo.sdk.graphql.GraphQlApi> apiProvider) {
    return new GraphQlModule_GraphQlApiFactory(module, apiProvider);
  }

  public static GraphQlApi graphQlApi(GraphQlModule instance,
      com.jalnovo.sdk.graphql.GraphQlApi api) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.graphQlApi(api));
  }
}
