/*
 * Binds the cta_embedded_view layout, a LinearLayout root with a bottom text, a button, hero and
 * sub texts, and a sponsor logo. Both inflate overloads funnel into bind, which looks up all five
 * children by id in a fixed order. bind builds the binding only when every child is found and
 * otherwise throws, naming the first missing id.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CtaEmbeddedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final TextView ctaHeroSubText;

  @NonNull
  public final TextView ctaHeroText;

  @NonNull
  public final ImageView sponsorLogo;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private CtaEmbeddedViewBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomText,
      @NonNull Button ctaButton, @NonNull TextView ctaHeroSubText, @NonNull TextView ctaHeroText,
      @NonNull ImageView sponsorLogo) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.ctaButton = ctaButton;
    this.ctaHeroSubText = ctaHeroSubText;
    this.ctaHeroText = ctaHeroText;
    this.sponsorLogo = sponsorLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtaEmbeddedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtaEmbeddedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView below does the attaching, so parent can be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.cta_embedded_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtaEmbeddedViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Order of lookups is bottomText, ctaButton, ctaHeroSubText, ctaHeroText, sponsorLogo; if,
      // say, ctaButton and sponsorLogo are both absent, only ctaButton is reported.
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.ctaHeroSubText;
      TextView ctaHeroSubText = ViewBindings.findChildViewById(rootView, id);
      if (ctaHeroSubText == null) {
        break missingId;
      }

      id = R.id.ctaHeroText;
      TextView ctaHeroText = ViewBindings.findChildViewById(rootView, id);
      if (ctaHeroText == null) {
        break missingId;
      }

      id = R.id.sponsorLogo;
      ImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLogo == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a LinearLayout
      // surfaces here as a ClassCastException.
      return new CtaEmbeddedViewBinding((LinearLayout) rootView, bottomText, ctaButton,
          ctaHeroSubText, ctaHeroText, sponsorLogo);
    }
    // id holds the id whose lookup broke out, which getResourceName turns into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
