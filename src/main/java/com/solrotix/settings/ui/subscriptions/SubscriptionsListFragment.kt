/*
 * Builds a TV guided-step screen that lists the user's subscriptions for each configured package
 * and shows details for whichever entry has focus. On start it reads the packages, syncs
 * subscriptions with RxJava, turns each package's matching subscriptions into accessible guided
 * actions and hands them to setActions on the main thread; onStop disposes that work. Each
 * action's intent carries an ActionDataHolder, which the focus handler reads to fill the guidance
 * panel and the click handler uses to pass the package to the pre-purchase listener. A result for
 * targetRequestCode triggers a fresh fetch, and a separate launcher shows a confirmation banner.
 */
package com.solrotix.settings.ui.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jalnovo.sdk.subscription.BundleStatus
import com.jalnovo.sdk.subscription.SubscriptionProvider
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.accessibility.AccessibleGuidedAction
import com.solrotix.accessibility.AccessibleGuidedActionStylist
import com.solrotix.androidtv.ui.BannerDisplayFragment
import com.solrotix.auth.oneid.PrePurchaseContentClickListener
import com.solrotix.data.packages.Package
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import com.solrotix.settings.SubscriptionSettingsProvider
import com.solrotix.settings.ui.stylist.SubscriptionGuidedActionStylist
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.LinkedList
import javax.inject.Inject

/**
 * Hilt sets the fields marked with Inject; onCreate and every later callback use them, so they
 * must not be read before the fragment is attached.
 */
