/*
 * Holds typed references to the views of the card_item layout: a title, a content
 * ConstraintLayout, a divider, five further text views, four image views and a nested summary row.
 * inflate builds the layout from LayoutIds.card_item and passes its root to bind. bind looks each
 * view up under the root in a fixed order, stops at the first one absent and reports it by
 * resource name. The summary row is found as a plain View and then wrapped by
 * RootViewBinding.bind, so the card exposes it as a nested binding rather than as a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textA;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  /**
   * Nested binding over the view with id summary_row, built by RootViewBinding.bind while this
   * class's bind runs.
   */
  @NonNull
  public final RootViewBinding summaryRow;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  private CardItemBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView,
      @NonNull TextView textA, @NonNull ImageView imageA, @NonNull ImageView imageB,
      @NonNull ImageView imageC, @NonNull ImageView imageD, @NonNull TextView textB,
      @NonNull TextView textC, @NonNull RootViewBinding summaryRow, @NonNull TextView textD,
      @NonNull TextView textE) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.textA = textA;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.textB = textB;
    this.textC = textC;
    this.summaryRow = summaryRow;
    this.textD = textD;
    this.textE = textE;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so the break lands with the id that failed. For
    // example, if card_title, card_content and divider are found and card_first_text is absent, id
    // still holds ResourceIds.card_first_text, and none of the four images are searched.
    missingId: {
      id = ResourceIds.card_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.card_content;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.card_first_text;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ResourceIds.first_image;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = ResourceIds.second_image;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = ResourceIds.third_image;
      ImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = ResourceIds.fourth_image;
      ImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      id = ResourceIds.card_second_text;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = ResourceIds.card_third_text;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = ResourceIds.summary_row;
      // Only the row's presence is checked here. Its inner views are handled by
      // RootViewBinding.bind on the next line, which runs before card_fourth_text and
      // card_fifth_text are looked up.
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      RootViewBinding binding_summaryRow = RootViewBinding.bind(summaryRow);

      id = ResourceIds.card_fourth_text;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = ResourceIds.card_fifth_text;
      TextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws a
      // ClassCastException instead of returning.
      return new CardItemBinding((FrameLayout) rootView, titleView, constraintLayout, dividerView,
          textA, imageA, imageB, imageC, imageD, textB, textC, binding_summaryRow, textD, textE);
    }
    // Builds the message from the resource name of the id that was current when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
