/*
 * Builds DefaultSearchApi over the content extension and a source of service transactions. Each
 * get() returns an instance bound to the extension resolved in that call. The one transaction
 * provider stays shared by every instance this factory builds.
 */
package com.jalnovo.sdk.content.search;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.content.ContentExtension;
import com.jalnovo.sdk.internal.service.ServiceTransaction;

import javax.inject.Provider;

/**
 * Every get() builds a new DefaultSearchApi; reuse comes from a wrapping provider such as DoubleCheck.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSearchApi_Factory implements Factory<DefaultSearchApi> {
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<ContentExtension> extensionProvider;

  public DefaultSearchApi_Factory(Provider<ServiceTransaction> transactionProvider, Provider<ContentExtension> extensionProvider) {
    this.transactionProvider = transactionProvider;
    this.extensionProvider = extensionProvider;
  }

  @Override
  public DefaultSearchApi get() {
    // The first provider is passed on unresolved, so DefaultSearchApi asks it when it needs to.
    return newInstance(transactionProvider, extensionProvider.get());
  }

  public static DefaultSearchApi_Factory create(Provider<ServiceTransaction> transactionProvider, Provider<ContentExtension> extensionProvider) {
    return new DefaultSearchApi_Factory(transactionProvider, extensionProvider);
  }

  /**
   * Unlike get(), this resolves nothing, so the caller chooses which extension the instance keeps.
   * Two calls with the same extension give two instances that share it.
   */
  public static DefaultSearchApi newInstance(Provider<ServiceTransaction> transactionProvider, ContentExtension extension) {
    return new DefaultSearchApi(transactionProvider, extension);
  }
}