@AndroidEntryPoint
class SubscriptionsListFragment :
    Hilt_SubscriptionsListFragment(),
    Loggable {

    companion object {
        /**
         * Key under which each action's intent stores its ActionDataHolder; buildGuidedAction
         * writes it and both the focus and click handlers read it back.
         */
        private const val EXTRA_ACTION_DATA_HOLDER = "action_data_holder"

        private const val PAGE_NAME_SUBSCRIPTIONS_LIST_FRAGMENT = "Subscriptions List"

        /**
         * These are translation keys passed to settingsProvider.translateString, not the text that
         * is shown.
         */
        private const val ENTITLEMENT_REFRESHED_TITLE = "ott.paywall.accounthold.success.title"
        private const val ENTITLEMENT_REFRESHED_MESSAGE = "ott.paywall.accounthold.success.message"
        private const val ERROR_TITLE = "ott.error.title"
        private const val SUBSCRIPTIONS_ERROR_SUBTITLE = "ott.subscriptions.error.subtitle"
        private const val BACK_BUTTON = "ott.back.button"
        private const val CARD_SETTING_SUBSCRIPTIONS = "ott.card.setting.subscriptions"

        /**
         * Navigation method string handed to the pre-purchase listener when an action is clicked.
         */
        private const val PAY_WALL_NAV_METHOD = "settings"
    }

    @Inject
    lateinit var prePurchaseContentClickListener: PrePurchaseContentClickListener
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider
    @Inject
    lateinit var subscriptionSettingsProvider: SubscriptionSettingsProvider
    /**
     * Registered in onAttach because activity result launchers have to be registered before the
     * fragment is created.
     */
    private lateinit var paywallResultHandler: ActivityResultLauncher<Intent>

    /**
     * Resolved in onCreate; buildGuidedAction compares each subscription's provider string to it
     * to decide whether that subscription counts as IAP.
     */
    private var iapPlatform: String? = null

    /**
     * Starts empty so onStop can dispose it even if no fetch was subscribed; each fetch replaces
     * it with the new subscription.
     */
    private var disposable: Disposable = Disposables.empty()

    override fun onGuidedActionFocused(action: GuidedAction) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onGuidedActionFocused")
        }
        // Every read below is null-safe, so an action without a holder leaves the title,
        // description and breadcrumb empty, passes false to the more-info view and hides the logo.
        val dataHolder = action.intent.getParcelableExtra<ActionDataHolder>(EXTRA_ACTION_DATA_HOLDER)
        val currentPackage = dataHolder?.activePackage
        val subscription = currentPackage?.subscription

        val stylist = subscriptionGuidanceStylist
        var title: String?
        var description: String?
        var url: String?

        if (dataHolder?.bundled == true && subscription?.bundled != null) {
            title = subscription.bundled?.name
            description = subscription.bundled?.description
            url = subscription.bundled?.logoUrl
            stylist.displayMoreInfoView(if (dataHolder.expired) subscription.bundled?.manageExpiredText else subscription.bundled?.manageExpiredText)
        } else {
            title = subscription?.name
            description = subscription?.description
            url = subscription?.logoUrl
            // The more-info view is shown only for actions that have a subscription which did not
            // come from the IAP platform.
            stylist.displayMoreInfoView(if (dataHolder!= null && !dataHolder.isIap && dataHolder.hasSubscription) true else false)
        }

        stylist.titleView.text = title
        stylist.descriptionView.text = description
        // The breadcrumb takes one of three texts: expired or subscribed when the action has a
        // subscription, else the subscribe prompt.
        stylist.breadcrumbView.text = if (dataHolder != null && dataHolder.hasSubscription) {
            if (dataHolder.expired) subscription?.subscriptionExpiredText else subscription?.subscribedText
        } else {
            subscription?.subscribeText
        }

        // Logo
        if (!TextUtils.isEmpty(url)) {
            stylist.iconView.visibility = View.VISIBLE
            Glide.with(this)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(stylist.iconView)
        } else {
            stylist.iconView.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onStart")
        }
        super.onStart()

        // The fetch runs on every start, so coming back to this screen rebuilds the whole list.
        fetchSubscriptions()
    }

    override fun onStop() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onStop")
        }
        super.onStop()

        // Disposing here keeps a sync still in flight from calling setActions or the error dialog
        // after the fragment has stopped.
        disposable.dispose()
    }

    private fun fetchSubscriptions() {
        // With no packages there is nothing to match subscriptions against, so the sync is skipped
        // and the error dialog is shown instead.
        val packages = subscriptionSettingsProvider.getPackages()
        if (packages.isEmpty()) {
            println(LogLevel.ERROR, loggingTag, "No Packages")
            displayFetchError()
            return
        }

        val subscriptionSingle = subscriptionSettingsProvider.syncSubscriptions()
        val guidedActionListSingle = subscriptionSingle.map { subscriptions ->
            val actions = mutableListOf<GuidedAction>()
            // Positions are 1-based and keep counting across packages; two packages with two
            // subscriptions each give positions 1 to 4.
            var position = 1
            for (currentPackage in packages) {
                val entitlementSubscriptions = subscriptionSettingsProvider.findSubscriptionsForEntitlement(subscriptions, currentPackage.entitlement)
                var hasActive = false
                // Bundle subscriptions are listed first for each package and removed from the
                // working list, so the loop below does not add them a second time.
                val bundleSubscriptions = entitlementSubscriptions.filter {
                    it.bundleStatus == BundleStatus.Bundle
                }
                bundleSubscriptions.forEach { bundleSubscription ->
                    entitlementSubscriptions.remove(bundleSubscription)
                    actions.add(buildGuidedAction(currentPackage, bundleSubscription, position++))
                    if (bundleSubscription.isActive) {
                        hasActive = true
                    }
                }
                // A placeholder with no subscription is added only for an IAP package that has
                // nothing left and no active bundle. An IAP package whose only subscription is an
                // expired bundle gets the bundle action plus a placeholder; an active bundle
                // suppresses it, and a non-IAP package with no subscriptions adds nothing.
                if (entitlementSubscriptions.isEmpty() && !hasActive && currentPackage.isIap) {
                    actions.add(buildGuidedAction(currentPackage, null, position++))
                } else {
                    entitlementSubscriptions.forEach { sub ->
                        actions.add(buildGuidedAction(currentPackage, sub, position++))
                    }
                }
            }
            // The total is set only after every package has been processed, since it is not known
            // while the actions are being built.
            actions.forEach { action ->
                (action as AccessibleGuidedAction).count = actions.size
            }
            LinkedList(actions)
        }.subscribeOn(schedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())

        disposable = guidedActionListSingle.subscribe(
            { actions -> setActions(actions) },
            { e ->
                error("Error Building Actions", e)
                // Any failure in the sync or in building the actions ends in the same error dialog
                // as having no packages.
                displayFetchError()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsProvider.displayPage(PAGE_NAME_SUBSCRIPTIONS_LIST_FRAGMENT)
        // Set before onStart triggers the first fetch, so buildGuidedAction always sees the
        // resolved platform.
        iapPlatform = subscriptionSettingsProvider.getIapPlatform(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The accessible title is filled only while VoiceView is enabled; otherwise that view is
        // left as it is.
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            view.findViewById<TextView>(R.id.accessible_title)
                .text = getString(R.string.title_description, settingsProvider.translateString(CARD_SETTING_SUBSCRIPTIONS))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        paywallResultHandler = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 13) {
                displayEntitlementRefreshedBanner()
            }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ESPN_Leanback_GuidedStep_Subscriptions
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Empty texts are used because onGuidedActionFocused fills the title, description and
        // breadcrumb once an action gets focus.
        return GuidanceStylist.Guidance(
            "",
            "",
            "",
            ContextCompat.getDrawable(
                requireContext(),
                com.solrotix.androidtv.ui.R.drawable.card_view_image_placeholder_1x1
            )
        )
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // subscriptionGuidanceStylist casts guidanceStylist back to this type, so this override
        // must keep returning a SubscriptionGuidedActionStylist.
        return SubscriptionGuidedActionStylist { settingsProvider }
    }

    internal val subscriptionGuidanceStylist: SubscriptionGuidedActionStylist
        get() = guidanceStylist as SubscriptionGuidedActionStylist

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        // Renders the AccessibleGuidedAction instances that buildGuidedAction creates.
        return AccessibleGuidedActionStylist()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val dataHolder = action.intent.getParcelableExtra<ActionDataHolder>(EXTRA_ACTION_DATA_HOLDER)
        // Passes targetRequestCode so the result that comes back matches onActivityResult and
        // refreshes the list; the package is null if the action has no holder.
        prePurchaseContentClickListener.onContentClicked(
            null,
            null,
            dataHolder?.activePackage,
            PAY_WALL_NAV_METHOD,
            false,
            null,
            targetRequestCode
        )
    }

    private fun displayFetchError() {
        displayErrorDialog(
            settingsProvider.translateString(ERROR_TITLE),
            settingsProvider.translateString(SUBSCRIPTIONS_ERROR_SUBTITLE),
            settingsProvider.translateString(BACK_BUTTON),
            0
        )
        finishGuidedStepSupportFragments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for the request code sent on click refetches subscriptions; any other result
        // goes to the default handling.
        if (requestCode == targetRequestCode) {
            fetchSubscriptions()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun buildGuidedAction(currentPackage: Package, subscription: com.jalnovo.sdk.subscription.Subscription?, position: Int): AccessibleGuidedAction {
        // A package without an id produces action id 0.
        val actionId = currentPackage.id ?: 0
        // Description: an active subscription gives the subscribed text, an inactive one the
        // expired text, and no subscription the package description.
        val description = if (subscription != null) {
            if (subscription.isActive) {
                currentPackage.subscription?.subscribedText.toString()
            } else {
                currentPackage.subscription?.subscriptionExpiredText.toString()
            }
        } else {
            currentPackage.subscription?.description.toString()
        }
        val isIap = if (subscription != null) {
            // The subscription counts as IAP when its provider's string form equals the platform
            // resolved in onCreate.
            SubscriptionProvider.toString(subscription.source.provider) == iapPlatform
        } else {
            false
        }
        val expired = if (subscription != null) {
            !subscription.isActive
        } else {
            false
        }
        // Bundled is true only for a Bundle subscription whose package defines bundled info, which
        // is the same condition the focus handler checks before reading the bundled details.
        val bundled = if (subscription != null) {
            if (subscription.bundleStatus == BundleStatus.Bundle) {
                currentPackage.subscription?.bundled != null
            } else {
                false
            }
        } else {
            false
        }

        val title = if (bundled) {
            currentPackage.subscription?.bundled?.name
        } else {
            currentPackage.subscription?.name
        }
        return AccessibleGuidedAction.Builder(requireContext())
            .id(actionId.toLong())
            .title(title)
            .description(description)
            .position(position)
            .infoOnly(subscription != null)
            .hasNext(subscription == null)
            .intent(Intent().putExtra(EXTRA_ACTION_DATA_HOLDER, ActionDataHolder(currentPackage, subscription != null, isIap, expired, bundled)))
            .build()
    }

    /**
     * Shows a banner confirming that the entitlements were refreshed
     */
    private fun displayEntitlementRefreshedBanner() {
        val manager = requireActivity().supportFragmentManager
        BannerDisplayFragment.show(manager, android.R.id.content, settingsProvider.translateString(ENTITLEMENT_REFRESHED_TITLE), settingsProvider.translateString(ENTITLEMENT_REFRESHED_MESSAGE))
    }

    /**
     * Implements Parcelable by hand so it can travel as an extra in each action's Intent.
     */
    private data class ActionDataHolder(
        val activePackage: Package?,
        val hasSubscription: Boolean,
        val isIap: Boolean,
        val expired: Boolean,
        val bundled: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order, the package and then four booleans stored as ints, must match the
            // read order in createFromParcel.
            parcel.writeParcelable(activePackage, flags)
            parcel.writeInt(if (hasSubscription) 1 else 0)
            parcel.writeInt(if (isIap) 1 else 0)
            parcel.writeInt(if (expired) 1 else 0)
            parcel.writeInt(if (bundled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActionDataHolder> {
                override fun createFromParcel(parcel: Parcel): ActionDataHolder {
                    return ActionDataHolder(
                        parcel.readParcelable(ActionDataHolder::class.java.classLoader),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ActionDataHolder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
