/*
 * Builds a MediaSessionHandler from an Android Context. The Context is fetched from its provider
 * on each get() call.
 */
package com.solrotix.video.player.handlers;

import android.content.Context;

import javax.inject.Provider;

public final class MediaSessionHandler_Factory implements Provider {
   private final Provider<Context> contextProvider;

   public MediaSessionHandler_Factory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public MediaSessionHandler get() {
      return newInstance(this.contextProvider.get());
   }

   public static MediaSessionHandler_Factory create(Provider<Context> contextProvider) {
      return new MediaSessionHandler_Factory(contextProvider);
   }

   /**
    * This takes a ready Context, so a handler can be built without a provider.
    */
   public static MediaSessionHandler newInstance(Context context) {
      return new MediaSessionHandler(context);
   }
}
