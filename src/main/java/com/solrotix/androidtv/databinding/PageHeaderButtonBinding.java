/*
 * Gives typed access to the views of the page_header_button layout. Either inflate overload builds
 * the tree from that layout and passes its root to bind. bind looks up fourteen children by ID and
 * hands them, with the root, to the private constructor. Every field is final and set once there,
 * so a binding exists only when all fourteen were found; otherwise bind throws before any object
 * is made. Callers then read the public fields instead of searching the tree again, and getRoot
 * returns the LinearLayout at the top of the tree.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class PageHeaderButtonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; its type
   * is LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ImageView buttonIconImageView;

  @NonNull
  public final ImageView buttonLogoImageView;

  @NonNull
  public final TextView buttonSubtextTextView;

  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final TextView preLogoTextView;

  /**
   * The restart group and the resume group each expose the same four views: a LinearLayout, a
   * FrameLayout container, an icon ImageView and a label TextView, each looked up under its own
   * ID.
   */
  @NonNull
  public final LinearLayout restartButton;

  @NonNull
  public final FrameLayout restartButtonContainer;

  @NonNull
  public final ImageView restartButtonIconImageView;

  @NonNull
  public final TextView restartButtonTextView;

  @NonNull
  public final LinearLayout resumeButton;

  @NonNull
  public final FrameLayout resumeButtonContainer;

  @NonNull
  public final ImageView resumeButtonIconImageView;

  @NonNull
  public final TextView resumeButtonTextView;

  /**
   * Private so that only bind can create a binding, and only after every lookup has returned
   * non-null.
   */
  private PageHeaderButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull ImageView buttonIconImageView,
      @NonNull ImageView buttonLogoImageView, @NonNull TextView buttonSubtextTextView,
      @NonNull TextView buttonTextView, @NonNull TextView preLogoTextView,
      @NonNull LinearLayout restartButton, @NonNull FrameLayout restartButtonContainer,
      @NonNull ImageView restartButtonIconImageView, @NonNull TextView restartButtonTextView,
      @NonNull LinearLayout resumeButton, @NonNull FrameLayout resumeButtonContainer,
      @NonNull ImageView resumeButtonIconImageView, @NonNull TextView resumeButtonTextView) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonIconImageView = buttonIconImageView;
    this.buttonLogoImageView = buttonLogoImageView;
    this.buttonSubtextTextView = buttonSubtextTextView;
    this.buttonTextView = buttonTextView;
    this.preLogoTextView = preLogoTextView;
    this.restartButton = restartButton;
    this.restartButtonContainer = restartButtonContainer;
    this.restartButtonIconImageView = restartButtonIconImageView;
    this.restartButtonTextView = restartButtonTextView;
    this.resumeButton = resumeButton;
    this.resumeButtonContainer = resumeButtonContainer;
    this.resumeButtonIconImageView = resumeButtonIconImageView;
    this.resumeButtonTextView = resumeButtonTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static PageHeaderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHeaderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent is used only to build LayoutParams for the root's layout
    // attributes. Attaching is done separately by addView, so inflate returns, and bind always
    // receives, the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.page_header_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHeaderButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the ID that failed. For example, if button_container is found but
    // button_icon_image_view is not, id is R.id.button_icon_image_view when the block is left.
    missingId: {
      id = R.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_icon_image_view;
      ImageView buttonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonIconImageView == null) {
        break missingId;
      }

      id = R.id.button_logo_image_view;
      ImageView buttonLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogoImageView == null) {
        break missingId;
      }

      id = R.id.button_subtext_text_view;
      TextView buttonSubtextTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtextTextView == null) {
        break missingId;
      }

      id = R.id.button_text_view;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.pre_logo_text_view;
      TextView preLogoTextView = ViewBindings.findChildViewById(rootView, id);
      if (preLogoTextView == null) {
        break missingId;
      }

      id = R.id.restart_button;
      LinearLayout restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restart_button_container;
      FrameLayout restartButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (restartButtonContainer == null) {
        break missingId;
      }

      id = R.id.restart_button_icon_image_view;
      ImageView restartButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (restartButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.restart_button_text_view;
      TextView restartButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (restartButtonTextView == null) {
        break missingId;
      }

      id = R.id.resume_button;
      LinearLayout resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.resume_button_container;
      FrameLayout resumeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (resumeButtonContainer == null) {
        break missingId;
      }

      id = R.id.resume_button_icon_image_view;
      ImageView resumeButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (resumeButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.resume_button_text_view;
      TextView resumeButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeButtonTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // bind was handed a root that is not a LinearLayout.
      return new PageHeaderButtonBinding((LinearLayout) rootView, buttonContainer,
          buttonIconImageView, buttonLogoImageView, buttonSubtextTextView, buttonTextView,
          preLogoTextView, restartButton, restartButtonContainer, restartButtonIconImageView,
          restartButtonTextView, resumeButton, resumeButtonContainer, resumeButtonIconImageView,
          resumeButtonTextView);
    }
    // Turns the numeric ID into its full resource name for the message. A missing view is
    // signalled with NullPointerException rather than a null return, so callers never get a
    // binding with an empty field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
