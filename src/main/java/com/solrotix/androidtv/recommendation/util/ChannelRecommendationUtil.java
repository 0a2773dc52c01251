/*
 * Keeps one app-owned preview channel on the TV home screen, and the matching Watch Next entries,
 * in step with the live listings on the app's page (plus upcoming ones when enabled).
 * buildRecommendations first checks the gate and stamps the update time. It then fetches or
 * creates the channel and builds a listing map keyed by id, both as Singles zipped together. On
 * success it reads the existing preview and Watch Next rows into maps keyed by content id, turns
 * the difference into insert, update and delete operations, and applies them in one batch. Each
 * shown path then schedules the next run and finishes the job.
 */
package com.solrotix.androidtv.recommendation.util;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;
import static com.solrotix.logging.LogUtils.LOGW;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.WatchNextProgram;

import com.solrotix.androidtv.R;
import com.solrotix.androidtv.startup.StartupProvider;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.data.page.model.Listing;
import com.solrotix.data.page.model.Stream;
import com.solrotix.logging.LogUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.startup.presentation.StartupActivity;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements RecommendationUtil over the TV provider through TvContractCompat. All program rows
 * written here point at the single channel returned by getOrCreateDefaultChannel. The description
 * strings are resolved once at construction, so building operations needs no resource lookups.
 */
@Instrumented
public class ChannelRecommendationUtil implements RecommendationUtil {

	private static final String TAG = LogUtils.makeLogTag(ChannelRecommendationUtil.class);

	/**
	 * Only id and display name are read: getOrCreateDefaultChannel compares the display name with
	 * the configured row name, and the id builds the channel URI for renames and the channel id
	 * for program inserts.
	 */
	private static final String[] CHANNELS_PROJECTION = new String[]{
			TvContractCompat.Channels._ID,
			TvContractCompat.Channels.COLUMN_DISPLAY_NAME
	};

	/**
	 * Holds the id used for update and delete URIs, the content id used as the map key to match
	 * listings, and the four fields that previewProgramRequiresUpdate compares (title,
	 * description, poster, weight).
	 */
	private static final String[] PREVIEW_PROGRAMS_PROJECTION = {
			TvContractCompat.PreviewPrograms._ID,
			TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID,
			TvContractCompat.PreviewPrograms.COLUMN_TITLE,
			TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
			TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI,
			TvContractCompat.PreviewPrograms.COLUMN_WEIGHT
	};

	private static final String[] PREVIEW_PROGRAMS_BY_ID_PROJECTION = {
			TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID,
			TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_DATA
	};

	/**
	 * The id builds update and delete URIs, the browsable column decides whether a matched entry
	 * is updated, and the internal provider flag decides whether a row is considered at all.
	 */
	private static final String[] WATCH_NEXT_PROGRAMS_PROJECTION = {
			TvContractCompat.WatchNextPrograms._ID,
			TvContractCompat.WatchNextPrograms.COLUMN_CONTENT_ID,
			TvContractCompat.WatchNextPrograms.COLUMN_BROWSABLE,
			TvContractCompat.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1,
			TvContractCompat.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE
	};

	private StartupRepository startupRepository;
	private EnvironmentManager environmentManager;
	private PageConfigRepository pageConfigRepository;
	private final FeatureConfigRepository featureConfigRepository;
	private final PageProvider pageProvider;
	private final StartupProvider startupProvider;
	private final DeepLinkingUtils deepLinkingUtils;
	private final OneIdRepository oneIdRepository;
	/**
	 * These flags are fixed per instance. previewProgramBackported picks raw ContentValues over
	 * builder conversion, watchNextSupported enables the Watch Next query, upcomingSupported
	 * admits upcoming listings, and programDescriptionsAuthTypes enables the stream-based
	 * descriptions.
	 */
	private final boolean previewProgramBackported;
	private final boolean watchNextSupported;
	private final boolean upcomingSupported;
	private final boolean programDescriptionsAuthTypes;
	/**
	 * There are fifteen strings, one for each non-empty combination of the four stream kinds
	 * checked in buildProgramDescription; that method picks exactly one of them when descriptions
	 * by stream kind are enabled.
	 */
	private final String description_dtc;
	private final String description_dtc_and_mvpd;
	private final String description_dtc_and_isp;
	private final String description_dtc_and_open;
	private final String description_dtc_and_mvpd_and_isp;
	private final String description_dtc_and_mvpd_and_open;
	private final String description_dtc_and_isp_and_open;
	private final String description_dtc_and_mvpd_and_isp_and_open;
	private final String description_mvpd;
	private final String description_mvpd_and_isp;
	private final String description_mvpd_and_open;
	private final String description_mvpd_and_isp_and_open;
	private final String description_isp;
	private final String description_isp_and_open;
	private final String description_open;

