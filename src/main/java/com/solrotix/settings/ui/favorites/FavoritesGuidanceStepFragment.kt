/*
 * Shows a Leanback guided-step screen where a logged-in user turns favorites following on or off,
 * and where a logged-out user is asked to log in or cancel. The actions are chosen from the login
 * state when the fragment is created. The On/Off sub-actions write
 * `accountRepository.isFavoritesEnabled` and `followingState`. The Compose panel reads that state,
 * so it redraws without rebuilding. When pre-purchase registration is enabled, login runs through
 * an activity-result launcher, and a successful result sets a flag that `onResume` uses to switch
 * to the following actions.
 */
package com.solrotix.settings.ui.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.account.AccountRepository
import com.solrotix.fan.FavoritesRepository
import com.solrotix.fan.Sport
import com.solrotix.fan.Team
import com.solrotix.fan.logo
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FavoritesGuidanceStepFragment : Hilt_FavoritesGuidanceStepFragment() {
    /**
     * This is set in `onCreate` before `super.onCreate`, because the guided step builds its
     * actions during that call and those builders read this state.
     */
    private lateinit var followingState: MutableState<Boolean>
    /**
     * Filled from the repository only when it reports any favorites. `onViewCreated` loads teams
     * only; `onResume` loads both teams and sports.
     */
    private var teams: Set<Team> = setOf()
    private var sports: Set<Sport> = setOf()
    /**
     * Set by a successful pre-purchase result and cleared by the next `onResume` that acts on it.
     */
    private var loginRefresh = false
    /**
     * Stays null when pre-purchase registration is disabled, which sends login to the pushed login
     * fragment instead.
     */
    private var prePurchaseResultHandler: ActivityResultLauncher<Intent>? = null

    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    override fun onProvideTheme() = R.style.Theme_ESPN_Leanback_GuidedStep

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Empty guidance, because the custom stylist layout and its Compose view draw the panel.
        return GuidanceStylist.Guidance("", "", "", null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens here because `registerForActivityResult` must run before the
        // fragment is created, and Hilt has injected `settingsProvider` once `super.onAttach`
        // returns.
        if (settingsProvider.getPrePurchaseRegistrationEnabled()) {
            prePurchaseResultHandler =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    onPrePurchaseResult(it.resultCode)
                }
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Decided once. After a login result, `onResume` replaces the list rather than calling
        // this again.
        when (settingsProvider.isOneIdLoggedIn()) {
            true -> actions.addAll(followingActions())
            else -> actions.addAll(logInActions())
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_CANCEL_SETTINGS) {
            requireActivity().finish()
        } else if (action.id == ACTION_LOGIN_SETTINGS && !settingsProvider.isOneIdLoggedIn()) {
            prePurchaseResultHandler?.run {
                settingsProvider.dualAuthLogIn(this, NAV_METHOD_SETTINGS)
            } ?: run {
                GuidedStepSupportFragment.add(parentFragmentManager, settingsProvider.getLogInFragment(NAV_METHOD_SETTINGS))
            }
        }
    }

    override fun onSubGuidedActionClicked(action: GuidedAction?): Boolean {
        // Closes the sub-menu before the parent row is updated.
        collapseAction(true)
        val favoritesMenuAction = findActionById(ACTION_FAVORITES_SETTINGS)
        // An unknown sub-action id changes nothing, yet the row is still refreshed and the click
        // is reported as handled.
        if (action != null && action.id == SUB_ACTION_FAVORITES_ON) {
            favoritesMenuAction.description = settingsProvider.translateString(ON_BUTTON)
            accountRepository.isFavoritesEnabled = true
            // Writing the Compose state recomposes the panel, which switches between the on and
            // off text.
            followingState.value = true
        } else if (action != null && action.id == SUB_ACTION_FAVORITES_OFF) {
            favoritesMenuAction.description = settingsProvider.translateString(OFF_BUTTON)
            accountRepository.isFavoritesEnabled = false
            followingState.value = false
        }
        notifyActionChanged(findActionPositionById(ACTION_FAVORITES_SETTINGS))
        return true
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                // This layout must contain `accessible_title` and `following_details`, which are
                // looked up later.
                return R.layout.guidance_favorites;
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        followingState = mutableStateOf(accountRepository.isFavoritesEnabled)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isLoggedIn = settingsProvider.isOneIdLoggedIn()
        // With VoiceView on, the hidden title gets readable text so the screen is announced.
        if (AccessibilityUtils.isVoiceViewEnabled(context)) {
            view.findViewById<TextView>(R.id.accessible_title)?.run {
                text = getString(
                    R.string.title_description, settingsProvider.translateString(
                        FAVORITES_TITLE
                    )
                )
            }
        }
        // Only the logged-in action list contains the favorites action that takes sub-actions.
        if (isLoggedIn) {
            setupSubActions()
        }
        if (favoritesRepository.hasAnyFavorites()) teams = favoritesRepository.favoriteTeams
        displayFavoriteData(isLoggedIn)
    }

    private fun displayFavoriteData(isLoggedIn: Boolean) {
        // Does nothing if the view is gone. Each call replaces the composition, so it picks up the
        // current `teams` and `sports`.
        view?.findViewById<ComposeView>(R.id.following_details)?.run {
            setContent {
                when (isLoggedIn) {
                    true -> FollowingUI(
                        title = settingsProvider.translateString(FAVORITES_SETTINGS_TITLE),
                        onText = settingsProvider.translateString(FAVORITES_ON_DESCRIPTION),
                        offText = settingsProvider.translateString(FAVORITES_OFF_DESCRIPTION),
                        noFavsDescription = settingsProvider.translateString(
                            NO_FAVORITES_DESCRIPTION
                        ),
                        isFollowing = followingState.value,
                        hasCarousel = (teams.isNotEmpty() || sports.isNotEmpty()),
                        images = getFavoriteImages()
                    )

                    else -> SetupLoginUI(
                        title = settingsProvider.translateString(FAVORITES_SETTINGS_TITLE),
                        offText = settingsProvider.translateString(FAVORITES_OFF_DESCRIPTION),
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (favoritesRepository.hasAnyFavorites()) {
            teams = favoritesRepository.favoriteTeams
            sports = favoritesRepository.favoriteSports
        }
        // After a successful login, the log-in and cancel rows are replaced with the single
        // favorites row, and each known action position is notified.
        if (loginRefresh) {
            loginRefresh = false
            setActions(followingActions())
            notifyActionChanged(findActionPositionById(ACTION_FAVORITES_SETTINGS))
            notifyActionChanged(findActionPositionById(ACTION_CANCEL_SETTINGS))
            notifyActionChanged(findActionPositionById(ACTION_LOGIN_SETTINGS))
        }
        // Redrawn on every resume, so favorites changed elsewhere appear when the user returns.
        displayFavoriteData(settingsProvider.isOneIdLoggedIn())
    }

    private fun setupSubActions() {
        val favoritesMenuAction: GuidedAction? = findActionById(ACTION_FAVORITES_SETTINGS)
        // The sub-actions are rebuilt so their checked marks match `followingState`.
        favoritesMenuAction?.subActions = getSubActions()
        if (followingState.value) {
            favoritesMenuAction?.description = settingsProvider.translateString(ON_BUTTON)
        } else {
            favoritesMenuAction?.description = settingsProvider.translateString(OFF_BUTTON)
        }
    }

    private fun logInActions(): List<GuidedAction> {
        return listOf(
            GuidedAction.Builder(activity).id(ACTION_LOGIN_SETTINGS)
                .title(settingsProvider.translateString(LOGIN_BUTTON)).editable(false).build(),
            GuidedAction.Builder(activity).id(ACTION_CANCEL_SETTINGS)
                .title(settingsProvider.translateString(CANCEL_BUTTON)).editable(false).build()
        )
    }

    private fun followingActions(): List<GuidedAction> {
        return listOf(
            GuidedAction.Builder(activity)
                .id(ACTION_FAVORITES_SETTINGS)
                .title(settingsProvider.translateString(FAVORITES_TITLE))
                .description(
                    if (followingState.value) settingsProvider.translateString(ON_BUTTON) else settingsProvider.translateString(
                        OFF_BUTTON
                    )
                )
                .subActions(getSubActions()).editable(false).build()
        )
    }

    private fun getSubActions(): List<GuidedAction> {
        // Both sub-actions share one check set id, so they behave as a radio pair. Exactly one
        // starts checked: On when following, Off otherwise.
        val onAction = GuidedAction.Builder(activity)
            .id(SUB_ACTION_FAVORITES_ON)
            .title(settingsProvider.translateString(ON_BUTTON))
            .description(settingsProvider.translateString(FAVORITES_TITLE))
            .checkSetId(SUB_ACTION_LIVE_DATA_CHECK_SET_ID)
            .checked(followingState.value)
            .build()
        val offAction = GuidedAction.Builder(activity)
            .id(SUB_ACTION_FAVORITES_OFF)
            .title(settingsProvider.translateString(OFF_BUTTON))
            .description(settingsProvider.translateString(FAVORITES_OFF_SUBTITLE))
            .checked(!followingState.value)
            .checkSetId(SUB_ACTION_LIVE_DATA_CHECK_SET_ID)
            .build()
        return listOf(onAction, offAction)
    }

    private fun onPrePurchaseResult(resultCode: Int) {
        // The result code is passed to the host activity whatever it is. Only `RESULT_OK`
        // schedules the action refresh.
        requireActivity().setResult(resultCode)
        if (resultCode == Activity.RESULT_OK) {
            loginRefresh = true
        }
    }

    /**
     * Teams come first, then sports, each in set iteration order, as (logo, name) pairs for the
     * carousel.
     */
    private fun getFavoriteImages(): List<Pair<String?, String?>> {
        return buildList {
            teams.forEach {
                add(it.logo to it.name)
            }
            sports.forEach {
                add(it.logo to it.name)
            }
        }
    }

    companion object {
        /**
         * Counter used during class initialization to give the five actions distinct ids in
         * declaration order: favorites 1, on 2, off 3, login 4, cancel 5.
         */
        private var ID: Long = 0L
        /**
         * These keys are passed to `settingsProvider.translateString` for display text.
         */
        private const val NO_FAVORITES_DESCRIPTION = "ott.following.noFavoritesUseApp"
        private const val FAVORITES_OFF_DESCRIPTION = "ott.following.offMessage.androidTV"
        private const val FAVORITES_ON_DESCRIPTION = "ott.following.onMessage"
        private const val FAVORITES_OFF_SUBTITLE = "ott.following.noFollowingFromApp"
        private const val FAVORITES_TITLE = "ott.following.followingFromApp"
        private const val FAVORITES_SETTINGS_TITLE = "ott.following.header"
        private const val LOGIN_BUTTON = "ott.following.login"
        private const val OFF_BUTTON = "ott.off.button"
        private const val CANCEL_BUTTON = "ott.cancel.button"
        private const val ON_BUTTON = "ott.on.button"
        /**
         * Navigation method passed to both login paths.
         */
        private const val NAV_METHOD_SETTINGS = "settings"
        private val ACTION_FAVORITES_SETTINGS = ++ID
        private val SUB_ACTION_FAVORITES_ON = ++ID
        private val SUB_ACTION_FAVORITES_OFF = ++ID
        private val ACTION_LOGIN_SETTINGS = ++ID
        private val ACTION_CANCEL_SETTINGS = ++ID
        /**
         * Shared by the On and Off sub-actions so that only one of them can be checked.
         */
        private const val SUB_ACTION_LIVE_DATA_CHECK_SET_ID = 1
    }
}
