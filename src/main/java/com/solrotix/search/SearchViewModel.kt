/*
 * Runs a search query against the page service and publishes the resulting tile rows through a
 * read-only state flow. Each performSearch call cancels the previous search job, clears the rows
 * and sets loading. It then builds a search URL from the query plus oneIdSwid and the SDK's swid.
 * It blocks the IO coroutine on the page request and converts the returned buckets into rows.
 * Results from a job that was cancelled in the meantime are dropped, so an older query cannot
 * overwrite a newer one.
 */
package com.solrotix.search

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.page.PageProvider
import com.solrotix.logging.Loggable
import com.solrotix.logging.warning
import com.solrotix.oneid.OneIdRepository
import com.solrotix.ui.model.buildTileRows
import com.solrotix.watchespn.sdk.Watchespn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    private val resources: Resources,
    private val pageConfigRepository: PageConfigRepository,
    private val oneIdRepository: OneIdRepository,
    private val watchEspn: Watchespn,
    private val pageProvider: PageProvider,
    private val dispatchers: AppCoroutineDispatchers,
    private val accountRepository: AccountRepository,
) : ViewModel(), Loggable {

    private val _uiState = MutableStateFlow(SearchPageUiState())
    val uiState: StateFlow<SearchPageUiState> = _uiState.asStateFlow()

    /**
     * Holds the running search so the next query, or an empty one, can cancel it; null before the
     * first search.
     */
    private var searchJob: Job? = null

    fun performSearch(searchQuery: String) {
        searchJob?.cancel()
        // An empty query only resets the state to no rows and not loading; no request is made.
        if (searchQuery.isEmpty()) {
            clearResults()
            return
        }
        searchJob = viewModelScope.launch(dispatchers.io) {
            _uiState.update { it.copy(result = emptyList(), isLoading = true) }

            val serviceUrl = pageConfigRepository.buildSearchServiceUrl(
                searchQuery,
                oneIdRepository.oneIdSwid,
                watchEspn.swid
            )

            try {
                val result = pageProvider.requestPage(serviceUrl).blockingGet()
                val rowDefinitions = result.buckets.buildTileRows(
                    resources,
                    !accountRepository.isLiveDataEnabled,
                )
                // blockingGet is not a suspension point, so cancelling the job does not stop the
                // request; this check discards rows from a superseded query.
                if (!isActive) return@launch
                _uiState.update { it.copy(result = rowDefinitions, isLoading = false) }
            } catch (e: Exception) {
                // A failed request ends with empty rows and loading off, unless a newer search has
                // already taken over.
                warning("Exception during search", e)
                if (!isActive) return@launch
                clearResults()
            }
        }
    }

    private fun clearResults() {
        _uiState.update { it.copy(result = emptyList(), isLoading = false) }
    }
}
