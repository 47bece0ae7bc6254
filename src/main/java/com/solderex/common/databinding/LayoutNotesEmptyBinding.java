/*
 * Binds the notes empty-state layout: an ImageView and a TextView under a LinearLayout root. bind
 * looks both views up in a fixed order and stops at the first one missing. It then throws with
 * that view's resource name. inflate builds the layout and ends in bind.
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
 * Included empty-state panel of the notes list: an image and a message, rooted at the
 * LinearLayout that is itself the appBar field.
 */
public final class LayoutNotesEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout appBar;

  /**
   * The image of the empty state; it is looked up first.
   */
  @NonNull
  public final ImageView contentView;

  /**
   * A TextView despite its name; it is the second lookup.
   */
  @NonNull
  public final TextView frameContainer;

  private LayoutNotesEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appBar,
      @NonNull ImageView contentView, @NonNull TextView frameContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentView = contentView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false takes layout params from parent but leaves adding to the
    // branch below.
    View root = inflater.inflate(R.layout.layout_notes_empty, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotesEmptyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order matters for the error. If both views are missing, the first break leaves id as
      // R.id.contentView, so that is the name reported.
      id = R.id.contentView;
      ImageView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The id is reassigned before each lookup, so a failure here reports frameContainer.
      id = R.id.frameContainer;
      TextView frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Both LinearLayout casts act on the same root; a root of another type throws
      // ClassCastException.
      return new LayoutNotesEmptyBinding((LinearLayout) rootView, (LinearLayout) rootView,
          contentView, frameContainer);
    }
    // At this point id holds whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
