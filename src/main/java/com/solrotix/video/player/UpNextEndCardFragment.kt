/*
 * Shows an up-next card at the end of a video, with a title, a type, a thumbnail, a play-next
 * button, an optional dismiss button and a countdown. newInstance packs the values into arguments,
 * onCreate reads them back, and onCreateView binds them and starts a CountDownTimer that refreshes
 * the countdown text once a second. When the timer runs out, it tells the host. The host activity
 * must implement UpNextEndCardListener, and each button click reports to it and cancels the timer.
 * Pausing or destroying the fragment also cancels the timer.
 */
package com.solrotix.video.player

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.solrotix.logging.LogLevel.DEBUG
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.translations.TranslationsRepository
import com.solrotix.video.player.databinding.FragmentUpNextEndCardBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@AndroidEntryPoint
class UpNextEndCardFragment : Hilt_UpNextEndCardFragment(), Loggable {

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    /**
     * Set in onAttach from the host context, and both buttons and the timer's finish report
     * through it.
     */
    private lateinit var upNextEndCardListener: UpNextEndCardListener

    /**
     * Created and started in displayCountdown from onCreateView, and the click handlers, onPause
     * and onDestroy cancel it, so they rely on onCreateView having run first.
     */
    private lateinit var countDownTimer: CountDownTimer

    private var title: String? = null
    private var type: String? = null
    private var thumbnail: String? = null
    private var countdown: Int = 0
    private var allowDismiss = false

    /**
     * Becomes true only when the dismiss button is clicked, and other code can read it afterwards.
     */
    var dismissed = false

    /**
     * Whole seconds left as of the last tick, and it stays 0 until the first tick arrives.
     */
    var countdownSecondsLeft = 0

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_TYPE = "arg_type"
        private const val ARG_THUMBNAIL = " arg_thumbnail"
        private const val ARG_COUNTDOWN = "arg_countdown"
        private const val ARG_ALLOW_DISMISS = "arg_allow_dismiss"

        /**
         * Tick interval, so the countdown text changes once a second.
         */
        private const val COUNTDOWN_INTERVALS_MILLIS = 1000

        private const val COUNTDOWN_SECONDS = "app.upnext.countdown.seconds"
        private const val PLAY_NEXT_BUTTON = "app.upnext.button.playNext"
        private const val DISMISS_BUTTON = "app.upnext.button.dismiss"

        private const val BUTTON_SCALE_NORMAL = 1F
        private const val BUTTON_SCALE_ENLARGED = 1.05F
        private const val BUTTON_ANIMATION_LENGTH = 150L

