package com.jalnovo.sdk.internal.customerservice;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;

import javax.inject.Provider;

/**
 * Factory for DefaultCustomerServiceManager.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultCustomerServiceManager_Factory implements Factory<DefaultCustomerServiceManager> {
  /**
   * Passed through unresolved, because newInstance takes a Provider for this argument rather than
   * a ServiceTransaction.
   */
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<AccessTokenProvider> tokenProvider;

  private final Provider<CustomerServiceClient> clientProvider;

  public DefaultCustomerServiceManager_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<AccessTokenProvider> tokenProvider, Provider<CustomerServiceClient> clientProvider) {
    this.transactionProvider = transactionProvider;
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DefaultCustomerServiceManager get() {
    // Each call creates a new manager, and the token provider and client are resolved at this
    // moment, in argument order.
    return newInstance(transactionProvider, tokenProvider.get(), clientProvider.get());
  }

  public static DefaultCustomerServiceManager_Factory create(
      Provider<ServiceTransaction> transactionProvider, Provider<AccessTokenProvider> tokenProvider,
      Provider<CustomerServiceClient> clientProvider) {
    return new DefaultCustomerServiceManager_Factory(transactionProvider, tokenProvider, clientProvider);
  }

  public static DefaultCustomerServiceManager newInstance(
      Provider<ServiceTransaction> transactionProvider, AccessTokenProvider tokenProvider,
      CustomerServiceClient clientProvider) {
    return new DefaultCustomerServiceManager(transactionProvider, tokenProvider, clientProvider);
  }
}
