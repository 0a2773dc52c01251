/*
 * Base class of PeriodicRecommendationCheckService that adds Dagger Hilt injection to this
 * JobService. onCreate injects the subclass's fields through the service component and then lets
 * JobService run its own onCreate. componentManager() builds that component's manager on first
 * use.
 */
package com.solrotix.androidtv.recommendation;

import android.app.job.JobService;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link PeriodicRecommendationCheckService} (what Hilt generates for an @AndroidEntryPoint service): holds
 * the service component manager and injects PeriodicRecommendationCheckService through {@link PeriodicRecommendationCheckService_GeneratedInjector}.
 */
public abstract class Hilt_PeriodicRecommendationCheckService extends JobService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PeriodicRecommendationCheckService() {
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
    // Overridable hook; componentManager() calls it at most once per service.
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking on the volatile field keeps it to one service component manager, even
    // with concurrent callers.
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
      // The flag is raised before the injector call, so repeated calls to inject() do nothing.
      injected = true;
      ((PeriodicRecommendationCheckService_GeneratedInjector) this.generatedComponent()).injectPeriodicRecommendationCheckService(UnsafeCasts.<PeriodicRecommendationCheckService>unsafeCast(this));
    }
  }
}
