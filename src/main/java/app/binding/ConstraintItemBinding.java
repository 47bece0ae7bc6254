/*
 * Binds a ConstraintLayout item that holds an icon, a title and a value text. bind is the only
 * factory, so callers supply a view already inflated elsewhere, and it throws a
 * NullPointerException naming the first child id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ConstraintItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView valueText;

  private ConstraintItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.constraintLayout = constraintLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run icon, title, then value; the first one that returns null breaks out and is named
    // in the exception.
    missingId: {
      id = ResourceIds.item_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // constraintLayout is the root itself, cast rather than looked up, so it and getRoot refer
      // to one view; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ResourceIds.item_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ConstraintItemBinding((ConstraintLayout) rootView, iconView, titleText,
          constraintLayout, valueText);
    }
    // id still holds the id of the failing lookup when control arrives here, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
