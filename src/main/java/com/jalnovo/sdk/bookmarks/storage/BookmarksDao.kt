/*
 * Declares bookmark storage operations: bulk insert, wipe all, and per-profile lookups optionally
 * narrowed to content ids.
 */
package com.jalnovo.sdk.bookmarks.storage

import com.jalnovo.sdk.bookmarks.Bookmark

interface BookmarksDao {

    fun addBookmarks(bookmarks: List<Bookmark>)

    fun deleteAllBookmarks()

    fun getBookmarks(profileId: String, contentIds: List<String>): List<Bookmark>

    fun getBookmarks(profileId: String): List<Bookmark>
}
