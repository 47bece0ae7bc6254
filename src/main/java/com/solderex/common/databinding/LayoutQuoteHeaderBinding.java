/*
 * Binds the quote header layout: price and change texts with their icons, market state, and the
 * extended-hours group with its own state icon, label, price and change. bind resolves ten views
 * below the LinearLayout root, one by one in a fixed order. It stops at the first view that is
 * missing and throws with that view's resource name. inflate builds the layout and ends in bind.
 * Callers then reach each view through its public field.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Included quote header of the details screen: price and change, market state, and the
 * pre-market / after-hours row (extendedHoursGroup), which starts hidden.
 */
public final class LayoutQuoteHeaderBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, not as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView changeTextView;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final ImageView marketStateIcon;

  @NonNull
  public final TextView marketStateText;

  /**
   * Declared as a LinearLayout, so bind fails with ClassCastException if the view with this id is
   * of another type.
   */
  @NonNull
  public final LinearLayout extendedHoursGroup;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView statePriceTextView;

  @NonNull
  public final TextView postChangeTextView;

  /**
   * Takes the views in the same order in which bind looks them up.
   */
  private LayoutQuoteHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView priceTextView,
      @NonNull TextView changeTextView, @NonNull ImageView changeIcon,
      @NonNull ImageView marketStateIcon, @NonNull TextView marketStateText,
      @NonNull LinearLayout extendedHoursGroup, @NonNull ImageView stateIcon,
      @NonNull TextView stateLabel, @NonNull TextView statePriceTextView,
      @NonNull TextView postChangeTextView) {
    this.rootView = rootView;
    this.priceTextView = priceTextView;
    this.changeTextView = changeTextView;
    this.changeIcon = changeIcon;
    this.marketStateIcon = marketStateIcon;
    this.marketStateText = marketStateText;
    this.extendedHoursGroup = extendedHoursGroup;
    this.stateIcon = stateIcon;
    this.stateLabel = stateLabel;
    this.statePriceTextView = statePriceTextView;
    this.postChangeTextView = postChangeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.layout_quote_header, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuoteHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is reassigned before each of the ten lookups, so only the first failure is reported. For
    // example, if stateIcon is missing, the six lookups before it succeed, the break leaves id as
    // R.id.stateIcon, and the lookups after it never run.
    missingId: {
      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.changeTextView;
      TextView changeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeTextView == null) {
        break missingId;
      }

      id = R.id.changeIcon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.marketStateIcon;
      ImageView marketStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketStateIcon == null) {
        break missingId;
      }

      id = R.id.marketStateText;
      TextView marketStateText = ViewBindings.findChildViewById(rootView, id);
      if (marketStateText == null) {
        break missingId;
      }

      // The group row is found like any other view, and its own children are looked up separately
      // below rather than through it.
      id = R.id.extendedHoursGroup;
      LinearLayout extendedHoursGroup = ViewBindings.findChildViewById(rootView, id);
      if (extendedHoursGroup == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.stateLabel;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.statePriceTextView;
      TextView statePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (statePriceTextView == null) {
        break missingId;
      }

      id = R.id.postChangeTextView;
      TextView postChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (postChangeTextView == null) {
        break missingId;
      }

      // Only the root is cast here; a root that is not a LinearLayout throws ClassCastException.
      return new LayoutQuoteHeaderBinding((LinearLayout) rootView, priceTextView, changeTextView,
          changeIcon, marketStateIcon, marketStateText, extendedHoursGroup, stateIcon, stateLabel,
          statePriceTextView, postChangeTextView);
    }
    // Only reached through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
