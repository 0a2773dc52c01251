// Stand-in for androidx.tvprovider (TV provider support library, not served here). Not the real
// library: a small working replacement over the framework TvContract, with the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.OutputStream;

public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    /** Writes the logo as PNG to the channel's logo in the TV provider; false when that fails. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        if (logo == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver()
                .openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (out == null) {
                return false;
            }
            return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
