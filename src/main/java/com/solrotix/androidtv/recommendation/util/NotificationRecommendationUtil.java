/*
 * Turns the first bucket of a fetched page into Android TV content-recommendation notifications
 * from inside a JobService run. buildRecommendations checks the gate, fetches the page, keeps up
 * to ten live listings, sorts them by score and then updates the posted notifications. On N and
 * above it compares the active notifications against the new listings, using a hash stored in each
 * notification's extras and ids derived from the listing ids. Below N it numbers notifications
 * 1..n and uses a count kept in SharedPreferences to cancel the surplus. Every outcome reschedules
 * the service and finishes the job.
 */
package com.solrotix.androidtv.recommendation.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.recommendation.app.ContentRecommendation;

import com.bumptech.glide.Glide;
import com.solrotix.androidtv.startup.StartupProvider;
import com.solrotix.androidtv.ui.R;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.data.page.model.Bucket;
import com.solrotix.data.page.model.Listing;
import com.solrotix.logging.LogUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.startup.presentation.StartupActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * NotificationRecommendationUtil
 * <p>
 * Util class for building recommendation notifications.
 */
public class NotificationRecommendationUtil implements RecommendationUtil {
    private static final String TAG = LogUtils.makeLogTag(NotificationRecommendationUtil.class);
    /**
     * Holds the count of notifications posted on the pre-N path, so that the next run knows how
     * many trailing ids to cancel.
     */
    private static final String KEY_PREVIOUS_NUM_LISTINGS = "key_previous_num_listings";
    /**
     * Extra key under which each N+ notification stores its content hash;
     * generatePreviousNotificationsHashArray reads it back on the next run.
     */
    private static final String KEY_HASH = "key_hash";
    private static final String[] CONTENT_TYPES = {"android.contentType.sports"};
    private static final String GROUP_KEY_LISTING = "listing";
    private final FeatureConfigRepository featureConfigRepository;
    private final NotificationManager notificationManager;
    private final SharedPreferences sharedPreferences;
    private final OneIdRepository oneIdRepository;
    private final PageProvider pageProvider;
    private final StartupProvider startupProvider;
    private final DeepLinkingUtils deepLinkingUtils;
    /**
     * take runs before sorted, so the first ten live listings in bucket order are kept and then
     * sorted, not the ten highest scores.
     */
    private static final int MAX_RECOMMENDATIONS = 10;
    private StartupRepository startupRepository;
    private PageConfigRepository pageConfigRepository;
    private EnvironmentManager environmentManager;

    public NotificationRecommendationUtil(Context context,
                                          EnvironmentManager environmentManager,
                                          StartupRepository startupRepository,
                                          PageConfigRepository pageConfigRepository,
                                          FeatureConfigRepository featureConfigRepository,
                                          PageProvider pageProvider,
                                          StartupProvider startupProvider,
                                          DeepLinkingUtils deepLinkingUtils,
                                          OneIdRepository oneIdRepository,
                                          SharedPreferences sharedPreferences) {
        this.environmentManager = environmentManager;
        this.startupRepository = startupRepository;
        this.pageConfigRepository = pageConfigRepository;
        this.featureConfigRepository = featureConfigRepository;
        this.notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.pageProvider = pageProvider;
        this.sharedPreferences = sharedPreferences;
        this.startupProvider = startupProvider;
        this.deepLinkingUtils = deepLinkingUtils;
        this.oneIdRepository = oneIdRepository;
    }

