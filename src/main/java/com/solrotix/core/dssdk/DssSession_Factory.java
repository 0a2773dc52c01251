/*
 * Builds DssSession objects from five injected providers: an SDK session, a one-ID provider, and
 * account, user-activity and subscription APIs. Each get() call pulls one value from every
 * provider and passes them to newInstance, which calls the DssSession constructor directly. create
 * only wraps the providers and resolves nothing.
 */
package com.solrotix.core.dssdk;

import com.jalnovo.sdk.Session;
import com.jalnovo.sdk.account.AccountApi;
import com.jalnovo.sdk.subscription.SubscriptionApi;
import com.jalnovo.sdk.useractivity.rx.UserActivityApi;

import javax.inject.Provider;

public final class DssSession_Factory implements Provider<DssSession> {
  private final Provider<Session> sessionProvider;

  private final Provider<DsSdkOneIdProvider> oneIdProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<UserActivityApi> userActivityApiProvider;

  private final Provider<SubscriptionApi> subscriptionApiProvider;

  public DssSession_Factory(
      Provider<Session> sessionProvider,
      Provider<DsSdkOneIdProvider> oneIdProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<UserActivityApi> userActivityApiProvider,
      Provider<SubscriptionApi> subscriptionApiProvider) {
    this.sessionProvider = sessionProvider;
    this.oneIdProvider = oneIdProvider;
    this.accountApiProvider = accountApiProvider;
    this.userActivityApiProvider = userActivityApiProvider;
    this.subscriptionApiProvider = subscriptionApiProvider;
  }

  @Override
  public DssSession get() {
    // Providers are resolved in constructor-argument order on every call, and each call builds a
    // new DssSession. Whether its dependencies are shared or fresh depends only on how each
    // Provider is scoped.
    return newInstance(sessionProvider.get(), oneIdProvider.get(), accountApiProvider.get(), userActivityApiProvider.get(), subscriptionApiProvider.get());
  }

  public static DssSession_Factory create(Provider<Session> sessionProvider,
      Provider<DsSdkOneIdProvider> oneIdProvider, Provider<AccountApi> accountApiProvider,
      Provider<UserActivityApi> userActivityApiProvider,
      Provider<SubscriptionApi> subscriptionApiProvider) {
    return new DssSession_Factory(sessionProvider, oneIdProvider, accountApiProvider, userActivityApiProvider, subscriptionApiProvider);
  }

  public static DssSession newInstance(Session session, DsSdkOneIdProvider oneIdProvider,
      AccountApi accountApi, UserActivityApi userActivityApi, SubscriptionApi subscriptionApi) {
    // Static, so code that already holds the five values can build a DssSession without going
    // through any provider.
    return new DssSession(session, oneIdProvider, accountApi, userActivityApi, subscriptionApi);
  }
}
