/*
 * Shows the contextual menu for one listing in its own activity. showContextualMenu puts the
 * listing into the intent, together with a ContextualMenuDataHolder built from it. onCreate reads
 * both extras and places a ContextualMenuFragment, which reports choices back through the
 * ContextualMenuView methods. Each action first tracks an analytics event carrying the listing's
 * name and menuType, then opens the player or entity page and finishes. Removing from continue
 * watching runs the supplied request off the main thread and reports success to the caller through
 * setResult; on failure an error dialog opens, and its return dismisses the menu.
 */
package com.solrotix.androidtv.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.ContextualMenuEventData.ContextualMenuAction
import com.solrotix.analytics.event.content.ContextualMenuEventData.ContextualMenuActionEventData
import com.solrotix.analytics.event.content.ContextualMenuEventData.ContextualMenuStateEventData
import com.solrotix.analytics.event.content.ContextualMenuEventData.ContextualMenuType
import com.solrotix.androidtv.R
import com.solrotix.androidtv.contextualMenu.ContextualMenuView
import com.solrotix.androidtv.data.model.ContextualMenuDataHolder
import com.solrotix.androidtv.data.model.toContextualMenuDataHolder
import com.solrotix.androidtv.databinding.ActivityContextualMenuBinding
import com.solrotix.androidtv.page.entity.EntityPageActivity
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.utils.openEntityPage
import com.solrotix.androidtv.utils.openVideoPLayer
import com.solrotix.androidtv.utils.updateSFBMenuOpenedPreference
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.data.page.model.Listing
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody

