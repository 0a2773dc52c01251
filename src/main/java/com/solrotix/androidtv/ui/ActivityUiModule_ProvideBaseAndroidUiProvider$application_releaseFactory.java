/*
 * Supplies a BaseAndroidUiProvider that ActivityUiModule.INSTANCE builds from a NewRelicUtils and
 * the activity Context. get resolves both providers in that order and passes the values to the
 * static provide method. That method rejects a null result from the module with a
 * NullPointerException.
 */
package com.solrotix.androidtv.ui;

import android.content.Context;

import com.solrotix.newrelic.NewRelicUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory implements Provider {
   private final Provider<NewRelicUtils> newRelicUtilsProvider;
   private final Provider<Context> activityContextProvider;

   public ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory(Provider<NewRelicUtils> newRelicUtilsProvider, Provider<Context> activityContextProvider) {
      this.newRelicUtilsProvider = newRelicUtilsProvider;
      this.activityContextProvider = activityContextProvider;
   }

   /**
    * Looks up both dependencies on each call, so the result is only as shared as the module and
    * the providers make it.
    */
   public BaseAndroidUiProvider get() {
      return provideBaseAndroidUiProvider$application_release(this.newRelicUtilsProvider.get(), this.activityContextProvider.get());
   }

   public static ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory create(Provider<NewRelicUtils> newRelicUtilsProvider, Provider<Context> activityContextProvider) {
      return new ActivityUiModule_ProvideBaseAndroidUiProvider$application_releaseFactory(newRelicUtilsProvider, activityContextProvider);
   }

   /**
    * Entry point for callers that already hold both values. The argument order must match the
    * module method.
    */
   public static BaseAndroidUiProvider provideBaseAndroidUiProvider$application_release(NewRelicUtils newRelicUtils, Context activityContext) {
      return Preconditions.checkNotNullFromProvides(ActivityUiModule.INSTANCE.provideBaseAndroidUiProvider$application_release(newRelicUtils, activityContext));
   }
}
