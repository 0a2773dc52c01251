package com.solrotix.androidtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link DeepLinkReceiver} (what Hilt generates for an @AndroidEntryPoint broadcast receiver): holds
 * the application component manager and injects DeepLinkReceiver through {@link DeepLinkReceiver_GeneratedInjector}.
 */
public abstract class Hilt_DeepLinkReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  Hilt_DeepLinkReceiver() {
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
          ((DeepLinkReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectDeepLinkReceiver(UnsafeCasts.<DeepLinkReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
