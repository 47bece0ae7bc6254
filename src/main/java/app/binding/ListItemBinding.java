/*
 * Gives typed access to the six views of a simple list row: title, container, icon, subtitle,
 * value and detail texts. bind checks each ID in order and throws naming the first one absent;
 * inflate creates the row layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView titleText;

  /**
   * Typed as FrameLayout but found under ResourceIds.content, the same ID that DetailItemBinding
   * reads as a ConstraintLayout, so each layout must declare the view type its binding expects.
   */
  public final FrameLayout container;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView valueText;

  public final TextView detailText;

  private ListItemBinding(FrameLayout rootView, TextView titleText, FrameLayout container,
      ImageView icon, TextView subtitle, TextView valueText, TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.icon = icon;
    this.subtitle = subtitle;
    this.valueText = valueText;
    this.detailText = detailText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first null lookup with id still holding that ID; for instance a row lacking only
   * detailText fails with ResourceIds.detailText's name after the other five were found. The root
   * must be a FrameLayout for the final cast.
   */
  public static ListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.content;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ListItemBinding((FrameLayout) rootView, titleText, container, icon, subtitle,
          valueText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parent is passed for layout parameters only; adding happens separately and requires a non-null
   * parent when attachToParent is true.
   */
  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
