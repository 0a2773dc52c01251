/*
 * Builds a leanback guided-step account screen with two rows, one for the affiliate account and
 * one for the OneID account. onCreateActions adds both rows once, and onStart rewrites each row's
 * description and logout sub-action from the current login state every time the screen starts.
 * That is how a login or logout made on another screen shows up when the user returns here.
 * Clicking a logged-out row starts a login flow. Picking a logout sub-action pushes a logout
 * confirmation step after a short timer. Those timers are held in one CompositeDisposable that
 * onStop clears.
 */
package com.solrotix.settings.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.androidtv.ui.BaseGuidedStepFragment
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.settings.AccountSettingsProvider
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class AccountGuidanceStepFragment : Hilt_AccountGuidanceStepFragment() {

    companion object {
        /**
         * Tag passed to both login flows so they know the request came from the settings screen.
         */
        private const val NAV_METHOD_SETTINGS = "settings"
        /**
         * onActivityResult finishes the host activity only for results carrying this request code.
         */
        private const val LOGIN_REQUEST_CODE = 5943

        // App Translations
        private const val ACCOUNT_BREADCRUMB = "ott.account.breadcrumb"

        /**
         * Shown as the row description when that account is logged out, and ACCOUNT_LOGOUT is the
         * title of the logout sub-action.
         */
        private const val ACCOUNT_LOGIN = "ott.account.login"
        private const val ACCOUNT_LOGOUT = "ott.account.logout"

        private const val ACCOUNT_PROVIDER_TITLE = "ott.account.provider.title"
        private const val ACCOUNT_PROVIDER_BUTTON = "ott.account.provider.button"

        private const val ACCOUNT_ONEID_TITLE = "ott.account.oneid.title"
        private const val ACCOUNT_ONEID_DESCRIPTION = "ott.account.deletion.settings"
        private const val ACCOUNT_ONEID_BUTTON = "ott.account.oneid.button"

        /**
         * The counter hands out ids in declaration order, so the rows get 1 and 2 and the logout
         * sub-actions get 3 and 4. Row and sub-action ids must stay distinct because both click
         * handlers switch on action.id alone.
         */
        private var ID = 0L
        private val ACTION_AFFILIATE = ++ID
        private val ACTION_ONE_ID = ++ID

        private val SUB_ACTION_AFFILIATE_LOG_OUT = ++ID
        private val SUB_ACTION_ONE_ID_LOG_OUT = ++ID
    }

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    @Inject
    lateinit var accountSettingsProvider: AccountSettingsProvider

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Holds the pending timers for both the affiliate and the OneID logout steps, not only the
     * affiliate one.
     */
    private val affiliateDisposable = CompositeDisposable()

    /**
     * Non-null only when pre-purchase registration was enabled at attach time;
     * onGuidedActionClicked picks the OneID login route by checking this for null.
     */
    private var prePurchaseResultHandler: ActivityResultLauncher<Intent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered in onAttach because androidx requires
        // registerForActivityResult to be called before the fragment is created.
        if (settingsProvider.getPrePurchaseRegistrationEnabled()) {
            prePurchaseResultHandler =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    onPrePurchaseResult(result.resultCode)
                }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ESPN_Leanback_GuidedStep
    }

    /**
     * Guidance takes title, description, breadcrumb and icon, so only the breadcrumb is set here.
     * The empty title and description are filled later by onGuidedActionFocused.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val titleText = settingsProvider.translateString(ACCOUNT_BREADCRUMB)
        return GuidanceStylist.Guidance(
            "", "",
            titleText, null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val affiliate = GuidedAction.Builder(activity)
            .id(ACTION_AFFILIATE)
            .title(settingsProvider.translateString(ACCOUNT_PROVIDER_BUTTON))
            .editable(false)
            .build()
        actions.add(affiliate)

        val oneIdAction = GuidedAction.Builder(activity)
            .id(ACTION_ONE_ID)
            .title(settingsProvider.translateString(ACCOUNT_ONEID_BUTTON))
            .editable(false)
            .build()
        actions.add(oneIdAction)
    }

    @SuppressLint("CheckResult")
    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        // Closes the expanded sub-action list. The 300 ms timer then delays pushing the logout
        // step until the collapse has had time to run.
        collapseAction(true)
        if (action.id == SUB_ACTION_AFFILIATE_LOG_OUT) {
            val logoutScreenTimer = Completable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Observed on the main thread because fragment transactions must be made
                    // there.
                    GuidedStepSupportFragment.add(
                        fragmentManager,
                        AffiliateLogoutGuidanceStepFragment()
                    )
                }

            affiliateDisposable.add(logoutScreenTimer)
        } else if (action.id == SUB_ACTION_ONE_ID_LOG_OUT) {
            collapseAction(true)

            val logoutScreenTimer = Completable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    GuidedStepSupportFragment.add(
                        fragmentManager,
                        OneIdLogoutGuidanceStepFragment()
                    )
                }

            affiliateDisposable.add(logoutScreenTimer)
        }
        // Returning true tells leanback to close the sub-action list.
        return true
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Each branch acts only while that account is logged out; a click on a logged-in row does
        // nothing here.
        if (action.id == ACTION_AFFILIATE && !settingsProvider.isAffiliateLoggedIn()) {
            accountSettingsProvider.startAdobePassLogIn(this, NAV_METHOD_SETTINGS)
        } else if (action.id == ACTION_ONE_ID && !settingsProvider.isOneIdLoggedIn()) {
            // Without the launcher, the login fragment is pushed onto this guided-step stack. With
            // it, the dual-auth login reports back through onPrePurchaseResult.
            if (prePurchaseResultHandler == null) {
                GuidedStepSupportFragment.add(fragmentManager, settingsProvider.getLogInFragment(NAV_METHOD_SETTINGS))
            } else {
                settingsProvider.dualAuthLogIn(prePurchaseResultHandler!!, NAV_METHOD_SETTINGS)
            }
        }
    }

    /**
     * The affiliate row clears the description, while the OneID row shows the deletion text only
     * when logged in.
     */
    override fun onGuidedActionFocused(action: GuidedAction) {
        if (action.id == ACTION_AFFILIATE) {
            val titleText = settingsProvider.translateString(ACCOUNT_PROVIDER_TITLE)
            guidanceStylist.titleView.text = titleText
            guidanceStylist.descriptionView.text = ""
        } else if (action.id == ACTION_ONE_ID) {
            val titleText = settingsProvider.translateString(ACCOUNT_ONEID_TITLE)
            guidanceStylist.titleView.text = titleText
            if (settingsProvider.isOneIdLoggedIn()) {
                val deletionText = settingsProvider.translateString(ACCOUNT_ONEID_DESCRIPTION)
                guidanceStylist.descriptionView.text = deletionText
            }
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.guidance_account
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The isAdded check keeps requireActivity from throwing when a result arrives after the
        // fragment has detached. Canceled results and other request codes fall through to the
        // default handling.
        if (requestCode == LOGIN_REQUEST_CODE && isAdded && resultCode != Activity.RESULT_CANCELED) {
            requireActivity().finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The accessible title is only filled when VoiceView is on, combining the breadcrumb text
        // into R.string.title_description.
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            val title: TextView = view.findViewById(R.id.accessible_title)
            title.text = getString(
                R.string.title_description,
                settingsProvider.translateString(ACCOUNT_BREADCRUMB)
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Re-run on every start so each row reflects the current login state. A logged-in row gets
        // a single logout sub-action and shows the MVPD name or the OneID email. A logged-out row
        // gets no sub-actions and the login text.
        var action = findActionById(ACTION_AFFILIATE)
        if (settingsProvider.isAffiliateLoggedIn()) {
            val builder = GuidedAction.Builder(activity)

            val subActions = listOf(
                builder
                    .id(SUB_ACTION_AFFILIATE_LOG_OUT)
                    .title(settingsProvider.translateString(ACCOUNT_LOGOUT))
                    .build()
            )
            action.setSubActions(subActions)

            action.setDescription(settingsProvider.getMvpdName())
        } else {
            action.setSubActions(null)
            action.description = settingsProvider.translateString(ACCOUNT_LOGIN)
        }
        // Redraws the row at its current position so the new description and sub-actions appear.
        notifyActionChanged(findActionPositionById(ACTION_AFFILIATE))

        action = findActionById(ACTION_ONE_ID)
        if (settingsProvider.isOneIdLoggedIn()) {
            val builder = GuidedAction.Builder(activity)

            val subActions = listOf(
                builder
                    .id(SUB_ACTION_ONE_ID_LOG_OUT)
                    .title(settingsProvider.translateString(ACCOUNT_LOGOUT))
                    .build()
            )
            action.setSubActions(subActions)

            action.setDescription(settingsProvider.getOneIdEmail())
        } else {
            action.setSubActions(null)
            action.description = settingsProvider.translateString(ACCOUNT_LOGIN)
        }
        notifyActionChanged(findActionPositionById(ACTION_ONE_ID))
    }

    override fun onStop() {
        super.onStop()
        // clear() rather than dispose() leaves the container usable when the screen starts again.
        // It also cancels a pending timer, so no logout step is added after stop.
        affiliateDisposable.clear()
    }

    private fun onPrePurchaseResult(code: Int) {
        // Forwards the launched activity's result code to the host activity as its own result.
        requireActivity().setResult(code)
    }
}
