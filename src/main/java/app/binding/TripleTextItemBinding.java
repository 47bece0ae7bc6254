/*
 * Gives typed access to three text views in a FrameLayout row; inflate builds the layout and bind
 * resolves the IDs in order, throwing with the name of the first missing one.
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

public final class TripleTextItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  private TripleTextItemBinding(FrameLayout rootView, TextView titleText, TextView subtitleText,
      TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Field names differ from their IDs: titleText comes from ResourceIds.captionText and valueText
   * from ResourceIds.amountText, while subtitleText matches. If the caption view is missing, the
   * message names ResourceIds.captionText and no other lookup runs.
   */
  public static TripleTextItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.captionText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.amountText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new TripleTextItemBinding((FrameLayout) rootView, titleText, subtitleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates unattached so parent can supply layout parameters, then adds the view only when
   * asked; parent must be non-null in that case.
   */
  public static TripleTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tripleTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
