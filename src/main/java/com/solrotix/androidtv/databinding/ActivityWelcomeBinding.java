/*
 * Binds the welcome activity layout: a FrameLayout root with activate and skip buttons, a
 * RecyclerView of bullets, a logo, a title, a subtitle, welcome text and the two LinearLayout
 * containers around them. bind looks up nine child IDs in field order and builds the binding only
 * when all are found. On the first miss it throws NullPointerException with that ID's resource
 * name. welcomeContainer is the root, so it needs no lookup, and callers reach bind either
 * directly on an existing view or through either inflate overload.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final RecyclerView bulletRecyclerView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final LinearLayout welcomeButtonContainer;

  @NonNull
  public final FrameLayout welcomeContainer;

  @NonNull
  public final LinearLayout welcomeContentContainer;

  @NonNull
  public final ImageView welcomeLogo;

  @NonNull
  public final TextView welcomeSubtitle;

  @NonNull
  public final TextView welcomeTitle;

  @NonNull
  public final TextView welcomeWelcomeText;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull Button activateButton,
      @NonNull RecyclerView bulletRecyclerView, @NonNull Button skipButton,
      @NonNull LinearLayout welcomeButtonContainer, @NonNull FrameLayout welcomeContainer,
      @NonNull LinearLayout welcomeContentContainer, @NonNull ImageView welcomeLogo,
      @NonNull TextView welcomeSubtitle, @NonNull TextView welcomeTitle,
      @NonNull TextView welcomeWelcomeText) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.bulletRecyclerView = bulletRecyclerView;
    this.skipButton = skipButton;
    this.welcomeButtonContainer = welcomeButtonContainer;
    this.welcomeContainer = welcomeContainer;
    this.welcomeContentContainer = welcomeContentContainer;
    this.welcomeLogo = welcomeLogo;
    this.welcomeSubtitle = welcomeSubtitle;
    this.welcomeTitle = welcomeTitle;
    this.welcomeWelcomeText = welcomeWelcomeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params for the inflated root. attachToParent true
    // adds the root to parent below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.activate_button;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      // findChildViewById searches below the root by ID, so these views may sit at any depth
      // inside the containers, not only as direct children.
      id = R.id.bullet_recycler_view;
      RecyclerView bulletRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bulletRecyclerView == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.welcome_button_container;
      LinearLayout welcomeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButtonContainer == null) {
        break missingId;
      }

      // The root doubles as welcomeContainer, so id is left unchanged and no check is needed. The
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout welcomeContainer = (FrameLayout) rootView;

      id = R.id.welcome_content_container;
      LinearLayout welcomeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContentContainer == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_subtitle;
      TextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all nine children were found.
      id = R.id.welcome_welcome_text;
      TextView welcomeWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeWelcomeText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share a type,
      // so swapping two TextViews would compile and bind the wrong views.
      return new ActivityWelcomeBinding((FrameLayout) rootView, activateButton, bulletRecyclerView,
          skipButton, welcomeButtonContainer, welcomeContainer, welcomeContentContainer, welcomeLogo,
          welcomeSubtitle, welcomeTitle, welcomeWelcomeText);
    }
    // For example, if the layout lacks the subtitle, the block stops after the activate button
    // through the logo succeeded. id then holds welcome_subtitle, and the title and welcome text
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
