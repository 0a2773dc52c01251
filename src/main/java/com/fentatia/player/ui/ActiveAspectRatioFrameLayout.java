package com.fentatia.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.R;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * A FrameLayout that resizes itself to match the aspect ratio of the video being rendered,
 * according to the selected resize mode, optionally scaling it to an active aspect ratio. The
 * listener is notified of every aspect ratio update.
 */
public final class ActiveAspectRatioFrameLayout extends FrameLayout {

  /** Mode specifying that either the width or height is decreased to obtain the desired aspect
   * ratio. */
  public static final int RESIZE_MODE_FIT = 0;
  /** Mode specifying that width of the output should be fixed, adjusting height to match the aspect
   * ratio. */
  public static final int RESIZE_MODE_FIXED_WIDTH = 1;
  /** Mode specifying that height of the output should be fixed, adjusting width to match the aspect
   * ratio. */
  public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
  /** Mode specifying that the measured size of the view is kept, ignoring the aspect ratio. */
  public static final int RESIZE_MODE_FILL = 3;
  /** Mode specifying that either the width or height is increased to obtain the desired aspect
   * ratio, so that the content may exceed the view's bounds. */
  public static final int RESIZE_MODE_ZOOM = 4;

  /** The ratio by which the target aspect ratio can deviate from the natural aspect ratio before the
   * layout will update to fill the available space. */
  private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

  /** Defines how to fit the video. */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({RESIZE_MODE_FIT, RESIZE_MODE_FIXED_WIDTH, RESIZE_MODE_FIXED_HEIGHT, RESIZE_MODE_FILL, RESIZE_MODE_ZOOM})
  public @interface ResizeMode {}

  /** Listener called when the aspect ratio is updated. */
  public interface AspectRatioListener {
    /**
     * Called when the aspect ratio is updated.
     *
     * @param targetAspectRatio The aspect ratio of the video as a width to height ratio.
     * @param naturalAspectRatio The aspect ratio of the view as a width to height ratio.
     * @param aspectRatioMismatch True if the layout was resized to match the video, false otherwise.
     */
    void onAspectRatioUpdated(
        float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);
  }

  /** Dispatches an aspect ratio update so that it runs after layout. */
  private final class AspectRatioUpdateDispatcher implements Runnable {

    /**
     * Written by scheduleUpdate and read by run; later calls before the post runs overwrite these,
     * so the listener sees only the latest values.
     */
    private boolean isScheduled;
    private float targetAspectRatio;
    private float naturalAspectRatio;
    private boolean aspectRatioMismatch;

    public void scheduleUpdate(
        float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
      this.targetAspectRatio = targetAspectRatio;
      this.naturalAspectRatio = naturalAspectRatio;
      this.aspectRatioMismatch = aspectRatioMismatch;
      // Only one Runnable is queued at a time, so several measure passes in one frame produce a
      // single listener call.
      if (!isScheduled) {
        isScheduled = true;
        post(this);
      }
    }

    @Override
    public void run() {
      // Cleared before notifying, so a listener that triggers another measure can schedule a fresh
      // update.
      isScheduled = false;
      if (aspectRatioListener == null) {
        return;
      }
      aspectRatioListener.onAspectRatioUpdated(targetAspectRatio, naturalAspectRatio, aspectRatioMismatch);
    }
  }

  private final ActiveAspectRatioScaler activeAspectRatioScaler = new ActiveAspectRatioScaler();

  private float videoAspectRatio;
  private float activeAspectRatio;
  private float scaleOverride;
  private boolean enableWidescreenDefaultDisplay = false;
  @ResizeMode private int resizeMode;
  private final AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher;
  private @Nullable AspectRatioListener aspectRatioListener;

  public ActiveAspectRatioFrameLayout(@NonNull Context context) {
    this(context, /* attrs= */ null);
  }

