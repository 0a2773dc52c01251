/*
 * Glide bitmap transformation that redraws an image into a new ARGB_8888 bitmap with corners
 * rounded by a fixed radius. The radius is the only state, and it feeds the disk cache key, equals
 * and hashCode alike, so Glide treats two instances as the same transformation only when their
 * radii match.
 */
package com.solrotix.androidtv.ui.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GlideRoundedCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.solrotix.androidtv.ui.transformation.GlideRoundedCornerTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final float radius;
    public GlideRoundedCornerTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints the source at its own pixel size from the top-left corner, and CLAMP
        // repeats the edge pixels wherever the output is larger than the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0, 0, outWidth, outHeight, radius, radius, paint);

        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes after the fixed ID bytes, so radii of 8f and
        // 12f give different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, which agrees
        // with the floatToIntBits used in hashCode.
        return o instanceof GlideRoundedCornerTransformation
                && Float.compare(((GlideRoundedCornerTransformation) o).radius, radius) == 0;
    }

    @Override
    public int hashCode() {
        return 1904396643 * 31 + Float.floatToIntBits(radius);
    }
}
