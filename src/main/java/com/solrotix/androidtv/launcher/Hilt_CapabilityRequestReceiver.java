package com.solrotix.androidtv.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link CapabilityRequestReceiver} (what Hilt generates for an @AndroidEntryPoint broadcast receiver): holds
 * the application component manager and injects CapabilityRequestReceiver through {@link CapabilityRequestReceiver_GeneratedInjector}.
 */
public abstract class Hilt_CapabilityRequestReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  Hilt_CapabilityRequestReceiver() {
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
          ((CapabilityRequestReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectCapabilityRequestReceiver(UnsafeCasts.<CapabilityRequestReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
