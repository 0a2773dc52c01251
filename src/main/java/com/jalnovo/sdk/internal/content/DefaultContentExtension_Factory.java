/*
 * Supplies a DefaultContentExtension from three providers: an access token provider, a content
 * client and the session renewal transformers. All three are resolved at each get() and passed to
 * newInstance in that order.
 */
package com.jalnovo.sdk.internal.content;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.session.RenewSessionTransformers;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultContentExtension_Factory implements Factory<DefaultContentExtension> {
  private final Provider<AccessTokenProvider> tokenProvider;

  private final Provider<ContentClient> clientProvider;

  private final Provider<RenewSessionTransformers> sessionTransformersProvider;

  public DefaultContentExtension_Factory(Provider<AccessTokenProvider> tokenProvider,
      Provider<ContentClient> clientProvider,
      Provider<RenewSessionTransformers> sessionTransformersProvider) {
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
    this.sessionTransformersProvider = sessionTransformersProvider;
  }

  @Override
  public DefaultContentExtension get() {
    // Nothing is cached here: each call reads every provider and constructs a new extension, so
    // how many instances exist depends on how the caller wraps this factory.
    return newInstance(tokenProvider.get(), clientProvider.get(), sessionTransformersProvider.get());
  }

  public static DefaultContentExtension_Factory create(
      Provider<AccessTokenProvider> tokenProvider, Provider<ContentClient> clientProvider,
      Provider<RenewSessionTransformers> sessionTransformersProvider) {
    return new DefaultContentExtension_Factory(tokenProvider, clientProvider, sessionTransformersProvider);
  }

  /**
   * Takes resolved values rather than providers, so callers that already hold them can build an
   * extension without going through this factory.
   */
  public static DefaultContentExtension newInstance(AccessTokenProvider tokenProvider,
      ContentClient clientProvider, RenewSessionTransformers sessionTransformersProvider) {
    return new DefaultContentExtension(tokenProvider, clientProvider, sessionTransformersProvider);
  }
}
