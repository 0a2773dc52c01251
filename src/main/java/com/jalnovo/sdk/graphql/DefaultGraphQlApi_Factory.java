/*
 * Builds DefaultGraphQlApi instances from providers of a service transaction, an
 * ApolloGraphQlManager and the session-renewal transformers. Each get resolves the manager and the
 * transformers anew and constructs a new API, since nothing is kept here. In
 * DaggerGraphQlComponent this factory is wrapped in a DoubleCheck provider, and that wrapper is
 * what makes the API one per component. create only stores the providers, so none of them is
 * resolved until get runs.
 */
package com.jalnovo.sdk.graphql;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.graphql.ApolloGraphQlManager;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.session.RenewSessionTransformers;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultGraphQlApi_Factory implements Factory<DefaultGraphQlApi> {
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<ApolloGraphQlManager> graphQlManagerProvider;

  private final Provider<RenewSessionTransformers> renewSessionTransformersProvider;

  public DefaultGraphQlApi_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<ApolloGraphQlManager> graphQlManagerProvider,
      Provider<RenewSessionTransformers> renewSessionTransformersProvider) {
    this.transactionProvider = transactionProvider;
    this.graphQlManagerProvider = graphQlManagerProvider;
    this.renewSessionTransformersProvider = renewSessionTransformersProvider;
  }

  @Override
  public DefaultGraphQlApi get() {
    // The transaction provider is forwarded as is, so DefaultGraphQlApi can obtain a new
    // ServiceTransaction whenever it needs one rather than receiving a single one here.
    return newInstance(transactionProvider, graphQlManagerProvider.get(), renewSessionTransformersProvider.get());
  }

  public static DefaultGraphQlApi_Factory create(Provider<ServiceTransaction> transactionProvider,
      Provider<ApolloGraphQlManager> graphQlManagerProvider,
      Provider<RenewSessionTransformers> renewSessionTransformersProvider) {
    return new DefaultGraphQlApi_Factory(transactionProvider, graphQlManagerProvider, renewSessionTransformersProvider);
  }

  public static DefaultGraphQlApi newInstance(Provider<ServiceTransaction> transactionProvider,
      ApolloGraphQlManager graphQlManager, RenewSessionTransformers renewSessionTransformers) {
    // Takes the manager and the transformers as plain values, so a caller that already holds them
    // can build an API without wrapping them in providers.
    return new DefaultGraphQlApi(transactionProvider, graphQlManager, renewSessionTransformers);
  }
}
