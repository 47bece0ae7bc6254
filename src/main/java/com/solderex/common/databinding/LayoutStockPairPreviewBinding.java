/*
 * Binds the stock pair preview layout: two ImageViews and a background image, plus name, price,
 * change and time texts, all under a FrameLayout root. bind looks up all seven views in a fixed
 * order and throws on the first one missing, giving its resource name. inflate builds the layout
 * and ends in bind.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * Included preview of the stock pair widget: its background, icon, name, price, change and
 * update time.
 */
public final class LayoutStockPairPreviewBinding implements ViewBinding {
  /**
   * The root is only reachable through getRoot; every other bound view has its own field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first, so a missing background is reported before any later view.
   */
  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView widgetStockIcon;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView changeTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ImageView symbolImageView;

  /**
   * Takes the views in the same order in which bind finds them.
   */
  private LayoutStockPairPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ImageView widgetStockIcon,
      @NonNull TextView nameTextView, @NonNull TextView priceTextView,
      @NonNull TextView changeTextView, @NonNull TextView timeTextView,
      @NonNull ImageView symbolImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.widgetStockIcon = widgetStockIcon;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.changeTextView = changeTextView;
    this.timeTextView = timeTextView;
    this.symbolImageView = symbolImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockPairPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockPairPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params; adding the view is the separate step below.
    View root = inflater.inflate(R.layout.layout_stock_pair_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when this is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockPairPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id first. For example, if both timeTextView and symbolImageView are
    // missing, the first five lookups succeed, the break leaves id as R.id.timeTextView, and only
    // that name is reported.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.widgetStockIcon;
      ImageView widgetStockIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetStockIcon == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // R.id.priceTextView is also used by the quote header binding, but the lookup only searches
      // below this root, so the id does not clash.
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

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.symbolImageView;
      ImageView symbolImageView = ViewBindings.findChildViewById(rootView, id);
      if (symbolImageView == null) {
        break missingId;
      }

      // Only the root is cast here; a root that is not a FrameLayout throws ClassCastException.
      return new LayoutStockPairPreviewBinding((FrameLayout) rootView, backgroundImageView,
          widgetStockIcon, nameTextView, priceTextView, changeTextView, timeTextView,
          symbolImageView);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
