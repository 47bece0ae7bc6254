/*
 * Binds the four text views of a linear row layout by id and exposes them as final fields
 * alongside the root. Only the three-argument inflate is offered, so callers must pass a parent
 * (or null) and an attach flag. bind checks the texts in order and throws on the first absent one.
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

public final class FourTextLinearBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  private FourTextLinearBinding(LinearLayout rootView, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FourTextLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so its layout params come from parent; addView below
    // attaches it only on request.
    View root = inflater.inflate(LayoutIds.K0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FourTextLinearBinding bind(View rootView) {
    int id;
    // id tracks the current lookup, so the exception after the block names exactly the view that
    // was null. For example, a missing fourth text reports the resource name for g5.
    missingId: {
      id = ResourceIds.H;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.t3;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.f5;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.g5;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new FourTextLinearBinding((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
