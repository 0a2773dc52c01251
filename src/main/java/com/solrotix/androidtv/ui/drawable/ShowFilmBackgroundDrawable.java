/*
 * Draws a background bitmap and then a gradient bitmap, both stretched into one fixed rectangle
 * read from dimension resources, through a single Paint that carries alpha and color filter. The
 * bitmaps, paint, rectangle and intrinsic size live in a nested ConstantState. Drawables created
 * from the same state by newDrawable share it until mutate gives one its own copy. setAlpha and
 * setColorFilter call mutate first, so a change affects only this instance, while the copy keeps
 * the same Bitmap references.
 */
package com.solrotix.androidtv.ui.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.solrotix.androidtv.R;

public class ShowFilmBackgroundDrawable extends Drawable {
    
    /**
     * The opaque Paint alpha. The copy constructor transfers alpha only when it differs from this
     * value, because a new Paint already starts opaque.
     */
    static final int FULL_ALPHA = 255;

    /**
     * Set by the first mutate, so later calls keep the state already copied instead of copying
     * again.
     */
    boolean mutated = false;

    /**
     * May be shared with other drawables until mutate replaces it.
     */
    ConstantState state;

    public ShowFilmBackgroundDrawable(Context context, Bitmap backgroundBitmap, Bitmap gradientBitmap) {
        state = new ConstantState(context, backgroundBitmap, gradientBitmap);
    }

    public ShowFilmBackgroundDrawable(ConstantState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn without a background, and the gradient is never drawn on its own.
        if (state.backgroundBitmap == null) {
            return;
        }

        // A translucent alpha combined with a color filter is rejected at draw time. For example,
        // setAlpha(128) followed by any non-null setColorFilter throws on the next draw.
        if ((state.paint.getAlpha() < 255) && (state.paint.getColorFilter() != null)) {
            throw new IllegalStateException("Can't draw with translucent alpha and color filter");
        }

        // A null source rect draws each whole bitmap scaled into fullscreenRect, independent of
        // getBounds. The gradient goes second, so it lies over the background.
        canvas.drawBitmap(state.backgroundBitmap, null, state.fullscreenRect, state.paint);
        canvas.drawBitmap(state.gradientBitmap, null, state.fullscreenRect, state.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        mutate();
        // An unchanged alpha causes no invalidate, so no redraw is requested.
        if (state.paint.getAlpha() != alpha) {
            state.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mutate();
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha or bitmaps are.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ColorFilter getColorFilter() {
        return state.paint.getColorFilter();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        if (!mutated) {
            mutated = true;
            // The copy gets its own Paint and Rect, so later alpha or filter changes do not reach
            // drawables still holding the old state.
            state = new ConstantState(state);
        }
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        // Comes from a dimension resource, not from either bitmap's size.
        return state.intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.intrinsicHeight;
    }

    static final class ConstantState extends Drawable.ConstantState {

        final Bitmap backgroundBitmap;
        final Bitmap gradientBitmap;

        final Paint paint;
        final Rect fullscreenRect;
        final int intrinsicWidth;
        final int intrinsicHeight;

        ConstantState(Context context, Bitmap backgroundBitmap, Bitmap gradientBitmap) {
            this.backgroundBitmap = backgroundBitmap;
            this.gradientBitmap = gradientBitmap;
            this.paint = new Paint();
            this.paint.setFilterBitmap(true);
            this.fullscreenRect = new Rect();

            Resources res = context.getResources();
            fullscreenRect.set(res.getDimensionPixelSize(R.dimen.show_drawable_fullscreen_left_position),
                    res.getDimensionPixelSize(R.dimen.show_drawable_fullscreen_top_position),
                    res.getDimensionPixelSize(R.dimen.show_drawable_fullscreen_right_position),
                    res.getDimensionPixelSize(R.dimen.show_drawable_fullscreen_bottom_position));

            intrinsicWidth = res.getDimensionPixelSize(R.dimen.show_film_drawable_intrinsic_width);
            intrinsicHeight = res.getDimensionPixelSize(R.dimen.show_film_drawable_intrinsic_height);
        }

        ConstantState(ConstantState constantState) {
            this.backgroundBitmap = constantState.backgroundBitmap;
            this.gradientBitmap = constantState.gradientBitmap;
            this.paint = new Paint();
            this.paint.setFilterBitmap(true);
            this.fullscreenRect = new Rect();
            this.fullscreenRect.set(constantState.fullscreenRect.left, constantState.fullscreenRect.top,
                    constantState.fullscreenRect.right, constantState.fullscreenRect.bottom);
            if (constantState.paint.getAlpha() != FULL_ALPHA) {
                this.paint.setAlpha(constantState.paint.getAlpha());
            }
            if (constantState.paint.getColorFilter() != null) {
                this.paint.setColorFilter(constantState.paint.getColorFilter());
            }
            this.intrinsicWidth = constantState.intrinsicWidth;
            this.intrinsicHeight = constantState.intrinsicHeight;
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration flags.
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            // New drawables share this state, including its Paint, until one of them calls mutate.
            return new ShowFilmBackgroundDrawable(this);
        }

    }

}
