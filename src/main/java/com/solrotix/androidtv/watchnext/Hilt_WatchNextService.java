package com.solrotix.androidtv.watchnext;

import android.app.job.JobService;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link WatchNextService} (what Hilt generates for an @AndroidEntryPoint service): holds
 * the service component manager and injects WatchNextService through {@link WatchNextService_GeneratedInjector}.
 */
public abstract class Hilt_WatchNextService extends JobService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_WatchNextService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Fields are injected before the service's own onCreate runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WatchNextService_GeneratedInjector) this.generatedComponent()).injectWatchNextService(UnsafeCasts.<WatchNextService>unsafeCast(this));
    }
  }
}
