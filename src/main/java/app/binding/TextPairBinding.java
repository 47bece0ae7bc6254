/*
 * Exposes two text views of a frame-rooted layout as final fields and, through alias getters,
 * under the names a list row uses. inflate creates the layout and hands it to bind, which requires
 * both texts and names the first missing one in its exception.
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

public final class TextPairBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  private TextPairBinding(FrameLayout rootView, TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.l0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextPairBinding bind(View rootView) {
    int id;
    missingId: {
      // i1 is checked before w6. If both are missing, only i1 is reported, because the block exits
      // at the first null.
      id = ResourceIds.i1;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.w6;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TextPairBinding((FrameLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  public TextView getTextView1() {
    return firstText;
  }

  /**
   * Returns the same instance as secondText; both aliases read fields fixed at construction.
   */
  public TextView getTextView2() {
    return secondText;
  }
}
