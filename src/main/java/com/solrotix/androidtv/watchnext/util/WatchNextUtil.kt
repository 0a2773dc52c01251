/*
 * Keeps the platform's Watch Next row in step with a remote page of listings for the current user.
 * initiateWatchNextService fetches the page, keeps only the Listing items of its first bucket, and
 * passes them in reverse order to updateWatchNextListings. That method reads the rows this app
 * added to the TV provider and deletes those whose internal provider id matches no listing. It
 * then inserts or updates one row per listing. Fetch and processing errors are logged, and the
 * returned Completable completes instead of failing.
 */
package com.solrotix.androidtv.watchnext.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Bucket
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Page
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@SuppressLint("RestrictedApi")
class WatchNextUtil(
    private val context: Context,
    private val pageConfigRepository: PageConfigRepository,
    private val pageProvider: PageProvider,
    private val deepLinkingUtils: DeepLinkingUtils,
    private val oneIdRepository: OneIdRepository
) : Loggable {

    /**
     * FLAG_WATCH_NEXT is written into flag1 when a row is created, and getExistingPrograms keeps
     * only rows carrying it, so rows added by other apps are never matched, updated or deleted
     * here.
     */
    companion object {
        // Marks Watch Next programs that were added by this app
        const val FLAG_WATCH_NEXT: Long = 1
    }

    /**
     * Only these four columns are read, so programs from getExistingPrograms carry just row id,
     * provider id, flag and browsable state, and the update path starts from those fields.
     */
    private val watchNextColumnProjections = arrayOf(
        TvContractCompat.WatchNextPrograms._ID, // store row id to be able to query for existing rows
        TvContractCompat.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, // used to map programs to listing ids
        TvContractCompat.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1, // used for filtering the programs added by this app. All of them have this flag set to FLAG_WATCH_NEXT.
        TvContractCompat.WatchNextPrograms.COLUMN_BROWSABLE
    )

    /**
     * Returns the count of deleted rows, 0 when nothing matched. Success is logged only on
     * loggable builds, but a failure is always logged as an error.
     */
    private fun deleteFromWatchNext(programId: Long): Int {
        var removed = 0
        val contentResolver = context.contentResolver
        val uri: Uri = TvContractCompat.buildWatchNextProgramUri(programId)

        removed = contentResolver.delete(uri, null, null)

        if (removed >= 1) {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Removed program $programId from Watch Next"
                )
            }
        } else {
            println(
                LogLevel.ERROR,
                loggingTag,
                "Failed to remove program $programId from Watch Next"
            )
        }

        return removed
    }

    /**
     * The user id is appended to the Watch Next service URL before the request, so the returned
     * page is specific to that user.
     */
    private fun getWatchNextPage(oneIdSwid: String): Single<Page> {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Getting Page Single")
        }

        return pageProvider.requestPage(
            pageConfigRepository.appendPageApiParams(
                pageConfigRepository.pageApiWatchNextServiceUrl, oneIdSwid, false
            ),
            false
        )
    }

    /**
     * The resolver reports success through the row URI it returns, so both null and Uri.EMPTY are
     * treated as a failed insert.
     */
    private fun insertNewProgram(listingId: String?, contentValues: ContentValues) {
        val programsUri: Uri? =
            context.contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, contentValues)

        if (programsUri != null && programsUri != Uri.EMPTY) {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Inserted new program $listingId into Watch Next"
                )
            }
        } else {
            println(
                LogLevel.ERROR,
                loggingTag,
                "Failed to insert new program $listingId into Watch Next"
            )
        }
    }

    /**
     * The row is addressed by its provider row id, and an update count below 1 is logged as a
     * failure.
     */
    private fun updateExistingProgram(program: WatchNextProgram, contentValues: ContentValues) {
        val uri: Uri = TvContractCompat.buildWatchNextProgramUri(program.id)
        if (context.contentResolver.update(uri, contentValues, null, null) >= 1) {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Updated Existing Watch Next Program ${program.internalProviderId}"
                )
            }
        } else {
            println(
                LogLevel.ERROR,
                loggingTag,
                "Failed to Update Existing Watch Next program ${program.internalProviderId}"
            )
        }
    }

    /**
     * Paging runs on the io scheduler and the provider writes on computation. take(1) limits
     * processing to the first bucket, so later buckets are ignored.
     */
    fun initiateWatchNextService(): Completable {
        return getWatchNextPage(oneIdRepository.oneIdSwid)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flattenAsObservable { page -> page.buckets.map { page.name to it } }
            .take(1)
            .doOnNext { (pageName: String, bucket: Bucket) ->
                val listingsList: List<Listing> = bucket.contents.filterIsInstance<Listing>()
                // Listings are processed last to first, and each gets its own current time as
                // engagement time. For [A, B, C], C is written first and A last, so A ends up with
                // the most recent engagement time.
                updateWatchNextListings(pageName, listingsList.reversed())
            }.doOnError {
                error(
                    "Error Obtaining Watch Next Listings",
                    it
                )
            }.ignoreElements()
            .onErrorComplete()
    }

    /**
     * The existing rows are read once, and that snapshot serves both the deletion pass and every
     * later lookup in addListingToWatchNext.
     */
    private fun updateWatchNextListings(pageName: String, listings: List<Listing>) {
        val existingPrograms: List<WatchNextProgram> = getExistingPrograms()

        // Remove invalid programs from Watch Next
        val invalidPrograms: List<WatchNextProgram> = existingPrograms.filter {
            // A row is kept only if some listing has the same id as its internal provider id,
            // compared with a null provider id treated as an empty string.
            !listings.any { listing ->
                listing.id == (it.internalProviderId ?: "")
            }
        }
        invalidPrograms.forEach {
            // Each invalid program is deleted by its own row id, and a failure is only logged.
            deleteFromWatchNext(it.id)
        }

        // Add Listing to the Watch Next Queue
        listings.forEach {
            // Listings with duplicate ids resolve to the same existing row, so that row is updated
            // once per duplicate.
            addListingToWatchNext(pageName, it, existingPrograms)
        }
    }

    private fun addListingToWatchNext(
        pageName: String,
        listing: Listing,
        existingWatchNextPrograms: List<WatchNextProgram>
    ) {
        val program: WatchNextProgram? =
            findProgramByListing(
                listing.id,
                existingWatchNextPrograms
            )

        // A matched row that is no longer browsable is deleted and then rebuilt from the listing
        // and inserted, rather than updated in place.
        var isNewProgram = program == null
        if (removeInvisibleFromWatchNext(program)) {
            isNewProgram = true
        }

        val builder: WatchNextProgram.Builder =
            if (isNewProgram)
                createProgramFromListing(
                    pageName,
                    listing
                )
            else
                WatchNextProgram.Builder(program)

        // New and existing rows both get the continue type, the current time, and progress and
        // duration converted with toInt.
        val contentValues: ContentValues =
            builder
                .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                .setLastPlaybackPositionMillis(listing.progressInMS.toInt())
                .setDurationMillis(listing.firstStreamDurationInMS.toInt())
                .build()
                .toContentValues()

        // program is non-null on the update branch, because isNewProgram stays false only when a
        // program was found and was not deleted as invisible.
        if (isNewProgram)
            insertNewProgram(
                listing.id,
                contentValues
            )
        else
            updateExistingProgram(
                program!!,
                contentValues
            )
    }

    /**
     * The internal provider id is the listing id, which is the key later syncs match on. The
     * intent URI gets the resume position first, then the page name, then the row name.
     */
    private fun createProgramFromListing(pageName: String, listing: Listing): WatchNextProgram.Builder {
        return WatchNextProgram.Builder()
            .setTitle(listing.name)
            .setDescription(listing.subtitle)
            .setType(TvContractCompat.PreviewProgramColumns.TYPE_EVENT)
            .setContentId(listing.id)
            .setInternalProviderId(listing.id)
            .setPosterArtUri(listing.imageHref.toUri())
            .setInternalProviderFlag1(FLAG_WATCH_NEXT)
            .setLive(false)
            .setIntentUri(
                deepLinkingUtils.addRowNameQueryParameter(
                    deepLinkingUtils.addPageNameQueryParameter(
                        deepLinkingUtils.addResumePositionQueryParameter(
                            createIntentUri(listing),
                            listing.progressInMS
                        ),
                        pageName
                    ),
                    "Watch Next"
                )
            )
    }

    /**
     * Returns true only when a non-null, non-browsable program was deleted, which tells the caller
     * to insert a fresh row.
     */
    private fun removeInvisibleFromWatchNext(program: WatchNextProgram?): Boolean {
        var invisible: Boolean = false

        if (program != null && !program.isBrowsable) {
            deleteFromWatchNext(program.id)
            invisible = true
        }

        return invisible
    }

    /**
     * Returns the first row whose provider id equals listingId, or null when none does.
     */
    private fun findProgramByListing(
        listingId: String?,
        existingWatchNextPrograms: List<WatchNextProgram>
    ): WatchNextProgram? {
        return existingWatchNextPrograms.firstOrNull {
            (it.internalProviderId ?: "") == listingId
        }
    }

    /**
     * use closes the cursor. A null cursor or an empty result yields an empty list.
     */
    private fun getExistingPrograms(): List<WatchNextProgram> {
        val programs: MutableList<WatchNextProgram> = mutableListOf()
        context.contentResolver.query(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            watchNextColumnProjections,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // The flag check and the stored program each build a program from the same
                    // cursor position, so every matching row is parsed twice.
                    if (WatchNextProgram.fromCursor(cursor).internalProviderFlag1 == FLAG_WATCH_NEXT) {
                        val program: WatchNextProgram = WatchNextProgram.fromCursor(cursor)
                        programs.add(program)
                    }
                } while (cursor.moveToNext())
            }
        }
        return programs
    }

    /**
     * Link precedence is: the single stream deep link when there is exactly one, otherwise a
     * non-empty app play link, otherwise the first stream link, or an empty string when there are
     * none. For example, two stream links and no app link give the first stream link.
     */
    private fun createIntentUri(listing: Listing): Uri {
        val linkString: String =
            if (!listing.streamDeepLinks().isNullOrEmpty() && listing.streamDeepLinks().size == 1)
                listing.streamDeepLinks()[0]
            else if (!listing.appPlayLink().isNullOrEmpty())
                listing.appPlayLink()
            else
                listing.streamDeepLinks()?.firstOrNull() ?: ""

        return linkString.toUri()
    }
}
