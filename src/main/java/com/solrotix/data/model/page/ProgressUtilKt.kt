/*
 * Merges an entity's watch progress into a fetched page and chooses which listing to place at the
 * front of the header bucket. requestPageWithProgress runs the progress and page requests
 * together, then the merge copies each progress entry onto listings with a matching id and tracks
 * the most recent one. If that listing is finished, the next-content chain is followed past
 * completed entries and the resulting item is promoted; if unfinished, it is promoted when it
 * beats the header's own first match. The page is changed in place and returned.
 */
package com.solrotix.data.model.page

import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Bucket
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Page
import com.solrotix.data.page.model.Progress
import io.reactivex.Single

/**
 * Checks that the list is not empty and that every item in it
 * is a Listing with progress.
 */
fun List<Any>.hasEligibleItemsForMenu(): Boolean{
    // The empty check is needed because all() returns true for an empty list.
    return this.let {
        if (it.isEmpty()) {
            false
        } else {
            it.all { content ->
                content is Listing && content.hasProgress()
            }
        }
    }
}

/**
 * Requests the page and merges the entity's progress into it. A failed
 * progress request falls back to an empty progress response.
 */
fun PageProvider.requestPageWithProgress(
    pageUrl: String,
    entityId: String,
    progressClient: ProgressClient
): Single<Page> {
    // Progress errors become an empty response, so only a failing page request fails the zipped
    // Single.
    val progressObservable =
        progressClient.getProgressForEntity(entityId)
            .onErrorReturnItem(ProgressClient.EntityProgressResponse())
    return Single.zip(
        progressObservable,
        requestPage(pageUrl)
    ) { response, page ->
        mergeProgressResponseAndPage(response, page)
    }
}

private fun mergeProgressResponseAndPage(
    entityProgressResponse: ProgressClient.EntityProgressResponse,
    page: Page
): Page {
    // Empty means no next item is known, which skips the chain-following step.
    var mostRecentProgressItemId = ""
    var mostRecentProgressListing: Listing? = null
    var firstPageEntry: Listing? = null
    // Null or empty progress contents skip all merging and return the page as fetched.
    if (entityProgressResponse.contents?.isEmpty() == false) {
        entityProgressResponse.contents.keys.forEach {
            val progress = entityProgressResponse.contents[it]
            if (progress != null) {
                // Header listings matched by content id get progress; the first match is kept for
                // the comparison in the unfinished case.
                page.header?.bucket?.contents?.let { contents ->
                    if (contents.isNotEmpty()) {
                        contents.forEach { content ->
                            if (content is Listing && content.id == progress.contentId) {
                                addProgressFromProgressEntry(content, progress)
                                if (firstPageEntry == null) {
                                    firstPageEntry = content
                                }
                            }
                        }
                    }
                }
                page.buckets.forEach { bucket ->
                    bucket.contents.forEach { content ->
                        if (content is Listing) {
                            // The first Listing seen in any bucket seeds the tracker, with the
                            // current entry's nextContentId, before any id comparison.
                            if (mostRecentProgressListing == null) {
                                mostRecentProgressListing = content
                                mostRecentProgressItemId = progress.nextContentId ?: ""
                            }
                            if (content.id == progress.contentId) {
                                addProgressFromProgressEntry(content, progress)
                                // A matched listing replaces the tracker when it has a date and
                                // the tracker has none or an earlier one; e.g. dates Monday then
                                // Wednesday leave Wednesday's listing tracked.
                                if (content.progressDate != null &&
                                    ((mostRecentProgressListing?.progressDate != null && content.progressDate.after(
                                        mostRecentProgressListing?.progressDate
                                    )) ||
                                            (mostRecentProgressListing?.progressDate == null))
                                ) {
                                    progress.nextContentId?.let { nextContentId ->
                                        mostRecentProgressItemId = nextContentId
                                    }
                                    mostRecentProgressListing = content
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a finished tracked listing with a known next id triggers the chain walk.
        if (mostRecentProgressListing != null && !mostRecentProgressListing!!.isUnfinished() && mostRecentProgressItemId.isNotEmpty()) {
            // Follow the chain of completed items to the next unwatched one
            var recurse: Boolean
            // Each pass moves the id past any complete entry it matches and repeats while one
            // moved it; e.g. A complete to B, B complete to C, C incomplete ends on C.
            do {
                recurse = false
                entityProgressResponse.contents.keys.forEach {
                    val progressItem = entityProgressResponse.contents[it]
                    if (progressItem != null) {
                        if (progressItem.contentId == mostRecentProgressItemId) {
                            if (progressItem.complete) {
                                mostRecentProgressItemId = progressItem.nextContentId ?: ""
                                recurse = true
                            }
                        }
                    }
                }
            } while (recurse)

            page.header?.bucket?.contents?.let { contents ->
                if (contents.isNotEmpty()) {
                    // A copy is iterated because promoteListingToHeader inserts into this same
                    // list.
                    contents.toList().forEach { content ->
                        if (content is Listing && content.id == mostRecentProgressItemId) {
                            promoteListingToHeader(page, content)
                        }
                    }
                }
            }
            // Matching bucket listings are also inserted at the front of the header bucket.
            page.buckets.forEach { bucket ->
                bucket.contents.forEach { content ->
                    if (content is Listing && content.id == mostRecentProgressItemId) {
                        promoteListingToHeader(page, content)
                    }
                }
            }
        } else if (mostRecentProgressListing != null && mostRecentProgressListing!!.isUnfinished()) {
            // Without a header match, the tracked unfinished listing is promoted directly.
            if (firstPageEntry == null) {
                promoteListingToHeader(page, mostRecentProgressListing)
            } else if (!firstPageEntry!!.hasProgress() && mostRecentProgressListing!!.hasProgress()) {
                // Promoted when only the tracked listing has progress.
                promoteListingToHeader(page, mostRecentProgressListing)
            } else if (firstPageEntry!!.hasProgress() && mostRecentProgressListing!!.hasProgress() && mostRecentProgressListing!!.progressDate.after(
                    firstPageEntry!!.progressDate
                )
            ) {
                // Also promoted when both have progress and the tracked one is newer; otherwise
                // the header keeps its current order.
                promoteListingToHeader(page, mostRecentProgressListing)
            }
        }
    }
    return page
}

/**
 * Index 0 puts the listing ahead of existing header contents; a page without a header is left
 * unchanged, and a missing bucket is created first.
 */
private fun promoteListingToHeader(page: Page,mostRecentProgressListing: Listing?) {
    page.header?.let {
        if (it.bucket == null) it.bucket = Bucket()
        it.bucket.contents.add(0, mostRecentProgressListing)
    }
}

private fun addProgressFromProgressEntry(
    content: Listing,
    progressEntry: ProgressClient.EntityProgressResponse.WatchP13nProgressEntry
) {
    // Builds a new Progress from the entry's values, replacing whatever progress the listing held.
    content.progress = Progress(
        progressEntry.progress,
        progressEntry.complete == true,
        progressEntry.source,
        progressEntry.modifiedDate
    )
}
