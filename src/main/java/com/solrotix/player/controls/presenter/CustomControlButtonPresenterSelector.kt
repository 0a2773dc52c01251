/*
 * Supplies the Leanback playback control bar with button presenters that show an action's icon, or
 * its first label when there is no icon, and keep the accessibility description and focus state in
 * step with the bound action. Items bound here must be CustomFocusMultiAction, since the bind step
 * casts to that type and any other Action throws ClassCastException. The focus listener passed to
 * the constructor is handed to both presenters in init and is called whenever a bound button gains
 * or loses focus. Clicks are attached to the same inner view that takes focus.
 */
package com.solrotix.player.controls.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.R
import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.player.controls.action.CustomFocusMultiAction

/**
 * A [PresenterSelector] that uses a [ControlButtonPresenter] for all Actions.
 */
class CustomControlButtonPresenterSelector(listener: OnControlButtonFocusedListener?) :
    PresenterSelector() {
    private val primaryPresenter: ControlButtonPresenter
    private val secondaryPresenter: ControlButtonPresenter
    private val presenters: Array<Presenter>

    /**
     * The item is ignored, so every action gets primaryPresenter and the primary button layout.
     */
    override fun getPresenter(item: Any): Presenter {
        return primaryPresenter
    }

    /**
     * Returns an array of [ControlButtonPresenter].
     *
     * @return An array of [ControlButtonPresenter].
     */
    override fun getPresenters(): Array<Presenter> {
        // Returns the array built once in init, which holds only primaryPresenter.
        return presenters
    }

    /**
     * A Presenter for Action Button. It shows an Action icon or a text label.
     * Viewholder of the Presenter is [ActionViewHolder].
     */
    class ControlButtonPresenter(private val layoutResourceId: Int) : Presenter() {
        /**
         * Read when focus changes rather than at bind time, so setting a new listener also affects
         * views that are already bound.
         */
        private var onFocusListener: OnControlButtonFocusedListener? = null
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            // attachToRoot is false because the parent container adds the view itself later.
            val v = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
            return ActionViewHolder(v)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            // Any item that is not a CustomFocusMultiAction throws ClassCastException here.
            val action = item as CustomFocusMultiAction
            val vh = viewHolder as ActionViewHolder
            vh.icon.setImageDrawable(action.icon)

            // Assign label to TextView if icon is null.
            vh.label?.text = if (action.icon != null) null else action.label1

            // Content description falls back to the first label when the second one is empty.
            val newContentDescription: CharSequence? = if (action.label2.isNullOrEmpty()) {
                // For example, label1 "Play" with label2 "" or null gives "Play" as the
                // description.
                action.label1
            } else action.label2
            // Comparing with the current description means a rebind with unchanged text sends no
            // new accessibility event, so spoken feedback does not repeat.
            val currentContentDescription = vh.focusableView.contentDescription
            if (currentContentDescription != newContentDescription) {
                vh.focusableView.contentDescription = newContentDescription
                val context = vh.focusableView.context
                if (AccessibilityUtils.isSpokenAccessibilityEnabled(context)) {
                    vh.focusableView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }
            // A new listener replaces the old one on each bind and captures this action, so focus
            // changes update only the action now bound and report it.
            val listener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                action.isFocused = hasFocus
                if (onFocusListener != null) {
                    onFocusListener!!.onControlButtonFocused(action)
                }
            }
            vh.focusableView.onFocusChangeListener = listener
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            val vh = viewHolder as ActionViewHolder
            // Clearing the description to null makes the next bind always see a change, so it
            // sends the focused event again when spoken accessibility is on.
            vh.icon.setImageDrawable(null)
            //Unbinding the label and content description
            vh.label?.text = null
            vh.focusableView.contentDescription = null
        }

        override fun setOnClickListener(viewHolder: ViewHolder, listener: View.OnClickListener) {
            val avh = viewHolder as ActionViewHolder
            // Clicks go to the R.id.button view, the same view that takes focus, not to the
            // holder's root view.
            avh.focusableView.setOnClickListener(listener)
        }

        /**
         * Registers OnControlButtonFocusedListener to this Presenter.
         */
        fun setOnControlButtonFocusedListener(listener: OnControlButtonFocusedListener?) {
            onFocusListener = listener
        }
    }

    /**
     * ViewHolder for the [ControlButtonPresenter].
     */
    class ActionViewHolder(view: View) : Presenter.ViewHolder(view) {
        var icon: ImageView
        /**
         * Nullable because a layout may lack R.id.label, and both bind and unbind skip it with ?.
         * in that case.
         */
        var label: TextView?
        var focusableView: View

        init {
            icon = view.findViewById(R.id.icon)
            label = view.findViewById(R.id.label)
            focusableView = view.findViewById(R.id.button)
        }
    }

    interface OnControlButtonFocusedListener {
        fun onControlButtonFocused(action: Action?)
    }

    /**
     * Both presenters share the one listener passed to the constructor, which may be null.
     */
    init {
        primaryPresenter = ControlButtonPresenter(R.layout.lb_control_button_primary)
        secondaryPresenter = ControlButtonPresenter(R.layout.lb_control_button_secondary)
        primaryPresenter.setOnControlButtonFocusedListener(listener)
        secondaryPresenter.setOnControlButtonFocusedListener(listener)
        presenters = arrayOf(primaryPresenter)
    }
}
