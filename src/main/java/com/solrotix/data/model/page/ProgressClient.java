/*
 * Reads, writes, hides and deletes per-content watch progress over HTTP through two lazily built
 * Retrofit services: a progress service for PUT and DELETE, and a personalization service for
 * series- and content-level GETs. Each public call reads the user's swid and s2 from
 * OneIdRepository, turns them into a Cookie header and returns a Single that runs on the io
 * scheduler and delivers on the Android main thread. Missing credentials, and for writes a
 * disabled updates flag, yield Single.error instead of a request. Only deletion retries on
 * failure.
 */
package com.solrotix.data.model.page;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;
import static com.solrotix.logging.LogUtils.makeLogTag;

import android.content.Context;
import android.text.TextUtils;

import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.data.page.model.Listing;
import com.solrotix.oneid.OneIdRepository;
import com.google.common.collect.ImmutableMap;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/*
 * This class communicates with the Continue Watching/Watch Progress APIs
 */
public class ProgressClient {
	private static final String TAG = makeLogTag(ProgressClient.class);
	/**
	 * Sent as a header map on both personalization GETs so that caches revalidate rather than
	 * return a stored progress response.
	 */
	private static final Map<String, String> NO_CACHE_HEADER_MAP = ImmutableMap.of("Cache-Control", "no-cache");
	/**
	 * Retry budget for deleteProgress. With the 200 ms step, the waits before retries 1, 2 and 3
	 * are 200, 400 and 600 ms, 1.2 s in all before the fourth error is passed on.
	 */
	private static final int ERROR_RETRY_COUNT = 3;
	private static final int ERROR_RETRY_BACKOFF_VALUE = 200;
	/**
	 * Filled with swid, then s2. Every method that formats it first checks that both are
	 * non-empty.
	 */
	private static final String SWID_AND_S2_FORMAT = "SWID=%s; espn_s2=%s";

	private final String source;
	/**
	 * Business unit and content source are read once in the constructor, so later configuration
	 * changes do not reach an existing client. Both go into URL paths as strings and into the
	 * upsert body as ints.
	 */
	private final int businessUnit;
	private final int contentSource;

	private final OneIdRepository oneIdRepository;
	private final FeatureConfigRepository featureConfigRepository;
	private final PageConfigRepository pageConfigRepository;
	private final OkHttpClient okHttpClient;

	private ProgressClient.ProgressService progressService;
	private ProgressClient.PersonalizationService personalizationService;

	/**
	 * Stores collaborators and snapshots the source label and the continue-watching business unit
	 * and content source. No Retrofit service is built here.
	 */
	public ProgressClient(Context context,
						  OkHttpClient okHttpClient,
						  OneIdRepository oneIdRepository,
						  PageConfigRepository pageConfigRepository,
						  FeatureConfigRepository featureConfigRepository) {
		this.source = context.getString(R.string.fan_api_source_label);
		this.okHttpClient = okHttpClient;
		this.oneIdRepository = oneIdRepository;
		this.featureConfigRepository = featureConfigRepository;
		this.pageConfigRepository = pageConfigRepository;
		businessUnit = featureConfigRepository.getContinueWatchingBusinessUnit();
		contentSource = featureConfigRepository.getContinueWatchingContentSource();
	}

	/**
	 * Both service getters lock on this client, so concurrent first calls build a single service.
	 * The base URL is read only at that first build, so a later configuration change is ignored.
	 * Retrofit's baseUrl throws IllegalArgumentException when the URL path does not end in a
	 * slash, and that exception would surface from whichever public method calls this first.
	 */
	private synchronized ProgressClient.ProgressService getProgressService() {
		if (progressService == null) {
			progressService = new Retrofit.Builder()
					.baseUrl(featureConfigRepository.getContinueWatchingFuseBaseUrl())
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build()
					.create(ProgressClient.ProgressService.class);
		}
		return progressService;
	}

	/**
	 * Built the same way as the progress service but against the page-config personalization URL.
	 * Both services share one OkHttpClient.
	 */
	private synchronized ProgressClient.PersonalizationService getPersonalizationService() {
		if (personalizationService == null) {
			personalizationService = new Retrofit.Builder()
					.baseUrl(pageConfigRepository.getPageApiPersonalizationServiceUrl())
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build()
					.create(ProgressClient.PersonalizationService.class);
		}
		return personalizationService;
	}

