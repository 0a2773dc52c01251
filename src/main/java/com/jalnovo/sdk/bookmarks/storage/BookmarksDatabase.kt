/*
 * Abstract Room database whose abstract accessor hands out the bookmark DAO.
 */
package com.jalnovo.sdk.bookmarks.storage

import androidx.room.RoomDatabase

abstract class BookmarksDatabase : RoomDatabase() {

    companion object {}

    abstract fun bookmarksDao(): BookmarksDao
}
