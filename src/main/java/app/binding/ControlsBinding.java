/*
 * Binds the controls layout, a LinearLayout holding two TextViews and two ImageButtons, to typed
 * fields. inflate builds the tree from LayoutIds.controls and passes its root to bind. bind looks
 * up the four children by resource id and fails at the first one that is absent. The binding then
 * only holds references, and four getters return the same views under second names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  /**
   * Private, so every instance comes from bind, which has already checked that each view exists.
   */
  private ControlsBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is left to
    // the next step, so with attachToParent true the parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in a fixed order and each sets id first, so a break reports only the first view
    // missing. For example, a tree lacking both buttons reports the resource name of first_button,
    // not second_button.
    missingId: {
      id = ResourceIds.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and is reached only after all four lookups
      // succeed.
      return new ControlsBinding((LinearLayout) rootView, firstLabel, secondLabel, firstButton,
          secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  @NonNull
  public TextView getLeftText() {
    return firstLabel;
  }

  @NonNull
  public TextView getMiddleText() {
    return secondLabel;
  }

  @NonNull
  public ImageButton getLeftButton() {
    return firstButton;
  }

  @NonNull
  public ImageButton getRightButton() {
    return secondButton;
  }
}
