/*
 * Tracks viewing progress for one content id and posts it through PlaybackProgressRepository.
 * initializeTracking first fetches any saved progress and passes it to the PlayerProgressCallback.
 * Only after that fetch ends does it start a repeating timer and add the throttled posting
 * subscription to the disposable that stop clears. Each post, whether from the timer,
 * postProgress, pause, resume or stop, reads the swid, cookie and player position at that moment.
 * It is skipped unless all three are present and the minimum watch time is met.
 */
package com.solrotix.watchespn.sdk.progress

import android.util.Log
import com.solrotix.watchespn.sdk.progress.data.ProgressBody
import com.solrotix.watchespn.sdk.progress.data.ProgressEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

private const val TAG = "RealProgressTracker"

/**
 * updateIntervalSeconds only builds the timer, while swid and cookie are read through the two
 * function parameters on every fetch or post, so later changes to them are picked up.
 */
internal class RealProgressTracker(
    private val contentId: String?,
    private val seriesId: String?,
    private val playerProgressCallback: PlayerProgressCallback,
    updateIntervalSeconds: Long,
    private val minimumTimeSeconds: Int,
    private val completionPercentage: Float,
    private val getSwid: (doConversion: Boolean) -> String?,
    private val getCookie: () -> String?,
    private val progressRepository: PlaybackProgressRepository
) : ProgressTracker {

    /**
     * Set once tracking has been initialized for the airing / episode; no progress is posted
     * before then.
     */
    private var airingCanTrackProgress: Boolean = false

    // Once an initial progress event has been received, the minimum time is instantly satisfied
    private var hasInitialProgress = false

    /**
     * Holds the initial fetch and, once that fetch ends, the throttled-post subscription; stop
     * clears it.
     */
    private val disposable = CompositeDisposable()
    /**
     * Holds only the repeating timer, so pause can cancel it without ending the throttled posting
     * that later calls still use.
     */
    private val timerDisposable = CompositeDisposable()
    private val postProgressSubject = PublishSubject.create<ProgressEvent>()
    private val postProgressThrottleDisposable: Disposable

    /**
     * The throttled subscription is live from construction; throttleFirst passes the first event
     * in each one-second window and drops the rest, so a timer tick landing within a second of a
     * pause post is discarded.
     */
    init {
        postProgressThrottleDisposable = postProgressSubject.throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { postProgressCompletable(it) }
            .subscribe()
    }

    /**
     * Cold and delayed: each subscription starts its own countdown, so with updateIntervalSeconds
     * of 30 the first tick comes 30 seconds after start or resume, then every 30 seconds.
     */
    private val timerInterval: Observable<Long> =
        Observable.interval(updateIntervalSeconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Completable for making an API call to post progress. Errors are logged and not propagated,
     * so they will not trigger a downstream error callback.
     */
    private fun postProgressCompletable(event: ProgressEvent): Completable {
        Log.d(
            TAG,
            "Posting progress event. contentId: ${event.contentId}, progress: ${event.progress}, " +
                    "complete: ${event.complete}"
        )
        // Swallowing the error matters because this completable runs inside the subject's
        // flatMapCompletable; an error reaching that chain would end it and drop every later
        // throttled post.
        return progressRepository.upsertProgress(
            event.swid,
            event.contentId,
            event.seriesId,
            event.cookie,
            event.progress,
            event.complete
        )
            .subscribeOn(Schedulers.io())
            .doOnError { Log.e(TAG, "Error posting progress", it) }
            .onErrorComplete()
    }

    private fun startIntervalTimer() {
        timerDisposable.add(
            timerInterval
                .subscribe {
                    postProgressWithThrottle()
                }
        )
    }

    /**
     * Returns empty without a request when the swid is null or empty or the cookie is missing.
     * Otherwise a request error still reaches the subscriber after being logged, and success marks
     * initial progress as received.
     */
    private fun getProgress(contentId: String): Maybe<ProgressBody> {
        val currentSwid = getSwid(false)
        val cookie = getCookie()
        if (currentSwid.isNullOrEmpty() || cookie == null) {
            Log.e(TAG, "Unable to request progress. swid:$currentSwid, cookie present: ${cookie != null}")
            return Maybe.empty()
        } else {
            return progressRepository.getProgressForContent(currentSwid, contentId, cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { hasInitialProgress = true }
                .doOnError { Log.e(TAG, "Error fetching progress", it) }
                .toMaybe()
        }
    }

    private fun getInitialProgress(contentId: String) = getProgress(contentId)
        .doOnSuccess {
            val complete = it.complete ?: false
            // Stored progress is a string and only a whole number is passed on, so "120" yields
            // 120 while null or "12.5" skips the callback, even though getProgress has already
            // marked initial progress received; a missing complete flag counts as false.
            val progressSeconds = it.progress?.toLongOrNull()
            if (progressSeconds != null) {
                playerProgressCallback.onInitialProgressReceived(progressSeconds, complete)
            }
        }

    /**
     * With a null contentId nothing happens and the flag stays false, so every later post call
     * returns early.
     */
    override fun initializeTracking() {
        this.contentId?.let {
            airingCanTrackProgress = true
            disposable.add(
                getInitialProgress(it)
                    .doAfterTerminate {
                        // Runs whether the fetch succeeded, was empty or failed, so the timer
                        // starts even without saved progress; adding the throttle subscription
                        // here lets stop's clear dispose it.
                        disposable.add(postProgressThrottleDisposable)
                        startIntervalTimer()
                    }
                    .subscribe({}, {})
            )
        }
    }

    /**
     * Returns true if the minimum time has elapsed.
     * @return true if initial progress has been received or the player is past the minimum
     * time [minimumTimeSeconds].
     */
    private fun minimumTimeElapsed() =
        hasInitialProgress || playerProgressCallback.playerProgressSeconds() > minimumTimeSeconds

    /**
     * Returns true if the content has completed.
     * @return true if the player is over the
     * completion percentage [completionPercentage] of the duration.
     */
    private fun isComplete(): Boolean {
        val currentSeconds = playerProgressCallback.playerProgressSeconds()
        val duration = playerProgressCallback.playerDurationSeconds()
        // A zero or negative duration counts as not complete and avoids dividing by zero.
        return if (duration > 0) {
            // completionPercentage is a fraction: at 2700 of 3000 seconds the ratio is 0.9, which
            // with 0.9 is not complete because the test is strict, while 2701 seconds is.
            val percentageOfDuration = currentSeconds.toFloat() / duration.toFloat()
            percentageOfDuration > completionPercentage
        } else {
            false
        }
    }

    /**
     * bypassThrottle posts at once on its own subscription, outside the subject and both
     * disposables.
     */
    private fun postProgressWithThrottle(bypassThrottle: Boolean = false) {
        if (!airingCanTrackProgress) {
            return
        }

        val currentSwid = getSwid(false)
        val cookie = getCookie()

        if (!currentSwid.isNullOrEmpty() && cookie != null && minimumTimeElapsed()) {
            //Signal that progress has been received so the minimum time elapsed does not have to
            //be satisfied again
            hasInitialProgress = true
            // Progress goes out as whole seconds in string form; the contentId fallback is not
            // reached here, because initializeTracking sets the flag only for a non-null
            // contentId.
            val event = ProgressEvent(
                currentSwid,
                this.contentId ?: "",
                this.seriesId ?: "",
                cookie,
                playerProgressCallback.playerProgressSeconds().toString(),
                isComplete()
            )
            if (bypassThrottle) {
                postProgressCompletable(event).subscribe()
            } else {
                postProgressSubject.onNext(event)
            }
        } else {
            Log.d(
                TAG,
                "Unable to post progress. currentSwid: $currentSwid, cookie present: ${cookie != null}, " +
                        "minimumTimeElapsed: ${minimumTimeElapsed()}"
            )
        }
    }

    override fun postProgress() {
        postProgressWithThrottle()
    }

    /**
     * Posts the current position, then cancels only the timer; throttled posting stays subscribed.
     */
    override fun pause() {
        postProgressWithThrottle()
        timerDisposable.clear()
    }

    /**
     * Posts, then starts a fresh timer whose first tick waits a full interval.
     */
    override fun resume() {
        postProgressWithThrottle()
        startIntervalTimer()
    }

    override fun stop() {
        // The final post bypasses the throttle and is not held by either disposable, so the clears
        // right after do not cancel it.
        postProgressWithThrottle(true)
        timerDisposable.clear()
        disposable.clear()
    }
}
