/*
 * Binds fragment_banner_display, whose ConstraintLayout root must hold a BannerNotificationView
 * with id banner_notification. bind searches the root's descendants for it. When it is absent, the
 * labeled block is left early and a NullPointerException naming the id is thrown, so no binding is
 * returned with a null field.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;
import com.solrotix.androidtv.ui.view.BannerNotificationView;

public final class FragmentBannerDisplayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerNotificationView bannerNotification;

  @NonNull
  public View getRoot() {
    return rootView;
  }

  private FragmentBannerDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerNotificationView bannerNotification) {
    this.rootView = rootView;
    this.bannerNotification = bannerNotification;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_banner_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerDisplayBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Breaking out of the labeled block skips the return, so reaching the lines after it means the
    // lookup failed while id still holds the id that was not found.
    missingId: {
      id = R.id.banner_notification;
      BannerNotificationView bannerNotification = ViewBindings.findChildViewById(rootView, id);
      if (bannerNotification == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentBannerDisplayBinding((ConstraintLayout) rootView, bannerNotification);
    }
    // getResourceName gives the id in package:type/entry form, so the message shows the layout
    // name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
