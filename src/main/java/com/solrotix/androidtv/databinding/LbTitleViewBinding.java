/*
 * Binds the lb_title_view layout by inflating it into a caller's parent, which then serves as the
 * root. bind then finds the badge image, the search orb and the title text by id in that order. It
 * throws on the first id that is absent.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.SearchOrbView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class LbTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView titleBadge;

  @NonNull
  public final SearchOrbView titleOrb;

  @NonNull
  public final TextView titleText;

  private LbTitleViewBinding(@NonNull View rootView, @NonNull ImageView titleBadge,
      @NonNull SearchOrbView titleOrb, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleBadge = titleBadge;
    this.titleOrb = titleOrb;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LbTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the views are inflated into it and it is then used as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the children are present when bind searches
    // from it.
    inflater.inflate(R.layout.lb_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LbTitleViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups go badge, orb, text, and the first null stops the search, so only the earliest
      // missing id is reported.
      id = R.id.title_badge;
      ImageView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = R.id.title_orb;
      SearchOrbView titleOrb = ViewBindings.findChildViewById(rootView, id);
      if (titleOrb == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root stays a plain View, so any parent type passes without a cast failure.
      return new LbTitleViewBinding((View) rootView, titleBadge, titleOrb, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
