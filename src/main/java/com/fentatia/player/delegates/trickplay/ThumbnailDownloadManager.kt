package com.fentatia.player.delegates.trickplay

import com.fentatia.player.PlayerEvents
import com.fentatia.player.bif.BifSpec
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Downloads the trick play thumbnail (BIF) files on [scheduler] and hands each file that arrives
 * to the player as a new BIF file. The outer [Single] gives the list of downloads; every download
 * runs on its own, so one that fails leaves the others. [clear] stops the downloads under way and
 * drops the thumbnails the player holds.
 */
class ThumbnailDownloadManager(
    private val events: PlayerEvents,
    private val scheduler: Scheduler
) {

    private val disposables = CompositeDisposable()

    fun addAll(observable: Single<List<Single<BifSpec>>>) {
        disposables.add(
            observable
                .flatMapObservable { downloads -> Observable.fromIterable(downloads) }
                .flatMapSingle { download ->
                    download.map { listOf(it) }.onErrorReturn { error ->
                        Timber.w(error, "A trick play thumbnail file failed to download")
                        emptyList()
                    }
                }
                .subscribeOn(scheduler)
                .subscribe(
                    { specs -> specs.forEach(events::newBifFile) },
                    { error -> Timber.w(error, "Trick play thumbnails are not available") }
                )
        )
    }

    fun clear() {
        disposables.clear()
        events.clearBifs()
    }
}
