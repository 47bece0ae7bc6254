/*
 * Gives typed access to five text views in linear_item_2, under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind looks up start_text, middle_text, detail_text,
 * third_text and end_text in that order, and throws a NullPointerException naming the first one
 * absent. Numbered getters return the same five views under the names a list row uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearItemBinding2 implements ViewBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  private final LinearLayout rootView;

  private LinearItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching happens only through the explicit addView, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(LayoutIds.linear_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // break leaves id at the first absent view, so with detail_text missing the message names
    // detail_text, after start_text and middle_text were found.
    missingId: {
      id = ResourceIds.start_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.middle_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.detail_text;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // fourthText comes from the third_text id and thirdText above from detail_text; the field
      // numbering does not follow the id names.
      id = ResourceIds.third_text;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.end_text;
      TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; because all five parameters are TextView,
      // swapping two would compile and silently exchange them.
      return new LinearItemBinding2((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText, fifthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  @NonNull
  public TextView getTextView1() {
    // Returns firstText, the view with the start_text id.
    return firstText;
  }

  @NonNull
  public TextView getTextView2() {
    return secondText;
  }

  @NonNull
  public TextView getTextView3() {
    // Returns thirdText, the view with the detail_text id.
    return thirdText;
  }

  @NonNull
  public TextView getTextView4() {
    // Returns fourthText, the view with the third_text id.
    return fourthText;
  }

  @NonNull
  public TextView getTextView5() {
    // Returns fifthText, the view with the end_text id.
    return fifthText;
  }
}