	/**
	 * Stores the collaborators and flags and resolves every description string from the Context up
	 * front; the Context itself is not kept, and each later call receives the JobService as its
	 * Context instead.
	 */
	public ChannelRecommendationUtil(Context context, EnvironmentManager environmentManager,
	                                 StartupRepository startupRepository, PageConfigRepository pageConfigRepository,
	                                 FeatureConfigRepository featureConfigRepository, PageProvider pageProvider,
	                                 StartupProvider startupProvider, DeepLinkingUtils deepLinkingUtils,
	                                 OneIdRepository oneIdRepository, boolean previewProgramBackported,
	                                 boolean watchNextSupported, boolean upcomingSupported,
	                                 boolean programDescriptionsAuthTypes) {
		this.environmentManager = environmentManager;
		this.startupRepository = startupRepository;
		this.featureConfigRepository = featureConfigRepository;
		this.pageConfigRepository = pageConfigRepository;
		this.pageProvider = pageProvider;
		this.startupProvider = startupProvider;
		this.deepLinkingUtils = deepLinkingUtils;
		this.oneIdRepository = oneIdRepository;
		this.previewProgramBackported = previewProgramBackported;
		this.watchNextSupported = watchNextSupported;
		this.upcomingSupported = upcomingSupported;
		this.programDescriptionsAuthTypes = programDescriptionsAuthTypes;
		this.description_dtc = context.getString(R.string.recommendation_description_dtc);
		this.description_dtc_and_mvpd = context.getString(R.string.recommendation_description_dtc_and_mvpd);
		this.description_dtc_and_isp = context.getString(R.string.recommendation_description_dtc_and_isp);
		this.description_dtc_and_open = context.getString(R.string.recommendation_description_dtc_and_open);
		this.description_dtc_and_mvpd_and_isp = context.getString(R.string.recommendation_description_dtc_and_mvpd_and_isp);
		this.description_dtc_and_mvpd_and_open = context.getString(R.string.recommendation_description_dtc_and_mvpd_and_open);
		this.description_dtc_and_isp_and_open = context.getString(R.string.recommendation_description_dtc_and_isp_and_open);
		this.description_dtc_and_mvpd_and_isp_and_open = context.getString(R.string.recommendation_description_dtc_and_mvpd_and_isp_and_open);
		this.description_mvpd = context.getString(R.string.recommendation_description_mvpd);
		this.description_mvpd_and_isp = context.getString(R.string.recommendation_description_mvpd_and_isp);
		this.description_mvpd_and_open = context.getString(R.string.recommendation_description_mvpd_and_open);
		this.description_mvpd_and_isp_and_open = context.getString(R.string.recommendation_description_mvpd_and_isp_and_open);
		this.description_isp = context.getString(R.string.recommendation_description_isp);
		this.description_isp_and_open = context.getString(R.string.recommendation_description_isp_and_open);
		this.description_open = context.getString(R.string.recommendation_description_open);
	}

