/*
 * Loads a page background image as a bitmap through Glide and shrinks it when wide. It then dims
 * the bitmap and bundles both with the header type into a PageBackgroundData. The result is an
 * RxJava Maybe whose Glide future is awaited when subscribed.
 */
package com.solrotix.data.model.page

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.solrotix.androidtv.ui.extension.dim
import com.solrotix.ui.model.HeaderType
import com.solrotix.ui.model.PageBackgroundData
import io.reactivex.Maybe

class PageBackgroundDataProvider(private val context: Context) {

    fun buildBackgroundData(backgroundImageUrl: String, headerType: HeaderType): Maybe<PageBackgroundData> {

        // An empty URL errors at once instead of starting a load.
        if (backgroundImageUrl.isEmpty()) {
            return Maybe.error(Exception("No header url"))
        }

        return Maybe.fromFuture(Glide.with(context).asBitmap().load(backgroundImageUrl).submit())
                .map { bitmap ->

                    val width = bitmap.width
                    val height = bitmap.height

                    // Both sides are halved, keeping the aspect ratio, e.g. 3840x2160 becomes
                    // 1920x1080, while an image exactly 1920 wide is kept as is.
                    val imageBitmap = if (bitmap.width > SCALE_WIDTH) {
                        Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true)
                    } else {
                        bitmap
                    }

                    val backgroundDrawable = imageBitmap.dim()
                    PageBackgroundData(imageBitmap, backgroundDrawable, headerType)
                }
    }
}

internal const val SCALE_WIDTH = 1920
