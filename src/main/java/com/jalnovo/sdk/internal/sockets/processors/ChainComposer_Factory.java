/*
 * Supplies ChainComposer instances by resolving the six processing nodes it combines: no-op, token
 * refresh, license release, emitter dispatch, refresh token exchange and age verification. Several
 * of those nodes keep an unresolved transaction source, but the composer itself receives fully
 * built node objects. create stores one provider per node, get resolves all of them, and
 * newInstance passes them to the constructor in a fixed order.
 */
package com.jalnovo.sdk.internal.sockets.processors;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChainComposer_Factory implements Factory<ChainComposer> {
  /**
   * One provider per node type, matching the six constructor parameters that newInstance fills.
   */
  private final Provider<NoOpNode> noOpNodeProvider;

  private final Provider<TokenRefreshNode> refreshNodeProvider;

  private final Provider<ReleaseLicensesNode> releaseLicenseProvider;

  private final Provider<EmitterDispatchNode> emitterDispatchNodeProvider;

  private final Provider<ExchangeRefreshTokenNode> exchangeNodeProvider;

  private final Provider<AgeVerificationNode> ageNodeProvider;

  public ChainComposer_Factory(Provider<NoOpNode> noOpNodeProvider,
      Provider<TokenRefreshNode> refreshNodeProvider,
      Provider<ReleaseLicensesNode> releaseLicenseProvider,
      Provider<EmitterDispatchNode> emitterDispatchNodeProvider,
      Provider<ExchangeRefreshTokenNode> exchangeNodeProvider,
      Provider<AgeVerificationNode> ageNodeProvider) {
    this.noOpNodeProvider = noOpNodeProvider;
    this.refreshNodeProvider = refreshNodeProvider;
    this.releaseLicenseProvider = releaseLicenseProvider;
    this.emitterDispatchNodeProvider = emitterDispatchNodeProvider;
    this.exchangeNodeProvider = exchangeNodeProvider;
    this.ageNodeProvider = ageNodeProvider;
  }

  @Override
  public ChainComposer get() {
    // Resolves all six nodes on every call, in argument order from no-op to age verification, and
    // returns a new composer each time.
    return newInstance(noOpNodeProvider.get(), refreshNodeProvider.get(), releaseLicenseProvider.get(), emitterDispatchNodeProvider.get(), exchangeNodeProvider.get(), ageNodeProvider.get());
  }

  public static ChainComposer_Factory create(Provider<NoOpNode> noOpNodeProvider,
      Provider<TokenRefreshNode> refreshNodeProvider,
      Provider<ReleaseLicensesNode> releaseLicenseProvider,
      Provider<EmitterDispatchNode> emitterDispatchNodeProvider,
      Provider<ExchangeRefreshTokenNode> exchangeNodeProvider,
      Provider<AgeVerificationNode> ageNodeProvider) {
    return new ChainComposer_Factory(noOpNodeProvider, refreshNodeProvider, releaseLicenseProvider, emitterDispatchNodeProvider, exchangeNodeProvider, ageNodeProvider);
  }

  /**
   * Arguments are positional, but all six parameter types differ, so passing nodes in the wrong
   * order fails to compile instead of silently mixing them up.
   */
  public static ChainComposer newInstance(NoOpNode noOpNode, TokenRefreshNode refreshNode,
      ReleaseLicensesNode releaseLicenseNode, EmitterDispatchNode emitterDispatchNode,
      ExchangeRefreshTokenNode exchangeNode, AgeVerificationNode ageNode) {
    return new ChainComposer(noOpNode, refreshNode, releaseLicenseNode, emitterDispatchNode, exchangeNode, ageNode);
  }
}
