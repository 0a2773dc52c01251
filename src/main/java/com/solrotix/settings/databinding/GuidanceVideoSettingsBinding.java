/*
 * Gives typed access to the views of the guidance_video_settings layout: a FrameLayout root, four
 * TextViews and one ImageView. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent only when asked, and pass the root to bind. bind looks up each child by ID in a
 * fixed order and builds the binding only if all five are found. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.solrotix.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.settings.R;

public final class GuidanceVideoSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accessibleTitle;

  @NonNull
  public final TextView guidanceBreadcrumb;

  @NonNull
  public final TextView guidanceDescription;

  @NonNull
  public final ImageView guidanceIcon;

  @NonNull
  public final TextView guidanceTitle;

  private GuidanceVideoSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accessibleTitle, @NonNull TextView guidanceBreadcrumb,
      @NonNull TextView guidanceDescription, @NonNull ImageView guidanceIcon,
      @NonNull TextView guidanceTitle) {
    this.rootView = rootView;
    this.accessibleTitle = accessibleTitle;
    this.guidanceBreadcrumb = guidanceBreadcrumb;
    this.guidanceDescription = guidanceDescription;
    this.guidanceIcon = guidanceIcon;
    this.guidanceTitle = guidanceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidanceVideoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidanceVideoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attaching here
    // would return the parent instead. A non-null parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.guidance_video_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidanceVideoSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each break leaves this block with id set to the ID just looked up. It skips the return and
    // reaches the throw below.
    missingId: {
      id = R.id.accessible_title;
      TextView accessibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessibleTitle == null) {
        break missingId;
      }

      id = R.id.guidance_breadcrumb;
      TextView guidanceBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (guidanceBreadcrumb == null) {
        break missingId;
      }

      id = R.id.guidance_description;
      TextView guidanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (guidanceDescription == null) {
        break missingId;
      }

      id = R.id.guidance_icon;
      ImageView guidanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (guidanceIcon == null) {
        break missingId;
      }

      id = R.id.guidance_title;
      TextView guidanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidanceTitle == null) {
        break missingId;
      }

      // The cast requires the passed view to be a FrameLayout; any other view type throws
      // ClassCastException.
      return new GuidanceVideoSettingsBinding((FrameLayout) rootView, accessibleTitle,
          guidanceBreadcrumb, guidanceDescription, guidanceIcon, guidanceTitle);
    }
    // Turns the numeric ID into its resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
