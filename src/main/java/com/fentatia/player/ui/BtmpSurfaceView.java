package com.fentatia.player.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentatia.player.R;
import com.fentatia.player.Scalable;

/**
 * The view the player renders video into: a centred {@link ActiveAspectRatioFrameLayout} holding
 * either a {@link SurfaceView} (the default; optionally secure, so it cannot be captured) or a
 * {@link TextureView} (surface type 1). Attributes: exo_surface_type, exo_resize_mode, secure,
 * enable_widescreen_default_display.
 */
public class BtmpSurfaceView extends FrameLayout implements Scalable {
  public static final int SURFACE_TYPE_SURFACE_VIEW = 0;
  public static final int SURFACE_TYPE_TEXTURE_VIEW = 1;

  private final ActiveAspectRatioFrameLayout contentFrame;
  @Nullable private final SurfaceView surfaceView;
  @Nullable private final TextureView textureView;

  public BtmpSurfaceView(@NonNull Context context) {
    this(context, null);
  }

  public BtmpSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BtmpSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int surfaceType = SURFACE_TYPE_SURFACE_VIEW;
    int resizeMode = ActiveAspectRatioFrameLayout.RESIZE_MODE_FIT;
    boolean secure = false;
    boolean widescreenDefault = false;
    if (attrs != null) {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BtmpSurfaceView, 0, 0);
      try {
        surfaceType = a.getInt(R.styleable.BtmpSurfaceView_exo_surface_type, surfaceType);
        resizeMode = a.getInt(R.styleable.BtmpSurfaceView_exo_resize_mode, resizeMode);
        secure = a.getBoolean(R.styleable.BtmpSurfaceView_secure, secure);
        widescreenDefault =
            a.getBoolean(R.styleable.BtmpSurfaceView_enable_widescreen_default_display, widescreenDefault);
      } finally {
        a.recycle();
      }
    }
    contentFrame = new ActiveAspectRatioFrameLayout(context);
    contentFrame.setResizeMode(resizeMode);
    contentFrame.setEnableWidescreenDefaultDisplay(widescreenDefault);
    addView(contentFrame, new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

    View renderView;
    if (surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
      textureView = new TextureView(context);
      surfaceView = null;
      renderView = textureView;
    } else {
      surfaceView = new SurfaceView(context);
      surfaceView.setSecure(secure);
      textureView = null;
      renderView = surfaceView;
    }
    contentFrame.addView(renderView, new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /** The SurfaceView the video is drawn on, or null when a TextureView is used. */
  @Nullable
  public SurfaceView getVideoSurfaceView() {
    return surfaceView;
  }

  /** The TextureView the video is drawn on, or null when a SurfaceView is used. */
  @Nullable
  public TextureView getTextureView() {
    return textureView;
  }

  /** The frame that keeps the video at its aspect ratio. */
  @NonNull
  public ActiveAspectRatioFrameLayout getContentFrame() {
    return contentFrame;
  }

  /** The aspect ratio (width / height) of the video being played; 0 when unknown. */
  public void setVideoAspectRatio(float videoAspectRatio) {
    contentFrame.setAspectRatio(videoAspectRatio);
  }

  @Override
  public void setActiveAspectRatio(float activeAspectRatio) {
    contentFrame.setActiveAspectRatio(activeAspectRatio);
  }

  public float getActiveAspectRatio() {
    return contentFrame.getActiveAspectRatio();
  }

  public void setResizeMode(@ActiveAspectRatioFrameLayout.ResizeMode int resizeMode) {
    contentFrame.setResizeMode(resizeMode);
  }

  @Override
  public void zoomIn() {
    setResizeMode(ActiveAspectRatioFrameLayout.RESIZE_MODE_ZOOM);
  }

  @Override
  public void zoomOut() {
    setResizeMode(ActiveAspectRatioFrameLayout.RESIZE_MODE_FIT);
  }
}
