/*
 * Reports playback of one airing to the Adobe and Nielsen trackers held by the base tracker, and
 * adds airing-specific analytics metadata. buildMetaData extends the base map with program, sport,
 * affiliate, authentication, subscription, timing and custom fields. trackVideoLoad hands that map
 * to the Adobe session start and then starts Nielsen. The ad break number passed to
 * trackAdStart(long) is kept in an AtomicLong, so the no-arg trackAdStart reports the last number
 * set, or 0 if none was set. Live airings use a fixed 24-hour length and a clock-based playhead;
 * other airings convert the session callback's millisecond duration and position to seconds.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

class VideoPlaybackTracker extends BaseVideoPlaybackTracker {
    protected static final String TAG = LogUtils.makeLogTag(VideoPlaybackTracker.class);

    protected final Airing airing;
    /**
     * Written by trackAdStart(long) and read by trackAdStart(). It starts at 0, so an ad started
     * without a number reports break 0.
     */
    protected final AtomicLong adBreakNumber = new AtomicLong(0);

    VideoPlaybackTracker(
            Application application,
            Configure configure,
            ConfigurationUtils configurationUtils,
            Airing airing,
            AuthenticatedSessionCallback authenticatedSessionCallback,
            SessionAnalyticsCallback sessionAnalyticsCallback,
            SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
            String heartbeatServer,
            SwidManager swidManager,
            NielsenTracker nielsenTracker,
            String heartbeatPublisher,
            String playerName,
            AdobeTracker adobeTracker,
            DataPrivacyComplianceProvider dataPrivacyComplianceProvider) {
        super(
            application,
            configure,
            configurationUtils,
            authenticatedSessionCallback,
            sessionAnalyticsCallback,
            sessionAffiliateAnalyticsCallback,
            heartbeatServer,
            swidManager,
            nielsenTracker,
            heartbeatPublisher,
            playerName,
            adobeTracker,
            dataPrivacyComplianceProvider
        );

        // Checked after the super call because every metadata and tracking method below
        // dereferences the airing.
        if (airing == null) {
            throw new IllegalArgumentException("Airing Parameters Cannot Be Null");
        }
        this.airing = airing;
    }

    @Override
    protected Map<String, String> buildMetaData() {
        Map<String, String> metadata = super.buildMetaData();

        // VideoPlaylist is written only for live airings that allow direct auth; for any other
        // airing the base map's value is left as it is.
        if (airing.canDirectAuth() && airing.live()) {
            updateMetaData(metadata, "VideoPlaylist", "Not Applicable");
        }

        {
            String programCode = airing.programCode();
            // TextUtils.isEmpty is true for both null and "", so either case becomes "Not
            // Applicable".
            updateMetaData(metadata, "ProgramCode", TextUtils.isEmpty(programCode) ? "Not Applicable" : programCode);
        }

        updateMetaData(metadata, "IsStudio", airing.isStudio() ? "yes" : "no");

        // Studio shows get the fixed label for both keys, whatever sport or league names the
        // airing carries.
        if (airing.isStudio()) {
            updateMetaData(metadata, "Sport",  "studio show");
            updateMetaData(metadata, "League", "studio show");
        } else {
            updateMetaData(metadata, "Sport",  TextUtils.isEmpty(airing.sportName())  ? "No Sport"  : airing.sportName());
            updateMetaData(metadata, "League", TextUtils.isEmpty(airing.leagueName()) ? "No League" : airing.leagueName());
        }

        // Language is added only when present, so a null language leaves any base value untouched.
        if (airing.language != null) {
            updateMetaData(metadata, "Language", airing.language);
        }

        // Date and time each sit in their own try, so a parse failure logs and skips that key
        // while the rest of the map is still built.
        try {
            updateMetaData(metadata, "AirDate", sAirDateFormat.format(AnalyticUtil.getDateFromString(airing.startDateTime)));
        } catch (Exception e) {
            LOGE(TAG, "Error Parsing Air Date", e);
        }

        try {
            updateMetaData(metadata, "AirTime", sAirTimeFormat.format(AnalyticUtil.getDateFromString(airing.startDateTime)));
        } catch (Exception e) {
            LOGE(TAG, "Error Parsing Air Time", e);
        }


        // A null or empty sport code is reported as "Unknown".
        if (!TextUtils.isEmpty(airing.sportCode())) {
            updateMetaData(metadata, "SportCode", airing.sportCode());
        } else {
            updateMetaData(metadata, "SportCode", "Unknown");
        }

        {
            String affiliateId = this.sessionAffiliateAnalyticsCallback.affiliateId();
            updateMetaData(metadata, "AffiliateID", TextUtils.isEmpty(affiliateId) ? "No Affiliate Selected" : affiliateId);
        }

        {
            String affiliateName = this.sessionAffiliateAnalyticsCallback.affiliateName();
            updateMetaData(metadata, "AffiliateName", TextUtils.isEmpty(affiliateName) ? "No Affiliate Selected" : affiliateName);
        }

        {
            String tveAuthsicated;
            // Both ISP and AUTHENTICATED count as TV-authenticated; every other auth type reports
            // "No".
            switch (this.sessionAffiliateAnalyticsCallback.authType()) {
                case ISP:
                case AUTHENTICATED:
                    tveAuthsicated = "Yes";
                    break;
                default:
                    tveAuthsicated = "No";
                    break;
            }
            updateMetaData(metadata, "tveauthenticated", tveAuthsicated);
        }

        {
            String ispTveAuthSicated;
            // Only ISP sets the ISP flag, so AUTHENTICATED gives tveauthenticated "Yes" but
            // isptveauthenticated "No".
            switch (this.sessionAffiliateAnalyticsCallback.authType()) {
                case ISP:
                    ispTveAuthSicated = "Yes";
                    break;
                default:
                    ispTveAuthSicated = "No";
                    break;
            }
            updateMetaData(metadata, "isptveauthenticated", ispTveAuthSicated);
        }

        {
            // The SSO flag is always reported as "No".
            String ssoTveAuthSicated = "No";
            updateMetaData(metadata, "ssotveauthenticated", ssoTveAuthSicated);
        }

        {
            String productSubscriptions;
            productSubscriptions = this.sessionAffiliateAnalyticsCallback.productSubscriptions();
            // A null value leaves the key unset and an empty value becomes "no subscription",
            // unlike categorycodes below where null also becomes "no subscription".
            if (productSubscriptions != null) {
                updateMetaData(metadata, "productsubscriptions", productSubscriptions.isEmpty() ? "no subscription" : productSubscriptions);
            }

        }

        {
            String categoryCodes;
            categoryCodes = this.sessionAffiliateAnalyticsCallback.categoryCodes();
            if (categoryCodes != null) {
                if (categoryCodes.isEmpty()) {
                    updateMetaData(metadata, "categorycodes", "no subscription");
                } else {
                    updateMetaData(metadata, "categorycodes", categoryCodes);
                }
            } else {
                updateMetaData(metadata, "categorycodes", "no subscription");
            }

        }

        // VOD reports the callback's duration in whole seconds, for example 5,400,000 ms gives
        // "5400", and sets neither Segment nor AiringId.
        if (airing.type.equals("VOD")) {
            updateMetaData(metadata, "VideoType", "VOD");
            updateMetaData(metadata, "ContentDuration", String.valueOf(TimeUnit.SECONDS.convert(this.sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS)));
        } else {
            if (airing.normalizedType().equals("REPLAY")) {
                updateMetaData(metadata, "ContentDuration", String.valueOf(TimeUnit.SECONDS.convert(this.sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS)));
                // For replays the segment comes from the playback position in minutes: 1,380,000
                // ms is 23 min, which gives "20-25".
                setSegment(metadata, TimeUnit.MINUTES.convert(this.sessionAnalyticsCallback.currentPosition(), TimeUnit.MILLISECONDS));
            } else {
                // Live airings report a fixed 24-hour duration. Their segment uses the time
                // elapsed since the airing started, which is treated as seconds and truncated to a
                // long before it is converted to minutes.
                updateMetaData(metadata, "ContentDuration", "86400"); // 24 hours
                double delta = AnalyticUtil.getTimeDifference(airing.startDateTime, null);
                setSegment(metadata, TimeUnit.MINUTES.convert((long) delta, TimeUnit.SECONDS));
            }

            // VideoType is the lowercased normalized type, so "REPLAY" becomes "replay".
            updateMetaData(metadata, "VideoType", airing.normalizedType().toLowerCase());
            updateMetaData(metadata, "AiringId", airing.airingId);
        }

        updateMetaData(metadata, "isfullepisode", "y");
        updateMetaData(metadata, "playbackoption", this.sessionAnalyticsCallback.playbackOption());
        // The show, genre and asset-id keys are whatever names the Adobe tracker supplies, not
        // fixed strings.
        updateMetaData(metadata, adobeTracker.getShowVideoMetadataKey(), airing.brandName());
        updateMetaData(metadata, adobeTracker.getGenreVideoMetadataKey(), airing.brandType());
        updateMetaData(metadata, adobeTracker.getAssetIdVideoMetadataKey(), airing.brandId());

        {
            // A null custom map is skipped; otherwise each entry is written after the built-in
            // fields above.
            Map<String, String> customMetadata = this.sessionAnalyticsCallback.customMetadata();
            if (customMetadata != null) {
                for (Map.Entry<String, String> entry : customMetadata.entrySet()) {
                    updateMetaData(metadata, entry.getKey(), entry.getValue());
                }
            }
        }

        // Fields not applicable to this content
        updateMetaData(metadata, "ShowCode", "Not Applicable");
        updateMetaData(metadata, "ExpirationDate", "Not Applicable");
        updateMetaData(metadata, "DateLastModified", "Not Applicable");
        updateMetaData(metadata, "PublishDate", "Not Applicable");
        updateMetaData(metadata, "PublishTime", "Not Applicable");
        updateMetaData(metadata, "CMSID", "Not Applicable");
        updateMetaData(metadata, "VideoTypeDetail", "Not Applicable");
        return metadata;
    }

    boolean heartbeat() {
        return this.airing.hasEspnId3Heartbeats();
    }

    boolean nielsenWatermarks() {
        return this.airing.hasNielsenWatermarks();
    }

    /**
     * Completes the Adobe content before ending its session, and stops Nielsen before ending it;
     * no new session is started here.
     */
    void trackProgramChange() {
        LOGD(TAG, "Track Program Change");
        adobeTracker.trackComplete();
        adobeTracker.trackSessionEnd();
        nielsenTracker.stop();
        nielsenTracker.end();
    }

    void trackAdStart(final long adBreakNumber) {
        LOGD(TAG, "Track Ad Start: " + adBreakNumber);
        // The number is stored before delegating, so the no-arg trackAdStart reads this break
        // number.
        this.adBreakNumber.set(adBreakNumber);
        trackAdStart();
    }

    @Override
    void trackVideoLoad(final boolean firstLoad) {
        LOGD(TAG, "trackVideoLoad");
        // Live airings always use 86400 s. Otherwise the duration is truncated to whole seconds,
        // for example 90,500 ms gives 90.0.
        final double length = airing.live() ? 86400 : TimeUnit.SECONDS.convert(this.sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS);
        adobeTracker.trackVideoSessionStart(
                airing.name,
                airing.id,
                length,
                airing.normalizedType(),
                this.sessionAnalyticsCallback.resumed(),
                buildMetaData()
        );
        nielsenTracker.start();
    }

    @Override
    public void trackAdStart() {
        LOGD(TAG, "Ad Started");
        // The break is labelled "ESPN Ad" at the current playhead. Each ad start then reports one
        // ad built from the airing's id and name, signals Nielsen, and calls trackVideoPlay.
        adobeTracker.trackEventAdBreakStart(
                "ESPN Ad",
                adBreakNumber.get(),
                AnalyticUtil.getPlayhead(airing));
        adobeTracker.trackEventAdStart(new DecoupledAd(
                airing.id,
                airing.name,
                1.0,
                1L,
                null));
        nielsenTracker.adStart();
        trackVideoPlay();
    }

    @Override
    public Double getCurrentPlaybackTime() {
        // Live airings take the playhead from AnalyticUtil; others truncate the position to
        // seconds, for example 61,999 ms gives 61.0.
        if (airing.live()) {
            return AnalyticUtil.getPlayhead(airing);
        } else {
            return (double) TimeUnit.SECONDS.convert(this.sessionAnalyticsCallback.currentPosition(), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public boolean isLiveStreaming() {
        return airing.live();
    }

    /**
     * The empty body means this class sends nothing when playback is reloaded from the background.
     */
    @Override
    void trackVideoLoadFromBackground() {
        // Do nothing
    }

    /**
     * Renders a segment as "low-high" in minutes, for example "20-25".
     */
    private static final String SEGMENT_TEMPLATE = "%1$d-%2$d";

    /**
     * Buckets pos (minutes) into 5-minute ranges on its absolute value. 23 gives 20 and 25; 0
     * gives 0 and 0, and the zero rule turns that into "0-5"; an exact multiple such as 25 gives
     * 25 and 25, and the equality rule turns that into "25-30". A negative value such as -7 is
     * bucketed as 7, giving "5-10".
     */
    private void setSegment(Map<String, String> metaData, double pos) {
        double roundDown = 5.0 * Math.floor(Math.abs(pos / 5.0));
        double roundUp = 5.0 * Math.ceil(Math.abs(pos / 5.0));
        if (roundDown == 0) {
            roundUp = 5.0;
        }
        if (roundDown == roundUp) {
            roundUp = roundUp + 5.0;
        }
        updateMetaData(metaData, "Segment", String.format(Locale.US, SEGMENT_TEMPLATE, (long) roundDown, (long) roundUp));
    }
}
