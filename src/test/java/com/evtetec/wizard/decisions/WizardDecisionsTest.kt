/*
 * Builds a DecisionEngine from JSON decision lists read with Moshi and checks which
 * WizardScreenEvent it emits as wizard state is evaluated or updated. Each test collects every
 * emitted event in a list and asserts on the last one, so both the order of decisions in the JSON
 * and the sequence of updateLocalContext calls matter. The cases cover a purchase flow,
 * first-match and fallback rules, an update that changes nothing, and placeholder filling in
 * action URLs.
 */
package com.evtetec.wizard.decisions

import android.app.Application
import com.evtetec.wizard.event.WizardScreenEvent
import com.evtetec.wizard.model.Decision
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The paywall wizard's decisions: which screen or action follows from the wizard state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WizardDecisionsTest {

    /**
     * The engine needs a SignpostManager; every call on this proxy goes to a handler that does
     * nothing and returns null.
     */
    private val signposts = Proxy.newProxyInstance(
        SignpostManager::class.java.classLoader, arrayOf(SignpostManager::class.java),
    ) { _, _, _ -> null } as SignpostManager

    /** Decisions as the paywall document gives them (JSON), read by the wizard's own adapters. */
    private fun engine(json: String): Pair<DecisionEngine, List<WizardScreenEvent>> {
        val type = Types.newParameterizedType(List::class.java, Decision::class.java)
        val decisions = Moshi.Builder().build().adapter<List<Decision>>(type).fromJson(json)
        val engine = DecisionEngine(signposts, decisions)
        val events = mutableListOf<WizardScreenEvent>()
        // Subscribed before any evaluate or update, so every emitted action is captured in order.
        engine.actions().subscribe { events += it }
        return engine to events
    }

    @Test
    fun theFlowMovesFromOfferToPurchaseToCompletionAsTheStateChanges() {
        val (engine, events) = engine(
            """[
              {"action": "paywall://flowComplete", "condition": {"type": "and", "conditions": [
                {"type": "expression", "token": "${'$'}login", "comparator": "==", "value": "true"},
                {"type": "expression", "token": "${'$'}entitledPackages", "comparator": "CONTAINS", "value": "DESK_PLUS"}]}},
              {"action": "paywall://purchase?sku=${'$'}sku&purchaseType=subscription",
               "condition": {"type": "expression", "token": "${'$'}hasIdentity", "comparator": "==", "value": "true"}},
              {"action": "paywall://screen/offer",
               "condition": {"type": "not", "condition": {"type": "expression", "token": "${'$'}hasIdentity", "comparator": "==", "value": "true"}}}
            ]""",
        )
        // With no state set, hasIdentity is not true, so only the third decision's not-condition
        // holds and the engine routes to the offer screen.
        engine.evaluate()
        assertEquals(WizardScreenEvent.Route("paywall://screen/offer", "offer"), events.last())

        // hasIdentity becomes true, so the second decision now matches and its $sku placeholder is
        // filled from the SKU value.
        engine.updateLocalContext(mapOf(WizardState.SKU to "desk.monthly", WizardState.HAS_IDENTITY to true))
        assertEquals("desk.monthly", (events.last() as WizardScreenEvent.Purchase).sku)

        // signed in but not yet entitled: still the purchase
        engine.updateLocalContext(mapOf(WizardState.LOGIN to true, WizardState.ENTITLED_PACKAGES to setOf("OTHER")))
        // login is true but entitledPackages holds only OTHER, so the and-condition still fails
        // and the last event is still the purchase.
        assertEquals("desk.monthly", (events.last() as WizardScreenEvent.Purchase).sku)

        // the purchased package joins the entitled ones: the flow completes
        engine.updateLocalContext(mapOf(WizardState.ENTITLED_PACKAGES to "DESK_PLUS"))
        // With DESK_PLUS given for ENTITLED_PACKAGES, CONTAINS holds, both and-branches are met,
        // and the first decision wins with an Exit flagged as success after a transaction.
        assertEquals(WizardScreenEvent.Exit("paywall://flowComplete", successAfterTransaction = true), events.last())
    }

    @Test
    fun theFirstMetDecisionWinsAnUnconditionedOneIsTheFallbackAndAnUnchangedStateDecidesNothing() {
        val (engine, events) = engine(
            """[
              {"action": "paywall://screen/error", "condition": {"type": "or", "conditions": [
                {"type": "expression", "token": "${'$'}error", "comparator": "==", "value": "true"},
                {"type": "expression", "token": "${'$'}plan", "comparator": "EMPTY"}]}},
              {"action": "paywall://screen/upgrade", "condition": {"type": "expression", "token": "${'$'}plan", "comparator": "==", "value": "premium"}},
              {"action": "paywall://screen/plans"}
            ]""",
        )
        // With no state, neither the error or-condition nor the upgrade condition is expected to
        // hold, so the condition-less last decision acts as the fallback.
        engine.evaluate()
        assertEquals("plans", (events.last() as WizardScreenEvent.Route).screenId)

        // plan equals premium, so the second decision is met while the first still is not.
        engine.updateLocalContext(mapOf(WizardState.PLAN to "premium"))
        assertEquals("upgrade", (events.last() as WizardScreenEvent.Route).screenId)

        // error is true, so the first decision's or-condition is met; it wins even though premium
        // still matches the second, because earlier decisions take precedence.
        engine.updateLocalContext(mapOf(WizardState.ERROR to true))
        assertEquals("error", (events.last() as WizardScreenEvent.Route).screenId)

        val count = events.size
        // Setting error to the value it already has returns false and emits nothing, as the
        // unchanged event count confirms.
        assertFalse(engine.updateLocalContext(mapOf(WizardState.ERROR to true)))
        assertEquals(count, events.size)
    }

    @Test
    fun aPlaceholderWhoseNameStartsWithAnotherContextKeyTakesItsOwnValue() {
        // A single condition-less decision, so it matches whatever the state is.
        val (engine, events) = engine(
            """[{"action": "paywall://purchase?sku=${'$'}sku&purchaseType=${'$'}purchaseType"}]""",
        )
        // The $purchaseType placeholder starts with the purchase key's name. If the shorter key
        // were filled in first, the result would begin with that key's value instead, so the
        // assertion expects subscription.
        engine.updateLocalContext(
            mapOf(WizardState.PURCHASE to "true", WizardState.SKU to "desk.monthly", WizardState.PURCHASE_TYPE to "subscription"),
        )
        assertEquals("subscription", (events.last() as WizardScreenEvent.Purchase).purchaseType)
    }
}
