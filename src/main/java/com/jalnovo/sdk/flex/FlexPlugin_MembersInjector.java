/*
 * Fills the api field of an existing FlexPlugin. injectMembers resolves the FlexApi provider once
 * per call and hands the result to the static injectApi, which callers holding an already-resolved
 * api can also use.
 */
package com.jalnovo.sdk.flex;

import com.fentatia.shadow.dagger.MembersInjector;
import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.InjectedFieldSignature;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FlexPlugin_MembersInjector implements MembersInjector<FlexPlugin> {
  private final Provider<FlexApi> apiProvider;

  public FlexPlugin_MembersInjector(Provider<FlexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(FlexPlugin instance) {
    injectApi(instance, apiProvider.get());
  }

  @InjectedFieldSignature("com.jalnovo.sdk.flex.FlexPlugin.api")
  public static void injectApi(FlexPlugin instance, FlexApi api) {
    // This direct assignment only compiles if the field is reachable from this package.
    instance.api = api;
  }
}
