/*
 * Binds the view_banner_notification layout, which is inflated directly into an existing parent
 * rather than kept under a root of its own. It exposes an image, title and message texts, and
 * three Guideline views. inflate adds the layout's views to the parent and then binds against the
 * parent, so getRoot returns that parent and every lookup searches its children. bind checks the
 * six IDs in order and throws with the resource name of the first one absent.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class ViewBannerNotificationBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind receives. In the inflate path that is
   * the parent, and no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerMessage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  private ViewBannerNotificationBinding(@NonNull View rootView, @NonNull ImageView bannerImage,
      @NonNull TextView bannerMessage, @NonNull TextView bannerTitle,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerMessage = bannerMessage;
    this.bannerTitle = bannerTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the name "parent" before any inflation
    // starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not a
    // separate root, is handed to bind.
    inflater.inflate(R.layout.view_banner_notification, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBannerNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_message;
      TextView bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, so the parent must contain all three or
      // bind fails.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      return new ViewBannerNotificationBinding(rootView, bannerImage, bannerMessage, bannerTitle,
          guidelineBottom, guidelineStart, guidelineTop);
    }
    // For example, if guideline_top is the only view absent, the exception names guideline_top,
    // the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
