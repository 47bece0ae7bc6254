/*
 * Binds a linear layout that holds two text views; RelativeScrollBinding also uses it as the
 * nested binding for one of its includes. The single-argument inflate passes no parent. bind
 * reuses the root as contentLayout and then requires both texts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class LinearTextPairBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final TextView firstText;

  public final TextView secondText;

  private LinearTextPairBinding(LinearLayout rootView, LinearLayout contentLayout,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no parent-derived layout params and is never
   * attached.
   */
  public static LinearTextPairBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinearTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.L0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearTextPairBinding bind(View rootView) {
    int id;
    missingId: {
      // contentLayout is the root cast, so it equals getRoot. When this class binds an include,
      // the root is the included view that was passed in, not the outer layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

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

      return new LinearTextPairBinding((LinearLayout) rootView, contentLayout, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