	/**
	 * Returns the disposable of the running build, or null when no build was started.
	 */
	@Override
	@SuppressLint("RestrictedApi")
	public Disposable buildRecommendations(JobService jobService, JobParameters jobParameters) {
		LOGD(TAG, "Build Recommendations");
		// When the gate says no, nothing is queried or written, but the else branch still
		// reschedules and finishes the job so the periodic cycle continues.
		if (shouldBuildRecommendations(featureConfigRepository)) {
			// The timestamp is recorded before the asynchronous build starts, so it is updated
			// even when the fetch or the provider writes later fail.
			featureConfigRepository.updateLastTimeRecommendationsUpdated();
			// Zip waits for both the channel and the listings map; if either Single errors, the
			// error consumer runs and no provider rows are touched, so the previous
			// recommendations stay as they were.
			Disposable d = Single.zip(
					getOrCreateDefaultChannelSingle(jobService, featureConfigRepository.getRecommendationRowName(),
							previewProgramBackported),
					buildRecommendationsMap(),
					Pair::create)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.computation())
					.subscribe(pair -> {
						LOGD(TAG, "Channel Recommendations Received");
						if (pair.first != null && pair.second != null) {
							// Existing rows are read only after the channel is known to exist,
							// inside the computation-thread consumer selected by observeOn, so the
							// reads and the batch happen on that thread.
							Map<String, PreviewProgram> existingPrograms =
									getExistingPreviewPrograms(jobService, previewProgramBackported);
							Map<String, WatchNextProgram> existingWatchNextPrograms =
									getExistingWatchNextPrograms(jobService, watchNextSupported);

							LOGD(TAG, "Existing Channel Programs: " + existingPrograms);
							LOGD(TAG, "Existing Watch Next Programs: " + existingWatchNextPrograms);

							// buildContentProviderOperations removes matched entries from both
							// existing maps, so these maps must not be reused after this call.
							applyContentProviderOperations(jobService,
									buildContentProviderOperations(jobService,
											existingPrograms,
											existingWatchNextPrograms,
											pair.second,
											pair.first));
						} else {
							LOGE(TAG, "Channel or New Listings Map Is Null [channel=" + pair.first
									+ ", listings=" + pair.second + "]");
						}

						// Schedule the next update and let the system know the job has finished.
						scheduleRecommendationService(jobService, false);
						// needsReschedule is false because the next run is scheduled explicitly
						// just above rather than left to JobScheduler's retry policy.
						jobService.jobFinished(jobParameters, false);

					}, e -> {
						LOGE(TAG, "Error Building Recommendations", e);

						// Schedule the next update and let the system know the job has finished.
						scheduleRecommendationService(jobService, false);
						jobService.jobFinished(jobParameters, false);
					});
			// The returned disposable lets the caller cancel the in-flight build; disposing it
			// before completion skips the consumers and therefore the jobFinished call in them.
			return d;
		} else {
			LOGD(TAG, "Not Updating Recommendations");

			// Schedule the next update and let the system know the job has finished.
			scheduleRecommendationService(jobService, false);
			jobService.jobFinished(jobParameters, false);
			return null;
		}
	}

	/**
	 * Converts the configured minutes to milliseconds, for example 30 minutes gives 1,800,000 ms;
	 * TimeUnit.convert saturates at Long.MAX_VALUE instead of overflowing.
	 */
	@Override
	public long getRecommendationRefreshIntervalMillis() {
		return TimeUnit.MILLISECONDS.convert(
				featureConfigRepository.getRecommendationRefreshIntervalMinutes(),
				TimeUnit.MINUTES);
	}

	/**
	 * Same conversion from hours, for example 6 hours gives 21,600,000 ms.
	 */
	@Override
	public long getRecommendationAppRefreshIntervalMillis() {
		return TimeUnit.MILLISECONDS.convert(
				featureConfigRepository.getRecommendationAppRefreshIntervalHours(),
				TimeUnit.HOURS);
	}

	/**
	 * Flattens the page's buckets into their contents, keeps only Listing items that are live, or
	 * upcoming when upcomingSupported is set, and collects them by id. A page with no buckets
	 * errors the Single so nothing is changed. A page whose buckets hold no qualifying listing
	 * yields an empty map, which later deletes every existing preview program and every unflagged
	 * Watch Next entry.
	 */
	private Single<Map<String, Listing>> buildRecommendationsMap() {
		return getPageSingle(startupProvider, pageProvider, environmentManager, startupRepository,
				pageConfigRepository, oneIdRepository)
				.flattenAsObservable(page -> {
					LOGD(TAG, "Page Received");
					if (page.getBuckets().isEmpty()) {
						throw new RuntimeException("No Content in Page");
					}
					return page.getBuckets();
				}).flatMap(bucket -> {
					LOGD(TAG, "Processing Bucket");
					// Buckets with null or empty contents contribute nothing rather than failing
					// the whole stream.
					if (bucket.contents != null && !bucket.contents.isEmpty()) {
						return Observable.fromIterable(bucket.contents);
					} else {
						return Observable.empty();
					}
				}).filter(o -> o instanceof Listing)
				.map(o -> (Listing) o)
				.filter(listing -> listing.live() || (upcomingSupported && listing.upcoming()))
				.collect(HashMap::new, (map, listing) -> map.put(listing.id, listing));
	}

	/**
	 * Wraps the blocking channel lookup so it runs on the io scheduler chosen in
	 * buildRecommendations; a null channel becomes an error, which fails the zip, and nothing is
	 * emitted once the emitter is disposed.
	 */
	private static Single<Channel> getOrCreateDefaultChannelSingle(Context context, String channelName,
	                                                               boolean previewProgramBackported) {
		return Single.create(emitter -> {
			Channel defaultChannel = getOrCreateDefaultChannel(context, channelName, previewProgramBackported);
			if (!emitter.isDisposed()) {
				if (defaultChannel != null) {
					emitter.onSuccess(defaultChannel);
				} else {
					emitter.tryOnError(new Throwable("Default Channel is Null"));
				}
			}
		});
	}

	/**
	 * Returns the channel as it was read. When only the name differed, the provider row is renamed
	 * but the returned object still carries the old name; callers use only its id.
	 */
	private static Channel getOrCreateDefaultChannel(Context context, String channelName,
	                                                 boolean previewProgramBackported) {
		LOGD(TAG, "Getting or Creating Default Channel");
		Channel channel = getDefaultChannel(context);
		if (channel == null) {
			LOGD(TAG, "Existing Default Channel Does Not Exist");
			channel = createDefaultChannel(context, channelName, previewProgramBackported);
		} else if (!TextUtils.equals(channel.getDisplayName(), channelName)) {
			LOGD(TAG, "Existing Default Channel Row Name Does Not Match");
			updateDefaultChannelName(context, channel, channelName);
		}
		return channel;
	}


	/**
	 * Takes the first row of the channel query as the default channel. Any query exception is
	 * logged and treated the same as no channel, which leads the caller to create a new one.
	 */
	private static Channel getDefaultChannel(Context context) {
		LOGD(TAG, "Getting Default Channel");
		try (Cursor cursor = context.getContentResolver()
				.query(TvContractCompat.Channels.CONTENT_URI, CHANNELS_PROJECTION, null, null, null)) {
			if (cursor != null && cursor.moveToNext()) {
				LOGD(TAG, "Found Default Channel");
				return Channel.fromCursor(cursor);
			}
		} catch (Exception e) {
			LOGE(TAG, "Error Getting Default Channel", e);
		}
		LOGD(TAG, "Did Not Find Default Channel");
		return null;
	}

	/**
	 * Inserts a preview-type channel that opens StartupActivity, stores its logo and asks the
	 * system to make it browsable. It then reads the row back, so the returned Channel carries the
	 * id the provider assigned.
	 */
	private static Channel createDefaultChannel(Context context, String channelName,
	                                            boolean previewProgramBackported) {
		LOGD(TAG, "Creating Default Channel");
		Channel channel = new Channel.Builder()
				.setType(TvContractCompat.Channels.TYPE_PREVIEW)
				.setDisplayName(channelName)
				.setAppLinkIntent(new Intent(context, StartupActivity.class))
				.build();
		ContentValues contentValues = channel.toContentValues();
		// In backported mode the app link intent URI string is also written explicitly into the
		// values before the insert.
		if (previewProgramBackported) {
			contentValues.put(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI, channel.getAppLinkIntentUri().toString());
		}
		LOGD(TAG, "New Default Channel Content Values: " + contentValues);
		Uri channelUri = context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, contentValues);
		LOGD(TAG, "Default Channel Created [channelUri=" + channelUri + "]");

		// The logo is keyed by the id parsed from the inserted row's URI; a failed store is only
		// logged and the channel is still used.
		if (ChannelLogoUtils.storeChannelLogo(context,
				ContentUris.parseId(channelUri),
				BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_recommendation_channel_logo))) {
			LOGD(TAG, "Default Channel Logo Stored Successfully");
		} else {
			LOGE(TAG, "Default Channel Logo Failed to be Stored");
		}

		TvContractCompat.requestChannelBrowsable(context, ContentUris.parseId(channelUri));

		return getDefaultChannel(context);
	}

	/**
	 * Copies every field of the existing channel, changes only the display name and writes the
	 * full values back to that channel's URI; the number of updated rows is only logged.
	 */
	private static void updateDefaultChannelName(Context context, Channel defaultChannel, String channelName) {
		Channel.Builder builder = new Channel.Builder(defaultChannel);
		builder.setDisplayName(channelName);
		int numRowsUpdated = context.getContentResolver().update(TvContractCompat.buildChannelUri(defaultChannel.getId()),
				builder.build().toContentValues(), null, null);
		LOGD(TAG, "Updating Channel Name [numRowsUpdated=" + numRowsUpdated + "]");
	}

	/**
	 * Maps content id to program for every preview row of the query. A later row with the same
	 * content id replaces the earlier one in the map, so the earlier row is neither updated nor
	 * deleted by this run. An exception part-way through is logged and the rows read so far are
	 * returned.
	 */
	@SuppressLint("RestrictedApi")
	private static Map<String, PreviewProgram> getExistingPreviewPrograms(Context context,
	                                                                      boolean previewProgramBackported) {
		LOGD(TAG, "Getting Existing Programs");
		Map<String, PreviewProgram> existingPrograms = new HashMap<>();
		try (Cursor cursor = context.getContentResolver()
				.query(TvContractCompat.PreviewPrograms.CONTENT_URI, PREVIEW_PROGRAMS_PROJECTION, null, null, null)) {
			if (cursor != null && cursor.moveToNext()) {
				do {
					PreviewProgram program;
					if (previewProgramBackported) {
						program = getBackportedPreviewProgram(cursor);
					} else {
						program = PreviewProgram.fromCursor(cursor);
					}
					existingPrograms.put(program.getContentId(), program);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LOGE(TAG, "Error Occurred While Getting Programs", e);
		}
		return existingPrograms;
	}

	/**
	 * Builds a {@link PreviewProgram} from only the columns of {@link #PREVIEW_PROGRAMS_PROJECTION},
	 * skipping any column that is missing or null.
	 */
	private static PreviewProgram getBackportedPreviewProgram(Cursor cursor) {
		PreviewProgram.Builder builder = new PreviewProgram.Builder();

		int index = cursor.getColumnIndex(TvContractCompat.PreviewPrograms._ID);
		if (index >= 0 && !cursor.isNull(index)) {
			builder.setId(cursor.getLong(index));
		}
		index = cursor.getColumnIndex(TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID);
		if (index >= 0 && !cursor.isNull(index)) {
			builder.setContentId(cursor.getString(index));
		}
		index = cursor.getColumnIndex(TvContractCompat.PreviewPrograms.COLUMN_TITLE);
		if (index >= 0 && !cursor.isNull(index)) {
			builder.setTitle(cursor.getString(index));
		}
		index = cursor.getColumnIndex(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION);
		if (index >= 0 && !cursor.isNull(index)) {
			builder.setDescription(cursor.getString(index));
		}
		index = cursor.getColumnIndex(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI);
		if (index >= 0 && !cursor.isNull(index)) {
			// The poster is stored as a string and parsed back to a Uri so
			// previewProgramRequiresUpdate can compare its string form with the listing's image.
			builder.setPosterArtUri(Uri.parse(cursor.getString(index)));
		}
		index = cursor.getColumnIndex(TvContractCompat.PreviewPrograms.COLUMN_WEIGHT);
		if (index >= 0 && !cursor.isNull(index)) {
			builder.setWeight(cursor.getInt(index));
		}
		return builder.build();
	}

	/**
	 * Returns an empty map when Watch Next is unsupported, which means
	 * buildContentProviderOperations emits no Watch Next updates or deletes.
	 */
	@SuppressLint("RestrictedApi")
	private static Map<String, WatchNextProgram> getExistingWatchNextPrograms(Context context,
	                                                                          boolean watchNextSupported) {
		LOGD(TAG, "Getting Existing Watch Next Programs");
		Map<String, WatchNextProgram> existingPrograms = new HashMap<>();
		if (watchNextSupported) {
			try (Cursor cursor = context.getContentResolver()
					.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, WATCH_NEXT_PROGRAMS_PROJECTION,
							null, null, null)) {
				if (cursor != null && cursor.moveToNext()) {
					do {
						// The flag check below compares against a boxed 1, so a row whose flag is
						// null or any other value is kept in the map.
						WatchNextProgram program = WatchNextProgram.fromCursor(cursor);
						// Programs flagged with 1 are left out of the recommendation update
						if (!Long.valueOf(1L).equals(program.getInternalProviderFlag1())) {
							existingPrograms.put(program.getContentId(), program);
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				LOGE(TAG, "Error Occurred While Getting Programs", e);
			}
		}
		return existingPrograms;
	}

	/**
	 * Builds the values for a preview program insert or update in one of two ways. Backported mode
	 * writes raw columns, including the internal provider id and an intent URI string. Otherwise
	 * the PreviewProgram builder produces them. Both paths use the listing's score as weight and
	 * buildProgramDescription for the text.
	 */
	private ContentValues buildContentValues(Listing listing, Channel channel, Context context) {
		Uri intentUri = buildIntentUri(deepLinkingUtils, listing);
		if (previewProgramBackported) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channel.getId());
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, listing.name);
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, buildProgramDescription(listing));
			// Parsing then converting back to a string keeps the stored poster in the same form
			// that previewProgramRequiresUpdate compares against.
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI, Uri.parse(listing.imageHref).toString());
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_TYPE, 5);
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID, listing.id);
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, listing.id);
			// The widest possible start and end times mean any current time falls inside the
			// program's window.
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS, Long.MIN_VALUE);
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS, Long.MAX_VALUE);
			contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_WEIGHT, listing.score);
			// A null deep link from buildIntentUri falls back to an intent that opens
			// StartupActivity.
			if (intentUri != null) {
				contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI, intentUri.toString());
			} else {
				// The fallback intent is serialized with URI_INTENT_SCHEME, so the column holds an
				// intent-scheme string rather than an Intent object.
				contentValues.put(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI,
						Uri.parse(new Intent(context, StartupActivity.class).toUri(Intent.URI_INTENT_SCHEME))
								.toString());
			}
			return contentValues;
		} else {
			PreviewProgram.Builder builder = new PreviewProgram.Builder()
					.setChannelId(channel.getId())
					.setTitle(listing.name)
					.setDescription(buildProgramDescription(listing))
					.setPosterArtUri(Uri.parse(listing.imageHref))
					.setType(5)
					.setContentId(listing.id)
					.setStartTimeUtcMillis(Long.MIN_VALUE) // live can start whenever
					.setEndTimeUtcMillis(Long.MAX_VALUE)
					.setWeight(listing.score);
			if (intentUri != null) {
				builder.setIntentUri(intentUri);
			} else {
				builder.setIntent(new Intent(context, StartupActivity.class));
			}
			return builder.build().toContentValues();
		}
	}

	/**
	 * Watch Next entries use the listing's subtitle as their description rather than
	 * buildProgramDescription, and this builder is used only to update entries that already exist;
	 * no Watch Next row is ever inserted here.
	 */
	private WatchNextProgram buildWatchNextProgram(Listing listing, Context context) {
		WatchNextProgram.Builder builder = new WatchNextProgram.Builder()
				.setTitle(listing.name)
				.setDescription(listing.subtitle)
				.setPosterArtUri(Uri.parse(listing.imageHref))
				.setType(5)
				.setWatchNextType(3)
				.setContentId(listing.id);
		Uri intentUri = buildIntentUri(deepLinkingUtils, listing);
		if (intentUri != null) {
			builder.setIntentUri(intentUri);
		} else {
			builder.setIntent(new Intent(context, StartupActivity.class));
		}
		return builder.build();
	}

	/**
	 * Checks DTC first, then MVPD, ISP and Open, and within each branch tests the largest
	 * combination first. For example, a listing with MVPD and Open streams but no DTC or ISP
	 * stream gets description_mvpd_and_open. With the feature flag off, null or empty streams, or
	 * none of the four kinds present, the listing's subtitle is returned instead.
	 */
	private String buildProgramDescription(Listing listing) {
		LOGD(TAG, "Building Program Description");
		List<Stream> streams = listing.streams;
		if (programDescriptionsAuthTypes && streams != null && !streams.isEmpty()) {
			if (listing.hasDtcStream()) {
				if (listing.hasMvpdAuthStream() && listing.hasIspAuthStream() && listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has DTC, MVPD, ISP, and Open");
					return description_dtc_and_mvpd_and_isp_and_open;
				} else if (listing.hasMvpdAuthStream() && listing.hasIspAuthStream()) {
					LOGD(TAG, "Listing Has DTC, MVPD, and ISP");
					return description_dtc_and_mvpd_and_isp;
				} else if (listing.hasMvpdAuthStream() && listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has DTC, MVPD, and Open");
					return description_dtc_and_mvpd_and_open;
				} else if (listing.hasIspAuthStream() && listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has DTC, ISP, and Open");
					return description_dtc_and_isp_and_open;
				} else if (listing.hasMvpdAuthStream()) {
					LOGD(TAG, "Listing Has DTC and MVPD");
					return description_dtc_and_mvpd;
				} else if (listing.hasIspAuthStream()) {
					LOGD(TAG, "Listing Has DTC and ISP");
					return description_dtc_and_isp;
				} else if (listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has DTC and Open");
					return description_dtc_and_open;
				} else {
					LOGD(TAG, "Listing Has Only DTC");
					return description_dtc;
				}
			} else if (listing.hasMvpdAuthStream()) {
				if (listing.hasIspAuthStream() && listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has MVPD, ISP, and Open");
					return description_mvpd_and_isp_and_open;
				} else if (listing.hasIspAuthStream()) {
					LOGD(TAG, "Listing Has MVPD and ISP");
					return description_mvpd_and_isp;
				} else if (listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has MVPD and Open");
					return description_mvpd_and_open;
				} else {
					LOGD(TAG, "Listing Has Only MVPD");
					return description_mvpd;
				}
			} else if (listing.hasIspAuthStream()) {
				if (listing.hasOpenAuthStream()) {
					LOGD(TAG, "Listing Has ISP and Open");
					return description_isp_and_open;
				} else {
					LOGD(TAG, "Listing Has Only ISP");
					return description_isp;
				}
			} else if (listing.hasOpenAuthStream()) {
				LOGD(TAG, "Listing Has Only Open");
				return description_open;
			} else {
				return listing.subtitle;
			}
		}
		LOGD(TAG, "No Streams On Listing");
		return listing.subtitle;
	}

	/**
	 * Builds the diff between existing rows and new listings. For example, existing preview rows
	 * {A, B} and listings {A, C} give an update for A only if it changed, an insert for C and a
	 * delete for B. Invalid listings are skipped entirely, so their existing row stays in the map
	 * and is deleted as well.
	 */
	@SuppressLint("RestrictedApi")
	private ArrayList<ContentProviderOperation> buildContentProviderOperations(
			Context context, Map<String, PreviewProgram> existingPrograms,
			Map<String, WatchNextProgram> existingWatchNextPrograms, Map<String, Listing> newListingsMap, Channel channel) {
		ArrayList<ContentProviderOperation> operations = new ArrayList<>();

		for (Map.Entry<String, Listing> entry : newListingsMap.entrySet()) {
			LOGD(TAG, "Processing New Listing [name=" + entry.getValue().name + ", id=" + entry.getValue().id + "]");
			Listing listing = entry.getValue();
			if (listingValid(listing)) {
				if (existingPrograms.containsKey(entry.getKey())) {
					// Removing the matched entry is what keeps it out of the delete loop below;
					// the null branch can only be hit when the map held a null value for this key.
					PreviewProgram program = existingPrograms.remove(entry.getKey());
					if (program == null) {
						LOGW(TAG, "Existing Preview Program for Update is Null");
					} else if (previewProgramRequiresUpdate(program, listing)) {
						LOGD(TAG, "Updating Existing Program");
						operations.add(
								ContentProviderOperation.newUpdate(TvContractCompat.buildPreviewProgramUri(program.getId()))
										.withValues(buildContentValues(listing, channel, context))
										.build()
						);
					} else {
						LOGD(TAG, "Not Updating Existing Program");
					}
				} else {
					LOGD(TAG, "Adding New Program");
					operations.add(
							ContentProviderOperation.newInsert(TvContractCompat.PreviewPrograms.CONTENT_URI)
									.withValues(buildContentValues(listing, channel, context))
									.build()
					);
				}
				// Only browsable entries are updated and removed from the map; a matched but
				// non-browsable entry stays in the map and is deleted by the final loop.
				if (existingWatchNextPrograms.containsKey(entry.getKey()) && existingWatchNextPrograms.get(entry.getKey()).isBrowsable()) {
					LOGD(TAG, "Updating Existing Watch Next Program");
					operations.add(ContentProviderOperation.newUpdate(
							TvContractCompat.buildWatchNextProgramUri(
									existingWatchNextPrograms.remove(entry.getKey()).getId()))
							.withValues(buildWatchNextProgram(listing, context).toContentValues())
							.build());
				}
			}
		}

		// Whatever remains had no valid matching listing this run, so it is removed from the row.
		for (Map.Entry<String, PreviewProgram> entry : existingPrograms.entrySet()) {
			LOGD(TAG, "Deleting Existing Program");
			operations.add(ContentProviderOperation.newDelete(TvContractCompat.buildPreviewProgramUri(entry.getValue().getId())).build());
		}

		// Watch Next entries left here had no valid listing or were not browsable; entries flagged
		// 1 never entered the map, so they are never deleted.
		for (Map.Entry<String, WatchNextProgram> entry : existingWatchNextPrograms.entrySet()) {
			LOGD(TAG, "Deleting Existing Watch Next Program");
			operations.add(ContentProviderOperation.newDelete(
					TvContractCompat.buildWatchNextProgramUri(entry.getValue().getId())).build());
		}

		return operations;
	}

	/**
	 * Name, id and image are required because the title, content id and poster URI are built from
	 * them; a listing missing any of them is neither inserted nor kept.
	 */
	private static boolean listingValid(Listing listing) {
		return
				listing != null &&
						listing.name != null &&
						listing.id != null &&
						listing.imageHref != null;
	}

	/**
	 * Compares title, then the recomputed description, then poster URI string, then weight, and
	 * returns true at the first difference. A stored row with no poster always counts as changed,
	 * so it is rewritten with the listing's image.
	 */
	private boolean previewProgramRequiresUpdate(PreviewProgram program, Listing listing) {
		if (!TextUtils.equals(program.getTitle(), listing.name)) {
			return true;
		} else if (!TextUtils.equals(program.getDescription(), buildProgramDescription(listing))) {
			return true;
		} else  {
			Uri programUri = program.getPosterArtUri();
			if (programUri == null ||
					!TextUtils.equals(programUri.toString(), Uri.parse(listing.imageHref).toString())) {
				return true;
			} else {
				return (program.getWeight() != listing.score);
			}
		}
	}

	/**
	 * Sends all operations to the TV provider authority in one applyBatch call and skips the call
	 * when the list is empty. A failure is only logged; the caller still reschedules and finishes
	 * the job, and the next run rebuilds the diff from the provider's current rows.
	 */
	private static void applyContentProviderOperations(Context context,
	                                                   ArrayList<ContentProviderOperation> contentProviderOperations) {
		if (contentProviderOperations.size() > 0) {
			try {
				ContentProviderResult[] results = context.getContentResolver().applyBatch(
						TvContractCompat.AUTHORITY, contentProviderOperations);
				LOGD(TAG, "Apply Batch Results Length [results=" + results.length + "]");
				for (ContentProviderResult result : results) {
					LOGD(TAG, "Result [result=" + result + "]");
				}
			} catch (OperationApplicationException | RemoteException e) {
				LOGE(TAG, "Error Applying Content Provider Operations", e);
			}
		} else {
			LOGD(TAG, "No Content Provider Operations to Apply");
		}
	}



}
