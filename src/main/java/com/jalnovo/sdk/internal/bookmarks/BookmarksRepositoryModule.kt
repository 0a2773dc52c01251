/*
 * Provides one process-wide Room database for offline bookmarks, together with its DAO.
 */
package com.jalnovo.sdk.internal.bookmarks

import android.content.Context

import androidx.room.Room

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.bookmarks.storage.BookmarksDao
import com.jalnovo.sdk.bookmarks.storage.BookmarksDatabase

@Module
object BookmarksRepositoryModule {

    @Volatile
    private var db: BookmarksDatabase? = null

    @JvmStatic
    @Provides
    fun bookmarksDatabase(context: Context?): BookmarksDatabase? {
        // Double-checked locking: the volatile field is read without the lock and checked again
        // inside it, so only one database is built. A null context builds nothing and stores null,
        // so a later call can still build the database.
        return db ?: synchronized(this) {
            db ?: context?.let {
                Room.databaseBuilder(it, BookmarksDatabase::class.java, "db_offline_bookmarks")
                    .addMigrations(*DatabaseMigrations.fetch())
                    .build()
            }.also { db = it }
        }
    }

    @JvmStatic
    @Provides
    fun bookmarkDao(database: BookmarksDatabase?): BookmarksDao? = database?.bookmarksDao()
}
