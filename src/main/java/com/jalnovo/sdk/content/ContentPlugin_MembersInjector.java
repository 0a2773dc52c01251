/*
 * Fills ContentPlugin's two injected fields from providers. injectMembers resolves api first, then
 * converterProvider, and passes each value to a static setter that writes the field directly. A
 * component that already holds the values can call the setters without an injector instance.
 */
package com.jalnovo.sdk.content;

import com.fentatia.shadow.dagger.MembersInjector;
import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.InjectedFieldSignature;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Assigns ContentPlugin's injected fields directly.
 */
@QualifierMetadata
@DaggerGenerated
public final class ContentPlugin_MembersInjector implements MembersInjector<ContentPlugin> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<GraphQlConverterProvider> converterProviderProvider;

  /**
   * The providers are kept unresolved, and each injectMembers call asks both of them again.
   * Whether two calls hand out the same objects therefore depends on how the providers are scoped.
   */
  public ContentPlugin_MembersInjector(Provider<ContentApi> apiProvider,
      Provider<GraphQlConverterProvider> converterProviderProvider) {
    this.apiProvider = apiProvider;
    this.converterProviderProvider = converterProviderProvider;
  }

  @Override
  public void injectMembers(ContentPlugin instance) {
    injectApi(instance, apiProvider.get());
    injectConverterProvider(instance, converterProviderProvider.get());
  }

  @InjectedFieldSignature("com.jalnovo.sdk.content.ContentPlugin.api")
  public static void injectApi(ContentPlugin instance, ContentApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("com.jalnovo.sdk.content.ContentPlugin.converterProvider")
  public static void injectConverterProvider(ContentPlugin instance,
      GraphQlConverterProvider converterProvider) {
    instance.converterProvider = converterProvider;
  }
}