  @SuppressWarnings("initialization")
  public ActiveAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    resizeMode = RESIZE_MODE_FIT;
    if (attrs != null) {
      // Reads media3's AspectRatioFrameLayout styleable, so the same resize_mode XML attribute
      // works here. An unknown value falls through to the FILL branch in onMeasure.
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);
      try {
        resizeMode = a.getInt(R.styleable.AspectRatioFrameLayout_resize_mode, RESIZE_MODE_FIT);
      } finally {
        a.recycle();
      }
    }
    aspectRatioUpdateDispatcher = new AspectRatioUpdateDispatcher();
  }

  /**
   * Set the aspect ratio of the content being rendered.
   *
   * @param videoAspectRatio The aspect ratio as a width to height ratio. The actual rendered video
   *     may still be mismatched due to black bars.
   */
  public void setAspectRatio(float videoAspectRatio) {
    // Equal values skip requestLayout, avoiding a needless measure pass.
    if (this.videoAspectRatio != videoAspectRatio) {
      this.videoAspectRatio = videoAspectRatio;
      requestLayout();
    }
  }

  /**
   * Set the activeAspectRatio of the content being rendered.
   *
   * @param activeAspectRatio The aspect ratio as a width to height ratio. The intended active aspect ratio to account for
   *                               black bars.
   */
  public void setActiveAspectRatio(float activeAspectRatio) {
    if (this.activeAspectRatio != activeAspectRatio) {
      this.activeAspectRatio = activeAspectRatio;
      requestLayout();
    }
  }

  /**
   * @return The active aspect ratio if it's greater than 0, otherwise the video aspect ratio.
   */
  public float getActiveAspectRatio() { return activeAspectRatio > 0 ? activeAspectRatio : videoAspectRatio; }

  /**
   * Set scale override that will be applied to the player's scaled video
   */
  public void setScaleOverride(float scaleOverride) {
    // Unlike the other setters this always requests layout. A value of 0 or less hands scaling
    // back to activeAspectRatioScaler.
    this.scaleOverride = scaleOverride;
    requestLayout();
  }

  public void setAspectRatioListener(@Nullable AspectRatioListener listener) {
    aspectRatioListener = listener;
  }

  @ResizeMode
  public int getResizeMode() {
    return resizeMode;
  }

  public void setResizeMode(@ResizeMode int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      requestLayout();
    }
  }

  public void setEnableWidescreenDefaultDisplay(boolean enableWidescreenDefaultDisplay) {
    // No requestLayout here; the flag takes effect at the next measure.
    this.enableWidescreenDefaultDisplay = enableWidescreenDefaultDisplay;
  }
  @SuppressLint("NewApi")
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The first measure supplies the available size. The second call at the end forces the
    // computed size with EXACTLY specs.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (videoAspectRatio <= 0) {
      // Aspect ratio not set.
      return;
    }

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    float viewAspectRatio = (float) width / height;
    // Positive means the video is wider than the view. Example: video 16/9 (1.778) in a 1080x720
    // view (1.5) gives about 0.185.
    float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;

    // Within 1% and with no active ratio, the measured size is kept and reported as no mismatch.
    if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION && activeAspectRatio <= 0) {
      // We're within the allowed tolerance and no active aspect ratio is set.
      aspectRatioUpdateDispatcher.scheduleUpdate(
          videoAspectRatio, /* naturalAspectRatio= */ viewAspectRatio, /* aspectRatioMismatch= */ false);
      return;
    }

    switch (resizeMode) {
      case RESIZE_MODE_FIXED_WIDTH:
        // Casts truncate, so sizes can be one pixel short of the exact ratio.
        height = (int) (width / videoAspectRatio);
        break;
      case RESIZE_MODE_FIXED_HEIGHT:
        width = (int) (height * videoAspectRatio);
        break;
      case RESIZE_MODE_ZOOM:
        if (aspectDeformation > 0) {
          // Grows the short side so the content covers the view. In the 1080x720 example the width
          // becomes 1280 and overflows.
          width = (int) (height * videoAspectRatio);
        } else {
          height = (int) (width / videoAspectRatio);
        }
        if (activeAspectRatio > 0) {
          float fitScale = scaleOverride > 0 ? scaleOverride : activeAspectRatioScaler.getZoomScale(videoAspectRatio, viewAspectRatio, activeAspectRatio);
          width *= fitScale;
          height *= fitScale;
        }
        break;
      case RESIZE_MODE_FIT:
        if (enableWidescreenDefaultDisplay) {
          Rect cutoutRect = getCutoutRect();
          // An empty Rect from getCutoutRect has left 0, so this branch is taken and subtracts
          // nothing; the height branch is then never reached.
          if (isLeftOrRightCutout(cutoutRect, width)) {
            // Doubled so the same amount is removed from both sides and the content stays
            // centered.
            width -= cutoutRect.width() * 2;
          } else if (isTopOrBottomCutout(cutoutRect, height)) {
            height -= cutoutRect.height() * 2;
          }

          // Recomputed so the fit below and the scaler use the area left after the cutout.
          viewAspectRatio = (float) width / height;
          aspectDeformation = videoAspectRatio / viewAspectRatio - 1;
        }
        if (aspectDeformation > 0) {
          // Shrinks the long side so the content fits inside. In the 1080x720 example the height
          // becomes 607.
          height = (int) (width / videoAspectRatio);
        } else {
          width = (int) (height * videoAspectRatio);
        }
        if (enableWidescreenDefaultDisplay && activeAspectRatio > 0) {
          float fitScale = scaleOverride > 0 ? scaleOverride : activeAspectRatioScaler.getFitScale(videoAspectRatio, viewAspectRatio, activeAspectRatio);
          width *= fitScale;
          height *= fitScale;
        }
        break;
      case RESIZE_MODE_FILL:
      default:
        // Keep the measured size.
        break;
    }
    // Reported as a mismatch for every mode past the tolerance check, FILL included.
    aspectRatioUpdateDispatcher.scheduleUpdate(
        videoAspectRatio, /* naturalAspectRatio= */ viewAspectRatio, /* aspectRatioMismatch= */ true);
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  /**
   * Returns only the first cutout bounding rect, or an empty Rect before API 28, without insets,
   * or with no cutout.
   */
  public @NonNull Rect getCutoutRect() {
    // getDisplayCutout exists only from API 28.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowInsets rootWindowInsets = getRootWindowInsets();
      if (rootWindowInsets != null) {
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout != null) {
          List<Rect> cutoutRects = displayCutout.getBoundingRects();
          if (!cutoutRects.isEmpty()) {
            return cutoutRects.get(0);
          }
        }
      }
    }
    return new Rect();
  }

  public boolean isTopOrBottomCutout(@NonNull Rect cutoutRect, int height) {
    // True when the cutout touches the top edge or ends at the given height.
    return cutoutRect.top == 0 || cutoutRect.bottom == height;
  }

  public boolean isLeftOrRightCutout(@NonNull Rect cutoutRect, int width) {
    return cutoutRect.left == 0 || cutoutRect.right == width;
  }
}
