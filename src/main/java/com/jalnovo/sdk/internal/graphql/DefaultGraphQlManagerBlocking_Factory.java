/*
 * Produces DefaultGraphQlManagerBlocking instances from a ConfigurationProvider and a
 * GraphQlClient. Both are held as Providers and resolved only inside get(), which then delegates
 * to newInstance and so to the manager's constructor. create is a static alias for the public
 * constructor.
 */
package com.jalnovo.sdk.internal.graphql;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultGraphQlManagerBlocking_Factory implements Factory<DefaultGraphQlManagerBlocking> {
  private final Provider<ConfigurationProvider> configurationProvider;

  /**
   * Bound by the GraphQlClient type, so the graph decides which implementation reaches the
   * blocking manager.
   */
  private final Provider<GraphQlClient> graphQlClientProvider;

  public DefaultGraphQlManagerBlocking_Factory(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<GraphQlClient> graphQlClientProvider) {
    this.configurationProvider = configurationProvider;
    this.graphQlClientProvider = graphQlClientProvider;
  }

  /**
   * Configuration is fetched before the client because arguments are evaluated left to right.
   * Every call returns a new manager.
   */
  @Override
  public DefaultGraphQlManagerBlocking get() {
    return newInstance(configurationProvider.get(), graphQlClientProvider.get());
  }

  public static DefaultGraphQlManagerBlocking_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<GraphQlClient> graphQlClientProvider) {
    return new DefaultGraphQlManagerBlocking_Factory(configurationProvider, graphQlClientProvider);
  }

  public static DefaultGraphQlManagerBlocking newInstance(
      ConfigurationProvider configurationProvider, GraphQlClient graphQlClient) {
    return new DefaultGraphQlManagerBlocking(configurationProvider, graphQlClient);
  }
}
