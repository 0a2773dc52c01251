/*
 * Re-exposes player events as Rx observables that survive a change of player instance. Each Event
 * object pairs a selector, which pulls one observable out of a PlayerEvents, with a SubjectHolder
 * whose PublishSubject is what callers actually subscribe to. The first downstream subscription
 * subscribes the selector's observable and forwards its items into the subject, and the last
 * disposal tears that subscription down. updatePlayerEvents points every event at a new
 * PlayerEvents and resubscribes only the live ones, so existing subscribers keep receiving items
 * from the new player. Because Event objects are singletons, this subscription state is shared by
 * every EspnPlayerEvents instance.
 */
package com.solrotix.dss.player.manager

import android.net.Uri
import com.fentatia.player.PlayerEvents
import com.fentatia.player.delegates.buffer.BufferEvent
import com.fentatia.player.delegates.seek.SeekableState
import com.fentatia.player.error.BTMPException
import com.fentatia.player.id3.Id3Tag
import com.fentatia.player.id3.PrivateFrameId3Tag
import com.fentatia.player.id3.TextFrameId3Tag
import com.fentatia.player.player.tracks.MediaSourceEvents
import com.fentatia.player.tracks.TrackList
import com.fentatia.player.util.TimePair
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger

// Wrapper class for exposing all PlayerEvents
// This class includes the Rx subscription bookkeeping shared by every event
class EspnPlayerEvents {
    /**
     * getUnderlyingObservable is an extension lambda with PlayerEvents as its receiver, so each
     * object's selector can call PlayerEvents members such as onDetached() directly; SubjectHolder
     * runs it against whichever PlayerEvents is currently set.
     */
    sealed class Event<T : Any>(val getUnderlyingObservable: PlayerEvents.() -> Observable<T>) {

        object Detached: Event<Any>({ onDetached() })

        object NewMedia: Event<Uri>({ onNewMedia() })

        object MediaSourceFormatChanged: Event<MediaSourceEvents.TrackPair>({ mediaSourceEvents.onFormatChanged() })

        object DeviceVolumeChanged: Event<Int>({ onDeviceVolumeChanged() })

        object PlayPauseRequested: Event<Boolean>({ onPlayPauseRequested() })

        object PlaybackChanged: Event<Boolean>({ onPlaybackChanged() })

        object ShowAsLive: Event<Boolean>({ onShowAsLive() })

        object PlayerBuffering: Event<BufferEvent>({ onPlayerBuffering() })

        object PlayerStoppedBuffering: Event<Any>( {onPlayerStoppedBuffering() }  )

        object SeekBarTouched: Event<Boolean>({ onSeekBarTouched() })

        object ControlsVisible: Event<Boolean>({ onControlsVisible() })

        object UpNextVisibility: Event<Boolean>( { upNext().onVisibility() })

        object PositionDiscontinuity: Event<com.fentatia.player.util.PositionDiscontinuity>( { onPositionDiscontinuity() } )

        object PlaybackEnded : Event<Any>({ onPlaybackEnded() })

        object PlaybackException : Event<BTMPException>({ onPlaybackException() })

        object RecoverablePlaybackException : Event<Throwable>({ onRecoverablePlaybackException() })

        object FatalPlaybackException : Event<Throwable>( { onFatalPlaybackException() })

        object FastForward : Event<Any>({ onFastForward() })

        object Rewind : Event<Any>({ onRewind() })

        object JumpForward : Event<Any>({ onJumpForward() })

        object JumpBackward : Event<Any>( { onJumpBackward() } )

        object Jump : Event<Int>( { onJump() } )

        object MultiJumpForward : Event<Int>( { onMultiJumpForward() });

        object MultiJumpBackward : Event<Int>( { onMultiJumpBackward() });

        object PercentageComplete : Event<Int>({ onPercentageComplete() })

        object Seek : Event<TimePair>({ onSeek() })

        /**
         * The value from onTimeChanged is converted with toObservable so the selector yields the
         * Observable<Long> that Event requires; MaxTimeChanged does the same.
         */
        object TimeChanged : Event<Long>({ onTimeChanged().toObservable() })

        object SeekableStateChanged : Event<SeekableState>({ onSeekableStateChanged() })

        object MaxTimeChanged : Event<Long>({ onMaxTimeChanged().toObservable() });

        object SelectedTracksChanged : Event<TrackList>({ onSelectedTracksChanged() })

        object ClosedCaptionsChanged : Event<Boolean>({ onClosedCaptionsChanged() })

        object CaptionsExist : Event<Boolean>({ onCaptionsExist() })

        /**
         * The three ID3 events read from the same onId3Tag() source, but each keeps its own holder
         * and so its own separate underlying subscription.
         */
        object Id3GenericFrame : Event<Id3Tag>({ onId3Tag().onGenericFrame() })

        object Id3TextFrame : Event<TextFrameId3Tag>({ onId3Tag().onTextFrame() })

        object Id3PrivateFrame : Event<PrivateFrameId3Tag>( { onId3Tag().onPrivateFrame() } )

