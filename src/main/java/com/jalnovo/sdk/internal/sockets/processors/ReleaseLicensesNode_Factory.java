/*
 * Supplies ReleaseLicensesNode instances from an unresolved ServiceTransaction source and an
 * ExtensionInstanceProvider resolved at build time.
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
public final class ReleaseLicensesNode_Factory implements Factory<ReleaseLicensesNode> {
  /**
   * Shared unresolved across every node built by this factory; each node calls get on it itself.
   */
  private final Provider<ServiceTransaction> transactionProvider;

  /**
   * Resolved once per get call, so each node receives whatever instance this provider yields at
   * that moment.
   */
  private final Provider<ExtensionInstanceProvider> extensionInstanceProvider;

  public ReleaseLicensesNode_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<ExtensionInstanceProvider> extensionInstanceProvider) {
    this.transactionProvider = transactionProvider;
    this.extensionInstanceProvider = extensionInstanceProvider;
  }

  @Override
  public ReleaseLicensesNode get() {
    // Resolves only the extension instance provider, then builds a new node per call.
    return newInstance(transactionProvider, extensionInstanceProvider.get());
  }

  public static ReleaseLicensesNode_Factory create(
      Provider<ServiceTransaction> transactionProvider,
      Provider<ExtensionInstanceProvider> extensionInstanceProvider) {
    return new ReleaseLicensesNode_Factory(transactionProvider, extensionInstanceProvider);
  }

  /**
   * Direct construction path; keep the transaction argument as a provider so that lookup stays
   * with the node.
   */
  public static ReleaseLicensesNode newInstance(
      Provider<ServiceTransaction> transactionProvider,
      ExtensionInstanceProvider extensionInstanceProvider) {
    return new ReleaseLicensesNode(transactionProvider, extensionInstanceProvider);
  }
}
