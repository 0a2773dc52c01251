/*
 * Builds a GraphQlConverterProvider over the ConverterProvider resolved on each get(). The built
 * object stores no converter of its own. It reads moshiIdentityConverter from that
 * ConverterProvider on every converter access.
 */
package com.jalnovo.sdk.content;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.networking.ConverterProvider;

import javax.inject.Provider;

/**
 * Every get() yields a fresh GraphQlConverterProvider; the components wrap this factory in
 * DoubleCheck to keep one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GraphQlConverterProvider_Factory implements Factory<GraphQlConverterProvider> {
  private final Provider<ConverterProvider> converterProvider;

  public GraphQlConverterProvider_Factory(Provider<ConverterProvider> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public GraphQlConverterProvider get() {
    return newInstance(converterProvider.get());
  }

  public static GraphQlConverterProvider_Factory create(
      Provider<ConverterProvider> converterProvider) {
    return new GraphQlConverterProvider_Factory(converterProvider);
  }

  /**
   * In the Rx GraphQL component the ConverterProvider passed in is memoized. This object therefore
   * reads from the same instance as the scalar adapters and the Apollo manager.
   */
  public static GraphQlConverterProvider newInstance(ConverterProvider converterProvider) {
    return new GraphQlConverterProvider(converterProvider);
  }
}
