/*
 * Contract for the on-device bookmark store: fetches are Singles scoped to a profile and
 * optionally to content ids, with an overload taking an explicit fallback profile id. Imports are
 * synchronous and clearing is a Completable.
 */
package com.jalnovo.sdk.bookmarks.storage

import com.jalnovo.sdk.bookmarks.Bookmark
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.ContentIdentifier
import io.reactivex.Completable
import io.reactivex.Single

internal interface LocalBookmarkStore {
    fun fetchBookmarks(
        transaction: ServiceTransaction,
        contentIds: List<ContentIdentifier>?
    ): Single<List<Bookmark>>

    fun fetchBookmarks(
        transaction: ServiceTransaction,
        contentIds: List<ContentIdentifier>?,
        fallbackProfileId: String?
    ): Single<List<Bookmark>>

    fun importBookmarks(newValues: List<Bookmark>)

    fun removeAllBookmarks(): Completable
}