    /**
     * Returns null when the gate skips the update, otherwise the Disposable of the subscription.
     * Every branch reschedules the service and calls jobFinished with needsReschedule false.
     */
    @Override
    public Disposable buildRecommendations(JobService jobService,
                                           JobParameters jobParameters) {
        LogUtils.LOGD(TAG, "Build Recommendations");

        // Callers must handle the null return of this early exit, because no subscription is
        // created.
        if (!shouldBuildRecommendations(featureConfigRepository)) {
            LogUtils.LOGD(TAG, "Not Updating Recommendations");
            scheduleRecommendationService(jobService, false);
            jobService.jobFinished(jobParameters, false);
            return null;
        } else {
            // The timestamp is recorded before the fetch, so a fetch that fails still counts as an
            // update.
            featureConfigRepository.updateLastTimeRecommendationsUpdated();
        }

        return getPageSingle(startupProvider, pageProvider, environmentManager, startupRepository, pageConfigRepository, oneIdRepository)
                .map(page -> {
                    LogUtils.LOGD(TAG, "Page Received");
                    // Only the first bucket is used. A null page, no buckets or an empty bucket
                    // throws, which sends control to the error handler, where all notifications
                    // are cancelled.
                    if (page != null && !page.getBuckets().isEmpty()) {
                        Bucket bucket = page.getBuckets().get(0);
                        if (bucket.contents != null && !bucket.contents.isEmpty()) {
                            return bucket.contents;
                        }
                    }
                    throw new RuntimeException("No Content in Page");
                })
                .flatMapObservable(Observable::fromIterable)
                .filter(o -> o instanceof Listing)
                .map(o -> (Listing) o)
                .filter(Listing::live)
                .take(MAX_RECOMMENDATIONS)
                .sorted((first, second) -> {
                    if (first.score > second.score) {
                        return 1;
                    } else if (first.score < second.score) {
                        return -1;
                    }
                    return 0;
                })
                .collect(ArrayList<Listing>::new, List::add)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(listings -> {
                    LogUtils.LOGD(TAG, "Listings Received");
                    if (listings != null && !listings.isEmpty()) {
                        LogUtils.LOGD(TAG, "Listings Are Available");
                        // The running id is used only on the pre-N path; the N+ path derives ids
                        // from the listing ids.
                        int notificationId = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            LogUtils.LOGD(TAG, "Building Recommendations for N and Above Devices");
                            // Maps each active notification id to its stored hash. Notifications
                            // without the extra map to null and are treated as not found, so they
                            // are posted again.
                            SparseArray<String> existingNotificationHashArray = generatePreviousNotificationsHashArray(notificationManager.getActiveNotifications());
                            SparseArray<Listing> newListingArray = generateNewListingsArray(listings);
                            // The SparseArray iterates in ascending key order, so i + 1, which
                            // becomes the request code in buildNotification, follows the id order
                            // rather than the score order.
                            for (int i = 0, length = newListingArray.size(); i < length; i++) {
                                Listing newListing = newListingArray.valueAt(i);
                                String newListingHash = generateListingHash(newListing);
                                String existingListingHash = existingNotificationHashArray.get(newListingArray.keyAt(i));
                                LogUtils.LOGD(TAG, "Checking [position=" + i + ", existingListingHash=" + existingListingHash + ", newListingHash=" + newListingHash + "]");
                                if (existingListingHash != null) {
                                    if (TextUtils.equals(existingListingHash, newListingHash)) {
                                        LogUtils.LOGD(TAG, "Previous and New Listing Are The Same");
                                    } else {
                                        LogUtils.LOGD(TAG, "Previous and New Listing Are The Not Same");
                                        notifyListing(jobService, (i + 1), newListing);
                                    }
                                    // Removing matched ids leaves in the map only the
                                    // notifications that no new listing claims.
                                    existingNotificationHashArray.delete(newListingArray.keyAt(i));
                                } else {
                                    LogUtils.LOGD(TAG, "Did Not Find Existing Listing");
                                    notifyListing(jobService, (i + 1), newListing);
                                }
                            }

                            // Cancels every remaining active notification returned by
                            // getActiveNotifications, including any that did not come from a
                            // listing.
                            for (int i = 0, hashArraySize = existingNotificationHashArray.size(); i < hashArraySize; i++) {
                                LogUtils.LOGD(TAG, "Deleting Notification [notificationId=" + existingNotificationHashArray.keyAt(i) + "]");
                                notificationManager.cancel(existingNotificationHashArray.keyAt(i));
                            }
                        } else {
                            LogUtils.LOGD(TAG, "Building Recommendations for M and Below Devices");
                            // Ids run 1..n in score order, so each run reuses the same ids and
                            // replaces the earlier notifications in place.
                            for (Listing listing : listings) {
                                notificationId++;
                                notifyListing(jobService, notificationId, listing);
                            }

                            int previousNumListings = getPreviousNumListings();
                            // Cancel extra notifications if less than before.
                            if (listings.size() < previousNumListings) {
                                LogUtils.LOGD(TAG, "Less Listings that Previously Set [difference=" + (previousNumListings - listings.size()) + "]");
                                notificationId = listings.size() + 1;
                                for (int i = 0, length = previousNumListings - listings.size(); i < length; i++, notificationId++) {
                                    LogUtils.LOGD(TAG, "Canceling Notification [id=" + notificationId + "]");
                                    notificationManager.cancel(notificationId);
                                }
                            }

                            // Stored only on this path; the N+ path never updates the count except
                            // when clearing it to zero.
                            setPreviousNumListings(listings.size());
                        }
                    } else {
                        LogUtils.LOGE(TAG, "No Listings Available");
                        // With no listings, everything is cleared and the stored count is reset,
                        // so the next pre-N run has nothing to cancel.
                        notificationManager.cancelAll();
                        setPreviousNumListings(0);
                    }
                    scheduleRecommendationService(jobService, false);
                    jobService.jobFinished(jobParameters, false);
                }, e -> {
                    // A failure anywhere upstream, including the No Content exception, clears all
                    // notifications the same way the empty case does.
                    LogUtils.LOGE(TAG, "Error Populating Notifications", e);
                    notificationManager.cancelAll();
                    setPreviousNumListings(0);
                    scheduleRecommendationService(jobService, false);
                    jobService.jobFinished(jobParameters, false);
                });
    }

    @Override
    public long getRecommendationRefreshIntervalMillis() {
        // Example: 30 minutes converts to 1,800,000 milliseconds.
        return TimeUnit.MILLISECONDS.convert(featureConfigRepository.getRecommendationRefreshIntervalMinutes(), TimeUnit.MINUTES);
    }

    @Override
    public long getRecommendationAppRefreshIntervalMillis() {
        // Example: 24 hours converts to 86,400,000 milliseconds.
        return TimeUnit.MILLISECONDS.convert(featureConfigRepository.getRecommendationAppRefreshIntervalHours(), TimeUnit.HOURS);
    }

    /**
     * Builds one notification for a listing and posts it. Any failure is logged and only this
     * listing is skipped; the caller's loop goes on.
     */
    private void notifyListing(Context context,
                               int notificationId,
                               Listing listing) {
        Uri uri;
        int color = R.color.primary_color;
        int resId = com.solrotix.androidtv.R.drawable.ic_recommendation;
        // Only a listing with a DTC stream and no TVE stream gets the alternate color and badge
        // icon; every other listing keeps the defaults.
        if(!listing.hasTveStream() && listing.hasDtcStream()) {
            color = R.color.espn_plus_yellow;
            resId = com.solrotix.androidtv.R.drawable.ic_plus_recommendation;
        }
        Intent intent;
        // A deep-link URI is parsed into an Intent. A null URI or a parse failure falls back to
        // opening StartupActivity.
        if ((uri = buildIntentUri(deepLinkingUtils, listing)) != null) {
            try {
                intent = Intent.parseUri(uri.toString(), 0);
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "Error Building Intent", e);
                intent = new Intent(context, StartupActivity.class);
            }
        } else {
            intent = new Intent(context, StartupActivity.class);
        }

        try {
            Notification notification = buildNotification(context,
                    notificationId,
                    listing.id,
                    listing.name,
                    listing.subtitle,
                    GROUP_KEY_LISTING,
                    Glide.with(context).asBitmap().load(listing.imageHref).submit().get(),
                    intent,
                    color,
                    resId);
            // On N and above, the content hash is attached through a recovered builder so the next
            // run can compare. The passed id is then replaced, so the parameter serves only as the
            // request code here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Bundle extras = new Bundle(1);
                extras.putString(KEY_HASH, generateListingHash(listing));
                Notification.Builder recoveredBuilder = Notification.Builder.recoverBuilder(context, notification);
                recoveredBuilder.addExtras(extras);
                notification = recoveredBuilder.build();
                // Must match the keys built in generateNewListingsArray, or the next run would not
                // find this notification and would cancel it as stale.
                notificationId = generateNotificationIdForListing(listing);
                LogUtils.LOGD(TAG, "Notify Listing [id=" + notificationId + ", title=" + listing.name + "]");
                notificationManager.notify(generateNotificationIdForListing(listing), notification);
            } else {
                LogUtils.LOGD(TAG, "Notify Listing [id=" + notificationId + ", title=" + listing.name + "]");
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Error Setting Notification", e);
        }
    }

    private static Notification buildNotification(Context context,
                                                  int order,
                                                  String idTag,
                                                  String title,
                                                  String subTitle,
                                                  String group,
                                                  Bitmap bitmap,
                                                  Intent intent,
                                                  int color,
                                                  int smallIcon) {
        // order is passed as the request code of the content intent. With status 0 and
        // auto-dismiss off, the recommendation stays after it is opened.
        ContentRecommendation.Builder recommendationBuilder = new ContentRecommendation.Builder()
                .setContentTypes(CONTENT_TYPES)
                .setMaturityRating("android.contentMaturity.all")
                .setStatus(0)
                .setAutoDismiss(false)
                .setTitle(title)
                .setIdTag(idTag)
                .setText(subTitle)
                .setGroup(group)
                .setColor(ContextCompat.getColor(context, color))
                .setBadgeIcon(smallIcon)
                .setContentImage(bitmap)
                .setContentIntentData(ContentRecommendation.INTENT_TYPE_ACTIVITY, intent, order, null);
        return recommendationBuilder.build().getNotificationObject(context);
    }

    private int getPreviousNumListings() {
        // Returns 0 when nothing has been stored yet, so the first pre-N run cancels nothing.
        return sharedPreferences.getInt(KEY_PREVIOUS_NUM_LISTINGS, 0);
    }

    private void setPreviousNumListings(int numListings) {
        // apply writes asynchronously, so the value read back in the same run may come from memory
        // before it reaches disk.
        sharedPreferences.edit().putInt(KEY_PREVIOUS_NUM_LISTINGS, numListings).apply();
    }

    private static int generateNotificationIdForListing(Listing listing) {
        // Objects.hash on one value is 31 plus that value's hashCode, and a null id gives 31. Ids
        // with equal hash codes share one notification.
        return Objects.hash(listing.id);
    }

    private static String generateListingHash(Listing listing) {
        // Uses the decimal string of a hash over id, name, subtitle and image URL, so a change in
        // any of them posts the listing again.
        return String.valueOf(Objects.hash(listing.id, listing.name, listing.subtitle, listing.imageHref));
    }

    private static SparseArray<String> generatePreviousNotificationsHashArray(StatusBarNotification[] notifications) {
        SparseArray<String> hashArray = new SparseArray<>(notifications.length);
        for (StatusBarNotification notification : notifications) {
            // getString returns null when the extra is missing, which the caller treats as no
            // existing listing.
            hashArray.put(notification.getId(), notification.getNotification().extras.getString(KEY_HASH));
        }
        return hashArray;
    }

    private static SparseArray<Listing> generateNewListingsArray(List<Listing> listings) {
        SparseArray<Listing> hashArray = new SparseArray<>(listings.size());
        for (Listing listing : listings) {
            // Listings whose ids hash to the same key overwrite each other, so only the last of
            // them is posted.
            hashArray.put(generateNotificationIdForListing(listing), listing);
        }
        return hashArray;
    }
}
