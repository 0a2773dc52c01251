/*
 * Wraps an OkHttp response body so that every byte read through its source is counted. The
 * counting source is built once in init and returned by each source() call, so all reads add to
 * one running total. Once that total reaches the body's content length, the tracker gets the byte
 * count, the caller's start time and the time of that read. Factory holds the tracker and builds
 * one wrapper per response.
 */
package com.fentatia.player.services.bandwidth

import android.util.Log
import androidx.annotation.VisibleForTesting
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import org.joda.time.DateTimeUtils
import timber.log.Timber

/**
 * The constructor is private, so instances come only from Factory.create.
 */
class BandwidthTrackerResponseBody @Throws(IOException::class) private constructor(
    private val bandwidthTracker: BandwidthTracker,
    private val startTimeMs: Long,
    private val responseBody: ResponseBody,
) : ResponseBody() {
    private val bufferedSource: BufferedSource

    /**
     * This is the sum of bytes over all reads of this body.
     */
    @VisibleForTesting
    internal var totalBytesRead: Long = 0
    /**
     * This is cached from the wrapped body and used as the divisor for progress.
     */
    private val contentLength: Long

    init {
        // The upstream source is wrapped here, so the other members read from the counting source
        // and never from the raw one.
        bufferedSource = source(responseBody.source()).buffer()
        contentLength = responseBody.contentLength()
    }

    override fun contentLength(): Long {
        return contentLength
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        return bufferedSource
    }

    /**
     * Wraps [source] so that every read is counted and the tracker is notified
     * once the whole body has been read.
     */
    @Throws(IOException::class)
    internal fun source(source: Source): ForwardingSource {
        return object : ForwardingSource(source) {
            @Throws(IOException::class)
            override fun read(
                sink: Buffer,
                byteCount: Long,
            ): Long {
                // At end of stream this returns DEPLETED, which is neither counted nor reported.
                val bytesRead = super.read(sink, byteCount)

                if (bytesRead != DEPLETED) {
                    // The time is taken on every read, so the end time given to the tracker is
                    // that of the read that reaches the length.
                    val requestEndTime = DateTimeUtils.currentTimeMillis()
                    totalBytesRead += bytesRead
                    // With a length of 1000 and reads of 400 and 600, this gives 0.4 and then 1.0,
                    // and the tracker is notified on the second read. An unknown length of -1
                    // makes this negative, so the tracker is never notified.
                    val fractionComplete =
                        totalBytesRead.toFloat() / contentLength.toFloat()
                    if (Log.isLoggable("BandwidthTracker", Log.DEBUG)) {
                        Timber.tag("BandwidthTracker").d(
                            "$totalBytesRead/$contentLength fraction ${100 * fractionComplete} done",
                        )
                    }
                    if (fractionComplete >= 1f) {
                        bandwidthTracker.onRequestCompleted(totalBytesRead, startTimeMs, requestEndTime)
                    }
                }
                return bytesRead
            }
        }
    }

    class Factory(private val bandwidthTracker: BandwidthTracker) {
        @Throws(IOException::class)
        fun create(
            startTimeMs: Long,
            responseBody: ResponseBody,
        ): BandwidthTrackerResponseBody {
            return BandwidthTrackerResponseBody(bandwidthTracker, startTimeMs, responseBody)
        }
    }

    companion object {
        /**
         * This is the value that okio's read returns at end of stream.
         */
        const val DEPLETED = -1L
    }
}