	/**
	 * Shared by upsertProgress and hideProgress, which differ only in the hidden flag. The guard
	 * rejects the call when updates are disabled, credentials are missing or progress is negative;
	 * zero passes. A rejection is returned as an error Single rather than thrown.
	 */
	private Single<ResponseBody> upsertProgress(long progressInSeconds,
												String contentId,
												String seriesId,
												boolean complete,
												boolean hidden) {
		LOGD(TAG, "Upserting progress " + progressInSeconds + " for content " + contentId);
		// Credentials are read when this method runs, not on subscription, so the returned Single
		// keeps these values even if they change before it is subscribed.
		final String swid = oneIdRepository.getOneIdSwid();
		final String s2 = oneIdRepository.getOneIdS2Cookie();

		if (!featureConfigRepository.getContinueWatchingUpdatesEnabled() ||
				TextUtils.isEmpty(swid) ||
				TextUtils.isEmpty(s2) ||
				progressInSeconds < 0) {
			return Single.error(new Throwable("Unable to upsert progress: Empty swid or s2"));
		}

		// The swid, business unit, content source and content id fill the four path segments and
		// are repeated in the JSON body. Progress is sent as text, so 125 becomes "125". The
		// service getter runs here on the calling thread, so the first call also builds Retrofit
		// on that thread.
		return getProgressService().upsertProgress(
				swid, // id
				String.valueOf(businessUnit), // profileId
				String.valueOf(contentSource), // prefId
				contentId, // contentId
				String.format(SWID_AND_S2_FORMAT, swid, s2),
				new ProgressClient.ProgressBody(
						swid, // id
						businessUnit, // bu
						contentId, // contentId
						seriesId, // seriesId
						contentSource, // contentSource
						progressInSeconds + "", // progress
						complete, // complete
						source, // source
						hidden // hidden
				)
		).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(responseBody -> LOGD(TAG, "Received Upsert Progress API Response"))
				.doOnError(throwable -> LOGE(TAG, "Unable to Upsert Progress", throwable));
	}

	/**
	 * Upserts progress for the passed in catalog id
	 *
	 * @param progressInSeconds progress in seconds
	 * @param contentId         catalog content id that should be upserted
	 * @param seriesId          upNext entry if contentId's episode is part of series
	 * @param complete          if progressInSeconds is same as item's length, set this as true
	 *
	 * @return Single<ResponseBody> containing api response
	 */
	public Single<ResponseBody> upsertProgress(long progressInSeconds,
											   String contentId,
											   String seriesId,
											   boolean complete) {
		// Always sends hidden as false. Progress and completion come straight from the caller.
		return upsertProgress(progressInSeconds, contentId, seriesId, complete, false);
	}

	/**
	 * Hides progress for the passed in listing
	 *
	 * @param listing listing whose progress should be hidden
	 *
	 * @return Single<ResponseBody> containing api response
	 */
	public Single<ResponseBody> hideProgress(Listing listing) {
		// Re-sends the listing's current progress, completion and preferred-or-top catalog id with
		// hidden set to true, as a PUT and not the DELETE used by deleteProgress. listing.progress
		// must be non-null, because its completion is read directly.
		LOGD(TAG, "Hiding progress for content " + listing.id);
		return upsertProgress(
				listing.getProgressLongInSeconds(),
				listing.id,
				listing.getPreferredOrTopCatalogId(),
				listing.progress.getComplete(),
				true);
	}

