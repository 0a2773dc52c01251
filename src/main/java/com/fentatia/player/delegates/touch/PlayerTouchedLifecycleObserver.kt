/*
 * Turns raw touches on a player view into tap, double-tap, horizontal-scroll and pinch-zoom
 * signals, and keeps a set of tap regions sized to the view. When gestures are enabled, every
 * touch goes through onTouch to a gesture detector, a scale detector and the
 * HorizontalScrollDetector; otherwise a plain click listener reports a player tap. Confirmed taps,
 * double taps and scale start and end go to the PlayerTouchStateMachine, and lifecycle start and
 * stop go to the scroll detector. Each layout change refills the shared hit-area Rects in place,
 * so any other holder of those instances sees the new bounds.
 */
package com.fentatia.player.delegates.touch

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.Scalable

/**
 * Handles touch and scaling of PlayerView
 * Responsible for determining when Player is touched, how to handle multiple touch events
 * and whether to scale the view
 *
 * This class uses [HorizontalScrollDetector] to determine how
 * to handle horizontal scrolling, [PlayerTouchStateMachine] to determine
 * how to respond to different touch inputs
 *
 * Responsible for computing "Tap Regions", view regions (left 3rd, center 3rd, right 3rd)
 * that represent the "left side of the player", etc.
 *
 * Handles clicks OR touch
 *
 */
internal class PlayerTouchedLifecycleObserver(
    val view: View,
    private val hitArea: Rect,
    private val rewindRect: Rect,
    private val fastForwardRect: Rect,
    private val middleRect: Rect,
    enableGestures: Boolean,
    private val scrollDetector: HorizontalScrollDetector,
    private val stateMachine: PlayerTouchStateMachine,
    private val events: PlayerEvents,
    private val gestureDetectorFactory: GestureDetectorFactory = GestureDetectorFactory(),
    private val scaleGestureDetectorFactory: ScaleGestureDetectorFactory = ScaleGestureDetectorFactory()
) : DefaultLifecycleObserver, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
    View.OnClickListener, ScaleGestureDetector.OnScaleGestureListener, View.OnLayoutChangeListener {

    /**
     * Both detectors stay null when gestures are disabled, so the null-safe calls in onTouch do
     * nothing in that mode.
     */
    private var detector: GestureDetectorCompat? = null
    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * This is set only when the observed view itself implements Scalable; otherwise pinching
     * changes scaleFactor but zooms nothing.
     */
    var scalable: Scalable? = null

    /**
     * This is the running product of the detector's per-event factors since the last onScaleBegin.
     */
    var scaleFactor = 1f
    /**
     * A 5% margin is trimmed from each edge before the view is split into thirds.
     */
    private var gutterPercentage = 0.05f

    init {
        if (view is Scalable)
            this.scalable = view

        // This is registered in both modes, so the tap regions are recomputed on every layout even
        // when only clicks are handled.
        view.addOnLayoutChangeListener(this)
        // Only one of the two listeners is installed, because a touch listener that consumes every
        // event would keep the click listener from firing.
        if (enableGestures) {
            setupGestureDetector(view)
            setupScaleDetector(view.context)
        } else {
            setupSingleClickObservable(view)
        }
    }

    private fun setupSingleClickObservable(view: View) {
        view.setOnClickListener { events.clicks().playerTapped() }
    }

    private fun setupGestureDetector(view: View) {
        view.setOnTouchListener(this)
        detector = gestureDetectorFactory.newInstance(view.context, this)
        detector?.setOnDoubleTapListener(this)
    }

    private fun setupScaleDetector(context: Context) {
        scaleDetector = scaleGestureDetectorFactory.newInstance(context, this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        scrollDetector.onLifecycleStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        scrollDetector.onLifecycleStop()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        detector?.onTouchEvent(motionEvent)
        scaleDetector?.onTouchEvent(motionEvent)

        // Every event reaches the scroll detector, not only the ones the gesture detector reports
        // as scrolls, so it can see each down and up.
        scrollDetector.performOnTouchUpOrDown(motionEvent)

        // Returning true consumes the whole touch stream, which is why onClick is never reached in
        // gesture mode.
        return true
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {
        //UNUSED
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }

    /**
     * The detector confirms a single tap only after the double-tap window passes, so a double tap
     * never also reports a single tap.
     */
    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {

        stateMachine.onSingleTap(motionEvent)

        return false
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        stateMachine.onDoubleTap(motionEvent)
        return false
    }

    override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onClick(view: View) {
        //UNUSED
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Only the horizontal distance is passed on, so vertical movement is ignored.
        return scrollDetector.handleHorizontalScrollInputs(e1, e2, distanceX)
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        //UNUSED
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        // For example, factors of 1.05 and then 1.06 give 1.113, which passes 1.1 and zooms in.
        // The total is not reset afterwards, so each later onScale in the same gesture calls
        // zoomIn again.
        scaleFactor *= detector.scaleFactor

        //zoom only once the accumulated scale passes a threshold
        scalable?.let {
            if (scaleFactor <= 0.9f) {
                it.zoomOut()
            } else if (scaleFactor >= 1.1f) {
                it.zoomIn()
            }
        }

        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        stateMachine.onScaleBegin()
        // Resetting here makes the thresholds measure each pinch on its own.
        scaleFactor = 1f
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        stateMachine.onScaleEnd()
    }

    /**
     * For a 1000x600 view, the gutters are 50 and 30, the hit area is (50,30,950,570) and each
     * third is 300 wide. That gives rewind 50–350, middle 350–650 and fast-forward 650–950.
     * Integer division can leave up to two pixels at the right of the hit area uncovered.
     */
    fun recalculateHitRects() {
        val viewWidth = view.width
        val viewHeight = view.height

        val horizontalGutter = (viewWidth * gutterPercentage).toInt()
        val verticalGutter = (viewHeight * gutterPercentage).toInt()

        val hitLeft = horizontalGutter
        val hitTop = verticalGutter
        val hitRight = viewWidth - horizontalGutter
        val hitBottom = viewHeight - verticalGutter
        hitArea.set(hitLeft, hitTop, hitRight, hitBottom)

        val regionWidth = hitArea.width() / 3

        val rewindRect = rewindRect
        rewindRect.set(hitArea.left, hitArea.top, hitArea.left + regionWidth, hitArea.bottom)

        val middleRect = middleRect
        // The middle region copies rewind and then shifts right by one third, and fast-forward
        // repeats this from middle, so the three regions are always equal and adjacent.
        middleRect.set(rewindRect)
        middleRect.offset(regionWidth, 0)

        val fastForwardRect = fastForwardRect
        fastForwardRect.set(middleRect)
        fastForwardRect.offset(regionWidth, 0)
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // This runs on every layout pass, whether or not the size changed.
        recalculateHitRects()
    }

    /**
     * The constructor takes these factories as parameters with defaults, so other instances can be
     * passed in to control how detectors are created.
     */
    class GestureDetectorFactory {
        fun newInstance(context: Context, listener: GestureDetector.OnGestureListener): GestureDetectorCompat {
            return GestureDetectorCompat(context, listener)
        }
    }

    class ScaleGestureDetectorFactory {
        fun newInstance(context: Context, listener: ScaleGestureDetector.OnScaleGestureListener): ScaleGestureDetector {
            return ScaleGestureDetector(context, listener)
        }
    }
}
