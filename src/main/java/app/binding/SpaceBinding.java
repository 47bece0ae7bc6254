/*
 * Wraps a layout whose root is a single Space view with no children to find, so bind only checks
 * and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class SpaceBinding implements ViewBinding {
  private final Space rootView;

  private SpaceBinding(Space rootView) {
    this.rootView = rootView;
  }

  @Override
  public Space getRoot() {
    return rootView;
  }

  public static SpaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.m0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpaceBinding bind(View rootView) {
    // With no child lookups that could fail, this check is what stops a null root from producing a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpaceBinding((Space) rootView);
  }
}