@AndroidEntryPoint
class ContextualMenuActivity : Hilt_ContextualMenuActivity(), ContextualMenuView {
    /**
     * The listing read from the intent. When it is null, the actions still track their event and
     * finish, but open nothing.
     */
    private var selectedItem: Listing? = null
    private lateinit var binding: ActivityContextualMenuBinding
    @Inject
    lateinit var featureConfigRepository: FeatureConfigRepository
    @Inject
    lateinit var navigationUtils: NavigationUtils
    @Inject
    lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    /**
     * Holds the removal subscription; onDestroy clears it, which disposes the subscription so a
     * late response is not delivered to this activity.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Stays CONTINUE_WATCHING unless onCreate finds a live holder. Every analytics event reports
     * it.
     */
    private var menuType = ContextualMenuType.CONTINUE_WATCHING

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreate")
        }
        super.onCreate(savedInstanceState)
        binding = ActivityContextualMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The safe cast yields null, rather than throwing, when the extra is missing or is not a
        // Listing.
        selectedItem = intent.extras?.get(SELECTED_ITEM_KEY) as? Listing

        // Without the holder extra, no fragment is placed and no open event is tracked.
        intent.extras?.get(SELECTED_ITEM_AS_HOLDER_KEY)?.let { item ->
            val contextualMenuDataHolder = item as ContextualMenuDataHolder

            // Example: for a live holder the fragment is created with START_FROM_BEGINNING, and
            // the events below report that type.
            if (contextualMenuDataHolder.isLive) {
                menuType = ContextualMenuType.START_FROM_BEGINNING
            }

            val transaction = supportFragmentManager.beginTransaction()
            // Set before newInstance receives the holder, so the fragment sees it. A missing extra
            // counts as false.
            contextualMenuDataHolder.onEntityPage = (
                intent.extras?.getBoolean(ON_ENTITY_PAGE) ?: false
            )
            transaction.replace(
                R.id.contextual_menu_fragment_holder,
                ContextualMenuFragment.newInstance(
                    menuType,
                    contextualMenuDataHolder
                ),
                FRAGMENT_TAG
            )
            // commitNow adds the fragment synchronously, so it is in place before the open event
            // is tracked.
            transaction.commitNow()

            analyticsEventTracker.trackEvent(
                analyticsEventData = ContextualMenuStateEventData(
                    programData = selectedItem?.name,
                    menuType = menuType
                )
            )
        }
    }

    override fun dismissMenu() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "dismissMenu")
        }

        // Every path through here is reported as CANCEL, including the dismissal that follows a
        // successful removal.
        analyticsEventTracker.trackEvent(
            analyticsEventData = ContextualMenuActionEventData(
                programData = selectedItem?.name,
                menuType = menuType,
                menuAction = ContextualMenuAction.CANCEL,
            )
        )

        finish()
    }

    /**
     * hideProgress comes from the menu and performs the removal request for a given listing.
     */
    override fun handleContinueWatchingRemoving(
        hideProgress: (Listing) -> Single<ResponseBody>
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "handleContinueWatchingRemoving")
        }

        analyticsEventTracker.trackEvent(
            analyticsEventData = ContextualMenuActionEventData(
                programData = selectedItem?.name,
                menuType = menuType,
                menuAction = ContextualMenuAction.REMOVE
            )
        )

        // With no listing, the REMOVE event has been tracked but no request is made.
        selectedItem?.let { item ->
            val disposable = hideProgress(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .subscribe({
                    // Success hands back an intent carrying CONTEXTUAL_MENU_REQUEST_RESULT = true.
                    // The result code passed is CONTEXTUAL_MENU_REQUEST_CODE, so the caller must
                    // compare resultCode against 1991, not RESULT_OK.
                    val intent = Intent()
                    intent.putExtra(CONTEXTUAL_MENU_REQUEST_RESULT, true)
                    setResult(CONTEXTUAL_MENU_REQUEST_CODE, intent)
                    dismissMenu()
                },
                    { error ->
                        displayErrorMessage()
                        // The error is logged at ERROR level on every build, unlike the DEBUG
                        // traces that are guarded by isLoggableBuildType.
                        println(LogLevel.ERROR, loggingTag, error.localizedMessage)
                    }
                )
            // The subscription is added only after subscribe has started the request.
            compositeDisposable.add(disposable)
        }
    }

    override fun openVideoPlayer(action: ContextualMenuAction) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "openVideoPlayer")
        }

        analyticsEventTracker.trackEvent(
            analyticsEventData = ContextualMenuActionEventData(
                programData = selectedItem?.name,
                menuType = menuType,
                menuAction = action
            )
        )

        // Passes the account's MVPD login and IP-authentication flags to the player. The action
        // argument is used only for the analytics event.
        selectedItem?.let { item ->
            openVideoPLayer(
                item,
                navigationUtils,
                accountRepository.isMvpdAccountLoggedIn,
                accountRepository.isIpAuthenticated
            )
        }
        // Runs even when there is no listing, so the menu always closes.
        finishAfterTransition()
    }

    override fun openVideoPlayerAtStart() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "openVideoPlayerAtStart")
        }

        analyticsEventTracker.trackEvent(
            analyticsEventData = ContextualMenuActionEventData(
                programData = selectedItem?.name,
                menuType = menuType,
                menuAction = ContextualMenuAction.START_FROM_BEGINNING
            )
        )

        // Starts from the beginning without sending progress. Compare openVideoPlayerWithResuming,
        // which passes sendProgress = true and keeps the default start position.
        selectedItem?.let { item ->
            openVideoPLayer(
                item,
                navigationUtils,
                accountRepository.isMvpdAccountLoggedIn,
                accountRepository.isIpAuthenticated,
                sendProgress = false,
                startFromBeginning = true
            )
        }
        finishAfterTransition()
    }

    override fun openVideoPlayerWithResuming() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "openVideoPlayerWithResuming")
        }

        analyticsEventTracker.trackEvent(
            analyticsEventData = ContextualMenuActionEventData(
                programData = selectedItem?.name,
                menuType = menuType,
                menuAction = ContextualMenuAction.RESUME
            )
        )

        selectedItem?.let {
            openVideoPLayer(
                it,
                navigationUtils,
                accountRepository.isMvpdAccountLoggedIn,
                accountRepository.isIpAuthenticated,
                sendProgress = true
            )
        }
        finishAfterTransition()
    }

    override fun openEntityPage() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "openEntityPage")
        }

        analyticsEventTracker.trackEvent(
            analyticsEventData = ContextualMenuActionEventData(
                programData = selectedItem?.name,
                menuType = menuType,
                menuAction = ContextualMenuAction.GO_TO_SERIES
            )
        )

        // openEntityPage here is the imported utility, which takes the listing, not this
        // activity's no-argument override.
        selectedItem?.let {
            openEntityPage(it)
        }
        finishAfterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any pending removal request.
        compositeDisposable.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The only activity this screen starts for a result is the error dialog. When it returns,
        // whatever its result, the menu is dismissed and tracked as CANCEL.
        if (ERROR_REQUEST_CODE == requestCode) {
            dismissMenu()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showProgressDialog() {
        binding.contextualMenuLoadingView.visibility = View.VISIBLE
    }

    private fun displayErrorMessage() {
        // Title, message and button label come from string resources; the dialog's single button
        // is labelled with back_button.
        val intent = DialogActivity.createIntent(
            this,
            getString(R.string.error_title),
            getString(R.string.error_general_message),
            getString(R.string.back_button)
        )
        startActivityForResult(intent, ERROR_REQUEST_CODE)
    }

    companion object {
        /**
         * Used both as the request code by callers and as the result code on successful removal.
         */
        const val CONTEXTUAL_MENU_REQUEST_CODE = 1991
        const val CONTEXTUAL_MENU_REQUEST_RESULT = "contextualMenuRequestResult"
        /**
         * Request code of the error dialog started by displayErrorMessage.
         */
        private const val ERROR_REQUEST_CODE = 1979
        private const val FRAGMENT_TAG = "ContextualMenuFragment"
        private const val SELECTED_ITEM_KEY = "selectedItem"
        private const val SELECTED_ITEM_AS_HOLDER_KEY = "selectedItemAsHolder"
        private const val ON_ENTITY_PAGE = "onEntityPage"

        /**
         * Opens the menu for selectedItem from any screen; the menu's result goes to the activity
         * it finds.
         */
        fun showContextualMenu(context: Context, selectedItem: Listing) {
            // The preference is updated before the activity check, so it changes even when no
            // activity is found and no menu opens.
            context.updateSFBMenuOpenedPreference()
            // On an entity page the context is the activity itself, so ON_ENTITY_PAGE is always
            // true in this branch.
            if (context is EntityPageActivity) {
                (context as? Activity)?.let { activity ->
                    val intent = Intent(context, ContextualMenuActivity::class.java).apply {
                        putExtra(SELECTED_ITEM_AS_HOLDER_KEY, selectedItem.toContextualMenuDataHolder())
                        putExtra(SELECTED_ITEM_KEY, selectedItem)
                        putExtra(ON_ENTITY_PAGE, true)
                    }
                    // Started for a result so the entity page can receive the removal result in
                    // its onActivityResult.
                    activity.startActivityForResult(intent, CONTEXTUAL_MENU_REQUEST_CODE)
                }
            } else {
                // The host activity may be wrapped once in a ContextWrapper
                (context as? Activity ?: (context as? ContextWrapper)?.baseContext as? Activity)?.let { activity ->
                    val intent = Intent(context, ContextualMenuActivity::class.java).apply {
                        putExtra(SELECTED_ITEM_AS_HOLDER_KEY, selectedItem.toContextualMenuDataHolder())
                        putExtra(SELECTED_ITEM_KEY, selectedItem)
                        // True only when the unwrapped base context is an EntityPageActivity. A
                        // context that is neither an Activity nor a ContextWrapper around one
                        // opens nothing.
                        putExtra(ON_ENTITY_PAGE, activity is EntityPageActivity)
                    }
                    // The request is made on the unwrapped activity, so it is that activity that
                    // receives the result.
                    activity.startActivityForResult(intent, CONTEXTUAL_MENU_REQUEST_CODE)
                }
            }
        }
    }
}
