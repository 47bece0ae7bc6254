/*
 * Binds the text_image_button layout: a FrameLayout root with a title text, an image button and a
 * subtitle text. inflate builds the layout and hands its root to bind. bind looks up the three
 * children in the order title, action_button, subtitle and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class TextImageButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView subtitleView;

  private TextImageButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView,
      @NonNull ImageButton actionButton, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment happens just below, when requested,
    // and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.text_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if title is found but action_button is not, id holds ResourceIds.action_button
    // when the block is left, and subtitle is never searched.
    missingId: {
      id = ResourceIds.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Any root that is not a FrameLayout makes this cast throw a ClassCastException.
      return new TextImageButtonBinding((FrameLayout) rootView, titleView, actionButton,
          subtitleView);
    }
    // Reports the resource name of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
