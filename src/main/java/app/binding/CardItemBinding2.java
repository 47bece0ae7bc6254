/*
 * Gives typed access to the four required views of card_item_2: an image, a button, the card view
 * and a text view, under a FrameLayout root. inflate creates the tree, optionally attaches it, and
 * passes it to bind. bind looks up the views in a fixed order and throws a NullPointerException
 * naming the first id that is absent. The returned binding is only a set of final references to
 * those views.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton button;

  /**
   * Found by id beneath the root, so the card is a descendant of the FrameLayout root and never
   * the root itself.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView textView;

  @NonNull
  private final FrameLayout rootView;

  private CardItemBinding2(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull MaterialButton button, @NonNull MaterialCardView cardView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.cardView = cardView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater only takes layout params from parent; a null
    // parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(LayoutIds.card_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Lookup order is image_view, action_button, card_view, info_text; when several are absent
    // only the first one in this order is named, because break leaves id at that value.
    missingId: {
      id = ResourceIds.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The field is named button but the layout id is action_button, so renaming one does not
      // rename the other.
      id = ResourceIds.action_button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.info_text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the unchecked cast requires the layout root
      // to be a FrameLayout.
      return new CardItemBinding2((FrameLayout) rootView, imageView, button, cardView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
