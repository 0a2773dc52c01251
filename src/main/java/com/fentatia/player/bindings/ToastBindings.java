/*
 * Shows each playback exception's message as a long toast; every other callback stays a no-op.
 */
package com.fentatia.player.bindings;

import android.content.Context;
import android.widget.Toast;

import com.fentatia.player.error.BTMPException;

public class ToastBindings implements Bindings {
    private final Context context;

    public ToastBindings(Context c) {
        this.context = c;
    }

    @Override
    public void onPlaybackException(BTMPException e) {
        // Toast.makeText needs a Looper on the calling thread.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
