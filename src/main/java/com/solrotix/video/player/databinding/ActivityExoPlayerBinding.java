/*
 * Binds the views of the activity_exo_player layout to typed fields. inflate creates the layout,
 * optionally adds it to a parent, and then hands the root to bind. bind finds each required child
 * by id and fails fast with the resource name of the first one it can't find. The binding's root
 * must be a FrameLayout.
 */
package com.solrotix.video.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.video.player.R;
import com.solrotix.video.player.view.VideoPlayerView;

/**
 * Gives typed access to the ad view, logo, player container, controls dock, splash screen,
 * overlays and the VideoPlayerView of one inflated layout.
 */
public final class ActivityExoPlayerBinding implements ViewBinding {
  /**
   * Kept as a FrameLayout because bind casts the root to that type before constructing the
   * binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adView;

  @NonNull
  public final ImageView affiliateLogo;

  @NonNull
  public final FrameLayout moreContent;

  @NonNull
  public final AspectRatioFrameLayout playerContainer;

  @NonNull
  public final FrameLayout playerControlsDock;

  @NonNull
  public final RelativeLayout splashScreen;

  @NonNull
  public final FrameLayout tooltipInclude;

  @NonNull
  public final FrameLayout upNextEndCard;

  @NonNull
  public final LinearLayout videoBuffering;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  /**
   * Private, so a binding can only be created through bind, after every child has been found.
   */
  private ActivityExoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout adView,
      @NonNull ImageView affiliateLogo, @NonNull FrameLayout moreContent,
      @NonNull AspectRatioFrameLayout playerContainer, @NonNull FrameLayout playerControlsDock,
      @NonNull RelativeLayout splashScreen, @NonNull FrameLayout tooltipInclude,
      @NonNull FrameLayout upNextEndCard, @NonNull LinearLayout videoBuffering,
      @NonNull VideoPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.adView = adView;
    this.affiliateLogo = affiliateLogo;
    this.moreContent = moreContent;
    this.playerContainer = playerContainer;
    this.playerControlsDock = playerControlsDock;
    this.splashScreen = splashScreen;
    this.tooltipInclude = tooltipInclude;
    this.upNextEndCard = upNextEndCard;
    this.videoBuffering = videoBuffering;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters from a parent are not applied to the root.
   */
  @NonNull
  public static ActivityExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent is used only to build layout
    // parameters, and the view is added separately below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_exo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExoPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing id, which the
    // code after the block reports. Children are checked in the order written, so only the first
    // missing one is named.
    missingId: {
      id = R.id.ad_view;
      ConstraintLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.affiliate_logo;
      ImageView affiliateLogo = ViewBindings.findChildViewById(rootView, id);
      if (affiliateLogo == null) {
        break missingId;
      }

      id = R.id.more_content;
      FrameLayout moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
        break missingId;
      }

      id = R.id.player_container;
      AspectRatioFrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_controls_dock;
      FrameLayout playerControlsDock = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsDock == null) {
        break missingId;
      }

      id = R.id.splash_screen;
      RelativeLayout splashScreen = ViewBindings.findChildViewById(rootView, id);
      if (splashScreen == null) {
        break missingId;
      }

      id = R.id.tooltip_include;
      FrameLayout tooltipInclude = ViewBindings.findChildViewById(rootView, id);
      if (tooltipInclude == null) {
        break missingId;
      }

      id = R.id.up_next_end_card;
      FrameLayout upNextEndCard = ViewBindings.findChildViewById(rootView, id);
      if (upNextEndCard == null) {
        break missingId;
      }

      id = R.id.video_buffering;
      LinearLayout videoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (videoBuffering == null) {
        break missingId;
      }

      id = R.id.video_player_view;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even after every child
      // was found.
      return new ActivityExoPlayerBinding((FrameLayout) rootView, adView, affiliateLogo,
          moreContent, playerContainer, playerControlsDock, splashScreen, tooltipInclude,
          upNextEndCard, videoBuffering, videoPlayerView);
    }
    // getResourceName returns the full "package:type/name" form, for example ending in
    // "id/ad_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
