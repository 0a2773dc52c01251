package com.solrotix.accessibility

import android.content.Context
import androidx.leanback.widget.GuidedAction

/**
 * Lets us store the current position and total list size in an action and present it to Accessibility
 */
open class AccessibleGuidedAction(var position: Int, var count: Int) : GuidedAction() {

    /**
     * Builder class to manually create AccessibleGuidedAction.
     */
    class Builder(context: Context) :
        GuidedAction.BuilderBase<AccessibleGuidedAction.Builder>(context) {
        /**
         * Both stay 0 when position() or count() is never called.
         */
        private var position: Int = 0
        private var count: Int = 0

        fun position(position: Int): Builder {
            this.position = position
            return this
        }

        fun count(count: Int): Builder {
            this.count = count
            return this
        }

        /**
         * The constructor sets position and count. applyValues then copies the BuilderBase
         * settings, such as title and description, onto the action.
         */
        fun build(): AccessibleGuidedAction {
            val action = AccessibleGuidedAction(position, count)
            applyValues(action)
            return action
        }
    }
}
