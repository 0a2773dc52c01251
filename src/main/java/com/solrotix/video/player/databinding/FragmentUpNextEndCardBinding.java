/*
 * Binds the fragment_up_next_end_card layout's thumbnail, title, type label, countdown text and
 * two buttons to typed fields. inflate creates the view, optionally attaches it to a parent, and
 * then calls bind. bind resolves each child by id and throws with the resource name of the first
 * one it can't find. The root must be a ConstraintLayout.
 */
package com.solrotix.video.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.video.player.R;

/**
 * Wraps one inflated end card. Its fields are final and set only after bind has found every child.
 */
public final class FragmentUpNextEndCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentThumbnail;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView nextContentCountdown;

  @NonNull
  public final Button playNextButton;

  /**
   * Private, so callers must go through bind, which guarantees all six children are non-null.
   */
  private FragmentUpNextEndCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentThumbnail, @NonNull TextView contentTitle,
      @NonNull TextView contentType, @NonNull Button dismissButton,
      @NonNull TextView nextContentCountdown, @NonNull Button playNextButton) {
    this.rootView = rootView;
    this.contentThumbnail = contentThumbnail;
    this.contentTitle = contentTitle;
    this.contentType = contentType;
    this.dismissButton = dismissButton;
    this.nextContentCountdown = nextContentCountdown;
    this.playNextButton = playNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent.
   */
  @NonNull
  public static FragmentUpNextEndCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpNextEndCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done separately.
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_up_next_end_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpNextEndCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the child that was not found. The checks run in the written order,
    // from thumbnail to play button, so the first missing one is reported.
    missingId: {
      id = R.id.content_thumbnail;
      ImageView contentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (contentThumbnail == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_type;
      TextView contentType = ViewBindings.findChildViewById(rootView, id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.next_content_countdown;
      TextView nextContentCountdown = ViewBindings.findChildViewById(rootView, id);
      if (nextContentCountdown == null) {
        break missingId;
      }

      id = R.id.play_next_button;
      Button playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException.
      return new FragmentUpNextEndCardBinding((ConstraintLayout) rootView, contentThumbnail,
          contentTitle, contentType, dismissButton, nextContentCountdown, playNextButton);
    }
    // Builds the error text from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