	/**
	 * Deletes progress for the passed in contentId
	 *
	 * @param contentId contentId whose progress should be deleted
	 *
	 * @return Single<ResponseBody> containing api response
	 */
	public Single<ResponseBody> deleteProgress(String contentId) {
		// Unlike upserts, this request retries. Each failure is logged, then errorRetry
		// resubscribes and the DELETE is sent again with the same captured swid and cookie. Only
		// when the third retry also fails is the error logged as final and delivered.
		LOGD(TAG, "Deleting progress for content " + contentId);

		final String swid = oneIdRepository.getOneIdSwid();
		final String s2 = oneIdRepository.getOneIdS2Cookie();

		// Same flag and credential gate as upserts, but with no progress check, since no progress
		// value is sent.
		if (!featureConfigRepository.getContinueWatchingUpdatesEnabled() ||
				TextUtils.isEmpty(swid) ||
				TextUtils.isEmpty(s2)) {
			return Single.error(new Throwable("Unable to delete progress: Empty swid or s2"));
		}

		return getProgressService().deleteProgress(
				swid, // id
				String.valueOf(businessUnit), // profileId
				String.valueOf(contentSource), // prefId
				contentId, // contentId
				String.format(SWID_AND_S2_FORMAT, swid, s2)
		).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(responseBody -> LOGD(TAG, "Received Delete Progress API Response"))
				.doOnError(throwable -> LOGD(TAG, "Error Deleting Progress -- retrying"))
				.retryWhen(flowable -> flowable.compose(errorRetry()))
				.doOnError(throwable -> LOGE(TAG, "Unable to Delete Progress", throwable));
	}

	/**
	 * Gets series (not series content) progress for the passed in entityId
	 * Uses the personalization endpoint instead of progress endpoint
	 *
	 * @param entityId entityId for series
	 *
	 * @return Single<EntityProgressResponse> containing api response
	 */
	public Single<ProgressClient.EntityProgressResponse> getProgressForEntity(String entityId) {
		LOGD(TAG, "Getting series progress for entityId " + entityId);
		final String swid = oneIdRepository.getOneIdSwid();
		final String s2 = oneIdRepository.getOneIdS2Cookie();

		// Reads are not gated by the continue-watching updates flag, only by both credentials
		// being present.
		if (TextUtils.isEmpty(swid) ||
				TextUtils.isEmpty(s2)) {
			return Single.error(new Throwable("Unable to get series progress: Empty swid or s2"));
		}

		// Gson maps the response onto EntityProgressResponse. As with upserts, a failure is logged
		// and delivered without any retry.
		return getPersonalizationService().getEntityProgress(
				entityId,
				NO_CACHE_HEADER_MAP,
				String.format(SWID_AND_S2_FORMAT, swid, s2)
		).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(response -> LOGD(TAG, "Received Entity Progress API Response"))
				.doOnError(throwable -> LOGE(TAG, "Unable to Get Entity Progress", throwable));
	}

	/**
	 * Gets series content progress for the passed in contentId
	 * Uses the personalization endpoint instead of progress endpoint
	 *
	 * @param contentId content id whose progress should be fetched
	 *
	 * @return Single<EntityProgressResponse> containing api response
	 */
	public Single<ProgressClient.EntityProgressResponse> getProgressForContent(String contentId) {
		LOGD(TAG, "Getting series progress for contentId " + contentId);
		final String swid = oneIdRepository.getOneIdSwid();
		final String s2 = oneIdRepository.getOneIdS2Cookie();

		if (TextUtils.isEmpty(swid) ||
				TextUtils.isEmpty(s2)) {
			return Single.error(new Throwable("Unable to get content progress: Empty swid or s2"));
		}

		// Same request shape as getProgressForEntity, but on the content endpoint, returning the
		// same response type.
		return getPersonalizationService().getContentProgress(
				contentId,
				NO_CACHE_HEADER_MAP,
				String.format(SWID_AND_S2_FORMAT, swid, s2)

		).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(response -> LOGD(TAG, "Received Content Progress API Response"))
				.doOnError(throwable -> LOGE(TAG, "Unable to Get Content Progress", throwable));
	}

	/**
	 * Pairs each error with the numbers 1 to 4. For the first three, a timer of retryCount × 200 ms
	 * starts, and the timer firing triggers a resubscribe. The fourth error is passed on, so no
	 * further retry is scheduled.
	 */
	private <T> FlowableTransformer<T, Long> errorRetry() {
		// The range emits exactly ERROR_RETRY_COUNT + 1 values, so the final error still finds a
		// partner and is rethrown instead of being dropped. flatMap subscribes to each inner
		// Flowable: a timer's single emission tells retryWhen to resubscribe, while the error
		// Flowable ends the chain. For example, the fourth error meets retryCount 4, which exceeds
		// 3.
		return flowable -> flowable
				.zipWith(
						Flowable.rangeLong(1, ERROR_RETRY_COUNT + 1),
						(throwable, retryCount) -> retryCount > ERROR_RETRY_COUNT
								? Flowable.<Long>error((Throwable) throwable)
								: Flowable.timer(retryCount * ERROR_RETRY_BACKOFF_VALUE, TimeUnit.MILLISECONDS)
				).flatMap(retry -> retry);
	}

