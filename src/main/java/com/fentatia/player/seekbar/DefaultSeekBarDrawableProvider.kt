/*
 * Supplies the seek bar's ad marker images from app resources: a circle for point markers and a
 * rectangle for span markers, each loaded anew on every property read.
 */
package com.fentatia.player.seekbar

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.fentatia.player.R
import com.jalvivik.seekbar.decorators.markers.SeekBarDrawableProvider

class DefaultSeekBarDrawableProvider(private val context: Context) : SeekBarDrawableProvider {

    override val adPointDrawable: Drawable get() {
        return getDrawable(R.drawable.seekbar_marker_circle)
    }

    override val adSpanDrawable: Drawable get() {
        return getDrawable(R.drawable.seekbar_marker_rectangle)
    }

    private fun getDrawable(id: Int): Drawable {
        return context.run {
            // The non-null assertion throws if the resource cannot be resolved.
            AppCompatResources.getDrawable(this, id)!!
        }
    }
}
