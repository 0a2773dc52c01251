/*
 * Shows a dialog screen whose text and buttons come only from intent extras. One createIntent
 * builder writes a single-button dialog with HTML and force-close flags; the other writes confirm
 * and exit labels and sets the confirm flag. onCreate reads the extras back, uses the flag to
 * choose DialogConfirmFragment or DialogFragment, and places it in the dialog holder. onPause
 * finishes the activity, so the dialog does not outlive being hidden.
 */
package com.solrotix.androidtv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DialogActivity : Hilt_DialogActivity() {

    /**
     * In loggable builds deep links are only logged; this method does nothing else with them.
     */
    override fun handleDeepLink(deepLink: String) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Handle Deep Link: $deepLink")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)

        val title: String?
        val message: String?
        val button: String?
        val htmlMessage: Boolean
        val confirmDialog: Boolean
        val forceClose: Boolean

        title = intent.getStringExtra(EXTRA_DIALOG_TITLE)
        message = intent.getStringExtra(EXTRA_DIALOG_MESSAGE)
        button = intent.getStringExtra(EXTRA_DIALOG_BUTTON)
        // Missing boolean extras read as false, so an intent from the single-button builder never
        // carries the confirm flag and always takes the else branch.
        htmlMessage = intent.getBooleanExtra(EXTRA_HTML_MESSAGE, false)
        confirmDialog = intent.getBooleanExtra(EXTRA_CONFIRM_DIALOG, false)
        forceClose = intent.getBooleanExtra(EXTRA_FORCE_CLOSE, false)

        uiProvider.displayPage(PAGE_TYPE_DIALOG)

        // The confirm branch ignores the button, HTML and force-close values and uses only the
        // confirm and exit labels.
        when {
            confirmDialog -> {
                val confirm: String? = intent.getStringExtra(EXTRA_DIALOG_BUTTON_CONFIRM)
                val exit: String? = intent.getStringExtra(EXTRA_DIALOG_BUTTON_EXIT)
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.dialog_fragment_holder,
                        DialogConfirmFragment.createInstance(title, message, confirm, exit)
                    ).commit()
            }
            else -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.dialog_fragment_holder,
                        DialogFragment.createInstance(
                            title,
                            message,
                            button,
                            htmlMessage,
                            forceClose
                        )
                    )
                    .commit()
            }
        }
        // Runs the queued replace immediately, so the fragment is added before onCreate returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun onPause() {
        super.onPause()
        // Pressing Home, for example, closes the dialog rather than leaving it behind; the
        // isFinishing check prevents calling finish twice.
        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        private const val EXTRA_DIALOG_TITLE = "dialog_title"
        private const val EXTRA_DIALOG_MESSAGE = "dialog_message"
        private const val EXTRA_DIALOG_BUTTON = "dialog_button"
        private const val EXTRA_DIALOG_BUTTON_CONFIRM = "dialog_button_confirm"
        private const val EXTRA_DIALOG_BUTTON_EXIT = "dialog_button_exit"
        private const val EXTRA_HTML_MESSAGE = "dialog_html_message"
        private const val EXTRA_CONFIRM_DIALOG = "dialog_confirm"
        private const val EXTRA_FORCE_CLOSE = "dialog_force_close"
        private const val PAGE_TYPE_DIALOG = "Dialog"

        @JvmOverloads
        fun createIntent(
            context: Context?,
            title: String?,
            message: String?,
            button: String?,
            forceClose: Boolean = false,
            htmlMessage: Boolean = false,
        ): Intent {
            val intent = Intent(
                context,
                DialogActivity::
                class.java
            )
            intent.putExtra(EXTRA_DIALOG_TITLE, title)
            intent.putExtra(EXTRA_DIALOG_MESSAGE, message)
            intent.putExtra(EXTRA_DIALOG_BUTTON, button)
            intent.putExtra(EXTRA_HTML_MESSAGE, htmlMessage)
            intent.putExtra(EXTRA_FORCE_CLOSE, forceClose)

            return intent
        }

        /**
         * The confirm flag set here makes onCreate choose DialogConfirmFragment; the single-button
         * label extra is never written and reads as null.
         */
        @JvmStatic
        fun createIntent(
            context: Context?,
            title: String?,
            message: String?,
            confirmButton: String?,
            exitButton: String?,
        ): Intent {
            val intent = Intent(context, DialogActivity::class.java)
            intent.putExtra(EXTRA_DIALOG_TITLE, title)
            intent.putExtra(EXTRA_DIALOG_MESSAGE, message)
            intent.putExtra(EXTRA_DIALOG_BUTTON_CONFIRM, confirmButton)
            intent.putExtra(EXTRA_DIALOG_BUTTON_EXIT, exitButton)
            intent.putExtra(EXTRA_CONFIRM_DIALOG, true)

            return intent
        }
    }
}
