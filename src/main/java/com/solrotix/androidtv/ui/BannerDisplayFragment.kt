/*
 * Shows a one-shot banner notification inside a given container and removes itself when the
 * banner's animation ends. Callers create it through newInstance or the companion show, which pass
 * the title, message and optional drawable as arguments. onCreate reads those back, and
 * onViewCreated fills the banner view, registers the fragment as its animation listener and
 * triggers it. onAnimationStart marks the banner active and visible. onAnimationEnd hides it,
 * detaches the listener and removes the fragment, then runs an optional callback once the removal
 * commits.
 */
package com.solrotix.androidtv.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.androidtv.ui.databinding.FragmentBannerDisplayBinding
import com.solrotix.androidtv.ui.extension.focusAccessibility
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment that displays a BannerNotificationView and enables callers to display a banner
 * notification without having to think about lifecycle/garbage collection.
 */
@AndroidEntryPoint
class BannerDisplayFragment :
    Hilt_BannerDisplayFragment(),
    Animator.AnimatorListener,
    Loggable {

    companion object {
        private const val TAG_BANNER_DISPLAY = "tagBannerDisplay"
        private const val DATA_TITLE = "bannerTitle"
        private const val DATA_MESSAGE = "bannerMessage"
        private const val DATA_IMAGE_RES = "bannerImageRes"

        /**
         * Adds a new banner under the shared tag and returns the commit id from
         * commitAllowingStateLoss. Banners added this way have no self-destruct callback, because
         * only the instance show sets one.
         */
        fun show(
            fragmentManager: FragmentManager,
            @IdRes containerViewId: Int,
            title: String,
            message: String,
            @DrawableRes image: Int? = null
        ): Int {
            return fragmentManager.beginTransaction()
                .add(
                    containerViewId,
                    newInstance(title, message, image),
                    TAG_BANNER_DISPLAY
                ).commitAllowingStateLoss()
        }

        fun newInstance(
            title: String,
            message: String,
            @DrawableRes image: Int? = null
        ): BannerDisplayFragment {
            return BannerDisplayFragment().apply {
                // A null image is stored as null here, and onCreate reads it back as the checkmark
                // default.
                arguments = bundleOf(
                    DATA_TITLE to title,
                    DATA_MESSAGE to message,
                    DATA_IMAGE_RES to image
                )
            }
        }
    }

    private lateinit var binding: FragmentBannerDisplayBinding
    private lateinit var title: String
    private lateinit var message: String
    /**
     * Placeholder only; onCreate always overwrites it before the view uses it.
     */
    private var imageRes: Int = -1

    /**
     * True between animation start and end. It stops triggerBanner from restarting a banner that
     * is already showing.
     */
    private var isActive = false
    private var onSelfDestruct: (() -> Unit)? = null

    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        title = args.getString(DATA_TITLE) ?: ""
        message = args.getString(DATA_MESSAGE) ?: ""
        // Bundle.getInt returns the default both when the key is absent and when it holds null. So
        // show(..., image = null) yields ic_checkmark_circle.
        imageRes = args.getInt(DATA_IMAGE_RES, R.drawable.ic_checkmark_circle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentBannerDisplayBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bannerNotification.apply {

            activity?.let { focusAccessibility(it) }

            // set static properties
            setTitle(title)
            setMessage(message)
            setImage(imageRes)

            if (AccessibilityUtils.isVoiceViewEnabled(context)) {
                // Title and message are joined with no separator, so "Saved" and "Done" are
                // announced as "SavedDone".
                accessibilityUtils.announceText(context, title + message, 3000)
            }

            // set listener for animation events
            setAnimationListener(this@BannerDisplayFragment)
            triggerBanner()
        }
    }

    /**
     * Convenience wrapper to display a BannerDisplayFragment, with an optional callback
     * at self-destruct time.
     *
     * @param fragmentManager used to prepare the fragment transaction.
     * @param containerViewId id of the container to contain this fragment. If the container
     * has other fragments, they should be hidden prior to calling this method.
     * @param onSelfDestruct optional lambda to invoke when self-destruct completes.
     */
    fun show(
        fragmentManager: FragmentManager,
        @IdRes containerViewId: Int,
        onSelfDestruct: (() -> Unit)? = null
    ) {
        // Stored before the add, so selfDestruct can find it when the banner finishes.
        this.onSelfDestruct = onSelfDestruct
        fragmentManager.beginTransaction()
            .add(containerViewId, this, TAG_BANNER_DISPLAY)
            .commitAllowingStateLoss()
    }

    private fun triggerBanner() {
        // Does nothing if the fragment is no longer added or a banner animation is already
        // running.
        if (isAdded && !isActive) {
            binding.bannerNotification.trigger()
        }
    }

    private fun selfDestruct() {
        // A fragment that is no longer added is left alone, and in that case its callback never
        // runs.
        if (isAdded) {
            // Removal targets this instance through the fragment manager that holds it.
            val fragmentManager = parentFragmentManager
            val selfDestructFragment = this
            fragmentManager.beginTransaction()
                .remove(selfDestructFragment)
                .runOnCommit {
                    // The callback runs after the removal commits and is then cleared, so it fires
                    // at most once even if selfDestruct is reached again.
                    onSelfDestruct?.invoke()
                    onSelfDestruct = null
                }
                .commitAllowingStateLoss()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Banner Notification dismissed")
        }
        // State is reset and the listener detached before removal, so no later animation callback
        // reaches the fragment after it leaves.
        isActive = false

        binding.bannerNotification.visibility = View.GONE
        binding.bannerNotification.setAnimationListener(null)
        selfDestruct()
    }

    /**
     * Only detaches the listener; isActive and visibility keep whatever values they had.
     */
    override fun onAnimationCancel(animation: Animator) {
        binding.bannerNotification.setAnimationListener(null)
    }

    override fun onAnimationStart(animation: Animator) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Banner Notification displayed")
        }
        isActive = true

        binding.bannerNotification.visibility = View.VISIBLE
    }
}
