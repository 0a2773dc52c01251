/*
 * Base class for TvApplication that builds and holds the application-wide dependency component and
 * injects the application into itself at startup. ApplicationComponentManager makes the component
 * from the supplier below, which gives it this application as its context. onCreate injects first
 * and only then runs BaseTvApplication's onCreate, so the injected fields are already set when
 * that code runs.
 */
package com.solrotix.androidtv;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TvApplication extends BaseTvApplication implements
GeneratedComponentManagerHolder {

    /**
     * Guards against injecting a second time if hiltInternalInject is called again.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    // Called by the manager to build the component. Passing
                    // Hilt_TvApplication.this through ApplicationContextModule makes this
                    // application the component's Context.
                    return DaggerTvApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_TvApplication.this))
                    .build();
                }
            });

    /** Internal-only: gets the {@link GeneratedComponentManager}. */
    @Override
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /** Gets the {@link ApplicationComponentManager}. */
    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    /** Returns a new instance of the component managed by {@link ApplicationComponentManager}. */
    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, which supplies the component built from the supplier above.
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection must come before super.onCreate. If the order were reversed,
        // BaseTvApplication's onCreate would see injected fields that are still null.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // The flag is set before injection starts, so a re-entrant call made during injection does
        // not inject twice.
        if (!injected) {
            injected = true;
            ((TvApplication_GeneratedInjector) generatedComponent())
                    .injectTvApplication(UnsafeCasts.<TvApplication>unsafeCast(this));
        }
    }
}
