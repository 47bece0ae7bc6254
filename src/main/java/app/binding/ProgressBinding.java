/*
 * Gives a frame-rooted layout two text views found by id, plus getter aliases for code that reads
 * them under other names. There is no inflate method, so a caller must inflate the layout
 * elsewhere and pass its root to bind. bind throws on the first missing text.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

public final class ProgressBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  private ProgressBinding(FrameLayout rootView, TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.L0;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.c2;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; both texts are known to be non-null at this point.
      return new ProgressBinding((FrameLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  public TextView getExpectedView() {
    return firstText;
  }

  /**
   * Returns the same view as the secondText field; no lookup happens here.
   */
  public TextView getPaidView() {
    return secondText;
  }
}
