/*
 * Reads and writes locally stored bookmarks through an optional DAO, choosing the profile to query
 * from the current session. The two-argument fetch looks up an offline fallback profile id and
 * hands it to the three-argument fetch. That fetch prefers the session's profile, then the
 * fallback, and turns any remaining error into an empty list. With no DAO, fetches give an empty
 * list and writes do nothing.
 */
package com.jalnovo.sdk.bookmarks.storage

import com.jalnovo.sdk.bookmarks.Bookmark
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.ContentIdentifier
import com.jalnovo.sdk.session.SessionInfoExtension
import io.reactivex.Completable
import io.reactivex.Single

internal class DefaultLocalBookmarkStore(
    private val sessionManager: SessionInfoExtension,
    private val dao: BookmarksDao?
) : LocalBookmarkStore {

    override fun fetchBookmarks(
        transaction: ServiceTransaction,
        contentIds: List<ContentIdentifier>?
    ): Single<List<Bookmark>> {
        val fallbackProfileId = sessionManager.getOfflineFallbackData()?.profileId
        return fetchBookmarks(transaction, contentIds, fallbackProfileId)
    }

    override fun fetchBookmarks(
        transaction: ServiceTransaction,
        contentIds: List<ContentIdentifier>?,
        fallbackProfileId: String?
    ): Single<List<Bookmark>> {
        return sessionManager.getSession(
            transaction = transaction
        )
            .map {
                it.profile?.id ?: fallbackProfileId ?: ""
            }
            .onErrorResumeNext { t ->
                if (fallbackProfileId != null) {
                    // When the session lookup fails, the fallback id is used instead; without one,
                    // the error reaches the final handler, which yields an empty list.
                    Single.just(fallbackProfileId)
                } else {
                    Single.error(t)
                }
            }
            .map { profileId ->
                if (dao != null) {
                    if (contentIds == null) {
                        dao.getBookmarks(profileId)
                    } else {
                        // Content identifiers are compared by their toString form.
                        dao.getBookmarks(profileId, contentIds.map { it.toString() })
                    }
                } else {
                    emptyList()
                }
            }
            .onErrorResumeNext {
                // Return no bookmarks because there is no active profile or DB error.
                Single.just(emptyList())
            }
    }

    override fun importBookmarks(newValues: List<Bookmark>) {
        dao?.addBookmarks(newValues)
    }

    override fun removeAllBookmarks(): Completable {
        return Completable.fromAction {
            // Deletion runs only when the Completable is subscribed, whereas importBookmarks
            // writes immediately on the caller's thread.
            dao?.deleteAllBookmarks()
        }
    }
}
