/*
 * Looks up the device advertising ID as an RxJava Single, choosing the source by platform type. It
 * falls back to one fixed ID string whenever tracking is limited, the ID is empty, the lookup
 * throws, or the lookup takes longer than five seconds. The lookup inside fromCallable runs only
 * on subscription, and on the thread the subscriber arranges for it.
 */
package com.solrotix.watchespn.sdk;

import static com.solrotix.logging.LogUtils.LOGD;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

class AdvertisingFetcher {

    private static final String TAG = LogUtils.makeLogTag(AdvertisingFetcher.class);

    private final Context context;
    private final PlatformType platformType;

    AdvertisingFetcher(Application application, PlatformType platformType) {
        // Keeps only the application context, so this object holds no reference to a shorter-lived
        // component.
        this.context = application.getApplicationContext();
        this.platformType = platformType;
    }

    @SuppressLint("HardwareIds")
    Single<String> fetchAdvertisingId() {
        return Single.fromCallable(new Callable<String>() {
            @SuppressLint("HardwareIds")
            @Override
            public String call() {
                try {
                    switch (platformType) {
                        case GOOGLE:
                            // Blocking Play services call. It can throw, for example when the
                            // service is unavailable, and the catch below turns that into the
                            // fallback.
                            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            // A null Info, or limit-ad-tracking enabled, falls through to the
                            // fallback.
                            if (info != null && !info.isLimitAdTrackingEnabled()) {
                                return buildAdvertisingId(info.getId());
                            }
                            break;
                        case AMAZON:
                            ContentResolver cr = context.getContentResolver();
                            // getInt without a default throws SettingNotFoundException when the
                            // setting is absent, which also ends in the fallback. Only an explicit
                            // 0 leads to reading the ID.
                            if (Settings.Secure.getInt(cr, "limit_ad_tracking") == 0) {
                                return buildAdvertisingId(Settings.Secure.getString(cr, "advertising_id"));
                            }
                            break;
                    }
                } catch (Exception e) {
                    LOGD(TAG, "Error Getting Advertisement ID", e);
                }

                // Reached when tracking is limited, when the platform type matches no case, and
                // after any caught exception.
                return "00000000-0000-0000-0000-000000000000";
            }
        }).timeout(5, TimeUnit.SECONDS).onErrorReturnItem("00000000-0000-0000-0000-000000000000");
    }

    /**
     * Maps a null or empty ID to the fallback, so callers always receive a non-empty string.
     */
    private static String buildAdvertisingId(String advertisingId) {
        return TextUtils.isEmpty(advertisingId) ?
                "00000000-0000-0000-0000-000000000000" :
                advertisingId;
    }
}