        /**
         * Created once per Event object, so there is exactly one holder, subject and subscriber
         * count per event type for the whole process.
         */
        val subjectHolder = SubjectHolder()

        /**
         * Declared inner so it can call the enclosing Event's getUnderlyingObservable and read its
         * name.
         */
        inner class SubjectHolder {
            // Set only by updatePlayerEvents; if the first subscription happens before that call,
            // subscribeUnderlying reads this unset lateinit property and Kotlin throws
            // UninitializedPropertyAccessException.
            lateinit var playerEvents: PlayerEvents
            // A PublishSubject replays nothing, so a subscriber that arrives late sees only items
            // emitted after it subscribed.
            internal val subject: PublishSubject<T> = PublishSubject.create()
            // Counts downstream subscribers so the underlying source is attached once and detached
            // once; for example, three subscribes take it 0 to 1 (attach), 2, 3, and three
            // disposals take it back 2, 1, 0 (detach).
            internal val subjectObserverCount = AtomicInteger(0)
            // Starts as an already-disposed Disposable, so updatePlayerEvents sees isDisposed true
            // and does not subscribe events that nobody is observing.
            var underlyingDisposable: Disposable = Disposables.disposed()

            // The underlying player observable is only subscribed while the subject has observers
            val observable: Observable<T> = subject
                .doOnSubscribe {
                    log { "SS ${name} ${subjectObserverCount.get()+1}" }
                    // incrementAndGet is atomic, so only the subscriber that moves the count from
                    // 0 to 1 attaches the underlying source.
                    if (subjectObserverCount.incrementAndGet() == 1) {
                        subscribeUnderlying()
                    }
                }
                .doOnDispose {
                    log { "SD ${name} ${subjectObserverCount.get()-1}" }
                    // The count drops only when a downstream subscription is disposed; the last
                    // one out disposes the underlying subscription while the subject itself stays
                    // reusable for later subscribers.
                    if (subjectObserverCount.decrementAndGet() == 0) {
                        underlyingDisposable.dispose()
                    }
                }
                .doOnNext {
                    log { "SC ${name} ${it}" }
                }

            fun subscribeUnderlying() {
                // Invokes the extension selector with the current playerEvents as receiver, which
                // is why a swap of playerEvents changes where items come from.
                val observable: Observable<T> = playerEvents.getUnderlyingObservable()

                // Only onNext items are forwarded into the subject; the underlying source's
                // completion or error is not passed on, so subscribers of the subject never
                // receive a terminal event from it.
                underlyingDisposable = observable
                    .doOnSubscribe { log { "US ${name}" } }
                    .doOnDispose { log { "UD ${name}" } }
                    .doOnNext { log { "UC ${name} ${it}" } }
                    .subscribe { subject.onNext(it) }
            }

        }

        /**
         * Used only in log messages; it falls back to an empty string when the class has no simple
         * name.
         */
        val name : String
            get() = this::class.simpleName ?: ""

        companion object {
            /**
             * updatePlayerEvents walks only this list, so an Event object left out of it never
             * gets its playerEvents set and would throw on its first subscription.
             */
            val allEvents : List<Event<*>> = listOf(
                CaptionsExist,
                ClosedCaptionsChanged,
                ControlsVisible,
                Detached,
                DeviceVolumeChanged,
                FastForward,
                FatalPlaybackException,
                Id3GenericFrame,
                Id3PrivateFrame,
                Id3TextFrame,
                Jump,
                JumpBackward,
                JumpForward,
                MaxTimeChanged,
                MediaSourceFormatChanged,
                MultiJumpBackward,
                MultiJumpForward,
                NewMedia,
                PercentageComplete,
                PlayPauseRequested,
                PlaybackChanged,
                PlaybackEnded,
                PlaybackException,
                PlayerBuffering,
                PlayerStoppedBuffering,
                PositionDiscontinuity,
                RecoverablePlaybackException,
                Rewind,
                Seek,
                SeekBarTouched,
                SeekableStateChanged,
                SelectedTracksChanged,
                ShowAsLive,
                TimeChanged,
                UpNextVisibility )
        }
    }

    /**
     * Must be called with a PlayerEvents before anything subscribes, and called again whenever the
     * player instance changes; the lock only serializes concurrent calls on this same instance.
     */
    fun updatePlayerEvents(newPlayerEvents: PlayerEvents) {
        synchronized(this) {
            Event.allEvents.forEach {
                it.subjectHolder.playerEvents = newPlayerEvents
                log { "NUPE ${it.name} subjectHolder.playerEvents=${newPlayerEvents.hashCode()}" }
                // A live underlying subscription means the subject has subscribers, so it is moved
                // to the new player: the old one is disposed first so the subject is never fed by
                // two players at once. For example, with two subscribers on TimeChanged, both keep
                // their subscription and start receiving times from newPlayerEvents, and the count
                // stays at 2.
                if (!it.subjectHolder.underlyingDisposable.isDisposed) {
                    it.subjectHolder.underlyingDisposable.dispose()
                    it.subjectHolder.subscribeUnderlying()
                }
            }
        }
    }

