/*
 * Factory the injection graph uses for the Rx DefaultUserActivityApi. get resolves the
 * extension-instance provider and the blocking UserActivityApi, then newInstance wraps the
 * blocking API. Each get builds a new wrapper around whatever apiProvider returns at that moment.
 */
package com.jalnovo.sdk.useractivity.rx;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultUserActivityApi_Factory implements Factory<DefaultUserActivityApi> {
  private final Provider<ExtensionInstanceProvider> extensionProvider;

  /**
   * Fully qualified because the Rx package has its own UserActivityApi; this is the blocking one
   * that gets wrapped.
   */
  private final Provider<com.jalnovo.sdk.useractivity.UserActivityApi> apiProvider;

  public DefaultUserActivityApi_Factory(Provider<ExtensionInstanceProvider> extensionProvider,
      Provider<com.jalnovo.sdk.useractivity.UserActivityApi> apiProvider) {
    this.extensionProvider = extensionProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultUserActivityApi get() {
    return newInstance(extensionProvider.get(), apiProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static DefaultUserActivityApi_Factory create(
      Provider<ExtensionInstanceProvider> extensionProvider,
      Provider<com.jalnovo.sdk.useractivity.UserActivityApi> apiProvider) {
    return new DefaultUserActivityApi_Factory(extensionProvider, apiProvider);
  }

  public static DefaultUserActivityApi newInstance(ExtensionInstanceProvider extensionProvider,
      com.jalnovo.sdk.useractivity.UserActivityApi api) {
    return new DefaultUserActivityApi(extensionProvider, api);
  }
}
