/*
 * Shows a two-button confirmation screen and ends the hosting activity with a result code that
 * records which button was pressed. createInstance packs the four texts into the fragment
 * arguments. onCreate reads them back into fields. onCreateView then inflates the layout, fills in
 * the texts, wires both buttons and has the injected uiProvider draw the rounded background. The
 * exit button reports RESULT_CANCELED and the confirm button RESULT_OK, so the caller can tell the
 * two choices apart by that code alone.
 */
package com.solrotix.androidtv.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.solrotix.androidtv.ui.databinding.FragmentConfirmDialogBinding
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DialogConfirmFragment : Hilt_DialogConfirmFragment(), Loggable {

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_BUTTON_CONFIRM = "arg_button_confirm"
        private const val ARG_BUTTON_EXIT = "arg_button_exit"

        /**
         * The texts go into the arguments bundle rather than constructor parameters so they
         * survive when the system recreates the fragment. A null text is stored as a null entry
         * and later shows as empty.
         */
        @JvmStatic
        fun createInstance(title: String?, message: String?, buttonConfirm: String?, buttonExit: String?): DialogConfirmFragment {
            val fragment = DialogConfirmFragment()
            fragment.arguments = bundleOf(
                Pair(ARG_TITLE, title),
                Pair(ARG_MESSAGE, message),
                Pair(ARG_BUTTON_CONFIRM, buttonConfirm),
                Pair(ARG_BUTTON_EXIT, buttonExit)
            )
            return fragment
        }
    }

    @Inject
    lateinit var uiProvider: BaseAndroidUiProvider

    private lateinit var binding: FragmentConfirmDialogBinding
    private var titleText: String? = null
    private var messageText: String? = null
    private var buttonConfirmText: String? = null
    private var buttonExitText: String? = null

    /**
     * onCreate runs before onCreateView, so these fields are already set when the views are
     * filled. requireArguments throws if the fragment was built without arguments instead of
     * through createInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = requireArguments().getString(ARG_TITLE)
        messageText = requireArguments().getString(ARG_MESSAGE)
        buttonConfirmText = requireArguments().getString(ARG_BUTTON_CONFIRM)
        buttonExitText = requireArguments().getString(ARG_BUTTON_EXIT)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentConfirmDialogBinding.inflate(inflater, container, false)

        binding.title.text = titleText
        binding.message.text = messageText
        binding.buttonConfirm.text = buttonConfirmText
        binding.buttonExit.text = buttonExitText

        binding.buttonExit.setOnClickListener {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Exit Button CLicked")
            // setResult comes before finishing so the code reaches the caller. When the fragment
            // is detached, activity is null and neither step runs.
            activity?.let { it.setResult(Activity.RESULT_CANCELED); it.finishAfterTransition() }
        }

        binding.buttonConfirm.setOnClickListener {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Confirm Button CLicked")
            activity?.let { it.setResult(Activity.RESULT_OK); it.finishAfterTransition() }
        }

        uiProvider.setRoundedRectBackground(binding.dialogContentContainer,
            ContextCompat.getColor(requireActivity(), R.color.dialog_container)
        )

        return binding.root
    }

    /**
     * Focus is requested only once the view is started, so a D-pad select goes to the confirm
     * button by default.
     */
    override fun onStart() {
        super.onStart()
        binding.buttonConfirm.requestFocus()
    }

}
