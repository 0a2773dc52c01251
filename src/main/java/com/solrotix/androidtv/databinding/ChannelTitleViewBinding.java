/*
 * Binds the channel_title_view layout, whose RelativeLayout root holds a badge image, a search orb
 * and a title text. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order and stops at the first one that is absent. The root is exposed twice: through getRoot and
 * as browseTitleGroup.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.SearchOrbView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class ChannelTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, taken from the cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout browseTitleGroup;

  @NonNull
  public final ImageView titleBadge;

  @NonNull
  public final SearchOrbView titleOrb;

  @NonNull
  public final TextView titleText;

  private ChannelTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout browseTitleGroup, @NonNull ImageView titleBadge,
      @NonNull SearchOrbView titleOrb, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.browseTitleGroup = browseTitleGroup;
    this.titleBadge = titleBadge;
    this.titleOrb = titleOrb;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent,
    // while adding it is left to the explicit addView below. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.channel_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelTitleViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The root must be a RelativeLayout; any other type fails this cast with a
      // ClassCastException before any child lookup.
      RelativeLayout browseTitleGroup = (RelativeLayout) rootView;

      // Lookups run badge, orb, then text, and the first null breaks out, so only the earliest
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

      return new ChannelTitleViewBinding((RelativeLayout) rootView, browseTitleGroup, titleBadge,
          titleOrb, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
