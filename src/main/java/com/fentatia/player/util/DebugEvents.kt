/*
 * Collects debug values in separate BehaviorSubjects: sync counter deltas for video and audio
 * buffers, overlay text, the frame processing offset and decoder retry counts. Each setter pushes
 * a value through the logging helper. Each on-method exposes the matching subject through the
 * factory, so a new subscriber first gets that stream's latest value. No subject is completed
 * here.
 */
package com.fentatia.player.util

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.onNextLogged
import io.reactivex.subjects.BehaviorSubject

/**
 * Extension to [PlayerEvents] to provide debugging events.
 */
class DebugEvents(private val factory: DetachableObservableFactory) {

    /**
     * The property shares its name with the setter below; Kotlin allows this because one is a
     * property and the other a function.
     */
    private val videoBufferCounterOutOfSync = BehaviorSubject.create<Double>()
    fun onVideoBufferCounterOutOfSync() = factory.prepareObservable(videoBufferCounterOutOfSync)

    fun videoBufferCounterOutOfSync(videoSyncCounterDelta: Double) {
        videoBufferCounterOutOfSync.onNextLogged("videoBufferCounterOutOfSync", videoSyncCounterDelta)
    }

    private val audioBufferCounterOutOfSync = BehaviorSubject.create<Double>()

    fun onAudioBufferCounterOutOfSync() = factory.prepareObservable(audioBufferCounterOutOfSync)

    fun audioBufferCounterOutOfSync(audioSyncCounterDelta: Double) {
        audioBufferCounterOutOfSync.onNextLogged("audioBufferCounterOutOfSync", audioSyncCounterDelta)
    }

    private val overlayStringExtraSubject = BehaviorSubject.create<String>()

    fun onOverlayStringExtra() = factory.prepareObservable(overlayStringExtraSubject)

    fun overlayStringExtra(extraString: String) {
        overlayStringExtraSubject.onNextLogged("overlayStringExtra", extraString)
    }

    private val videoFrameProcessingOffsetSubject = BehaviorSubject.create<String>()

    fun onVideoFrameProcessingOffset() = factory.prepareObservable(videoFrameProcessingOffsetSubject)

    fun videoFrameProcessingOffset(processingOffset: String) {
        videoFrameProcessingOffsetSubject.onNextLogged("videoFrameProcessingOffset", processingOffset)
    }

    /**
     * first is the current retry count and second is the maximum.
     */
    private val decoderRetrySubject = BehaviorSubject.create<Pair<Int, Int>>()

    fun onDecoderRetry() = factory.prepareObservable(decoderRetrySubject)

    fun decoderRetry(retryCount: Int, maxRetryCount: Int) {
        // For example, decoderRetry(2, 5) emits Pair(2, 5); neither number is checked against the
        // other.
        decoderRetrySubject.onNextLogged("decoderRetry", Pair(retryCount, maxRetryCount))
    }
}