	/**
	 * Gson serializes this into the PUT body using the field names as JSON keys, so renaming a
	 * field changes what is sent. A null seriesId is left out of the JSON, since Gson skips nulls
	 * by default.
	 */
	private static class ProgressBody {
		private final String id;
		private final int bu;
		private final String contentId;
		private final String seriesId;
		private final int contentSource;
		private final String progress;
		private final boolean complete;
		private final String source;
		private final boolean hidden;

		private ProgressBody(String id,
							 int bu,
							 String contentId,
							 String seriesId,
							 int contentSource,
							 String progress,
							 boolean complete,
							 String source,
							 boolean hidden) {
			this.id = id;
			this.bu = bu;
			this.contentId = contentId;
			this.seriesId = seriesId;
			this.contentSource = contentSource;
			this.progress = progress;
			this.complete = complete;
			this.source = source;
			this.hidden = hidden;
		}
	}

	/**
	 * Interface for the progress service endpoints
	 */
	interface ProgressService {
		/**
		 * Upsert and delete share one URL template and differ only by HTTP method. The parameters
		 * named profileId and prefId carry the bu and contentSource path values.
		 */
		@PUT("apis/v2/progress/{swid}/{bu}/{contentSource}/{contentId}")
		Single<ResponseBody> upsertProgress(@Path("swid") String id,
											@Path("bu") String profileId,
											@Path("contentSource") String prefId,
											@Path("contentId") String contentId,
											@Header("Cookie") String cookie,
											@Body ProgressClient.ProgressBody progressBody);

		@DELETE("apis/v2/progress/{swid}/{bu}/{contentSource}/{contentId}")
		Single<ResponseBody> deleteProgress(@Path("swid") String id,
											@Path("bu") String profileId,
											@Path("contentSource") String prefId,
											@Path("contentId") String contentId,
											@Header("Cookie") String cookie);
	}

	/**
	 * Interface for the personalization service endpoints
	 */
	interface PersonalizationService {
		/**
		 * Paths are relative, so they resolve under the personalization base URL. Both GETs take
		 * the extra header map plus the cookie.
		 */
		@GET("api/progress/series/{entityId}")
		Single<ProgressClient.EntityProgressResponse> getEntityProgress(@Path("entityId") String entityId,
																		@HeaderMap Map<String, String> headerMap,
																		@Header("Cookie") String cookie);

		@GET("api/progress/content/{contentId}")
		Single<ProgressClient.EntityProgressResponse> getContentProgress(@Path("contentId") String contentId,
																		 @HeaderMap Map<String, String> headerMap,
																		 @Header("Cookie") String cookie);
	}

	/**
	 * Schema for response from the get series progress endpoint
	 */
	public static class EntityProgressResponse {
		/**
		 * Gson fills these fields from the response JSON by name. contents is a LinkedHashMap, so
		 * its entries keep the order in which they appear in the JSON.
		 */
		public LinkedHashMap<String, WatchP13nProgressEntry> contents;
		public Map<String, ProgressClient.EntityProgressResponse.WatchSeries> series;
		public ProgressClient.EntityProgressResponse.WatchP13nProgressType type;
		public String swid;

		protected class WatchP13nProgressType {
			String name;
		}

		protected class WatchSeries {
			String id;
			String upNext;
		}

		/**
		 * One entry of contents. progress arrives as a string, and complete is a boxed Boolean, so
		 * it is null when the field is absent.
		 */
		public static class WatchP13nProgressEntry {
			public String contentId;
			String seriesId;
			public String nextContentId;
			public String progress;
			public Boolean complete;
			Boolean hidden;
			public Date modifiedDate;
			public String source;
		}
	}
}
