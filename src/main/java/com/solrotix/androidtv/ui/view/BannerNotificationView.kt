/*
 * Shows a banner with an optional image, title and message that animates in, stays for a set time
 * and then animates out. The layout is inflated into the view, and its attributes are read once in
 * init. Start and end animations are mandatory, and both target the view itself. trigger chains
 * them around a timed pause in one AnimatorSet, and a listener given to setAnimationListener
 * beforehand is attached to that set.
 */
package com.solrotix.androidtv.ui.view

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.androidtv.ui.R
import java.util.concurrent.TimeUnit

/**
 * Notification view to display a message on top of the app
 */
class BannerNotificationView @JvmOverloads constructor(context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrSet, defStyleAttr) {

    /**
     * Initial hold time, set before init runs: 1000 ms normally, 3000 ms with spoken accessibility
     * on.
     */
    private var durationMillis: Long = when(AccessibilityUtils.isSpokenAccessibilityEnabled(context)) {
        false -> DURATION_MILLIS
        true -> DURATION_MILLIS_ACCESSIBILITY_ENABLED
    }
    private var startAnimation: Animator? = null
    private var endAnimation: Animator? = null
    private var animatorListener: AnimatorListener? = null

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_banner_notification, this)

        val styledAttributes: TypedArray = context.theme.obtainStyledAttributes(
            attrSet,
            R.styleable.BannerNotificationView,
            0, 0
        )
        // The finally block recycles the TypedArray even when a missing animation throws.
        try {

        // A result of 0 means there is no image attribute, and setImage is then not called.
        val imageID: Int = styledAttributes.getResourceId(R.styleable.BannerNotificationView_bannerImage, 0)
        if (imageID != 0) {
            setImage(imageID)
        }

        val startAnimationID: Int = styledAttributes.getResourceId(R.styleable.BannerNotificationView_startAnimation, 0)
        if (startAnimationID != 0)
            // A missing start or end animation fails construction with IllegalStateException.
            startAnimation = AnimatorInflater.loadAnimator(context, startAnimationID)
        else
            throw IllegalStateException("Start Animation required to display Banner Notification")

        startAnimation?.setTarget(this)

        val endAnimationID: Int = styledAttributes.getResourceId(R.styleable.BannerNotificationView_endAnimation, 0)
        if (endAnimationID != 0)
            endAnimation = AnimatorInflater.loadAnimator(context, endAnimationID)
        else
            throw IllegalStateException("End Animation required to display Banner Notification")

        endAnimation?.setTarget(this)

        val durationSecs: Int = styledAttributes.getInt(R.styleable.BannerNotificationView_bannerDuration, 5)
        // The attribute is in seconds and defaults to 5, so an unset attribute gives 5000 ms; this
        // assignment replaces the value chosen at declaration.
        durationMillis = TimeUnit.SECONDS.toMillis(durationSecs.toLong())

        // -1 marks a missing attribute here, so a title is set only when the attribute names a
        // string resource.
        val titleID: Int = styledAttributes.getResourceId(R.styleable.BannerNotificationView_bannerTitle, -1)
        if (titleID != -1) {
            setTitle(context.getString(titleID))
        }

        val messageID: Int = styledAttributes.getResourceId(R.styleable.BannerNotificationView_bannerMessage, -1)
        if (messageID != -1) {
            setMessage(context.getString(messageID))
        }
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * Each call builds a new AnimatorSet around the same start and end animators and starts it at
     * once; the returned set lets the caller cancel or observe it. With a 5 s duration the order
     * is start animation, 5000 ms pause, end animation.
     */
    fun trigger(): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.setTarget(this)

        animatorListener?.let {
            animatorSet.addListener(it)
        }

        animatorSet.playSequentially(startAnimation, waitFor(durationMillis), endAnimation)
        animatorSet.start()
        return animatorSet
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.banner_title).apply {
            text = title
            // The content description mirrors the text so screen readers announce it.
            contentDescription = title
        }
    }

    fun setMessage(message: String?) {
        findViewById<TextView>(R.id.banner_message).apply {
            text = message
            contentDescription = message
        }
    }

    @SuppressLint("ResourceType")
    fun setImage(@DrawableRes drawableID: Int?) {
        val image = findViewById<ImageView>(R.id.banner_image)
        // A null or non-positive id hides the image with GONE; a positive id loads the drawable
        // without a theme.
        if (drawableID != null && drawableID > 0)
            image.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableID, null))
        else
            image.visibility = View.GONE
    }

    /**
     * Takes effect at the next trigger; a set that is already running keeps its listeners.
     */
    fun setAnimationListener(listener: AnimatorListener?) {
        this.animatorListener = listener
    }

    private fun waitFor(duration: Long): ValueAnimator {
        // The animated values go unused; this animator only fills the pause between the start and
        // end animations.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        return animator
    }

}

private const val DURATION_MILLIS = 1000L
private const val DURATION_MILLIS_ACCESSIBILITY_ENABLED = 3000L
