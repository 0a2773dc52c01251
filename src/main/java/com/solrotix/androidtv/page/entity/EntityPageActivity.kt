/*
 * Shows an entity page built from the URL, title and entity id passed as intent extras, and draws
 * its rows with Compose over a background video layer. setupModelObserver and the composable both
 * read the view model's page LiveData. The observer handles errors and analytics that run once per
 * instance, and the composable draws the rows, a spinner, or nothing. needsRefresh links the two:
 * clicks on Listing or Vod items set it, onResume reloads the page while it is set, and every
 * emission clears it. Key events are consumed while isLoading is true, so the user cannot move
 * around a page that is about to be replaced.
 */
package com.solrotix.androidtv.page.entity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.tv.material3.Surface
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.ContentAnalyticsEventData
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData
import com.solrotix.androidtv.R
import com.solrotix.androidtv.page.EntityPageViewModel
import com.solrotix.androidtv.page.shouldShowContextMenu
import com.solrotix.androidtv.ui.ContextualMenuActivity
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener
import com.solrotix.data.model.page.PageData
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Vod
import com.solrotix.data.page.model.header.PageHeader
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.ui.CenteredInfiniteSpinner
import com.solrotix.ui.lifecycle.LifecycleAwareDisposableEffect
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.page.ContentCategoryColumn
import com.solrotix.ui.video.VideoBackgroundLayer
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Shared by displayError and onActivityResult. Any other request code falls through to super.
 */
private const val ERROR_REQUEST_CODE = 7392

@AndroidEntryPoint
class EntityPageActivity : Hilt_EntityPageActivity() {

    private lateinit var pageUrl: String
    private lateinit var pageTitle: String
    private lateinit var entityId: String

    private val pageViewModel: EntityPageViewModel by viewModels()
    private val pageTracked = AtomicBoolean(false)
    @Inject lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var onRowItemViewClickedListener: OnRowItemViewClickedListener

    /**
     * Starts true so the first onResume loads the page. onItemClicked sets it again for Listing
     * and Vod items, and every LiveData emission clears it.
     */
    @VisibleForTesting
    internal var needsRefresh = true

