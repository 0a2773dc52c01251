/*
 * Base for alert-style container fragments that show an optional subtitle and message:
 * provideLayout inflates the alert layout and makes each text view visible only when the subclass
 * supplies its text; subtitle must be overridden but may be null, and the message defaults to
 * none.
 */
package com.solrotix.androidtv.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solrotix.androidtv.ui.databinding.LayoutContainedAlertBinding

abstract class PromptFragment : ContainerFragment() {

    /**
     * Assigned only when subtitle is non-null, so reading it otherwise throws
     * UninitializedPropertyAccessException; the same holds for messageTextViewBinding when
     * getMessage returns null.
     */
    protected lateinit var subTitleTextViewBinding: TextView
    protected lateinit var messageTextViewBinding: TextView
    override var focusOnContent: Boolean = false

    override fun provideLayout(): ConstraintLayout = LayoutContainedAlertBinding.inflate(
        LayoutInflater.from(
            context
        )
    ).apply {

        // The qualifier is needed because inside apply a bare subtitle refers to the binding's
        // view.
        this@PromptFragment.subtitle?.let {
            subTitleTextViewBinding = subtitle
            with(subtitle) {
                visibility = View.VISIBLE
                text = it
            }
        }

        getMessage()?.let {
            messageTextViewBinding = message
            with(message) {
                visibility = View.VISIBLE
                text = it
            }
        }


    }.root

    abstract override val subtitle: String?

    override fun getMessage(): String? {
        return null
    }
}
