/*
 * Supplies the Room migrations for the bookmarks database; at present this is a single step, from
 * schema 1 to 2.
 */
package com.jalnovo.sdk.internal.bookmarks

import android.database.sqlite.SQLiteDatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

object DatabaseMigrations {

    /**
     * The database builder receives this array. A later schema version needs its Migration
     * appended here, or Room has no path to upgrade older databases.
     */
    fun fetch(): Array<out Migration> {
        return arrayOf(
            Migration1to2()
        )
    }

    /**
     * This migration adds two new columns to table "bookmarks".
     * New Columns:
     * - ccDefault as a required integer, defaulting to 0
     * - ccMedia as an optional integer.
     */
    @Suppress("unused", "ClassName")
    @Instrumented
    class Migration1to2 : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // When the handle is a framework SQLiteDatabase, the statement goes through
            // SQLiteInstrumentation; otherwise it runs directly. Both paths execute the same SQL.
            if ((database as Any) !is SQLiteDatabase) {
                // SQLite needs a default value to add a NOT NULL column, so existing rows get 0.
                database.execSQL("ALTER TABLE bookmarks ADD COLUMN ccDefault INTEGER NOT NULL DEFAULT 0")
            } else {
                SQLiteInstrumentation.execSQL((database as Any) as SQLiteDatabase, "ALTER TABLE bookmarks ADD COLUMN ccDefault INTEGER NOT NULL DEFAULT 0")
            }
            if ((database as Any) !is SQLiteDatabase) {
                // This column is nullable, so existing rows are left with null.
                database.execSQL("ALTER TABLE bookmarks ADD COLUMN ccMedia INTEGER DEFAULT NULL")
            } else {
                SQLiteInstrumentation.execSQL((database as Any) as SQLiteDatabase, "ALTER TABLE bookmarks ADD COLUMN ccMedia INTEGER DEFAULT NULL")
            }
        }
    }
}
