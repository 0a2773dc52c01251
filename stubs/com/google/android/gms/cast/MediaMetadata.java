/*
 * Stand-in for the Google Cast SDK (com.google.android.gms.cast), which no registry here serves.
 * NOT the real library: plain holders for the media description the app builds for a receiver.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Title, texts and images a receiver shows for a media item. */
public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    public static final String KEY_STUDIO = "com.google.android.gms.cast.metadata.STUDIO";

    private final int mediaType;
    private final Map<String, String> strings = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }
}
