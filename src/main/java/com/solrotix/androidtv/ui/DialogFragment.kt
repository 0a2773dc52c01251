/*
 * Shows a one-button message screen whose button either ends just the hosting activity or closes
 * every activity in the task and then ends the process. createInstance stores three texts and two
 * flags in the fragment arguments. onCreate reads them into fields, and onCreateView then applies
 * them to the inflated layout and wires the button. The htmlMessage flag decides how the message
 * is rendered, and forceClose, fixed at creation, picks the exit path taken on click. onStart puts
 * focus on the button.
 */
package com.solrotix.androidtv.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.solrotix.androidtv.ui.databinding.FragmentDialogBinding
import com.solrotix.logging.LogUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DialogFragment : Hilt_DialogFragment() {

    companion object {
        private val TAG: String? = LogUtils.makeLogTag(DialogFragment::class.java)

        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_BUTTON = "arg_button"
        private const val ARG_HTML_MESSAGE = "arg_html_message"
        private const val ARG_BUTTON_FORCE_CLOSE = "arg_button_force_close"

        @JvmStatic
        @JvmOverloads
        fun createInstance(
            title: String?,
            message: String?,
            button: String?,
            htmlMessage: Boolean = false,
            forceClose: Boolean = false
        ): DialogFragment {
            val fragment = DialogFragment()
            fragment.arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_MESSAGE to message,
                    ARG_BUTTON to button,
                    ARG_HTML_MESSAGE to htmlMessage,
                    ARG_BUTTON_FORCE_CLOSE to forceClose,
            )
            return fragment
        }
    }

    @Inject
    lateinit var uiProvider: BaseAndroidUiProvider

    private lateinit var binding: FragmentDialogBinding

    private var titleText: String? = null
    private var messageText: String? = null
    private var buttonText: String? = null
    private var htmlMessage: Boolean = false
    private var forceClose = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleText = requireArguments().getString(ARG_TITLE)
        messageText = requireArguments().getString(ARG_MESSAGE)
        buttonText = requireArguments().getString(ARG_BUTTON)
        // getBoolean returns false for a missing key, so absent flags mean plain text and a normal
        // close.
        htmlMessage = requireArguments().getBoolean(ARG_HTML_MESSAGE)
        forceClose = requireArguments().getBoolean(ARG_BUTTON_FORCE_CLOSE)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentDialogBinding.inflate(inflater, container, false)

        binding.title.text = titleText

        if (htmlMessage) {
            // With the flag set, tags in the message are parsed into styled text. Without it, any
            // markup is shown literally.
            binding.message.text = Html.fromHtml(messageText)
        } else {
            binding.message.text = messageText
        }

        binding.button.text = buttonText

        binding.button.setOnClickListener {
            LogUtils.LOGD(TAG, "Button CLicked")
            // If the fragment is no longer attached, activity is null and the click does nothing.
            activity?.let {
                if (forceClose) {
                    // Closes every activity of the task and then ends the process
                    ActivityCompat.finishAffinity(it)
                    System.exit(0)
                } else {
                    // Only the hosting activity ends and no result is set, so a caller receiving a
                    // result sees the default RESULT_CANCELED.
                    it.finishAfterTransition();
                }
            }
        }

        // The dialog_container colour is resolved against the activity and handed to the injected
        // provider, which draws the rounded background behind the content.
        uiProvider.setRoundedRectBackground(binding.dialogContentContainer,
            ContextCompat.getColor(requireActivity(), R.color.dialog_container)
        )

        return binding.root
    }

    /**
     * Focus is placed here so the remote's select key triggers the single button right away.
     */
    override fun onStart() {
        super.onStart()
        binding.button.requestFocus()
    }

}
