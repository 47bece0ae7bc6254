/*
 * Holds typed references to the views of a detail row layout: title, icon, subtitle, divider,
 * value and change texts, plus two nested bindings for a stats row and a summary row. bind looks
 * each view up by resource ID in a fixed order and throws on the first missing one, naming it;
 * inflate builds the layout and hands its root to bind. getSurpriseTextView exposes the change
 * text under a second name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class DetailItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView titleText;

  public final ConstraintLayout content;

  public final ImageView icon;

  public final TextView subtitle;

  public final View divider;

  public final TextView footerText;

  /**
   * Built by ImagePairBinding.bind from the view found under ResourceIds.statsRow, so callers
   * reach its children through that binding.
   */
  public final ImagePairBinding statsRow;

  public final TextView valueText;

  /**
   * Like statsRow, a nested binding, here from RootViewBinding.bind on the view under
   * ResourceIds.summaryRow.
   */
  public final RootViewBinding summaryRow;

  public final TextView changeText;

  public final TextView timeText;

  private DetailItemBinding(FrameLayout rootView, TextView titleText, ConstraintLayout content,
      ImageView icon, TextView subtitle, View divider, TextView footerText,
      ImagePairBinding statsRow, TextView valueText, RootViewBinding summaryRow,
      TextView changeText, TextView timeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.content = content;
    this.icon = icon;
    this.subtitle = subtitle;
    this.divider = divider;
    this.footerText = footerText;
    this.statsRow = statsRow;
    this.valueText = valueText;
    this.summaryRow = summaryRow;
    this.changeText = changeText;
    this.timeText = timeText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout because of the final cast. A missing ID breaks to the throw
   * with id still set; if everything up to footerText is found but the statsRow view is absent,
   * the message names ResourceIds.statsRow and neither nested binding is built.
   */
  public static DetailItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.statsRow;
      View statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }
      ImagePairBinding binding1 = ImagePairBinding.bind(statsRow);

      // The valueText field is looked up under ResourceIds.primaryText, not a valueText ID, so
      // renaming either side has to keep this pairing.
      id = ResourceIds.primaryText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.summaryRow;
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      RootViewBinding binding2 = RootViewBinding.bind(summaryRow);

      id = ResourceIds.changeText;
      TextView changeText = ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = ResourceIds.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new DetailItemBinding((FrameLayout) rootView, titleText, content, icon, subtitle,
          divider, footerText, binding1, valueText, binding2, changeText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates unattached so parent can still supply layout parameters, then adds the root itself
   * when asked; parent must be non-null if attachToParent is true.
   */
  public static DetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.detailItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The names the list row reads these views under.
   */
  public TextView getSurpriseTextView() {
    // Returns the same view as the public changeText field, so both names refer to one TextView.
    return changeText;
  }
}
