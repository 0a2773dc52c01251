/*
 * Builds DefaultEventSubjectUpdater objects, each handed the SessionInfoExtension provider itself
 * rather than a resolved value. create() wraps a provider in a new factory, get() delegates to
 * newInstance(), and every get() call yields a separate updater that shares the same provider.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.session.SessionInfoExtension;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultEventSubjectUpdater_Factory implements Factory<DefaultEventSubjectUpdater> {
  private final Provider<SessionInfoExtension> sessionInfoProvider;

  public DefaultEventSubjectUpdater_Factory(Provider<SessionInfoExtension> sessionInfoProvider) {
    this.sessionInfoProvider = sessionInfoProvider;
  }

  @Override
  public DefaultEventSubjectUpdater get() {
    // Passing the provider instead of sessionInfoProvider.get() resolves nothing here, leaving the
    // updater free to look up session info later or more than once.
    return newInstance(sessionInfoProvider);
  }

  public static DefaultEventSubjectUpdater_Factory create(
      Provider<SessionInfoExtension> sessionInfoProvider) {
    return new DefaultEventSubjectUpdater_Factory(sessionInfoProvider);
  }

  public static DefaultEventSubjectUpdater newInstance(
      Provider<SessionInfoExtension> sessionInfoProvider) {
    return new DefaultEventSubjectUpdater(sessionInfoProvider);
  }
}
