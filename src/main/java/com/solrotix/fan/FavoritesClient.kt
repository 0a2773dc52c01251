/*
 * Refreshes the signed-in user's favorites from the fan API, either as a suspend call or as an Rx
 * Completable. Both skip the request when not logged in, send the swid and source label, pass a
 * non-null body to fanApiInfoProvider.onRefreshFavoritesSuccess, and swallow failures: the suspend
 * form returns null and the Completable just completes. Retries in both use errorRetryCount and a
 * back-off that grows by errorBackOff per attempt.
 */
package com.solrotix.fan

import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.schedulers.SchedulerProvider
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FavoritesClient(
    private val fanApiService: Lazy<FanApiService>,
    private val dispatchers: AppCoroutineDispatchers,
    private val fanApiInfoProvider: FanApiInfoProvider,
    private val schedulerProvider: SchedulerProvider
) : Loggable {
    /**
     * Number of attempts in the suspend loop, and the most resubscriptions after failure in the Rx
     * path.
     */
    private val errorRetryCount = 2
    internal val errorBackOff = 150L

    suspend fun refreshFavoritesSuspendable(): FanApiResponse? {
        if (!fanApiInfoProvider.isOneIdLoggedIn) {
            return null
        }

        return withContext(dispatchers.io) {
            try {
                for (i in 0 until errorRetryCount) {
                    val response = fanApiService.get().getFavoritesSuspendable(
                        fanApiInfoProvider.oneIdSwid,
                        fanApiInfoProvider.sourceLabel
                    )
                    response?.body()?.let {
                        fanApiInfoProvider.onRefreshFavoritesSuccess(it)
                        return@withContext it
                    }
                    // Waits 150 ms, then 300 ms, including after the final failed attempt before
                    // returning null.
                    delay(errorBackOff * (i + 1))
                }
                return@withContext null
            } catch (expected: Throwable) {
                // Any throw returns null at once and skips the remaining attempts.
                return@withContext null
            }
        }
    }

    fun refreshFavorites(): Completable {
        // Unlike the suspend form, an empty swid also skips the request.
        if (!fanApiInfoProvider.isOneIdLoggedIn || fanApiInfoProvider.oneIdSwid.isEmpty()) {
            return Completable.complete()
        }
            return fanApiService.get()
                .getFavorites(fanApiInfoProvider.oneIdSwid, fanApiInfoProvider.sourceLabel)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSuccess { response -> response?.let { fanApiInfoProvider.onRefreshFavoritesSuccess(it) } }
                .doOnError {
                    debug(loggingTag = this, message = "Error Receiving Fan API Response", throwable = it)
                }
            .retryWhen {
                it.compose(errorRetry())
            }
            .doOnError {
                error(loggingTag = this, message = "Unable to Get Fan API Data", throwable = it)
            }
            .ignoreElement()
            .onErrorComplete()

    }

    private fun <T> errorRetry() : FlowableTransformer<T, Long> {
        // Pairs each error with the next of 1..2 and waits that many back-off steps (150 ms, then
        // 300 ms); when the range runs out the zip ends and no further retry follows.
        return FlowableTransformer { t ->
            t.zipWith(Flowable.rangeLong(1, errorRetryCount.toLong()),
                BiFunction<T, Long, Long> { _, retryCount -> retryCount }
            ).flatMap {
                Flowable.timer(it * errorBackOff, TimeUnit.MILLISECONDS)
            }
        }
    }
}
