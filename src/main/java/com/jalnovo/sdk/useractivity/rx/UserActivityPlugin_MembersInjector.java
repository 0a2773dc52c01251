/*
 * Assigns UserActivityPlugin's lateinit api field from a provider of the Rx UserActivityApi, so
 * the plugin can register the API afterwards.
 */
package com.jalnovo.sdk.useractivity.rx;

import com.fentatia.shadow.dagger.MembersInjector;
import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.InjectedFieldSignature;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UserActivityPlugin_MembersInjector implements MembersInjector<UserActivityPlugin> {
  private final Provider<UserActivityApi> apiProvider;

  public UserActivityPlugin_MembersInjector(Provider<UserActivityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<UserActivityPlugin> create(Provider<UserActivityApi> apiProvider) {
    return new UserActivityPlugin_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(UserActivityPlugin instance) {
    // Resolves the provider on each injection, so injecting the same plugin twice replaces api
    // with whatever the provider returns at that time.
    injectApi(instance, apiProvider.get());
  }

  /**
   * A direct field write. It works because a public lateinit property exposes its backing field.
   */
  @InjectedFieldSignature("com.jalnovo.sdk.useractivity.rx.UserActivityPlugin.api")
  public static void injectApi(UserActivityPlugin instance, UserActivityApi api) {
    instance.api = api;
  }
}
