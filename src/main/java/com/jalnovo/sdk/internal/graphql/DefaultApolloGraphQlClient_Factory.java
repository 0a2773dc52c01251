/*
 * Supplies DefaultApolloGraphQlClient instances by pulling a CustomScalarTypeAdapterProvider from
 * its held Provider and passing it to the client's constructor. The static create wraps a Provider
 * in a new factory. newInstance skips the Provider when a ready adapter provider is already at
 * hand.
 */
package com.jalnovo.sdk.internal.graphql;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultApolloGraphQlClient_Factory implements Factory<DefaultApolloGraphQlClient> {
  private final Provider<CustomScalarTypeAdapterProvider> adapterProvider;

  public DefaultApolloGraphQlClient_Factory(Provider<CustomScalarTypeAdapterProvider> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  /**
   * Asks the held Provider again on every call and builds a new client each time; this factory
   * caches nothing.
   */
  @Override
  public DefaultApolloGraphQlClient get() {
    return newInstance(adapterProvider.get());
  }

  public static DefaultApolloGraphQlClient_Factory create(
      Provider<CustomScalarTypeAdapterProvider> adapterProvider) {
    return new DefaultApolloGraphQlClient_Factory(adapterProvider);
  }

  public static DefaultApolloGraphQlClient newInstance(CustomScalarTypeAdapterProvider adapterProvider) {
    return new DefaultApolloGraphQlClient(adapterProvider);
  }
}
