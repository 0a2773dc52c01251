/*
 * Keeps a most-recent-first list of watched video ids in encrypted SharedPreferences, stored as
 * one delimiter-joined string. videoWatched reads the list, moves or prepends the id to the front,
 * and writes the joined string back, while mostRecentlyWatchedVideos only reads and splits it.
 */
package com.solrotix.utilities

import android.app.Application
import android.content.SharedPreferences

import com.solrotix.logging.Loggable
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences

/**
 * SharedPreferences preference identifier.
 */
private const val VIDEO_PLAYER_HISTORY_PREFERENCE = "video_player_history"

/**
 * SharedPreferences key identifier.
 */
private const val VIDEO_PLAYER_HISTORY_KEY = "video_player_history_key"

/**
 * We'll store the 5 most recently watched videos in our preference.
 */
private const val HISTORY_LIMIT = 4

/**
 * The delimiter to split the PlayerIds string value in the preference.
 */
private const val DELIMITER = '|'

class VideoPlayerHistoryUtil(application: Application) : Loggable {

    private val preferences: SharedPreferences = getEncryptedSharedPreferences(
        application,
        VIDEO_PLAYER_HISTORY_PREFERENCE
    )

    fun videoWatched(videoId: String) {
        storeUpdatedVideoHistoryList(
            generateUpdatedVideoHistoryList(
                videoId,
                videoHistoryList()
            )
        )
    }

    fun mostRecentlyWatchedVideos(): List<String> {
        return videoHistoryList()
    }

    /**
     * A missing key yields an empty string, which splits into one empty element; the filter drops
     * it, so the result is empty.
     */
    private fun videoHistoryList(): List<String> {
        return preferences.getString(
            VIDEO_PLAYER_HISTORY_KEY,
            ""
        )?.split(DELIMITER)?.filter { it.isNotEmpty() } ?: emptyList()
    }

    private fun storeUpdatedVideoHistoryList(updatedVideoHistoryList: List<String>) {
        with(preferences.edit()) {
            putString(
                VIDEO_PLAYER_HISTORY_KEY,
                generateVideoHistoryValue(
                    updatedVideoHistoryList
                )
            )
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new value for the next read.
            apply()
        }
    }

    private fun generateVideoHistoryValue(videoHistoryList: List<String>): String {
        return videoHistoryList.joinToString(DELIMITER.toString())
    }

    private fun generateUpdatedVideoHistoryList(
        videoId: String,
        currentHistoryList: List<String>
    ): List<String> {
        // Example: with five stored ids and a new id, take keeps the first four and the new id
        // goes in front, leaving five. An id already present is moved to the front with no
        // trimming.
        return if (currentHistoryList.indexOf(videoId) < 0) {
            val result = currentHistoryList.take(HISTORY_LIMIT).toMutableList()
            result.add(0, videoId)
            result
        } else {
            currentHistoryList.toMutableList().also {
                it.move(videoId, 0)
            }
        }
    }

    /**
     * Does nothing when the item is absent; otherwise it removes the first occurrence and
     * reinserts it at newIndex.
     */
    private fun <T> MutableList<T>.move(item: T, newIndex: Int) {
        val index = indexOf(item)
        if (index < 0) {
            return
        }
        removeAt(index)
        add(newIndex, item)
    }
}