    /**
     * Each accessor returns the same shared observable on every call; subscribing to it updates
     * that event's subscriber count, which decides whether the player source stays attached.
     */
    fun onDetached(): Observable<Any> {
        return Event.Detached.subjectHolder.observable
    }

    fun onNewMedia(): Observable<Uri> {
        return Event.NewMedia.subjectHolder.observable
    }

    fun onMediaSourceFormatChanged(): Observable<MediaSourceEvents.TrackPair> {
        return Event.MediaSourceFormatChanged.subjectHolder.observable
    }

    fun onDeviceVolumeChanged(): Observable<Int> {
        return Event.DeviceVolumeChanged.subjectHolder.observable
    }

    fun onPlayPauseRequested(): Observable<Boolean> {
        return Event.PlayPauseRequested.subjectHolder.observable
    }

    fun onPlaybackChanged(): Observable<Boolean> {
        return Event.PlaybackChanged.subjectHolder.observable
    }

    fun onShowAsLive(): Observable<Boolean> {
        return Event.ShowAsLive.subjectHolder.observable
    }

    fun onPlayerBuffering(): Observable<BufferEvent> {
        return Event.PlayerBuffering.subjectHolder.observable
    }

    fun onPlayerStoppedBuffering() : Observable<Any> {
        return Event.PlayerStoppedBuffering.subjectHolder.observable
    }

    fun onSeekBarTouched(): Observable<Boolean> {
        return Event.SeekBarTouched.subjectHolder.observable
    }

    fun onControlsVisible(): Observable<Boolean> {
        return Event.ControlsVisible.subjectHolder.observable
    }

    fun onUpNextVisibility(): Observable<Boolean> {
        return Event.UpNextVisibility.subjectHolder.observable
    }

    fun onPositionDiscontinuity(): Observable<com.fentatia.player.util.PositionDiscontinuity> {
        return Event.PositionDiscontinuity.subjectHolder.observable
    }

    fun onPlaybackEnded(): Observable<Any> {
        return Event.PlaybackEnded.subjectHolder.observable
    }

    fun onPlaybackException(): Observable<BTMPException> {
        return Event.PlaybackException.subjectHolder.observable
    }

    fun onRecoverablePlaybackException(): Observable<Throwable> {
        return Event.RecoverablePlaybackException.subjectHolder.observable
    }

    fun onFatalPlaybackException(): Observable<Throwable> {
        return Event.FatalPlaybackException.subjectHolder.observable
    }

    fun onFastForward(): Observable<Any> {
        return Event.FastForward.subjectHolder.observable
    }

    fun onRewind(): Observable<Any> {
        return Event.Rewind.subjectHolder.observable
    }

    fun onJumpForward(): Observable<Any> {
        return Event.JumpForward.subjectHolder.observable
    }

    fun onJumpBackward(): Observable<Any> {
        return Event.JumpBackward.subjectHolder.observable
    }

    fun onJump(): Observable<Int> {
        return Event.Jump.subjectHolder.observable
    }

    fun onMultiJumpForward(): Observable<Int> {
        return Event.MultiJumpForward.subjectHolder.observable
    }

    fun onMultiJumpBackward(): Observable<Int> {
        return Event.MultiJumpBackward.subjectHolder.observable
    }

    fun onPercentageComplete(): Observable<Int> {
        return Event.PercentageComplete.subjectHolder.observable
    }

    fun onSeek(): Observable<TimePair> {
        return Event.Seek.subjectHolder.observable
    }

    fun onTimeChanged(): Observable<Long> {
        return Event.TimeChanged.subjectHolder.observable
    }

    fun onSeekableStateChanged(): Observable<SeekableState> {
        return Event.SeekableStateChanged.subjectHolder.observable
    }

    fun onMaxTimeChanged(): Observable<Long> {
        return Event.MaxTimeChanged.subjectHolder.observable
    }

    fun onSelectedTracksChanged(): Observable<TrackList> {
        return Event.SelectedTracksChanged.subjectHolder.observable
    }

    fun onClosedCaptionsChanged(): Observable<Boolean> {
        return Event.ClosedCaptionsChanged.subjectHolder.observable
    }

    fun onCaptionsExist(): Observable<Boolean> {
        return Event.CaptionsExist.subjectHolder.observable
    }
    fun onId3GenericFrame(): Observable<Id3Tag> {
        return Event.Id3GenericFrame.subjectHolder.observable
    }

    fun onId3TextFrame(): Observable<TextFrameId3Tag> {
        return Event.Id3TextFrame.subjectHolder.observable
    }

    fun onId3PrivateFrame(): Observable<PrivateFrameId3Tag> {
        return Event.Id3PrivateFrame.subjectHolder.observable
    }


}

/**
 * As a compile-time constant false, it makes the body of log dead code, so no log message is ever
 * built.
 */
const val DEBUGGING = false

/**
 * Being inline, the call site's lambda is not allocated as an object, and the message string is
 * produced only when DEBUGGING is true.
 */
inline fun log(log: () -> String) {
    if (DEBUGGING) log.invoke()
}