    // Handle on activity result, usually on return from an error dialog to finish this activity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onActivityResult: [requestCode=$requestCode, resultCode=$resultCode]")
        }
        // ERROR_REQUEST_CODE is the request code used by displayError
        if (ERROR_REQUEST_CODE == requestCode) {
            // The activity finishes whatever resultCode the dialog returns.
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreate")
        }

        // This runs before setupModelObserver, so the observer is registered only after the view
        // model's page data has been cleared.
        pageViewModel.clearPageData()
        setupModelObserver()

        // A missing extra becomes an empty string, so the lateinit fields are always assigned
        // before onResume reads pageUrl and entityId.
        pageUrl = intent.getStringExtra(PAGE_URL_EXTRA) ?: ""
        pageTitle = intent.getStringExtra(PAGE_TITLE_EXTRA) ?: ""
        entityId = intent.getStringExtra(ENTITY_ID_EXTRA) ?: ""

        setContent {
            EntityPageContent()
        }
    }

    @SuppressLint("EnableUsageOfLiveDataInRepositoryLayer")
    @Composable
    private fun EntityPageContent() {
        // Starts true, so key input is blocked until the first Error or Success value arrives.
        val isLoading = remember { mutableStateOf(true) }
        val pageState = pageViewModel.pageLiveData.observeAsState()
        val backgroundState = navContentController.backgroundUiState.collectAsState()
        val isSoundOn = remember { mutableStateOf(playbackHandler.isSoundOn) }

        Surface(
            modifier = Modifier.fillMaxSize()
                .onPreviewKeyEvent {
                    // Returning true consumes the key event before children see it, so focus
                    // cannot move while loading.
                    isLoading.value
                },
            shape = RectangleShape,
        ) {
            VideoBackgroundLayer(
                uiState = backgroundState,
                onViewReady = ::onViewReady,
            )
            when (val data = pageState.value) {
                is PageData.Error -> {
                    // Errors only unblock input here. The dialog itself is launched by the
                    // LiveData observer.
                    isLoading.value = false
                }

                is PageData.Success -> {
                    isLoading.value = false

                    // This runs on every recomposition with a Success value. It feeds the
                    // background video data and the background layer from the same page.
                    updateVideoData(data)
                    navContentController.updateBackgroundData(data.backgroundData)

                    // onContentFocused plays the background video only while a PageHeader has
                    // focus and pauses it for any other item. Only BaseBucketContent items produce
                    // a "seen" analytics event.
                    ContentCategoryColumn(
                        categoryList = data.tileRowDefinitions,
                        navContentController = navContentController,
                        isSoundOn = isSoundOn,
                        hasSideNavigation = false,
                        onMutePressed = {
                            playbackHandler.toggleVolumeMute()
                        },
                        onContentFocused = {
                            pauseResumeVideo(it is PageHeader)
                        },
                        onContentDisplayed = { rowContent, isCatalogCard ->
                            if (rowContent is BaseBucketContent) {
                                analyticsEventTracker.trackEvent(
                                    ContentAnalyticsEventData.BucketContentSeenAnalyticsEventData(
                                        baseBucketContent = rowContent,
                                        isHeader = isCatalogCard,
                                        navMethod = "Direct",
                                    ),
                                )
                            }
                        },
                        onItemClicked = { row, item, isLongPress ->
                            if (!isLongPress) {
                                // A short press locks input until the page comes back. A long
                                // press only opens a menu, so input stays free.
                                isLoading.value = true
                            }
                            onItemClicked(row, item, isLongPress)
                        },
                    )
                }

                null -> {
                    // Shown while the LiveData holds no value, such as before the first load.
                    // isLoading keeps its current value here.
                    CenteredInfiniteSpinner()
                }
            }

            // On return, isLoading is set from needsRefresh. For example, after a Vod click
            // needsRefresh is true, so input stays blocked until the reload emits and the Success
            // branch clears it. After a click on another item type needsRefresh is false, so input
            // unblocks at once.
            LifecycleAwareDisposableEffect(
                onStart = {
                    isLoading.value = needsRefresh
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()

        if (needsRefresh) {
            // A new random id is made on each resume that needs a refresh, so every reload request
            // carries a distinct id.
            val refreshId = UUID.randomUUID().toString()
            pageViewModel.updatePage(pageUrl, refreshId, entityId, null)
        }
    }

    /**
     * isContextMenuItem is the long-press flag from the composable.
     */
    internal fun onItemClicked(
        itemGroup: RowDefinition,
        item: Any?,
        isContextMenuItem: Boolean,
    ) {
        // Listing and Vod items can change the page's state, so the page is reloaded when the user
        // comes back from them.
        if (item is Listing || item is Vod) {
            needsRefresh = true
        }
        if (isContextMenuItem && item is Listing) {
            // A long-pressed listing that is neither in progress nor live does nothing.
            if (item.shouldShowContextMenu()) {
                ContextualMenuActivity.showContextualMenu(this, item)
            }
        } else {
            // Short presses, and long presses on anything other than a Listing, go to the shared
            // row click listener.
            onRowItemViewClickedListener.onItemClicked(this, item, itemGroup)
        }
    }

    private fun setupModelObserver() {
        // The observer is bound to this activity's lifecycle, so it only receives values while the
        // activity is started. needsRefresh is cleared for every value, including null and Error.
        pageViewModel.pageLiveData
            .observe(
                this,
            ) { pageData ->
                needsRefresh = false

                when (pageData) {
                    is PageData.Error -> {
                        println(LogLevel.ERROR, loggingTag, "Error Getting Page Data")
                        val title = getString(R.string.error_title)
                        val message = getString(R.string.error_general_message)
                        val buttonText = getString(R.string.back_button)
                        // The dialog is started for a result, and onActivityResult finishes this
                        // page when it closes.
                        displayError(title, message, buttonText)
                    }

                    is PageData.Success -> {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Activity observer ${pageData.pageTitle}")
                        }

                        // Analytics
                        if (!pageTracked.getAndSet(true)) {
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "Tracking Page ${pageData.pageTitle}")
                            }

                            // getAndSet makes this block run once per activity instance, even
                            // though the observer fires after every refresh. hasVideoHeader is
                            // true when the page has a video.
                            analyticsEventTracker.trackEvent(
                                PageDisplayedAnalyticsEventData(
                                    pageName = pageData.pageTitle,
                                    isContentPage = true,
                                    hasVideoHeader = (pageData.video != null),
                                ),
                            )

                            // This is skipped on later refreshes because of the getAndSet guard
                            // above.
                            onRowItemViewClickedListener.updatePageName(pageData.pageTitle)
                        }
                    }
                    // A null value needs no handling here. The composable shows a spinner for it.
                    null -> Unit
                }
            }
    }

    private fun displayError(
        title: String,
        message: String,
        buttonText: String,
    ) {
        val activity = this
        val intent = DialogActivity.createIntent(
            context = activity,
            title = title,
            message = message,
            button = buttonText,
        )
        // Uses ERROR_REQUEST_CODE so that onActivityResult can recognise the dialog's return.
        startActivityForResult(
            intent,
            ERROR_REQUEST_CODE,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle(),
        )
    }

    companion object {
        private const val PAGE_URL_EXTRA = "page_url_extra"
        private const val PAGE_TITLE_EXTRA = "page_title_extra"
        private const val ENTITY_ID_EXTRA = "entity_id_extra"

        @JvmOverloads
        fun startActivity(
            activity: Activity,
            pageUrl: String,
            entityId: String = "",
            pageTitle: String = "",
        ) {
            val intent = Intent(activity, EntityPageActivity::class.java)
            intent.putExtra(PAGE_URL_EXTRA, pageUrl)
            intent.putExtra(PAGE_TITLE_EXTRA, pageTitle)
            intent.putExtra(ENTITY_ID_EXTRA, entityId)

            // each assignment replaces the previous flags, so only CLEAR_TOP remains
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            activity.startActivity(intent)
        }

        /**
         * This intent carries no entity id extra, so onCreate falls back to an empty entityId.
         */
        @JvmOverloads
        fun buildIntent(
            context: Context,
            pageUrl: String,
            pageTitle: String = "",
        ): Intent {
            val intent = Intent(context, EntityPageActivity::class.java)
            intent.putExtra(PAGE_URL_EXTRA, pageUrl)
            intent.putExtra(PAGE_TITLE_EXTRA, pageTitle)
            return intent
        }
    }
}