        /**
         * The values live in the arguments bundle, which is restored if the system recreates the
         * fragment, and onCreate reads them back with the same keys.
         */
        fun newInstance(
            title: String?,
            contentType: String?,
            videoOrIconURL: String?,
            countdownSeconds: Int,
            allowDismiss: Boolean
        ) = UpNextEndCardFragment().apply {
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_TYPE to contentType,
                ARG_THUMBNAIL to videoOrIconURL,
                ARG_COUNTDOWN to countdownSeconds,
                ARG_ALLOW_DISMISS to allowDismiss
            )
        }
    }

    private lateinit var binding: FragmentUpNextEndCardBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isLoggableBuildType) println(DEBUG, loggingTag, "onAttach")

        // Throws ClassCastException at attach time when the host does not implement the listener,
        // rather than failing later on a click or a tick.
        upNextEndCardListener = when (context) {
            is UpNextEndCardListener -> context
            else -> throw ClassCastException("${context::class.java.simpleName} must implement upNextEndCardListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoggableBuildType) println(DEBUG, loggingTag, "onCreate")

        // requireArguments throws if no arguments were set, and a missing countdown or flag reads
        // as 0 or false.
        title = requireArguments().getString(ARG_TITLE)
        type = requireArguments().getString(ARG_TYPE)
        thumbnail = requireArguments().getString(ARG_THUMBNAIL)
        countdown = requireArguments().getInt(ARG_COUNTDOWN)
        allowDismiss = requireArguments().getBoolean(ARG_ALLOW_DISMISS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isLoggableBuildType) println(DEBUG, loggingTag, "onCreateView")

        binding = FragmentUpNextEndCardBinding.inflate(inflater, container, false)

        binding.contentTitle.text = title
        binding.contentType.text = type

        // Button labels come from translation keys and are looked up synchronously while the view
        // is built.
        binding.playNextButton.text = translationsRepository.getStringSynchronous(PLAY_NEXT_BUTTON)
        binding.dismissButton.text = translationsRepository.getStringSynchronous(DISMISS_BUTTON)

        // When dismissing is not allowed, only play next or the end of the countdown can move on.
        if (!allowDismiss) {
            binding.dismissButton.isVisible = false
        }

        Glide.with(this).load(thumbnail).into(binding.contentThumbnail)
        // The timer starts here, so the countdown begins each time the view is created.
        displayCountdown(binding.nextContentCountdown)

        binding.playNextButton.setOnClickListener {
            upNextEndCardListener.onEndCardPlayNext()
            // Cancelling after notifying keeps onFinish from also reporting the end of the
            // countdown once the user has chosen to play next.
            countDownTimer.cancel()
        }

        // Up Next Visual Interaction
        binding.playNextButton.setOnFocusChangeListener { button, hasFocus ->
            handleButtonFocusChange(button, hasFocus)
        }

        binding.dismissButton.setOnClickListener {
            upNextEndCardListener.onEndCardDismiss()
            countDownTimer.cancel()
            dismissed = true
        }

        // Dismiss Visual Interaction
        binding.dismissButton.setOnFocusChangeListener { button, hasFocus ->
            handleButtonFocusChange(button, hasFocus)
        }

        return binding.root
    }

    /**
     * Grows a focused button to 1.05 scale and returns it to 1 when focus leaves, each over 150
     * ms, so focus navigation shows which button is selected.
     */
    private fun handleButtonFocusChange(button: View, hasFocus: Boolean) {
        if (isLoggableBuildType) println(
            DEBUG,
            loggingTag,
            "handleButtonFocusChange: $hasFocus"
        )

        if (hasFocus) {
            button.animate().setDuration(BUTTON_ANIMATION_LENGTH).scaleX(BUTTON_SCALE_ENLARGED)
                .scaleY(BUTTON_SCALE_ENLARGED).start()
        } else {
            button.animate().setDuration(BUTTON_ANIMATION_LENGTH).scaleX(BUTTON_SCALE_NORMAL)
                .scaleY(BUTTON_SCALE_NORMAL).start()
        }
    }

    private fun displayCountdown(countdownTextView: TextView) {
        if (isLoggableBuildType) println(DEBUG, loggingTag, "displayCountdown")
        // For example, a countdown of 10 gives 10000 ms with 1000 ms ticks, while a countdown of 0
        // makes the timer finish at once without ticking.
        val countdownMillis = TimeUnit.SECONDS.toMillis(countdown.toLong())
        countDownTimer = object : CountDownTimer(countdownMillis, COUNTDOWN_INTERVALS_MILLIS.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // toSeconds truncates, so 9998 ms left gives 9 and 8990 ms gives 8.
                countdownSecondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                // The translated text serves as a format pattern and receives the seconds as a
                // String, so it needs a placeholder that accepts a string, such as %s.
                countdownTextView.text = translationsRepository
                    .getStringSynchronous(COUNTDOWN_SECONDS)
                    .format(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString())
            }

            override fun onFinish() {
                if (isLoggableBuildType) println(DEBUG, loggingTag, "CountDownTimer onFinish")
                // Reached only if no click, pause or destroy cancelled the timer first, and the
                // listener's default implementation does nothing.
                upNextEndCardListener.onCountDownFinished()
            }
        }
        countDownTimer.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (isLoggableBuildType) println(DEBUG, loggingTag, "onDestroy")

        // Cancelling here means the timer cannot call the listener after the fragment is gone.
        countDownTimer.cancel()
    }

    override fun onPause() {
        super.onPause()
        if (isLoggableBuildType) println(DEBUG, loggingTag, "onPause")

        // Pausing stops the countdown, and the timer is only started from onCreateView, so
        // resuming does not restart it.
        countDownTimer.cancel()
    }
}
