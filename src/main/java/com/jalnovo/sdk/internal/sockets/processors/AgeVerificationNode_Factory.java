/*
 * Supplies AgeVerificationNode instances, combining a ServiceTransaction source that stays
 * unresolved with an ExtensionInstanceProvider resolved at build time. get returns a new node on
 * each call.
 */
package com.jalnovo.sdk.internal.sockets.processors;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AgeVerificationNode_Factory implements Factory<AgeVerificationNode> {
  /**
   * Passed to each node unresolved, so the node obtains a transaction only when it calls get
   * itself.
   */
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<ExtensionInstanceProvider> extensionProvider;

  public AgeVerificationNode_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<ExtensionInstanceProvider> extensionProvider) {
    this.transactionProvider = transactionProvider;
    this.extensionProvider = extensionProvider;
  }

  @Override
  public AgeVerificationNode get() {
    // Only the extension provider is resolved here; the same transactionProvider object is shared
    // by every node this factory builds.
    return newInstance(transactionProvider, extensionProvider.get());
  }

  public static AgeVerificationNode_Factory create(Provider<ServiceTransaction> transactionProvider,
      Provider<ExtensionInstanceProvider> extensionProvider) {
    return new AgeVerificationNode_Factory(transactionProvider, extensionProvider);
  }

  /**
   * Direct construction path; the first argument stays a provider so that transaction lookup
   * remains with the node.
   */
  public static AgeVerificationNode newInstance(
      Provider<ServiceTransaction> transactionProvider, ExtensionInstanceProvider extensionProvider) {
    return new AgeVerificationNode(transactionProvider, extensionProvider);
  }
}
