/*
 * Supplies activity-scoped Hilt bindings for the TV UI. The first is a row adapter whose presenter
 * selector picks one of five named ListRowPresenters for each row. The second is the row click
 * listener, built from account, entitlement, navigation, paywall and analytics dependencies. The
 * third is a BaseAndroidUiProvider backed by the activity context. None of the providers carries a
 * scope annotation, so each injection request within the activity component gets a new instance.
 */
package com.solrotix.androidtv.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PresenterSelector
import com.solrotix.account.AccountRepository
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.ui.widget.ContentSizeAndFormatListRow
import com.solrotix.androidtv.ui.widget.ContentSizeListRow
import com.solrotix.androidtv.ui.widget.OnRowItemClickedMediator
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.androidtv.utils.RectangleUtil
import com.solrotix.auth.oneid.PrePurchaseContentClickListener
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.data.page.model.ContentSize
import com.solrotix.data.page.model.ImageFormat
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.translations.TranslationsRepository
import com.solrotix.video.player.AuthExoPlayerActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Named

/**
 * This object maintains objects and bindings which need to be injected into Activity Hilt components
 */
@Module
@InstallIn(ActivityComponent::class)
object ActivityUiModule {

    @Provides
    @JvmName("provideArrayObjectAdapter\$application_release")
    internal fun provideArrayObjectAdapter(
        @Named("none") noneListRowPresenter: ListRowPresenter,
        @Named("medium") mediumListRowPresenter: ListRowPresenter,
        @Named("large") largeListRowPresenter: ListRowPresenter,
        @Named("x-large") xlListRowPresenter: ListRowPresenter,
        @Named("xx-large") xxlListRowPresenter: ListRowPresenter
    ): ArrayObjectAdapter {

        // Every row added to the adapter goes through this selector, and the presenter it returns
        // renders that row. A row type or size with no branch here falls back to the medium
        // presenter.
        return ArrayObjectAdapter(object : PresenterSelector() {
            override fun getPresenter(item: Any): ListRowPresenter {
                // The image format is checked first. A FIFTYEIGHT_BY_THIRTEEN row gets the
                // xx-large presenter whatever its size, and any other format falls through to the
                // checks below.
                if (item is ContentSizeAndFormatListRow) {
                    when (item.getImageFormat()) {
                        ImageFormat.FIFTYEIGHT_BY_THIRTEEN -> return xxlListRowPresenter
                        else -> {}
                    }
                }
                // A ContentSizeListRow always returns from this block, so the id check below never
                // applies to it. For example, a LARGE row gets the large presenter, and any size
                // not listed here gets medium.
                if (item is ContentSizeListRow) {
                    when (item.contentSize) {
                        ContentSize.X_LARGE -> return xlListRowPresenter
                        ContentSize.XX_LARGE -> return xxlListRowPresenter
                        ContentSize.LARGE -> return largeListRowPresenter
                        else -> return mediumListRowPresenter
                    }
                }
                // A plain ListRow whose id is Long.MAX_VALUE is drawn with the "none" presenter.
                // Every other item, whether it is a ListRow or not, gets medium.
                return if (item is ListRow && item.id == Long.MAX_VALUE) noneListRowPresenter else mediumListRowPresenter
            }

            // Lists all five presenters that getPresenter can return, so the adapter knows every
            // presenter it may be handed.
            override fun getPresenters(): Array<ListRowPresenter> {
                return arrayOf(
                    noneListRowPresenter,
                    mediumListRowPresenter,
                    largeListRowPresenter,
                    xlListRowPresenter,
                    xxlListRowPresenter
                )
            }
        })
    }

    @Provides
    @JvmName("provideOnRowItemViewClickedListener\$application_release")
    internal fun provideOnRowItemViewClickedListener(
        fragmentActivity: FragmentActivity,
        accountRepository: AccountRepository,
        entitlementManager: EntitlementManager,
        dssSession: DssSession,
        deepLinkingUtils: DeepLinkingUtils,
        navigationUtils: NavigationUtils,
        prePurchaseContentClickListener: PrePurchaseContentClickListener,
        analyticsHandler: TileClickAnalyticsHandler,
        translationRepository: TranslationsRepository,
        paywallLauncher: PaywallLauncher,
        paywallConfigRepository: PaywallConfigRepository
    ): OnRowItemViewClickedListener {
        // Arguments are passed by position, and paywallLauncher comes before analyticsHandler,
        // unlike in the parameter list above. Any reordering has to follow the mediator's
        // constructor.
        return OnRowItemClickedMediator(
            fragmentActivity,
            accountRepository,
            entitlementManager,
            dssSession,
            deepLinkingUtils,
            navigationUtils,
            prePurchaseContentClickListener,
            paywallLauncher,
            analyticsHandler,
            translationRepository,
            paywallConfigRepository
        )
    }

    @Provides
    @JvmName("provideBaseAndroidUiProvider\$application_release")
    internal fun provideBaseAndroidUiProvider(
        newRelicUtils: NewRelicUtils,
        @ActivityContext activityContext: Context
    ): BaseAndroidUiProvider {
        // The anonymous provider captures the activity context injected here, so its calls act on
        // the activity that owns this component.
        return object : BaseAndroidUiProvider {
            override fun enableNewRelic() {
                newRelicUtils.enable(activityContext)
            }

            override fun setRoundedRectBackground(view: View, color: Int) {
                RectangleUtil.getInstance().setRoundedRectBackground(view, color)
            }

            /**
             * Opens AuthExoPlayerActivity with the link stored under the extra "extra_deep_link",
             * and passes null launch options.
             */
            override fun handleDeeplink(deeplink: String) {
                val intent = Intent(activityContext, AuthExoPlayerActivity::class.java)
                val bundle = bundleOf("extra_deep_link" to deeplink)
                ContextCompat.startActivity(activityContext, intent.putExtras(bundle), null)
            }

            /**
             * Unlike enableNewRelic, this calls NewRelicUtils statically instead of using the
             * injected instance.
             */
            override fun displayPage(page: String) {
                NewRelicUtils.displayPage(page)
            }
        }
    }
}
