/*
 * Base class of EntityPageActivity that adds Dagger Hilt injection to it. The constructor
 * registers a context listener that calls inject(). inject() gets the activity component through
 * the lazily built componentManager() and fills the subclass's fields once. After super.onCreate
 * it takes a SavedStateHandleHolder from the component manager, and onDestroy clears it. The
 * default view model factory goes through Hilt's activity factory.
 */
package com.solrotix.androidtv.page.entity;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import com.solrotix.androidtv.player.VideoBackgroundActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link EntityPageActivity} (what Hilt generates for an @AndroidEntryPoint activity): holds
 * the activity component manager and injects EntityPageActivity through {@link EntityPageActivity_GeneratedInjector}.
 */
public abstract class Hilt_EntityPageActivity extends VideoBackgroundActivity implements GeneratedComponentManagerHolder {
  /**
   * Set only when the application is a Hilt component manager; it stays null otherwise, so
   * onDestroy checks it before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_EntityPageActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs once the activity has its context, before onCreate of the subclass.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Skipped when the application is not a Hilt application, so in that case no component manager
    // is built from here.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it is given the activity's default view
      // model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on the volatile field. Only the first caller builds the manager under
    // the lock, and later callers read it without locking.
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
      // The flag is raised before the injector runs, so a later call to inject() does nothing,
      // even if this one throws.
      injected = true;
      ((EntityPageActivity_GeneratedInjector) this.generatedComponent()).injectEntityPageActivity(UnsafeCasts.<EntityPageActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the fallback for view models that Hilt does not create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
