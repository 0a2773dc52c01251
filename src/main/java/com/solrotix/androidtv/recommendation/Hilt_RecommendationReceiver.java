package com.solrotix.androidtv.recommendation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link RecommendationReceiver} (what Hilt generates for an @AndroidEntryPoint broadcast receiver): holds
 * the application component manager and injects RecommendationReceiver through {@link RecommendationReceiver_GeneratedInjector}.
 */
public abstract class Hilt_RecommendationReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  Hilt_RecommendationReceiver() {
    super();
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses call super.onReceive first; the fields are set on the first broadcast.
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((RecommendationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectRecommendationReceiver(UnsafeCasts.<RecommendationReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
