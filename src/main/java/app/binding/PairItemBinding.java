/*
 * Gives typed access to a container and two text views inside a FrameLayout row; inflate builds
 * the layout and bind resolves the three IDs in order, throwing with the name of the first one
 * missing.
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

public final class PairItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Found under ResourceIds.content, an ID other row bindings here also read, and must be a
   * FrameLayout in this layout.
   */
  public final FrameLayout container;

  public final TextView primaryText;

  public final TextView secondaryText;

  private PairItemBinding(FrameLayout rootView, FrameLayout container, TextView primaryText,
      TextView secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * If container and primaryText resolve but secondaryText does not, id is
   * ResourceIds.secondaryText when the block is left and the message names it.
   */
  public static PairItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.content;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new PairItemBinding((FrameLayout) rootView, container, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parent supplies layout parameters during inflation; attaching is done separately and needs a
   * non-null parent.
   */
  public static PairItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pairItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
