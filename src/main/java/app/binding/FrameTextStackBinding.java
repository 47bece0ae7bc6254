/*
 * Holds a frame root, an inner content frame and two text views found by id beneath it. inflate
 * creates the layout and delegates to bind, which checks each child in order and refuses to build
 * a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class FrameTextStackBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout contentFrame;

  public final TextView firstText;

  public final TextView secondText;

  private FrameTextStackBinding(FrameLayout rootView, FrameLayout contentFrame,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameTextStackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the view is not added twice; parent still supplies layout params. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.M0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameTextStackBinding bind(View rootView) {
    int id;
    // contentFrame is looked up below the root, so it is a separate view from getRoot. If it is
    // absent, it is the first failure reported.
    missingId: {
      id = ResourceIds.N0;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.t3;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.w6;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new FrameTextStackBinding((FrameLayout) rootView, contentFrame, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
