/*
 * Base class for guided-step screens. It turns off expand and collapse transitions while spoken
 * accessibility is on, opens error dialogs as a separate activity, and holds a New Relic trace
 * field.
 */
package com.solrotix.androidtv.ui

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
abstract class BaseGuidedStepFragment : GuidedStepSupportFragment(), TraceFieldInterface {

    var isAccessibilityEnabled: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-read each time the view is created, so a changed setting takes effect the next time
        // this screen builds its view.
        isAccessibilityEnabled =
            AccessibilityUtils.isSpokenAccessibilityEnabled(context)
    }

    protected fun displayErrorDialog(
        title: String,
        message: String,
        button: String,
        requestCode: Int
    ) {
        val intent: Intent = DialogActivity.createIntent(activity, title, message, button)
        val window: Bundle =
            ActivityOptions.makeSceneTransitionAnimation(
                activity
            ).toBundle()
        // The result comes back to this fragment's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode, window)
    }

    override fun expandAction(action: GuidedAction?, withTransition: Boolean) {
        // A transition runs only when the caller asks for one and spoken accessibility is off.
        // With accessibility on, a requested true becomes false.
        super.expandAction(action, !isAccessibilityEnabled && withTransition)
    }

    override fun collapseAction(withTransition: Boolean) {
        super.collapseAction(!isAccessibilityEnabled && withTransition)
    }

    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (exception: Exception) {
        }
    }

    @JvmField
    var _nr_trace: Trace? = null
}
