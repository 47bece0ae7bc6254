/*
 * Binds an already inflated view to typed fields; unlike the other bindings here it offers only
 * bind and no inflate, so the caller must inflate the layout itself. bind checks ten children by
 * id in a fixed order, throws a NullPointerException naming the first absent one, and otherwise
 * builds the binding. contentLayout is the root itself, so the root must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

/**
 * Immutable once built: every field is final and set only by the private constructor that bind
 * calls.
 */
public final class ItemInfoBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView labelText;

  public final TextView valueText;

  /**
   * Refers to the root, not to a child, so this field and getRoot return the same LinearLayout.
   */
  public final LinearLayout contentLayout;

  public final TextView noteText;

  public final TextView footerText;

  public final TextView extraTextA;

  public final TextView extraTextB;

  public final TextView extraTextC;

  public final TextView extraTextD;

  private ItemInfoBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull LinearLayout contentLayout, @NonNull TextView noteText,
      @NonNull TextView footerText, @NonNull TextView extraTextA, @NonNull TextView extraTextB,
      @NonNull TextView extraTextC, @NonNull TextView extraTextD) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
    this.noteText = noteText;
    this.footerText = footerText;
    this.extraTextA = extraTextA;
    this.extraTextB = extraTextB;
    this.extraTextC = extraTextC;
    this.extraTextD = extraTextD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes any inflated view; no layout id appears here, so only these id lookups and the casts tie
   * the view to the expected layout.
   */
  @NonNull
  public static ItemInfoBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still in "id".
    int id;
    // Success returns from inside this labeled block, so reaching the code after it means a break
    // fired.
    missingId: {
      id = ResourceIds.itemTitleText;
      // Null from findChildViewById means no view with this id exists below the root; a view of
      // another class throws ClassCastException at the assignment instead.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.itemIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.itemLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.itemValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Taken from the root by cast between the lookups; a ViewGroup root of another type throws
      // ClassCastException here, after the first four children were found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.itemNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.itemFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.itemExtraTextA;
      TextView extraTextA = ViewBindings.findChildViewById(rootView, id);
      if (extraTextA == null) {
        break missingId;
      }

      id = ResourceIds.itemExtraTextB;
      TextView extraTextB = ViewBindings.findChildViewById(rootView, id);
      if (extraTextB == null) {
        break missingId;
      }

      id = ResourceIds.itemExtraTextC;
      TextView extraTextC = ViewBindings.findChildViewById(rootView, id);
      if (extraTextC == null) {
        break missingId;
      }

      id = ResourceIds.itemExtraTextD;
      TextView extraTextD = ViewBindings.findChildViewById(rootView, id);
      if (extraTextD == null) {
        break missingId;
      }

      return new ItemInfoBinding2((LinearLayout) rootView, titleText, iconImage, labelText, valueText, contentLayout, noteText, footerText, extraTextA, extraTextB, extraTextC, extraTextD);
    }
    // Reached only by break, so only the first absent id is named: a root lacking both the note
    // and the footer views reports only the note id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
