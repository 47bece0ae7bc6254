/*
 * Binds the detail_row layout to typed fields. inflate expands the layout and hands its root to
 * bind. bind looks up each child by id in a fixed order, then either builds the binding or throws,
 * naming the first id it could not find. The header area is bound through LayoutRowHeaderBinding,
 * so that view must be a LinearLayout, and the row root must be a FrameLayout for the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * IPO calendar row: date, company, exchange and deal type, symbol, currency, price range
 * (listLayout), offer price and share count (footerLayout), over a clickable row area.
 */
public final class DetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same view that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding whose root is the view found under R.id.includedBinding; it does no lookups
   * inside that subtree.
   */
  @NonNull
  public final LayoutRowHeaderBinding includedBinding;

  @NonNull
  public final TextView infoValue;

  @NonNull
  public final TextView summarySubtitle;

  @NonNull
  public final TextView statLabel;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final TextView statValue;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerLabel;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for each
   * argument.
   */
  private DetailBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutRowHeaderBinding includedBinding, @NonNull TextView infoValue,
      @NonNull TextView summarySubtitle, @NonNull TextView statLabel, @NonNull TextView infoLabel,
      @NonNull TextView headerTitle, @NonNull TextView footerValue, @NonNull TextView summaryTitle,
      @NonNull LinearLayout listLayout, @NonNull TextView listTitle, @NonNull TextView statValue,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerLabel) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.infoValue = infoValue;
    this.summarySubtitle = summarySubtitle;
    this.statLabel = statLabel;
    this.infoLabel = infoLabel;
    this.headerTitle = headerTitle;
    this.footerValue = footerValue;
    this.summaryTitle = summaryTitle;
    this.listLayout = listLayout;
    this.listTitle = listTitle;
    this.statValue = statValue;
    this.footerLayout = footerLayout;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the row root rather than the parent,
    // while parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and falls through to the
    // throw, with id still set to the view that was not found. Lookups run in this order, so if
    // both infoValue and footerLabel are absent, only infoValue is reported.
    missingId: {
      id = R.id.includedBinding;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view; that bind just
      // casts it to LinearLayout.
      LayoutRowHeaderBinding binding_includedBinding = LayoutRowHeaderBinding.bind(includedBinding);

      id = R.id.infoValue;
      TextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break missingId;
      }

      id = R.id.summarySubtitle;
      TextView summarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (summarySubtitle == null) {
        break missingId;
      }

      id = R.id.statLabel;
      TextView statLabel = ViewBindings.findChildViewById(rootView, id);
      if (statLabel == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.footerValue;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.listLayout;
      // findChildViewById is generic, so a view under this id that is not a LinearLayout throws
      // ClassCastException at this assignment instead of reaching the null check.
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.statValue;
      TextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerLabel;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed; a root that is not a
      // FrameLayout fails here with ClassCastException rather than the missing-view message.
      return new DetailBinding((FrameLayout) rootView, binding_includedBinding, infoValue,
          summarySubtitle, statLabel, infoLabel, headerTitle, footerValue, summaryTitle, listLayout,
          listTitle, statValue, footerLayout, footerLabel);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
