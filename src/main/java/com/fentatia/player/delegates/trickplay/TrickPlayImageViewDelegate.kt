/*
 * Drives trick-play preview thumbnails over a seek bar. Bif file events load frames into the
 * bitmap manager or clear them. Seek time changes ask the manager for the frame at that time, and
 * the manager's bitmaps are posted to a LiveData only while trick play is active. Once observe has
 * found the seek bar and image view, each LiveData value does one of two things. A usable bitmap
 * sizes the image view from its aspect ratio once per media, centers it over the thumb and is
 * shown. A null or placeholder value clears the view.
 */
package com.fentatia.player.delegates.trickplay

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Point
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.bif.BifBitmapManager
import com.fentatia.player.bif.BifFactory
import com.fentatia.player.bif.BifSpec
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.seekbar.getThumbCenterX
import com.fentatia.player.util.centerAtX
import com.jalvivik.seekbar.SeekBarView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

@SuppressLint("CheckResult")
class TrickPlayImageViewDelegate(
    val factory: BifFactory,
    val manager: BifBitmapManager,
    val player: VideoPlayer,
    val events: PlayerEvents,
    val bitmapLiveData: MutableLiveData<Bitmap> = MutableLiveData()
) : ControllerDelegate {

    companion object {
        /**
         * Has an empty filename and an end of Int.MAX_VALUE. onBifFile treats an event equal to
         * it, or any empty filename, as a request to clear the loaded frames.
         */
        val clearBifSpec = BifSpec("", 0, Int.MAX_VALUE, 0, 0)
    }

    /**
     * Stays null until observe runs with both views present. While null, sizing falls back to an
     * empty Point, which gives a 0x0 image view.
     */
    var dimensions: TrickPlayDimensions? = null
    /**
     * Gates setBitmap(Bitmap): bitmaps that arrive while this is false are dropped.
     */
    var trickPlayActive = false

    /**
     * Set when the image view size has to be computed again from the aspect ratio of the next bitmap.
     */
    var needsSetWidthHeight = true

    init {
        events.onResetForNewMedia().subscribe { onResetForNewMedia() }

        /*
         * Reading a bif file does I/O, so it runs on the IO scheduler.
         */
        events.onBifFile()
            .observeOn(Schedulers.io())
            .subscribe(::onBifFile) { Timber.e(it) }

        /*
         * Trick play follows seek bar touches and ends when the seek bar loses focus.
         */
        Observable.merge(
            events.onSeekBarTouched(),
            events.onSeekbarFocusChanged().filter { hasFocus -> hasFocus.not() }
        )
            .startWith(false)
            .subscribe(::onTrickPlayActive)

        // Both seek bar drags and explicit trick-play time events request a frame for the given
        // time.
        events.onSeekBarTimeChanged().subscribe(::onTrickPlayTimeChanged)
        events.onTrickPlayTimeChanged().subscribe(::onTrickPlayTimeChanged)
        events.onDetached().subscribe { onLifecycleStop() }
        events.onTrickPlayActive().subscribe(::onTrickPlayActive)
        // Errors from the manager's bitmap stream are only logged.
        events.prepareObservable(manager.onBitmap()).subscribe(::onBitmap) { Timber.e(it) }
    }

    fun onResetForNewMedia() {
        // Makes the next shown bitmap size the image view again for the new media's frames.
        needsSetWidthHeight = true
    }

    fun onBifFile(spec: BifSpec) {
        // Runs on the IO scheduler because of the observeOn in init.
        if (spec == clearBifSpec || spec.filename.isEmpty()) {
            manager.clear()
        } else {
            val list = factory.readBif(File(spec.filename), spec.startTimeMs, spec.endTimeMs)
            manager.addAll(list)
        }
    }

    fun onBitmap(bitmap: Bitmap) {
        setBitmap(bitmap)
    }

    fun onTrickPlayTimeChanged(time: Long) {
        // The result is not used here; shown frames come only from the manager.onBitmap()
        // subscription.
        manager.loadBitmap(time)
    }

    fun onTrickPlayActive(active: Boolean) {
        trickPlayActive = active
        if (active.not()) {
            // Posting null makes the observer set in observe clear the image view.
            bitmapLiveData.value = null
        }
    }

    override fun onLifecycleStart() {
        manager.onStart()
    }

    override fun onLifecycleStop() {
        manager.onStop()
        // onDetached also routes here, so detaching clears the preview as well.
        bitmapLiveData.value = null
    }

    fun setBitmap(bitmap: Bitmap) {
        if (trickPlayActive) {
            bitmapLiveData.value = bitmap
        }
    }

    fun setImageViewDimensionsFromBitmap(imageView: ImageView, bitmap: Bitmap): Int {
        return if (needsSetWidthHeight) {
            // For example, a 160x90 bitmap gives about 1.78. Later calls skip this branch and
            // reuse imageView.width until onResetForNewMedia.
            val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
            val origin = (dimensions?.getDimensionsFromRatio(aspectRatio) ?: Point())

            imageView.layoutParams.width = origin.x
            imageView.layoutParams.height = origin.y
            imageView.requestLayout()
            needsSetWidthHeight = false
            // Returns the requested width because the layout pass has not run yet, so
            // imageView.width would still hold the old size.
            origin.x
        } else {
            imageView.width
        }
    }

    fun setBitmap(bitmap: Bitmap?, seekBar: SeekBarView, imageView: ImageView) {
        val hasBitmap = bitmap != null &&
            bitmap != BifBitmapManager.errorBitmap &&
            bitmap != BifBitmapManager.emptyBitmap &&
            bitmap.height != 0
        if (hasBitmap) {
            val imageViewWidth = setImageViewDimensionsFromBitmap(imageView, bitmap!!)
            // Centering comes after sizing so that it uses the new width.
            imageView.centerAtX(seekBar.getThumbCenterX(), imageViewWidth)

            imageView.setImageBitmap(bitmap)
            imageView.invalidate()
        } else {
            imageView.setImageDrawable(null)
        }
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        val seekBarView: SeekBarView? = playerView.seekBarView
        val trickPlayImageView: ImageView? = playerView.getTrickPlayImageView()

        // If either view is missing, nothing is observed and dimensions stays null.
        if (seekBarView != null && trickPlayImageView != null) {
            val resources = seekBarView.view.context.resources
            dimensions = TrickPlayDimensions.from(resources)
            bitmapLiveData.observe(
                owner, Observer { bitmap -> setBitmap(bitmap, seekBarView, trickPlayImageView) }
            )
        }
    }
}
