/*
 * Builds a menu screen for one listing: a header row with the listing's title and subtitle,
 * followed by the options that ContextualMenu returns for the listing's catalog type. newInstance
 * packs a menu type and a ContextualMenuDataHolder into the fragment arguments. onCreate unpacks
 * them and builds the grid presenter and adapter, and onViewCreated then reports an OPEN analytics
 * event from the same fields. Item clicks go to the injected ContextualMenuPresenter along with
 * the host activity, and onResume places a blurred drawable behind the menu.
 */
package com.solrotix.androidtv.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.ContextualMenuEventData
import com.solrotix.androidtv.contextualMenu.ContextualMenu
import com.solrotix.androidtv.contextualMenu.ContextualMenuView
import com.solrotix.androidtv.data.model.ContextualMenuDataHolder
import com.solrotix.androidtv.data.model.ContextualMenuHeader
import com.solrotix.androidtv.ui.presenter.ContextualMenuPresenter
import com.solrotix.backgroundmanager.BackgroundManager
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContextualMenuFragment : Hilt_ContextualMenuFragment(), Loggable {

    @Inject
    lateinit var classPresenterSelector: ClassPresenterSelector
    @Inject
    lateinit var presenter: ContextualMenuPresenter
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker
    @Inject
    lateinit var featureConfigRepository: FeatureConfigRepository

    /**
     * Set only in onCreate, and only when the data argument is present; onViewCreated reads it, so
     * the fragment must be created with both arguments, as newInstance does.
     */
    private lateinit var dataHolder: ContextualMenuDataHolder
    /**
     * Rebuilt in onCreate from the enum name that newInstance stores.
     */
    private lateinit var menuType: ContextualMenuEventData.ContextualMenuType

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreate")
        }
        super.onCreate(savedInstanceState)
        // Setup runs only when both the data argument and the menu-type string exist; otherwise no
        // grid presenter or adapter is set here.
        arguments?.apply {
            get(DATA_ARG)?.let { data ->
                dataHolder = data as ContextualMenuDataHolder
                getString(MENU_TYPE_ARG)?.let { type ->
                    menuType = ContextualMenuEventData.ContextualMenuType.valueOf(type)
                    prepareEntranceTransition()
                    gridPresenter = createGridPresenter()
                    val adapter = ArrayObjectAdapter(classPresenterSelector)
                    adapter.clear()
                    // The header is always item 0, so the menu options start at index 1.
                    adapter.add(ContextualMenuHeader(dataHolder.listingTitle, dataHolder.listingSubtitle))
                    // Appending at adapter.size(), which is 1 after the header, keeps the options
                    // below it. The fourth flag is true only when the config enables it and the
                    // listing is a DTC stream; for example, an enabled config with isDtcStream
                    // false gives false.
                    adapter.addAll(
                        adapter.size(),
                        ContextualMenu.getMenu(dataHolder.catalogType).getMenuOptions(
                            dataHolder.isLive,
                            dataHolder.inProgress,
                            featureConfigRepository.continueWatchingRemoveEnabled,
                            (featureConfigRepository.contextualMenuSFBEnabled && dataHolder.isDtcStream),
                            dataHolder.onEntityPage
                        )
                    )
                    startEntranceTransition()
                    setAdapter(adapter)
                }
            }
        }
    }

    override fun onResume() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onResume")
        }
        super.onResume()
        val backgroundManager = BackgroundManager.getInstance(activity)
        // Attaches only once per window; later resumes reuse the attachment and only swap the
        // drawable.
        if (!backgroundManager.isAttached)
            backgroundManager.attach(activity?.window)
        // Applied again on every resume, not only the first.
        backgroundManager.drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.blur_background_image,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsEventTracker.trackEvent(
            ContextualMenuEventData.ContextualMenuActionEventData(
                dataHolder.listingTitle,
                menuType,
                ContextualMenuEventData.ContextualMenuAction.OPEN
            )
        )
    }

    private fun createGridPresenter(): VerticalGridPresenter {
        val gridPresenter: VerticalGridPresenter =
            object : VerticalGridPresenter(NUM_OF_COLUMNS, false) {
                override fun initializeGridViewHolder(vh: ViewHolder) {
                    super.initializeGridViewHolder(vh)
                    // Row spacing is read from a dimension resource as whole pixels and applied to
                    // every grid view holder this presenter initializes.
                    vh.gridView.verticalSpacing =
                        resources.getDimensionPixelSize(com.solrotix.androidtv.R.dimen.contextual_menu_row_item_bottom_margin)
                }
            }
        gridPresenter.setNumberOfColumns(0)
        gridPresenter.shadowEnabled = false

        // Clicks are wired only when the host activity implements ContextualMenuView, because the
        // presenter receives it on each click; in any other host, no click listener is set here.
        if (activity is ContextualMenuView) {
            gridPresenter.onItemViewClickedListener =
                OnItemViewClickedListener { _, item, _, _ -> presenter.handleRowItemClicked(item!!, activity as ContextualMenuView) }

        }

        return gridPresenter
    }

    companion object {
        private const val DATA_ARG = "data_arg"
        private const val MENU_TYPE_ARG = "menu_type_arg"
        private const val NUM_OF_COLUMNS = 3

        fun newInstance(
            menuType: ContextualMenuEventData.ContextualMenuType,
            dataHolder: ContextualMenuDataHolder
        ): Fragment {
            return ContextualMenuFragment().apply {
                // bundleOf accepts only types a Bundle can hold, so dataHolder must be Parcelable
                // or Serializable, or this throws IllegalArgumentException.
                arguments = bundleOf(
                    MENU_TYPE_ARG to menuType.name, DATA_ARG to dataHolder
                )
            }
        }
    }
}
