/*
 * Binds the full page header card. Its FrameLayout root holds a top image, a name, a description,
 * two subtitles inside a container, and a continue-watching block made of a title, a progress bar
 * and time-left text. The included button layout is reached through a nested
 * PageHeaderButtonBinding instead of direct fields. inflate creates a new root, adds it to a
 * parent only if asked, and hands it to bind. bind resolves each view by ID in a fixed order and
 * throws on the first one it cannot find, so a returned binding has every field set.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewPageHeaderFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout continueWatchingInfoContainer;

  @NonNull
  public final ProgressBar continueWatchingProgressBar;

  @NonNull
  public final TextView continueWatchingTitle;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * This is the same object as the root. bind takes it by casting rootView rather than by looking
   * up an ID.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView nameTextView;

  /**
   * This is the binding for the included button layout, built from the view found under
   * page_header_button_layout.
   */
  @NonNull
  public final PageHeaderButtonBinding pageHeaderButtonLayout;

  @NonNull
  public final TextView subtitle1TextView;

  @NonNull
  public final TextView subtitle2TextView;

  @NonNull
  public final LinearLayout subtitleTextViewsContainer;

  @NonNull
  public final TextView timeLeftTextView;

  @NonNull
  public final ImageView topImageView;

  private CardViewPageHeaderFullBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout continueWatchingInfoContainer,
      @NonNull ProgressBar continueWatchingProgressBar, @NonNull TextView continueWatchingTitle,
      @NonNull TextView descriptionTextView, @NonNull FrameLayout frame,
      @NonNull TextView nameTextView, @NonNull PageHeaderButtonBinding pageHeaderButtonLayout,
      @NonNull TextView subtitle1TextView, @NonNull TextView subtitle2TextView,
      @NonNull LinearLayout subtitleTextViewsContainer, @NonNull TextView timeLeftTextView,
      @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.continueWatchingInfoContainer = continueWatchingInfoContainer;
    this.continueWatchingProgressBar = continueWatchingProgressBar;
    this.continueWatchingTitle = continueWatchingTitle;
    this.descriptionTextView = descriptionTextView;
    this.frame = frame;
    this.nameTextView = nameTextView;
    this.pageHeaderButtonLayout = pageHeaderButtonLayout;
    this.subtitle1TextView = subtitle1TextView;
    this.subtitle2TextView = subtitle2TextView;
    this.subtitleTextViewsContainer = subtitleTextViewsContainer;
    this.timeLeftTextView = timeLeftTextView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewPageHeaderFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewPageHeaderFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent. Attaching, when
    // requested, is done just below.
    View root = inflater.inflate(R.layout.card_view_page_header_full, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewPageHeaderFullBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it naming the missing view.
    // For example, a layout that lacks subtitle_2_text_view passes seven lookups and breaks at the
    // eighth. At that point id is R.id.subtitle_2_text_view, which the throw below reports.
    missingId: {
      id = R.id.continue_watching_info_container;
      LinearLayout continueWatchingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingInfoContainer == null) {
        break missingId;
      }

      id = R.id.continue_watching_progress_bar;
      ProgressBar continueWatchingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingProgressBar == null) {
        break missingId;
      }

      id = R.id.continue_watching_title;
      TextView continueWatchingTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingTitle == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The root is taken as frame directly, because ViewBindings.findChildViewById searches the
      // root's descendants and not the root itself. The cast also throws ClassCastException before
      // the remaining lookups if the root is not a FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.page_header_button_layout;
      // The view is found as a plain View and then wrapped in its own binding. The throw below
      // covers only this container being absent. The views inside the included layout are resolved
      // by PageHeaderButtonBinding.bind.
      View pageHeaderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderButtonLayout == null) {
        break missingId;
      }
      PageHeaderButtonBinding binding_pageHeaderButtonLayout = PageHeaderButtonBinding.bind(pageHeaderButtonLayout);

      id = R.id.subtitle_1_text_view;
      TextView subtitle1TextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1TextView == null) {
        break missingId;
      }

      id = R.id.subtitle_2_text_view;
      TextView subtitle2TextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2TextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_views_container;
      LinearLayout subtitleTextViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextViewsContainer == null) {
        break missingId;
      }

      id = R.id.time_left_text_view;
      TextView timeLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTextView == null) {
        break missingId;
      }

      id = R.id.top_image_view;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // rootView is cast again here and yields the same object already stored as frame.
      return new CardViewPageHeaderFullBinding((FrameLayout) rootView,
          continueWatchingInfoContainer, continueWatchingProgressBar, continueWatchingTitle,
          descriptionTextView, frame, nameTextView, binding_pageHeaderButtonLayout, subtitle1TextView,
          subtitle2TextView, subtitleTextViewsContainer, timeLeftTextView, topImageView);
    }
    // This line is reached only by a break, with id set to the first ID in lookup order that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
