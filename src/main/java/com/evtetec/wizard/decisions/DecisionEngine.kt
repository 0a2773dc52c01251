/*
 * Runs an ordered list of decisions against a mutable key-value context and publishes wizard
 * screen events. Callers change the context through the update methods. Each recorded change
 * pushes a deep-copied snapshot onto a stack that loadPreviousContext pops, and can then trigger
 * evaluate. evaluate picks the first matching decision and substitutes string context values into
 * its action. It converts the action with wizardActionLinkProcessor and emits the result to
 * subscribers of actions().
 */
package com.evtetec.wizard.decisions

import android.util.Log
import com.evtetec.wizard.conditionevaluator.LocalDecisionContext
import com.evtetec.wizard.conditionevaluator.data.AndCondition
import com.evtetec.wizard.conditionevaluator.data.BaseCondition
import com.evtetec.wizard.conditionevaluator.data.ContextPropertyCondition
import com.evtetec.wizard.conditionevaluator.data.InverseCondition
import com.evtetec.wizard.conditionevaluator.data.OrCondition
import com.evtetec.wizard.event.WizardScreenEvent
import com.evtetec.wizard.event.wizardActionLinkProcessor
import com.evtetec.wizard.model.Decision
import com.evtetec.wizard.model.condition.Condition
import com.evtetec.wizard.model.condition.Type
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedList

class DecisionEngine(
  private val signpostManager: SignpostManager,
  private var decisions: List<Decision>?,
  private var localDecisionContext: LocalDecisionContext = LocalDecisionContext(),
) {

  /**
   * Stack of earlier contexts with the newest at the end; updateDecisions empties it.
   */
  private val deque = LinkedList<LocalDecisionContext>()
  /**
   * Gates evaluate and loadPreviousContext; while false, both return without doing anything.
   */
  private var evaluate: Boolean = true
  /**
   * A BehaviorSubject replays the most recent event to each new subscriber of actions().
   */
  private val contextChanges = BehaviorSubject.create<WizardScreenEvent>()

  internal fun updateDecisions(newDecisions: List<Decision>) {
    deque.clear()
    decisions = newDecisions
  }

  fun contextValue(key: String): Any? {
    return localDecisionContext[key]
  }

  /**
   * Typed keys are converted with WizardStateKey.toString, so WizardState.LOGIN is stored as
   * "$login".
   */
  fun updateLocalContext(
    updates: Map<WizardStateKey, Any?>,
    evaluate: Boolean = true
  ) = updateLocalContextFromDecision(updates.mapKeys { it.key.toString() }, evaluate)

  fun updateLocalContextFromDecision(
    updates: Map<String, Any?>,
    evaluate: Boolean = true
  ): Boolean {
    val keys = mutableListOf<String>()
    // The snapshot is taken before any update so it holds the prior state, but it is pushed only
    // if at least one key actually changes.
    val oldContext = localDecisionContext.deepCopy()
    updates.forEach { (key, value) ->
      if (localDecisionContext.update(key, value)) {
        keys.add(key)
      }
    }
    // Keys whose update reports no change are not counted. An empty map, or one holding only
    // current values, returns false with no snapshot and no evaluation.
    return if (keys.any()) {
      pushContext(oldContext)
      if (evaluate) {
        evaluate()
      }
      true
    } else {
      Log.v(TAG, "updateLocalContextFromDecision: no keys updated")
      false
    }
  }

  /**
   * Applies the same updates but pushes no snapshot and never evaluates, so loadPreviousContext
   * cannot undo them.
   */
  fun updateLocalContextWithoutSaving(
    updates: Map<String, Any?>
  ): Boolean {
    val keys = mutableListOf<String>()
    updates.forEach { (key, value) ->
      if (localDecisionContext.update(key, value)) {
        keys.add(key)
      }
    }
    return keys.any()
  }

  private fun pushContext(previousContext: LocalDecisionContext?) {
    if (previousContext != null) {
      Log.v(TAG, "Pushing local context $previousContext")
      deque.add(previousContext)
    }
  }

  internal fun loadPreviousContext() {
    if (!evaluate) return
    if (!deque.isEmpty()) {
      // Pops the most recent snapshot; with an empty stack the current context stays.
      localDecisionContext = deque.removeLast()
    }
    Log.v(TAG, "Loading previous local context and removing $localDecisionContext")
  }

  fun actions(): Observable<WizardScreenEvent> {
    // hide keeps callers from casting back to the subject and emitting their own events.
    return contextChanges.hide()
  }

  fun evaluate() {
    if (!evaluate) return
    // Decisions are checked in list order and the first match wins, either a met condition or no
    // condition with a non-blank action. A decision with no condition and a blank action is
    // skipped. Signpost attributes are written for every decision examined, so the last ones
    // written belong to the match.
    decisions?.forEach { decision ->

      signpostManager.putAttribute(
        PaywallWorkflow.CUENTO_PAYWALL,
        "Condition",
        decision.condition.toString()
      )

      signpostManager.putAttribute(
        PaywallWorkflow.CUENTO_PAYWALL,
        "Local Decision Context",
        localDecisionContext.toString()
      )

      signpostManager.breadcrumb(
        PaywallWorkflow.CUENTO_PAYWALL,
        PaywallBreadcrumb.CUENTO_PAYWALL_DECISION_MADE
      )

      decision.condition?.let {
        if (build(it).isMet(localDecisionContext)) {
          Log.v(TAG, "$this evaluate: $decision context: $localDecisionContext")
          processChange(decision.action)
          return
        }
      }
      if (decision.condition == null && decision.action.isNotBlank()) {
        processChange(decision.action)
        return
      }
    }
  }

  /**
   * Keys are replaced longest first. With keys "$purchase" and "$purchaseType", the action
   * "a?t=$purchaseType" receives the purchaseType value rather than the purchase value followed by
   * "Type". Keys with non-string values stay in the action unchanged.
   */
  private fun processChange(decisionAction: String) {
    // Substitute every context key found in the action with its string value
    val action = localDecisionContext.iterate()
      .sortedByDescending { it.key.length }
      .fold(decisionAction) { actionResult, entry ->
        val value: Any? = entry.value
        if (value is String) {
          actionResult.replace(entry.key, value)
        } else {
          actionResult
        }
      }
    signpostManager.putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Action Url", action)
    signpostManager.breadcrumb(
      PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_SCREEN_ACTION
    )
    // A null result from the link processor emits nothing.
    wizardActionLinkProcessor(action)?.let { contextChanges.onNext(it) }
  }

  /**
   * Recursively maps the condition tree to evaluator nodes. A NOT without an inner condition
   * passes null to InverseCondition.
   */
  private fun build(condition: Condition): BaseCondition {
    return when (condition.type) {
      Type.AND -> AndCondition(condition.conditions.map { build(it) })
      Type.NOT -> InverseCondition(condition.condition?.let { build(it) })
      Type.OR -> OrCondition(condition.conditions.map { build(it) })
      Type.EXPRESSION -> ContextPropertyCondition(condition)
    }
  }

  companion object {
    private const val TAG = "DecisionEngine"
  }
}
