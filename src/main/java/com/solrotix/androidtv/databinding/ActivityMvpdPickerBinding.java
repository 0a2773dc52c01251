/*
 * Binds the MVPD picker layout: a RelativeLayout root with a loading view, a more-providers
 * button, a grid of MVPDs and two text views. bind checks the five child IDs in field order and
 * stops at the first one not found, throwing NullPointerException with its resource name.
 * mvpdContainer needs no lookup because it is the root itself. Both inflate overloads end in bind,
 * so the same checks apply however the view was created.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class ActivityMvpdPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final Button moreProvidersButton;

  @NonNull
  public final RelativeLayout mvpdContainer;

  @NonNull
  public final GridView mvpdGridView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private ActivityMvpdPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout loadingView, @NonNull Button moreProvidersButton,
      @NonNull RelativeLayout mvpdContainer, @NonNull GridView mvpdGridView,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.moreProvidersButton = moreProvidersButton;
    this.mvpdContainer = mvpdContainer;
    this.mvpdGridView = mvpdGridView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvpdPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvpdPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching the root. Attaching happens below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mvpd_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvpdPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.more_providers_button;
      Button moreProvidersButton = ViewBindings.findChildViewById(rootView, id);
      if (moreProvidersButton == null) {
        break missingId;
      }

      // mvpdContainer is the root view itself, so id is not changed and no missing-view check is
      // made for it. The cast fails if the root is not a RelativeLayout.
      RelativeLayout mvpdContainer = (RelativeLayout) rootView;

      id = R.id.mvpd_grid_view;
      GridView mvpdGridView = ViewBindings.findChildViewById(rootView, id);
      if (mvpdGridView == null) {
        break missingId;
      }

      // These IDs keep their resource names as they stand, so the error for a missing one ends in
      // id/textView or id/textView2.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityMvpdPickerBinding((RelativeLayout) rootView, loadingView,
          moreProvidersButton, mvpdContainer, mvpdGridView, textView, textView2);
    }
    // For example, a missing grid view stops the block after the loading view and button were
    // found, leaving id at mvpd_grid_view for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
