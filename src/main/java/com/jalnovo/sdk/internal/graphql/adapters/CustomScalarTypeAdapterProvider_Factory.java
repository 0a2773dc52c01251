/*
 * Builds CustomScalarTypeAdapterProvider objects from a ConverterProvider that is obtained through
 * the held Provider at get() time. create and newInstance are the Provider-based and direct entry
 * points.
 */
package com.jalnovo.sdk.internal.graphql.adapters;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.networking.ConverterProvider;

import javax.inject.Provider;

/**
 * The SdkScope metadata records the scope tied to this binding. get() itself still constructs a
 * new object on every call and holds no instance of its own.
 */
@ScopeMetadata("com.jalnovo.sdk.internal.annotations.SdkScope")
@QualifierMetadata
@DaggerGenerated
public final class CustomScalarTypeAdapterProvider_Factory implements Factory<CustomScalarTypeAdapterProvider> {
  private final Provider<ConverterProvider> converterProvider;

  public CustomScalarTypeAdapterProvider_Factory(Provider<ConverterProvider> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public CustomScalarTypeAdapterProvider get() {
    return newInstance(converterProvider.get());
  }

  public static CustomScalarTypeAdapterProvider_Factory create(
      Provider<ConverterProvider> converterProvider) {
    return new CustomScalarTypeAdapterProvider_Factory(converterProvider);
  }

  public static CustomScalarTypeAdapterProvider newInstance(ConverterProvider converterProvider) {
    return new CustomScalarTypeAdapterProvider(converterProvider);
  }
}
