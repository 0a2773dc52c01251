package com.evtetec.wizard.conditionevaluator.data

import android.os.Parcelable
import com.evtetec.wizard.conditionevaluator.LocalDecisionContext

/**
 * A condition node built from a decision's condition tree: a leaf tests one context property,
 * the And, Or and Inverse nodes combine other nodes. Nodes are parcelled inside one another.
 */
interface BaseCondition : Parcelable {
    /**
     * Whether the condition holds for the values currently in [localDecisionContext].
     */
    fun isMet(localDecisionContext: LocalDecisionContext): Boolean
}
