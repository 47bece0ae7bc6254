/*
 * Gives typed access to the expandable layout's views: a top frame, an included pair of images, a
 * divider, three texts and a footer row with its text, under a FrameLayout root. inflate builds
 * the tree and passes it to bind. bind looks up each id in order, binds the included layout
 * through ImagePairBinding as soon as it is found, and throws a NullPointerException naming the
 * first absent id. Three getters give other names for views that are also public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandableBinding implements ViewBinding {
  @NonNull
  public final FrameLayout topFrame;

  /**
   * A nested binding built from the view under progress_overlay, not a view itself.
   */
  @NonNull
  public final ImagePairBinding progressOverlay;

  /**
   * Typed as a plain View, so bind uses it without any cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  private final FrameLayout rootView;

  private ExpandableBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout topFrame,
      @NonNull ImagePairBinding progressOverlay, @NonNull View divider,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.topFrame = topFrame;
    this.progressOverlay = progressOverlay;
    this.divider = divider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching is the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // When break leaves this block, id holds the first id whose lookup returned null, and that id
    // is the one named in the message.
    missingId: {
      id = ResourceIds.top_frame;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = ResourceIds.progress_overlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // The nested bind runs before divider and the later ids are checked, so an exception thrown
      // inside it leaves this method before those lookups happen.
      ImagePairBinding binding_progressOverlay = ImagePairBinding.bind(progressOverlay);

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.first_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // secondText comes from the side_text id and footerLayout below from controls_layout; field
      // names and ids differ here.
      id = ResourceIds.side_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.third_text;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.controls_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the unchecked cast requires the layout root
      // to be a FrameLayout.
      return new ExpandableBinding((FrameLayout) rootView, topFrame, binding_progressOverlay,
          divider, firstText, secondText, thirdText, footerLayout, footerText);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The names the list row reads these views under.
   */
  @NonNull
  public TextView getPriceTextView() {
    // Returns the same view as thirdText, from the third_text id.
    return thirdText;
  }

  @NonNull
  public TextView getSymbolTextView() {
    // Returns the same view as footerText, from the footer_text id.
    return footerText;
  }

  @NonNull
  public View getLabel() {
    // Returns the divider view, typed as a plain View like the field it reads.
    return divider;
  }
}
