/*
 * Creates DefaultGraphQlClient objects, each wrapping a Converter fetched from the held Provider
 * when get() is called. create and newInstance are the Provider-based and direct routes to the
 * same constructor.
 */
package com.jalnovo.sdk.internal.graphql;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalvivik.core.networking.converters.Converter;

import javax.inject.Provider;

/**
 * The qualifier metadata means the Converter injected here is the one bound under
 * GraphQlConverter, not an unqualified Converter binding.
 */
@ScopeMetadata
@QualifierMetadata("com.jalnovo.sdk.internal.networking.GraphQlConverter")
@DaggerGenerated
public final class DefaultGraphQlClient_Factory implements Factory<DefaultGraphQlClient> {
  private final Provider<Converter> converterProvider;

  public DefaultGraphQlClient_Factory(Provider<Converter> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public DefaultGraphQlClient get() {
    return newInstance(converterProvider.get());
  }

  public static DefaultGraphQlClient_Factory create(Provider<Converter> converterProvider) {
    return new DefaultGraphQlClient_Factory(converterProvider);
  }

  public static DefaultGraphQlClient newInstance(Converter converter) {
    return new DefaultGraphQlClient(converter);
  }
}
