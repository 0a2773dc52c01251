/*
 * Loads each Uri emitted by a LiveData into an ImageView with Glide, while the lifecycle owner is
 * active.
 */
package com.fentatia.player.delegates.livedata

import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide

class GlideImageLoaderViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Uri>, view: ImageView?) {
        // A null view means no observer is registered.
        view?.also { imageView ->
            liveData.observe(lifecycleOwner, { uri ->
                Glide.with(imageView).load(uri).into(imageView)
            })
        }
    }
}
