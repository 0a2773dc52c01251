/*
 * Builds DefaultFlexApi instances for the injection framework from three providers. get resolves
 * the manager and the session-renewal transformers on every call, but hands the transaction
 * provider itself to the API. No instance is cached here, so every get yields a new
 * DefaultFlexApi. create stores the providers without resolving any of them, and newInstance
 * builds an API from values the caller has already resolved.
 */
package com.jalnovo.sdk.flex;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.flex.FlexManager;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.session.RenewSessionTransformers;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFlexApi_Factory implements Factory<DefaultFlexApi> {
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<FlexManager> managerProvider;

  private final Provider<RenewSessionTransformers> renewSessionTransformersProvider;

  public DefaultFlexApi_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<FlexManager> managerProvider,
      Provider<RenewSessionTransformers> renewSessionTransformersProvider) {
    this.transactionProvider = transactionProvider;
    this.managerProvider = managerProvider;
    this.renewSessionTransformersProvider = renewSessionTransformersProvider;
  }

  @Override
  public DefaultFlexApi get() {
    // transactionProvider is passed on unresolved, unlike the other two arguments, so
    // DefaultFlexApi can draw a ServiceTransaction each time it needs one instead of holding one
    // fixed at construction.
    return newInstance(transactionProvider, managerProvider.get(), renewSessionTransformersProvider.get());
  }

  public static DefaultFlexApi_Factory create(Provider<ServiceTransaction> transactionProvider,
      Provider<FlexManager> managerProvider,
      Provider<RenewSessionTransformers> renewSessionTransformersProvider) {
    return new DefaultFlexApi_Factory(transactionProvider, managerProvider, renewSessionTransformersProvider);
  }

  public static DefaultFlexApi newInstance(Provider<ServiceTransaction> transactionProvider,
      FlexManager manager, RenewSessionTransformers renewSessionTransformers) {
    return new DefaultFlexApi(transactionProvider, manager, renewSessionTransformers);
  }
}
