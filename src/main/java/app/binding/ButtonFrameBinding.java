/*
 * Gives typed access to the single button in the button_frame layout, whose root must be a
 * FrameLayout. inflate creates the tree, optionally adds it to the given parent, then hands it to
 * bind. bind throws a NullPointerException naming the id when the button is absent, and builds the
 * binding otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonFrameBinding implements ViewBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  private final FrameLayout rootView;

  private ButtonFrameBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params during inflation; attaching happens explicitly
    // below, and a null parent with attachToParent true fails inside addView.
    View root = inflater.inflate(LayoutIds.button_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFrameBinding bind(@NonNull View rootView) {
    // findChildViewById searches beneath the root, so a root that itself carries this id does not
    // count as the button.
    int id = ResourceIds.button;
    MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ButtonFrameBinding((FrameLayout) rootView, button);
  }

  /**
   * The names the list row reads these views under.
   */
  @NonNull
  public MaterialButton getEndButton() {
    // Returns the very instance held in the public button field, so either name may be used.
    return button;
  }
}
