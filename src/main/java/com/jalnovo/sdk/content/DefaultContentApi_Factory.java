/*
 * Builds DefaultContentApi from two providers. get() resolves the search API at once but passes
 * the custom content provider on as it is. A failure in building the custom API therefore shows up
 * only when custom is first read. create keeps the providers for later, while newInstance builds
 * at once from values the caller already holds.
 */
package com.jalnovo.sdk.content;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.content.custom.CustomContentApi;
import com.jalnovo.sdk.content.search.SearchApi;

import javax.inject.Provider;

/**
 * Every get() builds a new DefaultContentApi; reuse comes from a wrapping provider such as DoubleCheck.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultContentApi_Factory implements Factory<DefaultContentApi> {
  private final Provider<CustomContentApi> customContentApiProvider;

  private final Provider<SearchApi> searchApiProvider;

  public DefaultContentApi_Factory(Provider<CustomContentApi> customContentApiProvider, Provider<SearchApi> searchApiProvider) {
    this.customContentApiProvider = customContentApiProvider;
    this.searchApiProvider = searchApiProvider;
  }

  @Override
  public DefaultContentApi get() {
    // The first provider is passed on unresolved, so DefaultContentApi asks it when it needs to.
    return newInstance(customContentApiProvider, searchApiProvider.get());
  }

  public static DefaultContentApi_Factory create(Provider<CustomContentApi> customContentApiProvider, Provider<SearchApi> searchApiProvider) {
    return new DefaultContentApi_Factory(customContentApiProvider, searchApiProvider);
  }

  /**
   * Two instances built here each keep their own lazy custom field. Each asks the provider once,
   * on its own first read, which makes two provider calls in all.
   */
  public static DefaultContentApi newInstance(Provider<CustomContentApi> customContentApiProvider, SearchApi searchApi) {
    return new DefaultContentApi(customContentApiProvider, searchApi);
  }
}
