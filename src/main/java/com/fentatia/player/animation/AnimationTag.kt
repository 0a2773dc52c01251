package com.fentatia.player.animation

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import com.fentatia.player.R
import timber.log.Timber

/**
 * Class representing an object an animation can be applied to.
 *
 * Animations are specified via simple string tags on the [View] xml itself.
 *
 * The animation property tags on the view are designed to hold duration info in the string. However, none of that
 * should be accessed externally. This is purposeful, to make it easy to change the actual structure of the tag(s)
 * later.
 *
 */
class AnimationTag(val view: View,
                   val layerId: Int,
                   val durationInMs: Long,
                   val durationOutMs: Long,
                   val fade: Boolean = false,
                   val invisible: Boolean = false,
                   val gone: Boolean = false,
                   val slideUp: Boolean = false,
                   val slideDown: Boolean = false,
                   val visible: Boolean = false,
                   val pinBottom: Boolean = false,
                   val debugInfo: String? = null
) {

    /**
     * End actions are created once so the same instance is reused on every animation.
     */
    val goneEndAction = Runnable { view.visibility = View.GONE }
    val invisibleEndAction = Runnable { view.visibility = View.INVISIBLE }


    /**
     * Captured at construction and restored by enableView(); setFocusable() and setClickable()
     * keep these in step with the view.
     */
    var savedFocusable: Boolean = view.isFocusable
    var savedClickable: Boolean = view.isClickable

    /**
     * Immediately applies the out-setting of an animation without
     * actually animating the [View].
     *
     * For Example: If the animation in hides a view by making it invisible,
     * then this function will make the view invisible but perform no animation.
     */
    fun animateOutImmediately() {
        printDebugInfo { "animateOutImmediately() $debugInfo" }
        // Stops any running animation before values are set directly, so it cannot keep changing
        // translation or alpha afterwards.
        view.animate().cancel()

        // A "visible_only" tag never hides the view. It only forces VISIBLE on the way in.
        if (visible) {
            return
        }

        // Hidden views should not take focus or clicks. Views with the pinBottom flag keep their
        // state (see disableView()).
        disableView()

        // Only one translation applies, with slideUp first, then slideDown, then pinBottom.
        if (slideUp) {
            view.translationY = -totalHeight(view)
        } else if (slideDown) {
            view.translationY = totalHeight(view)
        } else if (pinBottom) {
            view.translationY = translationToBottom(view)
        }

        if (fade) {
            view.alpha = 0f
        }

        when {
            // If both flags are set, invisible wins over gone.
            invisible -> view.visibility = View.INVISIBLE
            gone -> view.visibility = View.GONE
        }
    }

    /**
     * Applies the defined out-animation on a [View].
     */
    fun animateOut() {
        printDebugInfo { "animateOut() $debugInfo" }

        if (visible) {
            return
        }

        // A "duration0" tag sets both durations to 0, so out-animations jump straight to the end
        // state.
        if (durationOutMs == 0L) {
            animateOutImmediately()
            return
        }

        view.animate().cancel()
        disableView()

        val propertyAnimator = view.animate().apply {
            duration = durationOutMs
            if (slideUp) {
                animateViewUp(this)
            } else if (slideDown) {
                animateViewDown(this)
            } else if (pinBottom) {
                animateViewToBottom(this)
            }
            if (fade) fadeOut(this)
            // Visibility changes only in the end action, so the view stays visible while it slides
            // or fades.
            if (invisible) invisibleAfter(this)
            else if (gone) goneAfter(this)
        }

        propertyAnimator.start()
    }

    private fun animateViewUp(pa: ViewPropertyAnimator) {
        pa.translationY(-totalHeight(view))
    }

    private fun animateViewDown(pa: ViewPropertyAnimator) {
        pa.translationY(totalHeight(view))
    }

    /**
     * Full slide distance including margins, e.g. height 100 + top 8 + bottom 16 = 124px off
     * screen.
     */
    private fun totalHeight(view: View): Float {
        measure(view)
        val height: Int = view.measuredHeight
        // Layout params without margins count as zero margin.
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        val bottomMargin: Int = layoutParams?.bottomMargin ?: 0
        val layoutParamsTopMargin = view.layoutParams as? ViewGroup.MarginLayoutParams
        val topMargin: Int = layoutParamsTopMargin?.topMargin ?: 0
        return (height + bottomMargin + topMargin).toFloat()
    }

    /**
     * Target translation is the bottom margin minus the current translation, e.g. margin 20 and
     * translationY 5 give 15.
     */
    private fun translationToBottom(view: View) : Float {
        val layoutParamsBottomMargin = view.layoutParams as? ViewGroup.MarginLayoutParams
        val bottomMargin = layoutParamsBottomMargin?.bottomMargin ?: 0
        return (bottomMargin - view.translationY)
    }

    private fun measure(view: View) {
        // A view that has not been laid out has height 0, so it is measured unconstrained to get a
        // natural measuredHeight. Otherwise the last layout's measurement is used.
        if (view.height == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
    }

    private fun animateViewToBottom(pa: ViewPropertyAnimator) {
        pa.translationY(translationToBottom(view))
    }

    private fun fadeOut(pa: ViewPropertyAnimator) {
        pa.alpha(0f)
    }

    private fun goneAfter(pa: ViewPropertyAnimator) {
        pa.withEndAction(goneEndAction)
    }

    private fun invisibleAfter(pa: ViewPropertyAnimator) {
        pa.withEndAction(invisibleEndAction)
    }

    /**
     * Applies the defined in-animation to the View
     */
    fun animateIn() {
        printDebugInfo { "animateIn() $debugInfo" }

        if (durationInMs == 0L) {
            animateInImmediately()
            return
        }

        view.animate().cancel()
        enableView()

        // Restores VISIBLE before animating, so the transition can be seen.
        if (gone || invisible || visible) {
            view.visibility = View.VISIBLE
        }
        // Every in-animation returns translation and alpha to the resting state, whatever flags
        // are set.
        view.animate().apply {
            duration = durationInMs
            translationY(0f)
            alpha(1f)
            start()
        }
    }


    fun animateInImmediately() {
        printDebugInfo { "animateInImmediately() $debugInfo" }
        view.animate().cancel()
        enableView()
        if (gone || invisible || visible) {
            view.visibility = View.VISIBLE
        }
        view.translationY = 0f
        view.alpha = 1f
    }

    private fun disableView() {
        printDebugInfo { "disableView() $debugInfo" }

        // Views with the pinBottom flag keep their focus and click state throughout.
        if (pinBottom) { return }

        view.isFocusable = false
        view.isClickable = false
    }

    private fun enableView() {
        printDebugInfo { "enableView() $debugInfo" }

        if (pinBottom) { return }

        view.isFocusable = savedFocusable
        view.isClickable = savedClickable
    }

    /**
     * Also updates the saved value, so a later enableView() restores this value rather than the
     * one captured at construction.
     */
    fun setFocusable(focus: Boolean) {
        printDebugInfo { "setFocusable() $focus ${debugInfo}" }

        view.isFocusable = focus
        savedFocusable = focus
    }

    fun setClickable(click: Boolean) {
        printDebugInfo { "setClickable() $click ${debugInfo}" }

        view.isClickable = click
        savedClickable = click
    }

    /**
     * Only logs when debugInfo is set. The lambda avoids building the message otherwise.
     */
    private fun printDebugInfo( lambda: () -> String) {
        debugInfo?.let {
            Timber.d(lambda())
        }
    }

    class Factory {

        /**
         * When false, created tags carry null debugInfo and log nothing.
         */
        private var debugInfo: Boolean = false
        /**
         * Creates a [List]<[AnimationTag]> from opaque views
         * using each view's [android.view.View.setTag] structure.
         *
         * Returns an empty list if [views] is null.
         *
         * @param layerIds - Parses the correct View tag objects to match the layer ids they belong to
         * @param durationOutMs  - If no duration is specified, use this value instead
         */
        fun fromViews(views: List<View>?, layerIds: List<Int>, durationInMs: Long, durationOutMs: Long, enableAlphaEffects: Boolean): List<AnimationTag> {
            // A null list gives an empty result. Tags are flattened in view order, then layer
            // order.
            return views?.map {
                fromTags(it, layerIds, durationInMs, durationOutMs, enableAlphaEffects)
            }?.flatten() ?: emptyList()
        }

        /**
         * Creates a [List]<[AnimationTag]> from an opaque view
         *
         * @param view - holds the animation tags in its [android.view.View.setTag] structure.
         * @param layerIds - Parses the correct View tag objects to match the layer ids they belong to
         * @param durationOutMs  - If no duration is specified, use this value instead
         */
        fun fromTags(view: View, layerIds: List<Int>, durationInMs: Long, durationOutMs: Long, enableAlphaEffects: Boolean = true): List<AnimationTag> {
            val list = mutableListOf<AnimationTag>()
            // Layers without a String tag are skipped. Each tag found is also appended to the
            // view's R.id.btmp_tags list, so repeated calls add more entries.
            layerIds.forEach {
                fromString(view, durationInMs, durationOutMs, enableAlphaEffects, it)?.let {
                    list += it
                    var tags = view.getTag(R.id.btmp_tags)
                    // If the existing value is not a MutableList, nothing is added, but the value
                    // is written back unchanged.
                    if (tags == null) { tags = mutableListOf<AnimationTag>() }
                    (tags as? MutableList<AnimationTag>)?.add(it)
                    view.setTag(R.id.btmp_tags, tags)
                }

            }
            return list
        }

        /**
         * Parses the animation string tag for the given layer off the [View]
         */
        private fun fromString(view: View, showDuration: Long, hideDuration: Long, enableAlphaEffects: Boolean, layerID: Int): AnimationTag? {
            view.getTag(layerID)?.let {tag ->
                return if (tag is String) {
                    val debug = if (debugInfo) {
                        "${view.getStringId()} - ${view.getResourceNameString(layerID)} - tag:$tag"
                    } else {
                        null
                    }
                    // Flags are substring matches on the tag. Fade also requires
                    // enableAlphaEffects.
                    AnimationTag(view, layerID,
                        if (tag.contains("duration0")) 0 else showDuration,
                        if (tag.contains("duration0")) 0 else hideDuration,
                        (tag.contains("fade") && enableAlphaEffects),
                        tag.contains("invisible"),
                        tag.contains("gone"),
                        tag.contains("slide_up"),
                        tag.contains("slide_down"),
                        tag.contains("visible_only"),
                        tag.contains("pin_bottom"),
                        debug)
                } else {
                    null
                }
            }
            return null
        }

    }
}

/**
 * Views without an id get a placeholder instead of a resource lookup.
 */
internal fun View.getStringId() : String = if (id == View.NO_ID) "no-id" else getResourceNameString(id)!!

/**
 * Any lookup failure yields "error" rather than throwing, so debug strings never crash.
 */
internal fun View.getResourceNameString(id: Int) : String? = try {
    resources.getResourceName(id)
} catch (e: Exception) { "error" }
