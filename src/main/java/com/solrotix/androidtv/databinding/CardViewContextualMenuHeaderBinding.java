/*
 * Binds the contextual menu header card layout and exposes its listing title and subtitle text
 * views. inflate requires a non-null parent, adds the layout into it and binds the parent, so the
 * binding's root is the caller's view group. bind checks the subtitle first, then the title, and
 * throws NullPointerException naming the first ID not found.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewContextualMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contextualMenuFragmentListingSubtitle;

  @NonNull
  public final TextView contextualMenuFragmentListingTitle;

  private CardViewContextualMenuHeaderBinding(@NonNull View rootView,
      @NonNull TextView contextualMenuFragmentListingSubtitle,
      @NonNull TextView contextualMenuFragmentListingTitle) {
    this.rootView = rootView;
    this.contextualMenuFragmentListingSubtitle = contextualMenuFragmentListingSubtitle;
    this.contextualMenuFragmentListingTitle = contextualMenuFragmentListingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewContextualMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both where the views are added and what bind searches, so a null parent cannot
    // produce a binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent directly, so the header's children become children of parent
    // and bind searches for them there.
    inflater.inflate(R.layout.card_view_contextual_menu_header, parent);
    return bind(parent);
  }

  @NonNull
  public static CardViewContextualMenuHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.contextual_menu_fragment_listing_subtitle;
      TextView contextualMenuFragmentListingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contextualMenuFragmentListingSubtitle == null) {
        break missingId;
      }

      id = R.id.contextual_menu_fragment_listing_title;
      TextView contextualMenuFragmentListingTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextualMenuFragmentListingTitle == null) {
        break missingId;
      }

      return new CardViewContextualMenuHeaderBinding((View) rootView,
          contextualMenuFragmentListingSubtitle, contextualMenuFragmentListingTitle);
    }
    // If both text views are absent, only the subtitle ID is reported, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
