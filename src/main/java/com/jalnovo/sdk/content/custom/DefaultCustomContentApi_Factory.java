/*
 * Builds DefaultCustomContentApi over a service transaction source and the content extension. Each
 * get() resolves the extension anew and fixes it in the instance it returns. All instances from
 * one factory share the same transaction provider. create keeps both providers for later, while
 * newInstance builds at once from values a caller already holds.
 */
package com.jalnovo.sdk.content.custom;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.content.ContentExtension;
import com.jalnovo.sdk.internal.service.ServiceTransaction;

import javax.inject.Provider;

/**
 * Every get() builds a new DefaultCustomContentApi; reuse comes from a wrapping provider such as DoubleCheck.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultCustomContentApi_Factory implements Factory<DefaultCustomContentApi> {
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<ContentExtension> extensionProvider;

  /**
   * Construction resolves nothing, so a failing extension binding surfaces only on the first
   * get().
   */
  public DefaultCustomContentApi_Factory(Provider<ServiceTransaction> transactionProvider, Provider<ContentExtension> extensionProvider) {
    this.transactionProvider = transactionProvider;
    this.extensionProvider = extensionProvider;
  }

  @Override
  public DefaultCustomContentApi get() {
    // The first provider is passed on unresolved, so DefaultCustomContentApi asks it when it needs to.
    return newInstance(transactionProvider, extensionProvider.get());
  }

  public static DefaultCustomContentApi_Factory create(Provider<ServiceTransaction> transactionProvider, Provider<ContentExtension> extensionProvider) {
    return new DefaultCustomContentApi_Factory(transactionProvider, extensionProvider);
  }

  public static DefaultCustomContentApi newInstance(Provider<ServiceTransaction> transactionProvider, ContentExtension extension) {
    return new DefaultCustomContentApi(transactionProvider, extension);
  }
}
