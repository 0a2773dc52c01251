/*
 * Base for a session around one asset. Subclasses supply the asset, the marker list and the
 * enabled flag, while shared PublishSubjects push start (with a timeline manager), end, cancel,
 * failure and marker events. These subjects replay nothing, so observers must subscribe before
 * events fire.
 */
package com.jalvivik.androidmediaplugin

import com.jalvivik.androidmediaplugin.data.AssetTimelineManager
import com.jalvivik.androidmediaplugin.data.Marker
import io.reactivex.subjects.PublishSubject

abstract class AssetSession {
    /**
     * Asset data.
     */
    abstract val asset: Asset

    val started = PublishSubject.create<AssetTimelineManager>()
    val ended = PublishSubject.create<Unit>()
    val canceled = PublishSubject.create<Unit>()
    val failed = PublishSubject.create<Exception>()

    /**
     * Emits when a [Marker] is reached.
     */
    val markerReached = PublishSubject.create<Marker>()

    abstract var markers: List<Marker>

    abstract var isEnabled: Boolean

    abstract fun removeMarker(marker: Marker)

    abstract fun addMarker(marker: Marker)
}
