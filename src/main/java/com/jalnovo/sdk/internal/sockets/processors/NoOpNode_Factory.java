/*
 * Supplies NoOpNode instances, whose only dependency is a ServiceTransaction source handed over
 * unresolved.
 */
package com.jalnovo.sdk.internal.sockets.processors;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.service.ServiceTransaction;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoOpNode_Factory implements Factory<NoOpNode> {
  private final Provider<ServiceTransaction> transactionProvider;

  public NoOpNode_Factory(Provider<ServiceTransaction> transactionProvider) {
    this.transactionProvider = transactionProvider;
  }

  @Override
  public NoOpNode get() {
    // Nothing is resolved here: the same transactionProvider goes into every node, and each call
    // returns a new node that fetches a transaction only when it chooses to.
    return newInstance(transactionProvider);
  }

  public static NoOpNode_Factory create(Provider<ServiceTransaction> transactionProvider) {
    return new NoOpNode_Factory(transactionProvider);
  }

  /**
   * Direct path for callers that already hold a transaction provider.
   */
  public static NoOpNode newInstance(Provider<ServiceTransaction> transactionProvider) {
    return new NoOpNode(transactionProvider);
  }
}
