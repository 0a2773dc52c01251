package com.fentatia.player.bif

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.TreeMap

/**
 * Holds the thumbnails read from BIF files, by content time, and decodes the one for a requested
 * time. [onBitmap] emits the decoded bitmap, [errorBitmap] when the image cannot be decoded, and
 * [emptyBitmap] when no thumbnail covers the time. Requests are ignored while stopped.
 */
class BifBitmapManager {

    private val frames = TreeMap<Long, BifFrame>()
    private val bitmapSubject = PublishSubject.create<Bitmap>()
    private var started = true

    fun onBitmap(): Observable<Bitmap> = bitmapSubject

    @Synchronized
    fun addAll(list: List<BifFrame>) {
        list.forEach { frames[it.timeMs] = it }
    }

    @Synchronized
    fun clear() {
        frames.clear()
    }

    /** Emits the thumbnail shown at [timeMs]: the last one that starts at or before it. */
    fun loadBitmap(timeMs: Long) {
        if (!started) return
        val frame = synchronized(this) { frames.floorEntry(timeMs)?.value }
        val bitmap = when {
            frame == null -> emptyBitmap
            else -> BitmapFactory.decodeByteArray(frame.image, 0, frame.image.size) ?: errorBitmap
        }
        bitmapSubject.onNext(bitmap)
    }

    fun onStart() {
        started = true
    }

    fun onStop() {
        started = false
    }

    companion object {
        /** Emitted when a thumbnail cannot be decoded. */
        val errorBitmap: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }

        /** Emitted when no thumbnail covers the requested time. */
        val emptyBitmap: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
    }
}
